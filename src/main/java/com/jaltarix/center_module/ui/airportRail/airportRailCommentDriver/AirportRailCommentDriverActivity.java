/*
 * Screen for rating the driver of a single order with tags, a star rating and free text. The order
 * arrives through a static field that startActivity sets before launch. initListener asks the
 * presenter for tag type 4 and for the order's driver, and the presenter answers through
 * setDriverInfo and getCommentTags, which fill the header and build a selectable tag view per tag.
 * Tapping the commit view joins the selected tags' ids and sends them with the text and rating
 * through commentDriver; the presenter closes the screen on success.
 */
package com.jaltarix.center_module.ui.airportRail.airportRailCommentDriver;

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
import com.jaltarix.res_image.java_bean.AirportRailOrderEntity;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.DriverInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:接放机评价司机
 */
public class AirportRailCommentDriverActivity extends BaseActivity<AirportRailCommentDriverPresenter> implements AirportRailCommentDriverView {

    private TextView tvTitle, tvName, tvNum, tvTime, tvStartAddress, tvEndAddress;//标题、司机名字、车牌号,时间,出发地点，到达地点
    private ImageView ivHeader;//头像
    private BaseUiEditText etComment;//输入评论
    private RatingBar ratingBar;//评分控件
    private FlexboxLayout flexboxLayout;
    /**
     * Index i here matches child i of flexboxLayout, because getCommentTags adds exactly one view
     * per model in list order; commitComment depends on that alignment.
     */
    private List<CommentTagModel> mDatas = new ArrayList<>();
    private LoginModel mUserInfo;
    /**
     * Stays null until setDriverInfo receives a non-null model, and is sent as-is, so a comment
     * submitted before driver info loads carries a null plate.
     */
    private String carNum = null;
    /**
     * Static rather than an Intent extra, so it must be set by startActivity before the activity
     * is created; it keeps the last order passed in.
     */
    private static AirportRailOrderEntity itemData = null;

    public static void startActivity(Context context, AirportRailOrderEntity mdata) {
        itemData = mdata;
        Intent intent = new Intent(context, AirportRailCommentDriverActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_airportrail_comment_driver;
    }

    @Override
    protected AirportRailCommentDriverPresenter createPresenter() {
        return new AirportRailCommentDriverPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mUserInfo = (LoginModel) X.user().getUserInfo();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStartAddress = (TextView) findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_end_address);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        etComment = (BaseUiEditText) findViewById(R.id.edit_comment);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        flexboxLayout = (FlexboxLayout) findViewById(R.id.fl_content);
    }

    @Override
    protected void initListener() {
        // Tags are requested even when no order is set; type 4 is the same evaluation type
        // commitComment sends.
        mPresenter.getCommentTags(4);
        if (itemData != null) {
            mPresenter.getDriverInfo(itemData.getDriverId());
            // Pickup time, formatted by MyTime from the order's start time using the "yyyy-MM-dd
            // HH:mm" pattern.
            tvTime.setText(MyTime.formatTimeInterval("yyyy-MM-dd HH:mm", itemData.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm"));//上车时间
            tvStartAddress.setText(itemData.getStartStation());//出发地址
            tvEndAddress.setText(itemData.getEndStation());//到达地址
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {//提交评论
            commitComment();
        }
    }

    /**
     * 提交评论
     */
    private void commitComment() {
        // With no order there is no driver or order id to submit, so the tap does nothing.
        if (itemData == null) {
            return;
        }
        //拼接标签
        String ids = "";
        // Builds a comma-joined id list from the selected tag views; e.g. tags with ids 3, 7, 9
        // and children 0 and 2 selected give "3,9,".
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i).isSelected()) {
                ids = ids + mDatas.get(i).getId() + ",";
            }
        }

        if (!TextUtils.isEmpty(ids)) {//不为空的话，截取多余的逗号
            // Drops the trailing comma, so "3,9," becomes "3,9".
            ids = TextUtils.substring(ids, 0, ids.length() - 1);
        }

        // Submission needs at least one of a selected tag, non-empty text or a rating above zero;
        // otherwise a toast asks for a comment.
        if (TextUtils.isEmpty(ids) && TextUtils.isEmpty(etComment.getText()) && ratingBar.getRating() <= 0) {//标签、评论内容、评分至少要有一项
            XToastUtil.showToast("请添加评论");
            return;
        }

        // Empty text and empty tags are sent as null, an empty order id as 0, and the rating is
        // truncated to an int, so 3.5 stars is sent as 3.
        mPresenter.commentDriver(itemData.getDriverId(), mUserInfo.getId(), 4, itemData.getStartStation(),
                TextUtils.isEmpty(etComment.getText()) ? null : etComment.getText().toString(),
                Integer.parseInt(TextUtils.isEmpty(itemData.getId()) ? "0" : itemData.getId()),
                TextUtils.isEmpty(ids) ? null : ids,
                (int) ratingBar.getRating(),
                itemData.getEndStation(), carNum
        );
    }

    @Override
    public void setDriverInfo(DriverInfoModel model) {
        // A null model leaves the header and carNum unchanged.
        if (model != null) {
            X.image().loadCircleImage(ivHeader, model.getHeardImg(), R.mipmap.default_head);
            tvName.setText(model.getName());
            tvNum.setText(model.getCarNum());
            carNum = model.getCarNum();
        }
    }

    @Override
    public void getCommentTags(List<CommentTagModel> mDatas) {
        // Replaces the list and rebuilds every tag view, so old selections are lost and indices
        // stay aligned with the new children.
        this.mDatas = mDatas;
        flexboxLayout.removeAllViews();
        if (!EmptyUtils.isEmpty(this.mDatas)) {
            for (CommentTagModel model : this.mDatas) {
                final TextView tvTag = (TextView) getLayoutInflater().inflate(R.layout.item_choose_comment_tag, flexboxLayout, false);
                tvTag.setText(model.getLabels());
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is the only record of a chosen tag; commitComment reads it
                        // back with isSelected.
                        tvTag.setSelected(!tvTag.isSelected());
                    }
                });
                flexboxLayout.addView(tvTag);
            }
        }
    }
}
