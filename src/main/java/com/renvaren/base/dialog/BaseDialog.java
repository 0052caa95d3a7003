/*
 * Base for dialogs that inflate a subclass layout into a FrameLayout wrapper and then place the
 * window by gravity and animation style. The constructor calls the hooks getLayoutId,
 * getCanceledOnTouchOutside, getGravity and getAnimStyle while the superclass is still being
 * built, so overrides run before subclass fields are assigned. setGravity and setmStyle store a
 * new value and apply it again through initAnim.
 */
package com.renvaren.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.renvaren.support.R;

public abstract class BaseDialog extends Dialog {

    /*
    * 对话框显示位置
    * */
    protected int gravity = Gravity.CENTER;
    /*
    * 对话框出入动画
    * */
    protected int mStyle = R.style.defDialogAnim;
    protected View dialogRootView;

    public BaseDialog(@NonNull Context mContext) {
        super(mContext, R.style.defDialogStyle);
        FrameLayout frameLayout = new FrameLayout(mContext);
        // The layout is inflated without a parent, so its root's own size attributes are dropped
        // and addView gives it FrameLayout.LayoutParams, match_parent by default; setDialogWidth
        // and setDialogHeight rely on that type.
        dialogRootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        frameLayout.addView(dialogRootView);
        setContentView(frameLayout);
        setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        initAnim();
    }

    protected Window window;

    private void initAnim() {
        int gravity = getGravity();
        int animStyle = getAnimStyle();
        // If either value is 0 the window is left untouched, so a zero gravity also leaves the
        // animation unset, and the reverse.
        if (gravity == 0 || animStyle == 0) {
            return;
        }
        // window is assigned only when both values are nonzero; otherwise it stays null.
        window = getWindow();
        if (gravity != 0) {
            /*
            * 对话框显示位置
            * */
            window.setGravity(gravity);
        }
        if (animStyle != 0) {
            /*
            * 设置Dialog的动画效果
            * */
            window.setWindowAnimations(animStyle);
        }
    }

    /**
     * 设置dialog宽度
     *
     * @param width
     */
    protected void setDialogWidth(int width) {
        // Only valid after the constructor has added dialogRootView to the frame; the width is in
        // pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogRootView
                .getLayoutParams();
        params.width = width;
        dialogRootView.setLayoutParams(params);
    }

    /**
     * 设置dialog高度
     *
     * @param height
     */
    protected void setDialogHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogRootView
                .getLayoutParams();
        params.height = height;
        dialogRootView.setLayoutParams(params);
    }
    /**
     * 重置位置
     * @param gravity 对话框显示位置
     */
    public void setGravity(int gravity) {
        // Applied through getGravity, so a subclass that overrides getGravity ignores this value.
        this.gravity = gravity;
        initAnim();
    }
    protected int getGravity() {
        return gravity;
    }
    /**
     * 设置Dialog的动画效果
     */
    protected int getAnimStyle() {
        return mStyle;
    }
    /**
     * 重置动画
     * @param mStyle 设置Dialog的动画效果
     */
    public void setmStyle(int mStyle) {
        // Applied through getAnimStyle, so a subclass that overrides getAnimStyle ignores this
        // value.
        this.mStyle = mStyle;
        initAnim();
    }

    /**
     * 点击Dialog外部取消Dialog显示，默认不取消
     */
    protected boolean getCanceledOnTouchOutside() {
        // Read once, in the constructor; override it to return true to allow cancelling by an
        // outside touch.
        return false;
    }

    /**
     * Called from the base constructor to choose the content layout.
     */
    protected abstract int getLayoutId();

}
