/*
 * Shows a bottom, full-width picker of day, hour and minute wheels plus a checkable tip, and
 * reports the chosen start time to a Listener. At construction it captures the current time, lists
 * a year of days from today, hours 00-23 and minutes in five-minute steps, and derives the
 * earliest slot that may be picked. Each wheel's listener compares its position with that slot and
 * snaps wheels back when the choice falls before it. Confirm dismisses the dialog, builds the time
 * through getCheckTime from the wheels' current labels and positions, and passes it with the tip's
 * state.
 */
package com.jaltarix.networkcarcustomerandroid.ui.airportRail.selectDialog;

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

public class AirportRailSelectTimeDialog extends BaseDialog {
    private WheelView wv1;
    private WheelView wv2;
    private WheelView wv3;

    /**
     * Drawables for the tip's selected and unselected states, swapped by the tvCheckTip click
     * handler.
     */
    private int sel = R.mipmap.ic_sfc_sy_xz;
    private int nar = R.mipmap.ic_sfc_sy_wxz;

    private String nowDate = "";
    private int mHour = 0;
    private int mMinute = 0;

    /**
     * Earliest selectable slot: mPosition1 is a day index, mPosition3 an hour and mPosition2 a
     * minute index, so the numbering does not follow wheel order.
     */
    private int mPosition1 = 0;
    private int mPosition2 = 0;
    private int mPosition3 = 0;
    /**
     * Last day position reported by wv1; it stays 0 until that wheel fires, and the hour and
     * minute guards then read it as the earliest day.
     */
    private int mChooseIndex1 = 0;

    private TextView tvConfirm, tvCheckTip;
    private Calendar mCalendar;
    private Listener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_airportrail_select_time;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.bottomOpenDialogAnim;
    }

    public interface Listener{
        void callback(long mStartTime, boolean isFan);
    }

    public AirportRailSelectTimeDialog(@NonNull Context context, Listener listener) {
        super(context);
        this.listener = listener;
        mCalendar = Calendar.getInstance();
        setDialogWidth(DisplayUtil.getWindowWidth(context));
        init();
    }

    private void init() {
        wv1 = (WheelView) findViewById(R.id.wv1);
        wv2 = (WheelView) findViewById(R.id.wv2);
        wv3 = (WheelView) findViewById(R.id.wv3);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCheckTip = (TextView) findViewById(R.id.tv_check_tip);
        // The tag holds the toggle state as a Boolean and must be set before any click or confirm
        // unboxes it.
        tvCheckTip.setTag(false);
        initData();
        initLisenter();
    }

    private void initData() {
        // getDate sets mPosition1 before getHours may move it to the next day, and all three read
        // the time captured by getNowTime, so this order must hold.
        getNowTime();
        wv1.setData(getDate());
        wv2.setData(getHours());
        wv3.setData(getMinutes());
        wv1.setSelectedItemPosition(mPosition1);
        // Hours are indexed 0-23, so mPosition3 is both the hour and its wheel position.
        wv2.setSelectedItemPosition(mPosition3);
        wv3.setSelectedItemPosition(mPosition2);
    }

    private void getNowTime(){
        Calendar calendar = Calendar.getInstance();
        nowDate = XDateUtil.getStringByFormat(calendar.getTimeInMillis(), "MM月dd日");
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
    }

    private List<String> getDate() {
        List<String> mList = new ArrayList<>();
        // mCalendar moves from the start of today forward one year and back one day, so the
        // list spans a year, crosses the year end and never repeats a label.
        long begin = XDateUtil.getFirstTimeOfDay();
        mCalendar.setTimeInMillis(begin);
        mCalendar.add(Calendar.YEAR, 1);
        mCalendar.add(Calendar.DAY_OF_YEAR, -1);
        long end = mCalendar.getTimeInMillis();
        int i = 0;
        // This lists every day from begin through end, one day of milliseconds
        // apart. The entry whose label equals this.nowDate becomes the earliest date index.
        while (begin <= end) {
            String nowDate = XDateUtil.getStringByFormat(begin, "MM月dd日");
            if (TextUtils.equals(this.nowDate, nowDate)){
                mPosition1 = i;
                mList.add("今天(" + nowDate + ")");
            }else {
                mList.add(nowDate);
            }
            //每次循环将begin加一天
            begin += 24 * 60 * 60 * 1000;
            i++;
        }

        //将后天明天替换文字
        if (mPosition1 + 1 < mList.size()) {
            mList.set(mPosition1 + 1,"明天(" + mList.get(mPosition1 + 1) + ")");
        }
        if (mPosition1 + 2 < mList.size()) {
            mList.set(mPosition1 + 2,"后天(" + mList.get(mPosition1 + 2) + ")");
        }
        return mList;
    }

    private List<String> getHours() {
        List<String> mList = new ArrayList<>();
        for (int i = 0; i<= 23; i++){
            if (i < 10) {
                mList.add("0" + i);
            } else {
                mList.add("" + i);
            }
        }
        //将当前小时保存成mPosition3，然后判断当前时间的小时是否能够选择
        mPosition3 = mHour;
        // At 14:12 the earliest hour stays 14; from 14:55 it becomes 15, and from 23:55 it wraps
        // to 0 on the next day.
        if (mMinute >= 55){//小时+1
            mPosition3 = mPosition3 + 1;
        }

        if (mPosition3 > 23) {
            //超过23点 算明天
            mPosition1 = mPosition1 + 1;
            mPosition3 = 0;
        }
        return mList;
    }

    private List<String> getMinutes() {
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < 60; i = i + 5) {
            String minute = i + "";
            if (minute.length() <= 1) {
                minute = "0" + minute;
            }
            mList.add(minute);
        }

        for (int i = 0; i < mList.size();i++){
            // The comparison is strict, so the first step after the current minute is picked:
            // 14:12 gives 15 at index 3, and 14:15 gives 20 at index 4. From minute 55 on no step
            // matches and the index stays 0, which fits the hour bump in getHours.
            if (Integer.parseInt(mList.get(i)) > mMinute){//当当前分钟小于数组分钟是，保存，break
                mPosition2 = i;
                break;
            }
        }

        return mList;
    }

    private void initLisenter() {
        tvCheckTip.setOnClickListener(v -> {
            if ((boolean) tvCheckTip.getTag()){
                tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),nar), null, null, null);
                tvCheckTip.setTag(false);
            }else {
                tvCheckTip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(),sel), null, null, null);
                tvCheckTip.setTag(true);
            }
        });

        wv1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                mChooseIndex1 = position;
                // Any day at or before the earliest day snaps all three wheels back to the
                // earliest slot, not only the day wheel.
                if (position <= mPosition1) {
                    wv1.setSelectedItemPosition(mPosition1);
                    wv2.setSelectedItemPosition(mPosition3);
                    wv3.setSelectedItemPosition(mPosition2);
                }
            }
        });

        wv2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                // Snaps back only when the hour is before the earliest hour, the day is at or
                // before the earliest day, and the time built from the current wheels is not in
                // the future.
                long mTime = getCheckTime();
                long time = System.currentTimeMillis();
                if (position < mPosition3 && mChooseIndex1 <= mPosition1) {
                    //此时为是今天，判断该小时是否是当前时间以前
                    if (time >= mTime) {
                        wv2.setSelectedItemPosition(mPosition3);
                        wv3.setSelectedItemPosition(mPosition2);
                    }
                }
            }
        });

        wv3.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                // A minute before the earliest step returns to it only while the day and hour
                // wheels are both at or before their earliest positions.
                if (position < mPosition2 && mChooseIndex1 <= mPosition1 && wv2.getSelectedItemPosition() <= mPosition3) {
                    wv3.setSelectedItemPosition(mPosition2);
                }
            }
        });

        // The dialog is dismissed first; the time is then read from the wheels and the toggle
        // state from the tag.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            long mStartTime = getCheckTime();
            boolean isFan = (boolean) tvCheckTip.getTag();
            if (listener != null){
                listener.callback(mStartTime,isFan);
            }
        });
    }

    private long getCheckTime(){
        Object mData1 = wv1.getSelectedItemData();
        Object mData2 = wv2.getSelectedItemData();
        Object mData3 = wv3.getSelectedItemData();
        String date1;
        // Today's label is replaced by nowDate, the tomorrow and day-after labels lose their
        // prefix and parentheses, and a plain label is cut to its six characters, such as 03月07日.
        if (mData1.toString().contains("今天")){
            date1 = nowDate;
        }else if (mData1.toString().contains("明天")){
            date1 = mData1.toString().replace("明天","").replace("(","").replace(")", "");
        }else if (mData1.toString().contains("后天")){
            date1 = mData1.toString().replace("后天","").replace("(","").replace(")", "");
        }else {
            date1 = mData1.toString().substring(0, 6);
        }
        String date2 = mData2.toString();
        String date3 = mData3.toString();

        // The year of the selected entry is prepended; entry i lies i days after today. For
        // example, hour 09 and minute 05 end the string with 09:05.
        String year = MyTime.getLongToDate("yyyy年", XDateUtil.getFirstTimeOfDay() + wv1.getSelectedItemPosition() * 24 * 60 * 60 * 1000L);
        // Because the year comes from the wheel position, a day past the year end gets the
        // following year's number. Position times 86,400 stays an int, and the product becomes
        // long only at the final multiply.
        return MyTime.getDateToLong("yyyy年MM月dd日 HH:mm", year + date1 + " " + date2 + ":" + date3);
    }
}
