/*
 * Static helpers for Android screens and app data: network availability, display metrics, the
 * version code, a private key-value store, letter-and-digit checks, timestamp and duration text,
 * keyboard and clipboard handling, and status bar setup. Most of them take a Context or Activity
 * and read system services or resources from it, and none keep state between calls. init installs
 * a decor-view touch listener that hides the soft keyboard on every touch. The Fragment overloads
 * of init need the fragment to be attached to an activity first.
 */
package com.elvatra.mvpframework.view.bottomView;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能类
 */
public class Utils {
    /**
     * 检测网络连接是否可用
     * @param context
     * @return
     */
    public static boolean isConnect(Context context) {
        // Stays false when there is no active network, so only an active network's availability
        // decides the result.
        boolean boo=false;
        // 获取手机所有连接管理对象
        ConnectivityManager connect = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connect.getActiveNetworkInfo()!=null){
            boo= connect.getActiveNetworkInfo().isAvailable();
        }
        return boo;
    }

    /**
     * 获取屏幕尺寸信息
     *
     * @param context
     * @return
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources mResources;
        if (context == null) {
            // Without a context the system Resources are used instead.
            mResources = Resources.getSystem();

        } else {
            mResources = context.getResources();
        }
        return mResources.getDisplayMetrics();
    }

    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // Stays 0 when the package lookup fails, so callers get 0 instead of an exception.
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static void save(Activity activity, String name, String pwd) {
        // Values go into the private preferences file named user, keyed by the given name; get
        // reads from the same file.
        SharedPreferences preferences = activity.getSharedPreferences("user", activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, pwd);
        // commit writes synchronously before returning, so a get right after save sees the value.
        editor.commit();
    }


    public static String get(Activity activity, String name) {
        SharedPreferences preferences = activity.getSharedPreferences("user", activity.MODE_PRIVATE);
        // A missing key returns an empty string, not null.
        return preferences.getString(name, "");
    }


    /**
     * 判断是否是字母和数字
     *
     * @param str 密码
     * @return boolean
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个flag检测字符串中是否有数字
        boolean isLetter = false;//定义一个flag检测字符串中是否有字母
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {   //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) {  //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }

        // Character.isLetter also accepts non-ASCII letters, so the regex is what limits the
        // string to ASCII letters and digits. For example, abc123 passes, abc and 123 fail for
        // lacking one kind, and abc_12 fails the regex. An empty string fails because both flags
        // stay false.
        String regex = "^[a-zA-Z0-9]+$";
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }

    public static String getStrTime(String cc_time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // cc_time must be a decimal count of milliseconds since the epoch, and a non-numeric
        // string throws NumberFormatException. The date is formatted in the default time zone, so
        // 0 gives 1970-01-01 where that zone is UTC.
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = formatter.format(new Date(lcc_time));

        return re_StrTime;
    }

    public static String getStrTime1(String cc_time) {
        // Same parsing as getStrTime, with a year, month and day pattern using Chinese unit
        // characters.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = formatter.format(new Date(lcc_time));

        return re_StrTime;
    }

    public static String getStrTime2(String cc_time) {
        // Same parsing, with year and month only.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = formatter.format(new Date(lcc_time));

        return re_StrTime;
    }

    public static String getStrTime3(String cc_time) {
        // Same parsing, formatted as year-month; for example, 0 gives 1970-01 in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = formatter.format(new Date(lcc_time));

        return re_StrTime;
    }

    /**
     * Turns a count of seconds into text. Under a minute it reads 00:SS, so 5 gives 00:05秒 and 45
     * gives 00:45秒. Under an hour only minutes below ten get a leading zero, so 125 gives 02分5秒
     * and the seconds are not padded.
     */
    public static String getTime(int timecc) {
        String time = "";

        if (timecc < 10) {
            time = "00:0" + timecc + "秒";
        } else if (timecc < 60) {
            time = "00:" + timecc + "秒";
        } else if (timecc < 3600) {
            int fen = timecc / 60;
            int miao = timecc - (fen * 60);
            if (fen < 10) {
                if (miao < 10) {
                    time = "0" + fen + "分" + miao + "秒";
                } else {
                    time = "0" + fen + "分" + miao + "秒";
                }
            } else {
                if (miao < 10) {
                    time = "" + fen + "分" + miao + "秒";
                } else {
                    time = "" + fen + "分" + miao + "秒";
                }
            }
        } else {
            // From an hour up, the remainder after whole hours is split again. For example, 3725
            // gives xiaoshi 1, qushu 125, fen 2, miao 5 and the text 01小时2分5秒; hours of ten or
            // more are not padded.
            int xiaoshi = timecc / 3600;
            int qushu = timecc - (xiaoshi * 3600);
            int fen = qushu / 60;
            int miao = qushu - (fen * 60);
            if (xiaoshi < 10) {
                if (fen < 10) {
                    if (miao < 10) {
                        time = "0" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    } else {
                        time = "0" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    }
                } else {
                    if (miao < 10) {
                        time = "0" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    } else {
                        time = "0" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    }
                }
            } else {
                if (fen < 10) {
                    if (miao < 10) {
                        time = "" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    } else {
                        time = "" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    }
                } else {
                    if (miao < 10) {
                        time = "" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    } else {
                        time = "" + xiaoshi + "小时" + fen + "分" + miao + "秒";
                    }
                }
            }
        }
        return time;
    }

    /**
     * 用于隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        //隐藏软键盘
        int mSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        // Skips the call when the soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or no view
        // has focus, because hiding needs the focused view's window token.
        if (mSoftInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && activity.getCurrentFocus() != null) {
            //如果屏幕上有焦点控件，隐藏输入法
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }


    }

//当前imei号

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone state permission; without it the platform throws a
        // SecurityException.
        return tm.getDeviceId();

    }

    /**
     * 全屏显示软键盘
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so this hides the keyboard when it is already
        // shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 复制文字到剪贴板中
     */
    public static void copyToBroad(Context mContext,String stringToSave) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard, replacing what was there.
        cm.setText(stringToSave);
    }
    /**
     * 初始化，拦截界面的触摸事件并隐藏键盘
     *
     * @param activity Activity.
     */
    public static void init(@NonNull final Activity activity) {
        setTouchListener(activity);
    }

    /**
     * 初始化，拦截界面的触摸事件并隐藏键盘
     *
     * @param fragment Fragment.
     */
    public static void init(@NonNull final Fragment fragment) {
        if (fragment.getActivity() == null) {
            // Throwing here points the failure at a detached fragment instead of a later null
            // dereference in setTouchListener.
            throw new NullPointerException("fragment.getActivity() is null");
        }
        setTouchListener(fragment.getActivity());
    }

    /**
     * 初始化，拦截界面的触摸事件并隐藏键盘
     *
     * @param fragment Fragment.
     */
    public static void init(@NonNull final android.support.v4.app.Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new NullPointerException("fragment.getActivity() is null");
        }
        setTouchListener(fragment.getActivity());
    }

    private static void setTouchListener(final Activity activity) {
        // setOnTouchListener replaces any listener already on the decor view, so only the last one
        // set stays active.
        activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //加载InputMethodManager
                InputMethodManager msg = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

                if (activity.getCurrentFocus() != null) {
                    //如果不为空，隐藏输入键盘
                    msg.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), 0);
                } else {
                    // With nothing focused the content view's window token is used, since
                    // hideSoftInputFromWindow needs a token from this window.
                    msg.hideSoftInputFromWindow(activity
                            .findViewById(android.R.id.content).getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so normal touch handling still
                // runs.
                return false;
            }
        });
    }

    /**
     * 全屏显示，状态栏透明
     */
    public static void fullScreen(Activity activity) {
        // Below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // On Lollipop and later, the layout extends under the status bar and the bar is
                // drawn transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
                // setStatusBarColor to take effect.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // KitKat has no setStatusBarColor, so the translucent-status flag is used instead.
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 100 px at
        // density 3 gives 33.33 + 0.5, which casts to 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
