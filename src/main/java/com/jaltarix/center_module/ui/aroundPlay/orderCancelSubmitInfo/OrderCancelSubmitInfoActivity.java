/*
 * Collects a reason for cancelling or refunding an order and submits it. The order id and type
 * arrive as intent extras. On start the activity asks its presenter for the preset reasons, and
 * setAllCancelReason turns each returned map into a tappable row whose icon mirrors a "select"
 * flag stored in that same map. Picking a row and typing free text exclude each other: a tap
 * empties the text box, and non-empty text clears every row through resetState. The confirm button
 * passes the chosen text, with the id and type, to the presenter.
 */
package com.jaltarix.center_module.ui.aroundPlay.orderCancelSubmitInfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.event.MyEventEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.elvatra.mvpframework.view.Toolbar;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.HashMapUtils;
import com.renvaren.base.utils.listener.TextWatcherPack;
import com.jaltarix.center_module.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCancelSubmitInfoActivity extends BaseActivity<OrderCancelSubmitInfoPresenter> implements OrderCancelSubmitInfoView, View.OnClickListener {
    protected TextView tvConfirm;
    protected TextView tvTitle;
    protected LinearLayout llItems;
    protected BaseUiEditText editInfo;
    private String id;
    private String type;
    /**
     * Reason maps from the server, each also carrying a "select" flag written here; it is "true"
     * on at most one entry, and onClick and resetState read it.
     */
    private List<HashMap<String, Object>> hashMaps;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_cancel_submit_info;
    }

    @Override
    protected OrderCancelSubmitInfoPresenter createPresenter() {
        return new OrderCancelSubmitInfoPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        editInfo = (BaseUiEditText) findViewById(R.id.edit_info);
    }

    @Override
    protected void initListener() {
        // Both extras go unchanged to editRefundReason; getStringExtra yields null for an extra
        // the caller did not put.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        mPresenter.getAllCancelReason();
        editInfo.addTextChangedListener(new TextWatcherPack() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text clears the rows, so the setText("") done when a row is
                // tapped leaves that new selection in place.
                if (!TextUtils.isEmpty(editInfo.getText().toString())) {
                    resetState();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            String content = null;
            // hashMaps stays null until the reason list has loaded; with at most one flagged
            // entry, the loop yields that entry's text, or null if none is flagged.
            if (hashMaps != null) {
                for (HashMap<String, Object> hashMap : hashMaps) {
                    if (TextUtils.equals("true", HashMapUtils.getString(hashMap, "select"))) {
                        content = HashMapUtils.getString(hashMap, "reasonContent");
                    }
                }
            }
            // Typed text takes precedence over a flagged row, though the listeners normally keep
            // only one of the two set.
            if (!TextUtils.isEmpty(editInfo.getText().toString())) {
                content = editInfo.getText().toString();
            }
            // Neither source gave any text, so no request is sent.
            if (TextUtils.isEmpty(content)) {
                XToastUtil.showToast("\u8bf7\u9009\u62e9\u539f\u56e0\u6216\u8005\u8f93\u5165\u5176\u4ed6\u539f\u56e0");
                return;
            }
            mPresenter.editRefundReason(id, type, content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration; EventBus register needs at least one @Subscribe
        // method, which onEventEntity supplies, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEntity(MyEventEntity entityType) {

    }

    @Override
    public void setAllCancelReason(List<HashMap<String, Object>> hashMaps) {
        // The list is stored before the empty check, so with an empty result the confirm button
        // relies on typed text alone, and rows from an earlier call are left in place.
        this.hashMaps = hashMaps;
        if (EmptyUtils.isEmpty(hashMaps)) {
            return;
        }
        llItems.removeAllViews();
        for (HashMap<String, Object> hashMap : hashMaps) {
            // Every entry starts unselected, which also resets flags if the same maps are
            // delivered again.
            hashMap.put("select", "false");
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_cancel_submit_info, llItems, false);
            // This local tvTitle is the row's own title view and hides the activity's field of the
            // same name.
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(HashMapUtils.getString(hashMap, "reasonContent"));
            final ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
            // The row's map rides on the icon as its tag, so the click listener updates the very
            // map that onClick later scans.
            iv_state.setTag(hashMap);
            iv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() instanceof HashMap) {
                        HashMap hashMap = (HashMap) view.getTag();
                        // Tapping an already selected row does nothing, so a row cannot be
                        // unselected by tapping it again; otherwise every row is cleared first,
                        // then this one is flagged, its icon set, and the text box emptied.
                        if (!TextUtils.equals("true", HashMapUtils.getString(hashMap, "select"))) {
                            resetState();
                            hashMap.put("select", "true");
                            iv_state.setImageResource(R.mipmap.ic_xz_xz);
                            editInfo.setText("");
                        }
                    }
                }
            });
            llItems.addView(view);
        }
    }

    /**
     * Clears every flag and paints every row's icon as unselected; it expects each child of
     * llItems to be a row inflated by setAllCancelReason, holding an iv_state view.
     */
    private void resetState() {
        if (hashMaps != null) {
            for (HashMap<String, Object> hashMap : hashMaps) {
                hashMap.put("select", "false");
            }
        }
        for (int i = 0; i < llItems.getChildCount(); i++) {
            View view = llItems.getChildAt(i);
            ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
            iv_state.setImageResource(R.mipmap.ic_xz_xz_false);
        }
    }
}
