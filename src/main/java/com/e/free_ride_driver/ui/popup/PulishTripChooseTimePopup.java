/*
 * Bottom dialog with three wheels (date, hour, five-minute step) that lets the user pick a date
 * and time and returns it as epoch milliseconds. The constructor calls init, which fills the
 * wheels and computes the earliest selectable slot into mPosition1 (day), mPosition3 (hour) and
 * mPosition2 (minute) before the listeners are attached. The wheel listeners push any selection
 * earlier than that slot back to it, and they also steer hours 01 through 04:30 to 04:35. On
 * confirm, getCheckTime rebuilds a "yyyy年MM月dd日 HH:mm" string from the selected labels and parses
 * it, and the result goes to Listener.callback.
 */
package com.e.free_ride_driver.ui.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XDateUtil;
import com.e.free_ride_driver.R;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.renvaren.base.utils.MyTime;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PulishTripChooseTimePopup extends BaseDialog {
    private Listener listener;

    private int sel = R.mipmap.ic_sfc_sy_xz;
    private int nar = R.mipmap.ic_sfc_sy_wxz;

    private WheelView wv1;
    private WheelView wv2;
    private WheelView wv3;
    private TextView tvConfirm;

    private String nowDate = "";//2月16日
    /**
     * Current hour and minute, filled by getNowTime; getHours and getMinutes derive the earliest
     * slot from them.
     */
    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Earliest allowed indices: mPosition1 for the date wheel, mPosition3 for hours (wv2) and
     * mPosition2 for minutes (wv3). The numbering does not follow the wheel order.
     */
    private int mPosition1 = 0;
    private int mPosition2 = 0;
    private int mPosition3 = 0;
    /**
     * Scratch calendar, used only by getDate to find the last day of the one-year range.
     */
    private Calendar mCalendar;

    private int mChooseIndex1 = 0;//当前选中第一组

    public PulishTripChooseTimePopup(@NonNull Context context, Listener listener) {
        super(context);
        this.listener = listener;
        mCalendar = Calendar.getInstance();
        // The dialog spans the full window width and, through getGravity, sits at the bottom.
        setDialogWidth(DisplayUtil.getWindowWidth(context));
        init();

    }

    private void init() {
        wv1 = findViewById(R.id.wv1);
        wv2 = findViewById(R.id.wv2);
        wv3 = findViewById(R.id.wv3);
        tvConfirm = findViewById(R.id.tv_confirm);

        initData();
        initLisenter();
    }

    private void initData() {
        // Order matters here. getNowTime fills nowDate, mHour and mMinute; getDate sets mPosition1
        // from nowDate; getHours may then advance mPosition1 by one, so it must run after getDate.
        getNowTime();
        wv1.setData(getDate());
        wv2.setData(getHours());
        wv3.setData(getMinutes());

        // The hour wheel takes mPosition3 and the minute wheel mPosition2, following the crossed
        // naming of the fields.
        wv1.setSelectedItemPosition(mPosition1);
        wv2.setSelectedItemPosition(mPosition3);
        wv3.setSelectedItemPosition(mPosition2);
    }

    //获取当前时间
    private void getNowTime(){
        Calendar c = Calendar.getInstance();
        nowDate = XDateUtil.getStringByFormat(c.getTimeInMillis(), "MM月dd日");
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
    }

    //获取从今天起一年内的日期，并标记今天、明天、后天
    private List<String> getDate(){
        List<String> list = new ArrayList<>();
        long fristDay = XDateUtil.getFirstTimeOfDay();
        // enday is one year after today less one day, so the list crosses the year end.
        mCalendar.setTimeInMillis(fristDay);
        mCalendar.add(Calendar.YEAR, 1);
        mCalendar.add(Calendar.DAY_OF_YEAR, -1);
        long enday = mCalendar.getTimeInMillis();
        int i = 0;
        // Each pass adds one entry 86,400,000 ms later than the last, so index i lies i days after
        // today; getCheckTime relies on this to recover the year.
        while (fristDay <= enday) {
            String date = XDateUtil.getStringByFormat(fristDay, "MM月dd日");
            // Only the entry equal to nowDate gets the today label, and its index becomes
            // mPosition1.
            if (TextUtils.equals(nowDate,date)){
                mPosition1 = i;
                date = "今天(" + date + ")";
                list.add(date);
            }else {
                list.add(date);
            }
            i++;
            fristDay = fristDay + 24 * 60 * 60 * 1000;
        }

        // The next two entries get the tomorrow and day-after labels; the bounds checks keep set
        // from running past the end of the list.
        if (mPosition1 + 1 < list.size()) {
            list.set(mPosition1 + 1,"明天(" + list.get(mPosition1 + 1) + ")");
        }
        if (mPosition1 + 2 < list.size()) {
            list.set(mPosition1 + 2,"后天(" + list.get(mPosition1 + 2) + ")");
        }

        return list;
    }

    //0---23
    private List<String> getHours(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if(i < 10) {
                list.add("0" + i);
            }else {
                list.add(i + "");
            }
        }
        // The earliest hour is the current one, unless the minute is 55 or later: no five-minute
        // slot is left, so it moves on one hour. At 23:57 this gives 24, which wraps to hour 0 and
        // moves the earliest day to tomorrow.
        mPosition3 = mHour;
        if (mMinute >= 55){
            mPosition3++;
        }
        if (mPosition3 > 23){
            mPosition1++;
            mPosition3 = 0;
        }
        return list;
    }

    //00---55，每5分钟一项
    private List<String> getMinutes(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String min = 5*i + "";
            if (min.length() <= 1){
                min = "0" + min;
            }
            list.add(min);
        }

        // The earliest minute is the first slot strictly above the current minute: 12 gives "15"
        // at index 3, and 15 gives "20" at index 4. From 55 on nothing matches and mPosition2
        // stays 0, which pairs with the hour bump in getHours.
        for (int i = 0; i < list.size(); i++) {
            if (Integer.parseInt(list.get(i)) > mMinute){
                mPosition2 = i;
                break;
            }
        }
        return list;
    }

    private void initLisenter() {
        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                // Remembers the chosen day for the hour and minute listeners. Picking the earliest
                // allowed day, or any day before it, sends all three wheels back to the earliest
                // slot, so hour and minute are reset too.
                mChooseIndex1 = position;//当前选中index
                if (position <= mPosition1){
                    wv1.setSelectedItemPosition(mPosition1);
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                }
            }
        });

        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                // On the earliest day, an hour before the earliest one snaps back, unless the time
                // built from the wheels is already in the future. Otherwise hours 01 to 03 jump to
                // 04:35 (hour index 4, minute index 7 = "35"), and at hour 04 any minute up to
                // "30" is raised to "35".
                long time = getCheckTime();
                long now = System.currentTimeMillis();
                if (position < mPosition3 && mChooseIndex1 <= mPosition1 && now >= time){
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                }else if (position < 4 && position > 0){
                    wv2.setSelectedItemPosition(4);
                    wv3.setSelectedItemPosition(7);
                }else if (position == 4){
                    if (wv3.getSelectedItemPosition() <= 6){
                        wv3.setSelectedItemPosition(7);
                    }
                }
            }
        });

        wv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheelView, Object data, int position) {
                // The minute snaps to the earliest slot only when both the day and the hour are at
                // or before the earliest ones. Failing that, at hour 04 any minute below "35"
                // (index 7) is raised to it, in line with the hour listener.
                if (position < mPosition2 && mChooseIndex1 <= mPosition1 && wv2.getSelectedItemPosition() <= mPosition3){
                    wv3.setSelectedItemPosition(mPosition2);
                }else if (wv2.getSelectedItemPosition() == 4){
                    if (position < 7){
                        wv3.setSelectedItemPosition(7);
                    }
                }
            }
        });

        // Dismisses first, then builds the time from the wheels and passes it with false as the
        // second argument.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            long time = getCheckTime();
            if (listener != null){
                listener.callback(time,false);
            }
        });
    }

    private long getCheckTime(){
        Object obj1 = wv1.getSelectedItemData();
        Object obj2 = wv2.getSelectedItemData();
        Object obj3 = wv3.getSelectedItemData();
        String date = "";
        // Labels are stripped back to "MM月dd日", e.g. 明天(03月05日), 09, 05 becomes that entry's year
        // plus 03月05日 09:05.
        if (obj1.toString().contains("今天")){
            date = nowDate;
        }else if (obj1.toString().contains("明天")){
            date = obj1.toString().replace("明天","").replace("(","").replace(")","").substring(0,6);
        }else if (obj1.toString().contains("后天")){
            date = obj1.toString().replace("后天","").replace("(","").replace(")","");
        }else {
            date = obj1.toString();
        }

        String hour = obj2.toString();
        String minute = obj3.toString();
        // Entry i lies i days after today, so its year may be the next one.
        String year = MyTime.getLongToDate("yyyy年", XDateUtil.getFirstTimeOfDay() + wv1.getSelectedItemPosition() * 24 * 60 * 60 * 1000L);
        String dateTime = year + date + " " + hour + ":" + minute;
        return MyTime.getDateToLong("yyyy年MM月dd日 HH:mm",dateTime);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_publish_trip_choosetime;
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
     * The first argument receives the selected time in epoch milliseconds; this dialog passes
     * false as the second.
     */
    public  interface  Listener{
        void callback(long type, boolean writing);
    }
}
