/*
 * Screen for picking a shuttle route by date. It takes its launch arguments through ARouter
 * injection and asks its presenter for the number of bookable days. It then builds one
 * RouterSelectFragment page for today, tomorrow and the day after, plus a fourth page when more
 * days are bookable. Four text tabs pick the pager page, and picking the fourth opens a list
 * dialog of later dates; the chosen date retargets the last page. A SiteSelectEvent, or a
 * MyEventEntity of type 100110 on the EventBus, closes the screen. getDays and setState use the
 * views looked up in initView.
 */
package com.jaltarix.shuttle_bus.routerselect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.event.SiteSelectEvent;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.dialogUtils.ChooseSexDialog;
import com.renvaren.base.view.MyViewPager;
import com.jaltarix.res_image.java_bean.AllSiteModel;
import com.jaltarix.res_image.java_bean.BusOrderDetailModel;
import com.jaltarix.shuttle_bus.R;
import com.jaltarix.shuttle_bus.fragment.router_select.RouterSelectFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc  选择线路
 * <p>
 */

@Route(path = "/ShuttleBus/RouterSelectActivity", name = "选择线路")
public class RouterSelectActivity extends BaseActivity<RouterSelectPresenter> implements RouterSelecView, ChooseSexDialog.CallBack {

    /**
     * Empty defaults are overwritten by the injection in initView; a missing extra leaves null.
     */
    @Autowired(name = "id", desc = "线路ID")
    String lineId = "";

    @Autowired(name = "startAddress", desc = "线路起始站")
    String startAddress = "";

    @Autowired(name = "endAddress", desc = "线路终点站")
    String endAddress = "";

    @Autowired(name = "orderId", desc = "订单id")
    String orderId = "";

    @Autowired(name = "isRebook", desc = "是否改签")
    boolean isRebook = false;

    @Autowired(name = "startSite", desc = "开始站点")
    AllSiteModel mStartSite;

    @Autowired(name = "endSite", desc = "结束站点")
    AllSiteModel mEndSite;

    @Autowired(name = "data", desc = "机场专线订单详情")
    BusOrderDetailModel mDetailModel;

    /**
     * Dates from offset 3 up to total-1 in yyyy-MM-dd form, listed by the "other" dialog; it is
     * filled only when the total exceeds 3.
     */
    private List<String> mDates = new ArrayList<>();

    private TextView tvToday;
    private TextView tvTomorrow;
    private TextView tvNext;
    private TextView tvOther;
    private SlidingTabLayout tabLayout;
    private MyViewPager myViewPager;
    /**
     * Pager pages in tab order; chooseSex retargets the last one.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout llOther;

    @Override
    protected RouterSelectPresenter createPresenter() {
        return new RouterSelectPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_route_select;
    }

    @Override
    protected void initView() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Injection must come before the route labels below read startAddress and endAddress.
        ARouter.getInstance().inject(this);

        ((TextView) findViewById(R.id.tv_from)).setText(startAddress);
        ((TextView) findViewById(R.id.tv_to)).setText(endAddress);

        tvToday = (TextView) findViewById(R.id.tv_today);
        tvTomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvOther = (TextView) findViewById(R.id.tv_other);

        llOther = (LinearLayout) findViewById(R.id.ll_other);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        myViewPager = (MyViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        // The activity itself handles the clicks; onClick maps each tab to a page index.
        tvToday.setOnClickListener(this);
        tvTomorrow.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The day count arrives later, asynchronously, in getDays.
        mPresenter.getBookDayNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSiteSelectEvent(SiteSelectEvent event) {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MyEventEntity event) {
        if (event != null) {
            switch (event.getType()) {
                // Only type 100110 closes the screen; all other types are ignored.
                case 100110:
                    onBackPressed();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the destroyed activity no longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getDays(int total) {
        // With a total of zero or less no pages or adapter are built, yet setState(0) below still
        // selects the today tab.
        if (total > 0) {
            if (mDates == null) {
                mDates = new ArrayList<>();
            }
            mDates.clear();
            String[] titles = {"今天", "明天", "后天", null};
            titles[3] = XDateUtil.getStringByOffset(Calendar.getInstance().getTime(), "MM月dd日", Calendar.DAY_OF_MONTH, 3);
            // Example: total 6 shows the "other" row and adds the dates at offsets 3, 4 and 5;
            // total 3 hides the row and adds none.
            if (total > 3) {
                llOther.setVisibility(View.VISIBLE);
                for (int i = 3; i < total; i++) {
                    String time = XDateUtil.getStringByOffset(Calendar.getInstance().getTime(), "yyyy-MM-dd", Calendar.DAY_OF_MONTH, i);
                    mDates.add(time);
                }
            } else {
                llOther.setVisibility(View.GONE);
            }
            // The fourth tab's label defaults to the date three days out, in MM月dd日 form.
            tvOther.setText(XDateUtil.getStringByOffset(Calendar.getInstance().getTime(), "MM月dd日", Calendar.DAY_OF_MONTH, 3));
            // Three pages when the total is 3 or less (even for 1 or 2), four otherwise. Page i
            // plans for today plus i days, so the fourth page starts at offset 3, matching the
            // default label.
            for (int i = 0; i < (total > 3 ? 4 : 3); i++) {
                String date = XDateUtil.getStringByOffset(Calendar.getInstance().getTime(), "yyyy-MM-dd", Calendar.DAY_OF_MONTH, i);
                // Every page gets the same route, order, rebook flag, sites and detail; only
                // planDate differs.
                fragments.add((Fragment) ARouter.getInstance().build("/ShuttleBus/fragment/RouterSelectFragment").withString("id", lineId).withString("orderId", orderId).withBoolean("isRebook", isRebook).withString("planDate", date).withSerializable("startSite", mStartSite).withSerializable("endSite", mEndSite).withSerializable("data", mDetailModel).navigation());
            }
            // The adapter reads the fragments list directly, so the page count follows its size.
            myViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments == null ? 0 : fragments.size();
                }
            });
        }
        // Always starts on the first tab and page.
        setState(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The four tab ids map to page indices 0 to 3.
        if (v.getId() == R.id.tv_today) {
            setState(0);
        } else if (v.getId() == R.id.tv_tomorrow) {
            setState(1);
        } else if (v.getId() == R.id.tv_next) {
            setState(2);
        } else if (v.getId() == R.id.tv_other) {
            setState(3);
        }
    }

    /**
     * Clears all four tabs so that only the one chosen by setState stays selected.
     */
    private void resetState() {
        tvTomorrow.setSelected(false);
        tvToday.setSelected(false);
        tvNext.setSelected(false);
        tvOther.setSelected(false);
    }

    private void setState(int index) {
        resetState();
        switch (index) {
            case 0:
                tvToday.setSelected(true);
                break;
            case 1:
                tvTomorrow.setSelected(true);
                break;
            case 2:
                tvNext.setSelected(true);
                break;
            case 3:
                tvOther.setSelected(true);
                break;
        }
        // The pager follows the tab, and index 3 also opens the date dialog.
        myViewPager.setCurrentItem(index);
        if (index == 3) {
            chooseDate();
        }
    }

    /**
     * Created on first use and reused; its data is reset each time it opens.
     */
    private ChooseSexDialog mDialog;

    private void chooseDate() {
        if (mDialog == null) {
            mDialog = new ChooseSexDialog(this, this);
        }
        // Lists the shared mDates, that is, offsets 3 to total-1.
        mDialog.setData("请选择时间",mDates);
        mDialog.show();
    }

    @Override
    public void chooseSex(String text) {
        // The dialog returns a yyyy-MM-dd string, reformatted here as MM月dd日 for the label. The
        // raw string then becomes the plan date of the last page, which must be a
        // RouterSelectFragment.
        tvOther.setText(XDateUtil.getStringByFormat(XDateUtil.getDateByFormat(text, "yyyy-MM-dd"), "MM月dd日"));
        ((RouterSelectFragment) fragments.get(fragments.size() - 1)).setPlanDate(text);
    }
}
