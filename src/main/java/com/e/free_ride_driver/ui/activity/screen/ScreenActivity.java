/*
 * Collects a search filter (start address, end address and a nearby distance) and hands it back by
 * posting an event, not by returning a result. Tapping the time field opens a wheel dialog of four
 * distance choices; the pick is stored in myEntity and shown in the field. Tapping confirm packs
 * the two addresses and the chosen distance into a MyEventEntity, posts it on the default EventBus
 * and closes the screen.
 */
package com.e.free_ride_driver.ui.activity.screen;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.view.ClearEditText;
import com.elvatra.mvpframework.view.Toolbar;
import com.e.free_ride_driver.R;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.EducationDialog;
import com.zyyoona7.wheel.IWheelEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/free_driver/app/ScreenActivity", name = "筛选")
public class ScreenActivity extends BaseActivity<ScreenPresenter> implements ScreenView, View.OnClickListener {
    /**
     * Created on the first tap of the distance field and reused after that, so its callback keeps
     * writing into this activity.
     */
    EducationDialog mDialog;
    /**
     * Last distance picked in the dialog; it stays null until the user picks one, and confirm then
     * sends an empty string for the distance.
     */
    private MyEntity myEntity;
    protected TextView tvTitle;
    protected ClearEditText editStartAddress;
    protected ClearEditText editEndAddress;
    protected TextView tvTime;
    protected TextView tvConfirm;

    @Override
    protected int getLayout() {
        return R.layout.activity_screen;
    }

    @Override
    protected ScreenPresenter createPresenter() {
        return new ScreenPresenter();
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        editStartAddress = findViewById(R.id.edit_start_address);
        editEndAddress = findViewById(R.id.edit_end_address);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_time){
            if (mDialog == null) {
                mDialog = new EducationDialog<MyEntity>(this, new EducationDialog.CallBack<MyEntity>() {
                    @Override
                    public void chooseSite(MyEntity data) {
                        myEntity = data;
                        tvTime.setText(myEntity.getWheelText());
                    }
                });
            }
            // The list is rebuilt on every tap and handed to the reused dialog with its title, so
            // the options are always 100, 500, 1000 and 2000.
            List<MyEntity> list = new ArrayList<MyEntity>();
            list.add(new MyEntity("附近100米",100));
            list.add(new MyEntity("附近500米",500));
            list.add(new MyEntity("附近1000米",1000));
            list.add(new MyEntity("附近2000米",2000));
            mDialog.setData("选择距离", list);
            mDialog.show();
        }else if(v.getId() == R.id.tv_confirm){
            // The posted data is positional: start address, end address, then the distance as
            // text, tagged with code 100132; picking the 500 option sends "500", and no pick sends
            // "".
            MyEventEntity entity = new MyEventEntity(100132);
            entity.setDataList(
                    editStartAddress.getText().toString(),
                    editEndAddress.getText().toString(),
                    myEntity==null?"":String.valueOf(myEntity.getNum())
            );
            EventBus.getDefault().post(entity);
            // Closing right after posting means the screen gives its answer only through the
            // event.
            finish();
        }
    }

    /**
     * One wheel row: the label is what the wheel shows through getWheelText, and num is the
     * distance that confirm sends. As a non-static inner class, each instance holds a reference to
     * the activity.
     */
    public class MyEntity implements IWheelEntity {
        private String name;
        private int num;

        public MyEntity(String name,int num) {
            this.name = name;
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getWheelText() {
            return name;
        }
    }
}
