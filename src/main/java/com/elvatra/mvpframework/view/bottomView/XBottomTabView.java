/*
 * Builds a bottom tab bar tied to a fragment pager, stacking the pager, a thin sliding indicator
 * and a row of XTabItemView tabs vertically. Tab names, fragments and optional icons sit in
 * parallel lists. Every add or remove call refreshes the pager adapter and then rebuilds all tab
 * views in notifyTabDataSetChanged. Selection goes through setCurrentItem, from a tab click or the
 * pager's onPageSelected, which recolors tabs, swaps icons, moves the pager and slides the
 * indicator. The icon list holds one drawable or one pair per tab, and the size of the list picks
 * the mode.
 */
package com.elvatra.mvpframework.view.bottomView;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.adapter.XFragmentPagerAdapter;
import com.elvatra.mvpframework.view.viewPager.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBottomTabView extends LinearLayout {
    //全局的上下文
    private Context context;
    //标签栏
    private LinearLayout mTabLayout = null;
    //标签项的集合，方便界面更改
    private ArrayList<XTabItemView> tabItemList = null;
    //碎片序列集合，方便标签项更换
    private ArrayList<Fragment> pagerItemList = null;
    //按钮上显示的文字
    private List<String> tabItemTextList = null;
    /**
     * Holds either one drawable per tab, or a pair per tab with the unselected icon at 2i and the
     * selected one at 2i+1. With 3 tabs, 6 entries means pairs, 3 to 5 means single icons from the
     * first 3, and fewer means no icons.
     */
    private List<Drawable> tabItemDrawableList = null;
    //指示器
    private ImageView mTabImg;
    //当前选中的下表
    private int mSelectedTabIndex = 0;
    //视图的布局
    private XViewPager mViewPager;
    //翻页监听
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Created with pagerItemList in the constructor; every item change calls its
     * notifyDataSetChanged before the tabs are rebuilt from its getCount.
     */
    private XFragmentPagerAdapter mFragmentPagerAdapter = null;
    //标签栏背景
    private int tabBackgroundResource = -1;
    //标签字体大小
    private int tabTextSize = 30;
    //标签字体颜色
    private int tabTextColor = Color.BLACK;
    //选择的颜色
    private int tabSelectColor = Color.WHITE;
    //没有点击的控件序号
    private int noOnClick = -1;

    /**
     * Clicks on the tab whose index equals this value are ignored, and the default -1 matches no
     * tab because indexes start at 0. Paging to that index still selects it.
     */
    public void setNoOnClick(int noOnClick) {
        this.noOnClick = noOnClick;
    }

    //标签点击事件
    private OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            XTabItemView view = (XTabItemView) v;
            if (noOnClick != view.getIndex()) {
                setCurrentItem(view.getIndex());
            }
        }
    };
    //指示器的高度
    private int tabSlidingHeight = 3;
    //指示器的颜色，默认的是选择的颜色
    private int tabSlidingColor = tabSelectColor;
    /**
     * Left offset the indicator was last animated to. The next slide starts here because the
     * animation, not the layout, holds the indicator's position.
     */
    private int startX = 0;
    /**
     * Screen width in pixels, read once in the constructor rather than the measured width of this
     * view, so indicator widths assume the bar spans the screen.
     */
    private int mWidth = 0;
    /**
     * 选中指定的下表
     *
     * @param index 指定下表
     */
    public void setCurrentItem(int index) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = index;
        // fromX is captured before startX is updated, so the slide runs from the old tab to the
        // new one.
        int fromX = startX;
        int tabcount = mTabLayout.getChildCount();
        for (int i = 0; i < tabcount; i++) {
            XTabItemView child = (XTabItemView) mTabLayout.getChildAt(i);
            boolean isSelected = (i == index);
            child.setSelected(isSelected);
            if (isSelected) {
                if (tabBackgroundResource != -1) {
                    child.setTabBackgroundResource(tabBackgroundResource);
                }
                // In pair mode the selected icon at 2i+1 is shown; single mode reuses the tab's
                // only icon. With fewer drawables than tabs the icon is left alone.
                if (tabItemDrawableList.size() >= tabcount * 2) {
                    child.setTabCompoundDrawables(null, tabItemDrawableList.get((index * 2) + 1), null, null);//绘制上图片
                } else if (tabItemDrawableList.size() >= tabcount) {
                    child.setTabCompoundDrawables(null, tabItemDrawableList.get(index), null, null);//绘制上图片
                }
                child.setTabTextColor(tabSelectColor);
                // The pager jumps to the page without smooth scrolling.
                mViewPager.setCurrentItem(index, false);
            } else {
                // Backgrounds are cleared only when a selection background was configured;
                // otherwise tabs keep their own background.
                if (tabBackgroundResource != -1) {
                    child.setTabBackgroundDrawable(null);
                }
                // Only pair mode has a separate unselected icon at 2i to restore; in single mode
                // the icon stays unchanged.
                if (tabItemDrawableList.size() >= tabcount * 2) {
                    child.setTabCompoundDrawables(null, tabItemDrawableList.get(i * 2), null, null);//绘制上图片
                }
                child.setTabTextColor(tabTextColor);
            }
        }

        // 没有标签时无法计算指示器宽度
        if (tabItemList.isEmpty()) {
            return;
        }
        // The indicator is one tab wide: with mWidth 1080 and 4 tabs it is 270 px, and selecting
        // index 2 slides it to 540.
        int mTabWidth = mWidth / tabItemList.size();
        LinearLayout.LayoutParams params = new LayoutParams(mTabWidth, tabSlidingHeight);
        // A top margin of minus its height means the indicator takes no net space. It overlaps the
        // bottom strip of the pager, and the tab row starts right under the pager.
        params.topMargin = -tabSlidingHeight;
        mTabImg.setLayoutParams(params);
        int mTabStartX = index * mTabWidth;
        imageSlide(mTabImg, fromX, mTabStartX, 0, 0);//移动指示器的位置
        startX = mTabStartX;
        mSelectedTabIndex = index;
    }

    /**
     * Holds one outside listener, which MyOnPageChangeListener forwards every page event to; each
     * call replaces the previous listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Read only by setCurrentItem, where -1 means tabs get no selection background.
     */
    public void setTabBackgroundResource(int tabBackgroundResource) {
        this.tabBackgroundResource = tabBackgroundResource;
    }

    /**
     * Applies to the tab row at once, unlike the per-tab settings, which wait for the next rebuild
     * or selection.
     */
    public void setTabLayoutBackgroundResource(int tabLayoutBackgroundResource) {
        mTabLayout.setBackgroundResource(tabLayoutBackgroundResource);
    }

    public int getTabTextSize() {
        return tabTextSize;
    }

    /**
     * Read only in addTab, so it reaches only tabs built by the next notifyTabDataSetChanged.
     */
    public void setTabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    /**
     * Applied to new tabs in addTab and to unselected tabs on every setCurrentItem.
     */
    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    /**
     * Read on each setCurrentItem, so it shows from the next selection change.
     */
    public void setTabSelectColor(int tabSelectColor) {
        this.tabSelectColor = tabSelectColor;
    }

    /**
     * The context must be an Activity, since its platform FragmentManager feeds the adapter; any
     * other context throws ClassCastException at the cast below.
     */
    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.rgb(255, 255, 255));
        /** 创建标签栏 */
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTabLayout.setGravity(Gravity.CENTER);
        /** 创建内容显示布局 */
        mViewPager = new XViewPager(context);
        mViewPager.setId(1985);
        pagerItemList = new ArrayList<>();
        // Height 0 with weight 1 lets the pager take all the height left after the indicator and
        // the tab row.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        /**创建指示器*/
        mTabImg = new ImageView(context);
        mTabImg.setBackgroundColor(tabSlidingColor);
        // Children are added as pager, indicator, then tab row, which fixes their top-to-bottom
        // order.
        addView(mTabImg, new LayoutParams(LayoutParams.WRAP_CONTENT, tabSlidingHeight));

        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tabItemList = new ArrayList<>();
        tabItemTextList = new ArrayList<>();
        tabItemDrawableList = new ArrayList<>();

        mWidth = BottomUtil.getDisplayMetrics(context).widthPixels;
        // 为viewpager装置相应的适配器
        FragmentManager fragmentManager = ((Activity) this.context).getFragmentManager();
        mFragmentPagerAdapter = new XFragmentPagerAdapter(fragmentManager, pagerItemList);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate nearby fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScrollble(false);
    }

    /**
     * Bounds for tab icons, applied only when addTab creates a tab. Set them before adding items,
     * or they take effect only at the next rebuild.
     */
    private int mDrawablesBoundsLeft, mDrawablesBoundsTop, mDrawablesBoundsRight, mDrawablesBoundsBottom;

    private void addTab(String tabItemName, int index) {
        addTab(tabItemName, index, null);
    }

    /**
     * @param tabItemName 新建标签的名字
     */
    private void addTab(String tabItemName, int index, Drawable drawable) {
        XTabItemView tabItemView = new XTabItemView(context);
        if (drawable != null) {
            tabItemView.setTabCompoundDrawables(null, drawable, null, null);//绘制上图片
            tabItemView.setTabCompoundDrawablesBounds(mDrawablesBoundsLeft, mDrawablesBoundsTop,
                    mDrawablesBoundsRight, mDrawablesBoundsBottom);
        }
        tabItemView.setTabTextColor(tabTextColor);
        tabItemView.setTabTextSize(tabTextSize);
        tabItemView.init(index, tabItemName);
        tabItemList.add(tabItemView);
        //设置标签点击事件
        tabItemView.setOnClickListener(mTabClickListener);
        // Width 0 with weight 1 splits the row equally among the tabs, which matches the
        // indicator's mWidth / count width.
        mTabLayout.addView(tabItemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        mDrawablesBoundsLeft = left;
        mDrawablesBoundsTop = top;
        mDrawablesBoundsRight = right;
        mDrawablesBoundsBottom = bottom;
    }

    /**
     * 标签适配器更新函数
     */
    public void notifyTabDataSetChanged() {
        // All tab views are rebuilt from scratch, so settings applied to old tab views, such as
        // padding, are lost.
        mTabLayout.removeAllViews();
        tabItemList.clear();
        // The adapter count decides how many tabs exist, and tabItemTextList must hold at least
        // that many names.
        int ccount = mFragmentPagerAdapter.getCount();
        for (int i = 0; i < ccount; i++) {
            // New tabs start with the unselected icon 2i in pair mode or icon i in single mode;
            // setCurrentItem then swaps in the selected one.
            if (tabItemDrawableList.size() >= ccount * 2) {
                addTab(tabItemTextList.get(i), i, tabItemDrawableList.get(i * 2));
            } else if (tabItemDrawableList.size() >= ccount) {
                addTab(tabItemTextList.get(i), i, tabItemDrawableList.get(i));
            } else {
                addTab(tabItemTextList.get(i), i);
            }
        }
        // Clamps a selection left past the end after a removal; for example, index 3 becomes 2
        // when 3 pages remain. With no pages the index stays, and setCurrentItem returns before
        // touching the indicator.
        if (ccount > 0 && mSelectedTabIndex >= ccount) {
            mSelectedTabIndex = ccount - 1;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    /**
     * Names and fragments are appended in step, and both lists must be the same length for tabs to
     * match pages.
     */
    public void addItemViews(List<String> tabItemName, List<Fragment> Fragment) {
        tabItemTextList.addAll(tabItemName);
        pagerItemList.addAll(Fragment);
        mFragmentPagerAdapter.notifyDataSetChanged();
        notifyTabDataSetChanged();
    }

    /**
     * Counting earlier additions, the drawables must cover all tabs with either one or two each
     * for the icons to line up.
     */
    public void addItemViews(List<String> tabItemName, List<Fragment> Fragment, List<Drawable> drawable) {
        tabItemTextList.addAll(tabItemName);
        pagerItemList.addAll(Fragment);
        tabItemDrawableList.addAll(drawable);

        mFragmentPagerAdapter.notifyDataSetChanged();
        notifyTabDataSetChanged();
    }

    public void addItemView(String tabItemName, Fragment Fragment) {
        tabItemTextList.add(tabItemName);
        pagerItemList.add(Fragment);

        mFragmentPagerAdapter.notifyDataSetChanged();
        notifyTabDataSetChanged();
    }

    /**
     * Adds the unselected icon and then the selected one, keeping pair mode's 2i, 2i+1 layout.
     */
    public void addItemView(String tabItemName, Fragment Fragment, Drawable drawable, Drawable cdrawable) {
        tabItemTextList.add(tabItemName);
        pagerItemList.add(Fragment);
        tabItemDrawableList.add(drawable);
        tabItemDrawableList.add(cdrawable);

        mFragmentPagerAdapter.notifyDataSetChanged();
        notifyTabDataSetChanged();
    }

    /**
     * 删除碎片显示项
     *
     * @param index
     */
    public void removeItemView(int index) {
        mTabLayout.removeViewAt(index);
        pagerItemList.remove(index);
        tabItemList.remove(index);
        tabItemTextList.remove(index);
        // pagerItemList has already shrunk by one, so size + 1 is the old count. In pair mode 2i+1
        // is removed before 2i, so the first removal does not shift the second; removing index 1
        // of 3 tabs with 6 icons drops entries 3 and then 2.
        if (tabItemDrawableList.size() >= (pagerItemList.size() + 1) * 2) {
            tabItemDrawableList.remove(index * 2 + 1);
            tabItemDrawableList.remove(index * 2);
        } else {
            tabItemDrawableList.remove(index);
        }

        mFragmentPagerAdapter.notifyDataSetChanged();
        notifyTabDataSetChanged();
    }

    /**
     * mSelectedTabIndex is left as it was, and the clamp in notifyTabDataSetChanged brings it into
     * range once items are added again.
     */
    public void removeAllItemViews() {
        mTabLayout.removeAllViews();
        pagerItemList.clear();
        tabItemList.clear();
        tabItemTextList.clear();
        tabItemDrawableList.clear();

        mFragmentPagerAdapter.notifyDataSetChanged();
        notifyTabDataSetChanged();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 设置标签的内边距
     *
     * @param left   左
     * @param top    上
     * @param right  右
     * @param bottom 下
     */
    public void setTabPadding(int left, int top, int right, int bottom) {
        // Only existing tabs are padded; a later rebuild creates tabs without this padding.
        for (int i = 0; i < tabItemList.size(); i++) {
            XTabItemView view = tabItemList.get(i);
            view.setPadding(left, top, right, bottom);
        }
    }

    public void setSlidingEnabled(boolean enabled) {
        mViewPager.setPagingEnabled(enabled);
    }

    /**
     * @param position
     * @return {@link XTabItemView}
     */
    public XTabItemView getTabItemList(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current tabs.
        return tabItemList.get(position);
    }

    public int getTabSlidingColor() {
        return tabSlidingColor;
    }

    /**
     * 设置指示器的背景颜色
     *
     * @param tabSlidingColor
     */
    public void setTabSlidingColor(int tabSlidingColor) {
        // Also repaints the indicator at once, since it already exists.
        this.tabSlidingColor = tabSlidingColor;
        mTabImg.setBackgroundColor(tabSlidingColor);
    }


    /**
     * @param view 需要移动的控件
     * @param startX view移动前坐标
     * @param toX view要移动的X坐标
     * @param startY view移动前Y坐标
     * @param toY view要移动的Y坐标
     */
    public void imageSlide(View view, int startX, int toX, int startY, int toY) {
        // TranslateAnimation moves by offsets from the view's layout position, which stays at the
        // left edge, so startX and toX act as x positions along the bar.
        TranslateAnimation anim = new TranslateAnimation(
                startX, toX,
                startY, toY);
        anim.setDuration(100);
        // Fill-after keeps the indicator drawn at its end point once the 100 ms slide finishes;
        // without it the indicator would jump back to the left.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * 跟随视图更改标签页
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mListener != null) {
                mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tabs are synced before the outside listener hears of the page, so that listener sees
            // the updated selection.
            setCurrentItem(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }
    }

}
