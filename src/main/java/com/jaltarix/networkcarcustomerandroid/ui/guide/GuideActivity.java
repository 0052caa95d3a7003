/*
 * Runs the full-screen splash and guide screen that leads to LoginActivity. On a normal launch the
 * pager and indicator row are hidden, and a main-thread Handler opens the login screen after 2000
 * ms. If the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at
 * once instead. When pages are shown, the page-change listener keeps the indicator dots in step
 * with the pager and reveals tvSure only on the last page. Tapping tvSure takes the same
 * goActivity path as the timer.
 */
package com.jaltarix.networkcarcustomerandroid.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.YContentView;
import com.elvatra.mvpframework.view.Toolbar;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.networkcarcustomerandroid.R;
import com.jaltarix.networkcarcustomerandroid.ui.login.LoginActivity;

import java.util.List;

/**
 * 欢迎界面
 */
@YContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideView, View.OnClickListener {

    protected ViewPager viewPager;
    protected LinearLayout llContain;
    protected TextView tvContent;
    private List<View> viewList;//页面列表
    protected TextView tvSure;
    private LinearLayout ll_logo;
    private ImageView iv_bottom;
    /**
     * The delayed Handler is kept here so onDestroy can cancel the pending goActivity. Without
     * that, the runnable would still start LoginActivity after this screen is gone.
     */
    private Handler splashHandler;

    /**
     * instantiateItem adds the page view itself to the container and returns that view as the page
     * key, which is why isViewFromObject is a plain reference comparison.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        //定义所有的Item的数量
        @Override
        public int getCount() {
            return viewList.size();
        }

        //用于判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //销毁一个给定的位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        //构建一个给定位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void onDestroy() {
        if (splashHandler != null) {
            // Passing null removes every pending callback and message of this handler, including
            // the 2000 ms runnable.
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        llContain = (LinearLayout) findViewById(R.id.ll_contain);
        tvContent = (TextView) findViewById(R.id.tv_content);
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        ll_logo = (LinearLayout) findViewById(R.id.ll_logo);
    }

    @Override
    protected void initListener() {
        tvSure.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each child of llContain is assumed to be an ImageView, one per page. For
                // example, with three dots, selecting page 1 marks child 1 selected and children 0
                // and 2 normal.
                for (int i = 0; i < llContain.getChildCount(); i++) {
                    ImageView indicator = (ImageView) llContain.getChildAt(i);
                    if (position == i) {
                        indicator.setImageResource(R.drawable.indicator_selected);
                    } else {
                        indicator.setImageResource(R.drawable.indicator_normal);
                    }
                }
                // With three indicators, tvSure becomes visible only at position 2 and is
                // INVISIBLE on pages 0 and 1, so it still keeps its layout space.
                if (position != llContain.getChildCount() - 1) {
                    tvSure.setVisibility(View.INVISIBLE);
                } else {
                    tvSure.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //任务被带回前台时直接关闭，不再进入登录界面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The splash branch is skipped entirely here, so no delayed runnable is scheduled and
            // onDestroy has nothing to cancel.
            finish();
        } else {//初始界面
            // Hiding the pager and dots leaves only the splash content visible while the timer
            // runs.
            viewPager.setVisibility(View.GONE);
            llContain.setVisibility(View.GONE);
            /**
             * 在主线程上延迟执行的请求,2000毫秒后自动关闭当前界面
             */
            final Handler handler = new Handler();
            final Runnable updateThread = new Runnable() {
                public void run() {
                    goActivity();
                }
            };
            // 2秒后执行Runnable中的run方法
            handler.postDelayed(updateThread, 2000);
            // Stored after posting so onDestroy can remove the callback if the activity closes
            // before the 2000 ms elapse.
            splashHandler = handler;

            return;
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                goActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 进入下一界面
     */
    private void goActivity() {
        // Finishing right after starting LoginActivity removes this screen from the back stack, so
        // Back from login does not return here.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();

    }

    private void init() {

    }


}
