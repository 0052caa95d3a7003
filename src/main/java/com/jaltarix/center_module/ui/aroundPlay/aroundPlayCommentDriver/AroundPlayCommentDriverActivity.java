/*
 * Screen where the user rates the driver of a trip order. startActivity puts the order in a static
 * field before launch, and initListener then asks the presenter for rating tags and driver info
 * and fills in the trip fields. The presenter answers through setDriverInfo and getCommentTags,
 * which fill the header and build one toggleable view per tag. Tapping the commit view gathers the
 * selected tags, stars and text and sends them through the presenter.
 */
package com.jaltarix.center_module.ui.aroundPlay.aroundPlayCommentDriver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.google.android.flexbox.FlexboxLayout;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyTime;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.AroundPlayOrderEntity;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机评价
 */
public class AroundPlayCommentDriverActivity extends BaseActivity<AroundPlayCommentDriverPresenter> implements AroundPlayCommentDriverView {
    private LoginModel mUserInfo;

    /**
     * Order being rated. It is static because startActivity passes it here instead of through the
     * Intent, so every instance reads the last order that was set.
     */
    private static AroundPlayOrderEntity itemData;
    private TextView tvTitle, tvName, tvNum, tvTime, tvStartAddress, tvEndAddress;
    private BaseUiEditText etComment;
    private ImageView ivHeader;
    private RatingBar ratingBar;
    private FlexboxLayout flexboxLayout;
    /**
     * Tag models kept in the same order as the child views of flexboxLayout, so commitComment can
     * map child i to mDatas.get(i).
     */
    private List<CommentTagModel> mDatas = new ArrayList<>();
    /**
     * Plate number copied from the driver info reply. It stays null in the request if commit
     * happens before that reply arrives.
     */
    private String carNum = null;

    /**
     * Stores the order statically and then launches the screen. The entity must be set here before
     * initListener reads it.
     */
    public static void startActivity(Context context, AroundPlayOrderEntity entity) {
        itemData = entity;
        context.startActivity(new Intent(context, AroundPlayCommentDriverActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_around_play_comment_driver;
    }

    @Override
    protected AroundPlayCommentDriverPresenter createPresenter() {
        return new AroundPlayCommentDriverPresenter();
    }

    @Override
    protected void initView() {
        mUserInfo = X.user().getUserInfo();
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        tvTime = findViewById(R.id.tv_time);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvEndAddress = findViewById(R.id.tv_end_address);
        ivHeader = findViewById(R.id.iv_header);
        etComment = findViewById(R.id.edit_comment);
        ratingBar = findViewById(R.id.ratingBar);
        flexboxLayout = findViewById(R.id.fl_content);
    }

    @Override
    protected void initListener() {
        // Tags load whether or not an order is present. The same value 3 is also sent as the type
        // with the comment.
        mPresenter.getCommentTags(3);
        if (itemData != null) {
            mPresenter.getDriverInfo(itemData.getDriverId());
            tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", itemData.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
            tvStartAddress.setText(itemData.getStartStation());
            tvEndAddress.setText(itemData.getEndStation());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            commitComment();
        }
    }

    /**
     * Builds the request from the tag views, rating bar and text box, then hands it to the
     * presenter, which closes the screen on success.
     */
    private void commitComment() {
        String tagIds = "";
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i).isSelected()) {
                // Example: with tags 4 and 7 selected this builds "4,7,".
                tagIds += mDatas.get(i).getId() + ",";
            }
        }
        // Drops the trailing comma, turning "4,7," into "4,7".
        if (!TextUtils.isEmpty(tagIds)) tagIds = TextUtils.substring(tagIds, 0, tagIds.length() - 1);
        // Rejected only when all three are empty: no tag, no text and zero stars. Any one of them
        // is enough to send.
        if (TextUtils.isEmpty(tagIds) && TextUtils.isEmpty(etComment.getText()) && ratingBar.getRating() <= 0) {
            XToastUtil.showToast("请添加评论");
            return;
        }
        if (itemData == null) return;
        // Empty text and an empty tag list are sent as null, and an empty order id as 0. The
        // rating is truncated to an int, so 3.5 stars is sent as 3.
        mPresenter.commentDriver(itemData.getDriverId(), mUserInfo.getId(), 3,
                itemData.getStartStation(), TextUtils.isEmpty(etComment.getText()) ? null : etComment.getText().toString(),
                Integer.parseInt(TextUtils.isEmpty(itemData.getId()) ? "0" : itemData.getId()), TextUtils.isEmpty(tagIds) ? null : tagIds, (int) ratingBar.getRating(),
                itemData.getEndStation(), carNum);
    }

    /**
     * 显示司机信息
     */
    @Override
    public void setDriverInfo(DriverInfoModel mData) {
        if (mData != null) {
            X.image().loadCircleImage(ivHeader, mData.getHeardImg(), R.mipmap.default_head);
            tvName.setText(mData.getName());
            tvNum.setText(mData.getCarNum());
            // Kept for commitComment, which sends it with the rating.
            carNum = mData.getCarNum();
        }
    }

    /**
     * 评价标签添加
     */
    @Override
    public void getCommentTags(List<CommentTagModel> mDatas) {
        this.mDatas = mDatas;
        // Clears the old tag views so a repeated reply adds no duplicates and indices stay aligned
        // with mDatas.
        flexboxLayout.removeAllViews();
        if (!EmptyUtils.isEmpty(this.mDatas)) {
            for (CommentTagModel data : this.mDatas) {
                final TextView tvTag = (TextView) getLayoutInflater().inflate(R.layout.item_choose_comment_tag, flexboxLayout, false);
                tvTag.setText(data.getLabels());
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection state held on the view itself is what commitComment reads.
                        tvTag.setSelected(!tvTag.isSelected());
                    }
                });
                flexboxLayout.addView(tvTag);
            }
        }
    }
}
