/*
 * Shows a bottom-anchored dialog with a text field and a toggle icon, and hands the typed text
 * plus the toggle's state to a Listener when the confirm view is tapped. The toggle's state lives
 * in the ImageView's tag as a Boolean: the constructor sets it to true, each tap flips it, and
 * confirm reads it back.
 */
package com.jaltarix.free_ride.ui.pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.dialog.BaseDialog;
import com.renvaren.base.utils.DisplayUtil;
import com.jaltarix.free_ride.R;

public class AddReMarkerDailog extends BaseDialog implements View.OnClickListener {
    protected ImageView tvState;
    protected BaseUiEditText editInfo;
    protected TextView tvLevel;
    protected TextView tvLevel1;
    protected TextView tvConfirm;
    private Listener listener;

    public AddReMarkerDailog(@NonNull Context context, Listener listener) {
        super(context);
        // Width is the window width less 30 dp; initView runs right after super(context), so its
        // view lookups need the layout from getLayoutId to be in place by then.
        this.setDialogWidth(DisplayUtil.getWindowWidth(context) - DisplayUtil.dip2px(context, 30));
        this.listener = listener;
        initView();
        tvState.setImageResource(R.mipmap.ic_xz_xz);
        // The tag must hold a Boolean before any tap, because onClick unboxes it and would fail on
        // null; starting at true means the flag is on unless the user turns it off.
        tvState.setTag(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_remark;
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
    public void onClick(View v) {
        if (v.getId() == R.id.tv_state) {
            boolean tag = (boolean) tvState.getTag();
            if (tag) {
                tvState.setImageResource(R.mipmap.ic_xz_xz_false);
                tvState.setTag(false);
            } else {
                tvState.setImageResource(R.mipmap.ic_xz_xz);
                tvState.setTag(true);
            }
        } else if (v.getId() == R.id.tv_confirm) {
            // The dialog is dismissed even when no listener is set, so confirm always closes it;
            // the text is passed as typed, possibly empty.
            boolean tag = (boolean) tvState.getTag();
            if (listener != null) {
                listener.callback(editInfo.getText().toString(), tag);
            }
            dismiss();
        }
    }

    private void initView() {
        tvState = (ImageView) findViewById(R.id.tv_state);
        tvState.setOnClickListener(this);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvLevel1 = (TextView) findViewById(R.id.tv_level_1);
        editInfo = (BaseUiEditText) findViewById(R.id.edit_info);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);

    }

    /**
     * Receives the entered text and the toggle's final state.
     */
    public interface Listener {
        void callback(String msg, boolean isNotice);
    }
}
