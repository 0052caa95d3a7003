/*
 * Bottom dialog with date, hour and minute wheels for picking a time within the next year, plus a
 * tick toggle. On construction it fills the wheels and works out default positions from the
 * current time: mPosition1 for the date, mPosition3 for the hour and mPosition2 for the minute.
 * The wheel listeners snap the wheels back to these defaults when the user scrolls to an earlier
 * time. On confirm, getCheckTime turns the three selected labels back into epoch milliseconds, and
 * the Listener receives that value with the toggle state.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPlaySelectAddress.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XDateUtil;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.networkcarcustomerandroid.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeDialog extends BaseDialog {


    private TextView tvConfirm, tvCheckTip;//确定、已阅读按钮
    private WheelView wv1, wv2, wv3;//时间选取控件
    private Calendar mCalendar;//日历类

    /**
     * Drawable ids for the ticked and unticked states of the toggle.
     */
    private int sel = R.mipmap.ic_sfc_sy_xz, nar = R.mipmap.ic_sfc_sy_wxz;

    private String nowDate = "";
    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Default date index, the entry for today, or tomorrow when getHours rolls over.
     */
    private int mPosition1 = 0;//默认定位
    /**
     * Default minute index on the minute wheel.
     */
    private int mPosition2 = 0;//默认定位
    /**
     * Default hour index on the hour wheel.
     */
    private int mPosition3 = 0;//默认定位
    /**
     * Last date index the user scrolled to; starts at 0 and is read by the hour and minute
     * listeners.
     */
    private int mChooseIndex1 = 0;

    public interface Listener {
        void callback(long checkTime,boolean isCheck);
    }

    private Listener listener;

    public SelectTimeDialog(@NonNull Context context, Listener listener) {
        super(context);
        this.listener = listener;
        mCalendar = Calendar.getInstance();
        this.setDialogWidth(DisplayUtil.getWindowWidth(context));
        init();
    }

    private void init() {
        wv1 = findViewById(R.id.wv1);
        wv2 = findViewById(R.id.wv2);
        wv3 = findViewById(R.id.wv3);

        tvConfirm = findViewById(R.id.tv_confirm);
        tvCheckTip = findViewById(R.id.tv_check_tip);
        // The tag holds the toggle state as a Boolean; it must be set here because the toggle and
        // confirm handlers cast it without a null check.
        tvCheckTip.setTag(false);
        initData();
        initLisenter();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Order matters: getNowTime fills nowDate, mHour and mMinute before getDate finds today's
        // index, getHours may then move mPosition1 to the next day, and getMinutes reads mMinute.
        getNowTime();
        wv1.setData(getDate());
        wv2.setData(getHours());
        wv3.setData(getMinutes());

        wv1.setSelectedItemPosition(mPosition1);
        // The hour wheel takes mPosition3 and the minute wheel takes mPosition2, matching the
        // fields set in getHours and getMinutes.
        wv2.setSelectedItemPosition(mPosition3);
        wv3.setSelectedItemPosition(mPosition2);
    }

    /**
     * 获取当前时间
     */
    private void getNowTime() {
        Calendar now = Calendar.getInstance();
        nowDate = XDateUtil.getStringByFormat(now.getTimeInMillis(), "MM月dd日");
        mHour = now.get(Calendar.HOUR_OF_DAY);
        mMinute = now.get(Calendar.MINUTE);
    }

    /**
     * 获取从今天起一年内的日期
     */
    private List<String> getDate() {
        List<String> date = new ArrayList<>();

        long startTime = XDateUtil.getFirstTimeOfDay();
        // mCalendar is only used here to work out the last day of the range.
        mCalendar.setTimeInMillis(startTime);
        mCalendar.add(Calendar.YEAR, 1);
        mCalendar.add(Calendar.DAY_OF_YEAR, -1);

        long endTime = mCalendar.getTimeInMillis();//一年后的前一天
        int i = 0;
        // Entries run from today's midnight to the day before the same date next year, one per 24
        // hours, so a 365-day span yields 365 entries.
        while (startTime <= endTime) {
            String m_d = XDateUtil.getStringByFormat(startTime, "MM月dd日");
            //找出现在的时间位置
            if (TextUtils.equals(nowDate, m_d)) {
                mPosition1 = i;
                date.add("今天" + "(" + m_d + ")");
            }else {
                date.add(m_d);
            }

            startTime = startTime + (1000 * 60 * 60 * 24);
            i++;
        }
        //处理文本
        if (mPosition1 + 1 < date.size()) {
            date.set(mPosition1 + 1, "明天" + "(" + date.get(mPosition1 + 1) + ")");
        }
        if (mPosition1 + 2 < date.size()) {
            date.set(mPosition1 + 2, "后天" + "(" + date.get(mPosition1 + 2) + ")");
        }
        return date;
    }

    /**
     * 获取小时
     */
    private List<String> getHours() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }
        }

        // The default hour is the current hour, so 14:37 keeps 14; from minute 55 on it moves
        // ahead, so 14:56 gives 15.
        mPosition3=mHour;//小时
        //防止已到最后预订一小时的时候
        if(mMinute>=55){
            mPosition3=mHour+1;
        }
        // At 23:55 or later the hour would be 24, so the default rolls to hour 0 on the next date
        // entry.
        if(mPosition3>23){
            mPosition1=mPosition1+1;//转为明天
            mPosition3=0;
        }
        return hours;
    }

    /**
     * 获取分钟
     */
    private List<String> getMinutes() {
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Twelve values from 0 to 55 in steps of 5, with single digits padded to "00" and
            // "05".
            String minute = (i * 5) + "";
            if (minute.length() <= 1) {
                minute = "0" + minute;
            }

            minutes.add(minute);
        }

        // The default is the first step strictly after the current minute: 37 gives index 8 ("40")
        // and 40 gives index 9 ("45"). From 55 on, no step qualifies and the index stays 0, which
        // pairs with the hour that getHours moved forward.
        for (int i = 0; i < minutes.size(); i++) {
            if(Integer.parseInt(minutes.get(i))>mMinute){
                mPosition2=i;
                break;
            }
        }

        return minutes;
    }

    private void initLisenter() {
        tvCheckTip.setOnClickListener(v -> {
            if ((Boolean) tvCheckTip.getTag()) {
                tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), nar), null, null, null);
                tvCheckTip.setTag(false);
            } else {
                tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), sel), null, null, null);
                tvCheckTip.setTag(true);
            }
        });

        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                mChooseIndex1=i;
                // Choosing the default date or any earlier one resets all three wheels to their
                // defaults, the hour and minute too.
                if(i<=mPosition1){
                    wv1.setSelectedItemPosition(mPosition1);
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                }
            }
        });

        //小时滚轮监听
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                long chooseTime=getCheckTime();
                long nowTime=System.currentTimeMillis();
                // Reverts only when the hour is before the default, the date is not after the
                // default, and the time the wheels now form is not later than the present moment.
                if(i<mPosition3&&mChooseIndex1<=mPosition1&&nowTime>=chooseTime){
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                }
            }
        });

        //分钟滚轮监听
        wv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object o, int i) {
                // The minute reverts when it is below the default while both the date and the hour
                // are at or before their defaults.
                if(i<mPosition2&&mChooseIndex1<=mPosition1&&wv2.getSelectedItemPosition()<=mPosition3){
                    wv3.setSelectedItemPosition(mPosition2);
                }
            }
        });
        tvConfirm.setOnClickListener(v -> {
            // The dialog closes first; the wheels are still read afterwards to build the time.
            dismiss();
            long cTime = getCheckTime();
            boolean isCheck = (boolean) tvCheckTip.getTag();
            if (listener != null) listener.callback(cTime,isCheck);
        });
    }

    /***
     * 获取当前选中时间
     */
    private long getCheckTime() {
        Object sel1 = wv1.getSelectedItemData();
        Object sel2 = wv2.getSelectedItemData();
        Object sel3 = wv3.getSelectedItemData();

        String date = "";
        // Turns the date label back into "MM月dd日". Today's label maps to nowDate, labelled days
        // lose the word and the brackets, and plain entries are exactly 6 characters. The entry's
        // year (entry i lies i days after today) is then put in front.
        if (sel1.toString().contains("今天")) {
            date = nowDate;
        } else if (sel1.toString().contains("明天")) {
            date = sel1.toString().replace("明天", "").replace("(","").replace(")","");
        } else if (sel1.toString().contains("后天")) {
            date = sel1.toString().replace("后天", "").replace("(","").replace(")","");
        }else{
            date=sel1.toString().substring(0,6);
        }
        String hour = sel2.toString();
        String minute = sel3.toString();
        // The year comes from today's midnight plus the selected index in days, so entries past
        // the new year get the following year. The 1000L makes the last multiplication long, so an
        // index of 300 gives 25,920,000,000 ms without int overflow.
        String year = MyTime.getLongToDate("yyyy年", XDateUtil.getFirstTimeOfDay() + wv1.getSelectedItemPosition() * 24 * 60 * 60 * 1000L);
        // The pieces form text in the pattern "yyyy年MM月dd日 HH:mm", with hour and minute taken as
        // the wheel labels, such as "09" and "05".
        long time = MyTime.getDateToLong("yyyy年MM月dd日 HH:mm", year + date + " " + hour + ":" + minute);
        return time;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_aroundplay_select_time;
    }
}
