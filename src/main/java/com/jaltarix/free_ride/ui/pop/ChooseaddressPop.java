/*
 * Offers a bottom dialog with three wheels for day, hour and five-minute step, plus a toggleable
 * tip, and reports the chosen departure time in epoch milliseconds. Construction fills the wheels
 * and works out the earliest allowed slot from the clock. mPosition1 indexes today in the day
 * list, mPosition3 the hour and mPosition2 the minute step, and the wheel listeners snap earlier
 * selections back to that slot. On confirm, getCheckTime turns the three selected labels back into
 * a timestamp, and the Listener is called only if that time is not in the past.
 */
package com.jaltarix.free_ride.ui.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.free_ride.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description: 选择出发时间
 */
public class ChooseaddressPop extends BaseDialog {

    private WheelView wv1, wv2, wv3;
    private TextView tvConfirm;
    private TextView tvCheckTip;

    /**
     * Checked and unchecked drawables for tvCheckTip; its Boolean tag tracks which one is showing
     * and starts true.
     */
    private int sel = R.mipmap.ic_sfc_sy_xz;
    private int nar = R.mipmap.ic_sfc_sy_wxz;

    private String nowDate = "";
    private int mHour, mMinute = 0;
    /**
     * mPosition1 is the day index, mPosition2 the minute index and mPosition3 the hour index of
     * the earliest selectable slot; mChooseIndex1 is the day index last selected.
     */
    private int mPosition1, mPosition2, mPosition3 = 0;
    private int mChooseIndex1 = 0;
    private Calendar mCalendar;

    private Listener listener;

    public ChooseaddressPop(@NonNull Context context, Listener listener) {
        super(context);
        this.listener = listener;
        mCalendar = Calendar.getInstance();
        this.setDialogWidth(DisplayUtil.getWindowWidth(context));
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        wv1 = (WheelView) findViewById(R.id.wv1);
        wv2 = (WheelView) findViewById(R.id.wv2);
        wv3 = (WheelView) findViewById(R.id.wv3);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvCheckTip = (TextView) findViewById(R.id.tv_check_tip);
        tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), sel), null, null, null);
        tvCheckTip.setTag(true);

        initData();
        initLisenter();
    }

    /****************** 加载时间数据 **************************/

    private void initData() {
        // Order matters: getDate sets mPosition1, getHours may then move it to the next day, and
        // getMinutes sets mPosition2, so the positions are only valid once all three have run. wv2
        // takes the hour index mPosition3 and wv3 the minute index mPosition2.
        getNowTime();

        wv1.setData(getDate());
        wv2.setData(getHours());
        wv3.setData(getMinutes());

        wv1.setSelectedItemPosition(mPosition1);
        wv2.setSelectedItemPosition(mPosition3);
        wv3.setSelectedItemPosition(mPosition2);
    }

    private void getNowTime() {
        Calendar calendar = Calendar.getInstance();
        // Read once, both to find today's entry in getDate and to supply the date when today's
        // entry is selected in getCheckTime.
        nowDate = XDateUtil.getStringByFormat(calendar.getTimeInMillis(), "MM月dd日");

        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);

    }

    private List<String> getDate() {
        List<String> list = new ArrayList<>();
        long first = XDateUtil.getFirstTimeOfDay();

        // last is one year after today less one day, at 00:00, so the list crosses the year end.
        mCalendar.setTimeInMillis(first);
        mCalendar.add(Calendar.YEAR, 1);
        mCalendar.add(Calendar.DAY_OF_YEAR, -1);
        long last = mCalendar.getTimeInMillis();

        // Each entry is the previous one plus 24 hours; the entry whose text equals nowDate gets
        // the today label and records its index in mPosition1.
        int index = 0;
        while (first <= last) {//日历没合并前 结束时间即小时分钟不同 所以while里面不能做==比较
            String date = XDateUtil.getStringByFormat(first, "MM月dd日");
            if (TextUtils.equals(nowDate, date)) {
                mPosition1 = index;
                list.add("今天(" + date + ")");
            } else {
                list.add(date);
            }
            first += 24 * 60 * 60 * 1000L;
            index++;

        }

        // 年末时列表可能不足三天
        if (mPosition1 + 1 < list.size()) {
            list.set(mPosition1 + 1, "明天(" + (list.get(mPosition1 + 1)) + ")");
        }
        if (mPosition1 + 2 < list.size()) {
            list.set(mPosition1 + 2, "后天(" + (list.get(mPosition1 + 2)) + ")");
        }
        return list;
    }

    /**
     * 获取小时数据
     */
    private List<String> getHours() {
        List<String> list = new ArrayList<>();

        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                list.add("0" + i);
            } else {
                list.add(i + "");
            }
        }
        // The earliest hour is the current one, moved on when no later five-minute step remains in
        // it. For example 14:37 gives hour 14 and 14:56 gives 15, while 23:56 wraps to hour 0 and
        // advances mPosition1 to the next day.
        mPosition3 = mHour;
        if (mMinute >= 55) {
            mPosition3++;
        }

        if (mPosition3 > 23) {
            mPosition1++;
            mPosition3 = 0;
        }


        return list;
    }

    /**
     * 获取分钟数据
     */
    private List<String> getMinutes() {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            String str = (i * 5) + "";
            if (str.length() <= 1) {
                str = "0" + str;
            }
            list.add(str);
        }

        for (int i = 0; i < list.size(); i++) {
            // Chooses the first step strictly after the current minute, so 14:37 and 14:35 both
            // select 40. From minute 55 on nothing matches and mPosition2 stays 0, which pairs
            // with the hour bump in getHours.
            if (Integer.parseInt(list.get(i)) > mMinute) {
                mPosition2 = i;
                break;
            }
        }

        return list;
    }


    /**************** 设置监听 ********************** */

    private void initLisenter() {
        tvCheckTip.setOnClickListener(v -> {

            boolean tag = (boolean) tvCheckTip.getTag();
            if (tag) {
                tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), nar), null, null, null);
                tvCheckTip.setTag(false);
            } else {
                tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), sel), null, null, null);
                tvCheckTip.setTag(true);
            }
        });
        /* 日期监听*/
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object date, int position) {
                mChooseIndex1 = position;
                // Picking today or an earlier index restores all three wheels to the earliest
                // slot, so returning to today can't keep an hour that has already passed.
                if (position <= mPosition1) {
                    // 在当天 不能选择当天以前的内容，选择跳回今天
                    wv1.setSelectedItemPosition(mPosition1);
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                }

            }
        });
        /* 小时监听*/
        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object hour, int position) {
                long time = getCheckTime();
                long nowTime = System.currentTimeMillis();
                // The snap-back applies only when the day is today or earlier and the chosen time
                // has passed; a later day or hour is left alone, apart from the 1 to 3 o'clock and
                // 4 o'clock rules below, where step 7 is 35 minutes.
                if (position < mPosition3 && mChooseIndex1 <= mPosition1 && nowTime >= time) {
                    // 早于现在时间，不能选择 选择跳回现在位置
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                } else if (position < 4 && position > 0) {
                    // 选择了1到3点 默认选择4点35分
                    wv2.setSelectedItemPosition(4);
                    wv3.setSelectedItemPosition(7);
                } else if (position == 4) {
                    // 选择4点，如果分钟不晚于30分 向35分移动
                    if (wv3.getSelectedItemPosition() <= 6)
                        wv3.setSelectedItemPosition(7);
                }
            }
        });
        wv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object hour, int position) {

                // Checks wv2's current index rather than this event's, so a minute is snapped back
                // only while today's hour is at or before the earliest hour.
                if (position < mPosition2 && mChooseIndex1 <= mPosition1 && wv2.getSelectedItemPosition() <= mPosition3) {
                    // 在特定时间段 小于现在时间 不能选择
                    wv3.setSelectedItemPosition(mPosition2);
                } else if (wv2.getSelectedItemPosition() == 4 && position < 7) {
                    // 选择了4点 分钟自动选择 35分钟
                    wv3.setSelectedItemPosition(7);
                }
            }
        });

        tvConfirm.setOnClickListener(v -> {
            // The dialog closes before validation, so a past time just shows the toast. The check
            // uses the clock at confirm time, so a slot that was valid when the dialog opened can
            // fail later.
            dismiss();
            long time = getCheckTime();
            long now = System.currentTimeMillis();

            if (now > time) {
                XToastUtil.showToast("出发时间不能小于当前时间");
            } else {
                boolean tag = (boolean) tvCheckTip.getTag();
                if (listener != null) {
                    listener.callback(time, tag);
                }
            }
        });
    }


    /**
     * Strips the label and brackets to leave the MM月dd日 text, then prefixes the entry's year. The
     * parsed string is year + that text + " HH:mm", for example ending in " 14:35".
     */
    private long getCheckTime() {
        Object date = wv1.getSelectedItemData();
        Object hour = wv2.getSelectedItemData();
        Object minute = wv3.getSelectedItemData();
        String date2;

        // The today entry falls back to nowDate instead of stripping its label.
        if (date.toString().contains("今天")) {
            date2 = nowDate;
        } else if (date.toString().contains("明天")) {
            date2 = date.toString().replace("明天", "").replace("(", "").replace(")", "");
        } else if (date.toString().contains("后天")) {
            date2 = date.toString().replace("后天", "").replace("(", "").replace(")", "");
        } else {
            date2 = date.toString();
        }
        // The year of the selected entry; entry i lies i days after today.
        String time = MyTime.getLongToDate("yyyy年", XDateUtil.getFirstTimeOfDay() + wv1.getSelectedItemPosition() * 24 * 60 * 60 * 1000L);
        String time2 = date2;
        String time3 = hour.toString();
        String time4 = minute.toString();
        // Because the year comes from the entry's offset from today, an entry past the year end
        // parses into the following year.
        return MyTime.getDateToLong("yyyy年MM月dd日 HH:mm", time + time2 + " " + time3 + ":" + time4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_choosetime;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * checkTime is in epoch milliseconds and no earlier than the moment of confirming; isCheck is
     * tvCheckTip's state.
     */
    public interface Listener {
        void callback(long checkTime, boolean isCheck);
    }
}
