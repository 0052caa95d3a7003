/*
 * Collects a star rating, free text and any number of server-provided tags, then submits them
 * together with trip details. initView injects the route extras and reads the logged-in user.
 * initData asks the presenter for tags of mType and fills the trip header from mData. The
 * presenter's result comes back through getCommentTags, which builds one toggleable view per tag.
 * commitComment reads the selection by child index, so mDatas and the flexbox children must stay
 * in the same order.
 */
package com.jaltarix.center_module.ui.activity.comment_driver;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.utils.XDateUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.google.android.flexbox.FlexboxLayout;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.MyTripFragModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：评价车主
 */
@Route(path = "/center/module/CommentDriverActivity", name = "评价车主")
public class CommentDriverActivity extends BaseActivity<CommentDriverPresenter> implements CommentDriverView {

    private TextView tvTitle;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvTime;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private ImageView ivHeader;
    private BaseUiEditText etComment;
    private RatingBar ratingBar;
    private FlexboxLayout flexboxLayout;
    /**
     * Index-aligned with flexboxLayout's children; replaced wholesale each time tags arrive.
     */
    private List<CommentTagModel> mDatas = new ArrayList<>();
    /**
     * Copied from mData in initData; it stays null when no trip data was passed and is sent as-is.
     */
    private String carNum = null;
    @Override
    protected int getLayout() {
        return R.layout.activity_comment_driver;
    }

    @Override
    protected CommentDriverPresenter createPresenter() {
        return new CommentDriverPresenter();
    }

    @Override
    protected void initListener() {
    }

    /**
     * May be null when the caller passes no "data" extra; then the header stays blank and
     * commitComment falls back to mOrderId and null stations.
     */
    @Autowired(desc = "订单信息", name = "data")
    MyTripFragModel mData;
    @Autowired(desc = "订单id", name = "id")
    int mOrderId = 0;
    @Autowired(desc = "司机id", name = "driverId")
    int mDriverId = 0;
    @Autowired(desc = "标签类型", name = "type")
    int mType = 0;
    private LoginModel mUserInfo;
    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        // commitComment reads this user's id, so user info must be present by the time the comment
        // is submitted.
        mUserInfo = (LoginModel) X.user().getUserInfo();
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
    protected void initData() {
        // The tag list is not returned here; the presenter delivers it later through
        // getCommentTags.
        mPresenter.getCommentTags(mType);
        if (mData != null){
            X.image().loadCircleImage(ivHeader, mData.getHeard_img(), R.mipmap.default_head);
            tvName.setText(mData.getName());
            tvNum.setText(mData.getCar_num());
            tvTime.setText(XDateUtil.getStringByFormat(mData.getStart_time(), "yyyy-MM-dd HH:mm"));
            tvStartAddress.setText(mData.getStart_station());
            tvEndAddress.setText(mData.getEnd_station());
            carNum = mData.getCar_num();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            commitComment();
        }
    }

    /**
     * Selected tag ids are joined with commas: if children 0 and 2 are selected with ids 5 and 9,
     * the loop builds "5,9," and the trim below yields "5,9".
     */
    private void commitComment() {
        String tagId = "";
        // Child i is assumed to stand for mDatas.get(i), which holds because getCommentTags adds
        // views in list order.
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i).isSelected()){
                tagId += mDatas.get(i).getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(tagId))
            tagId = TextUtils.substring(tagId, 0, tagId.length() - 1);

        // Submission is refused only when all three inputs are empty; any single tag, any text, or
        // a rating above 0 is enough.
        if (TextUtils.isEmpty(tagId) && TextUtils.isEmpty(etComment.getText()) && ratingBar.getRating() <= 0){
            XToastUtil.showToast("请添加评论");
            return;
        }

        // Empty text or tags are sent as null. The rating is truncated, so 3.5 stars becomes 3.
        // The order id sent is taken from mData, or from mOrderId when no trip data was passed.
        mPresenter.commentDriver(mDriverId, mUserInfo.getId(), mType, mData != null ? mData.getStart_station() : null,
                TextUtils.isEmpty(etComment.getText()) ? null : etComment.getText().toString(),
                mData != null ? mData.getId() : mOrderId, TextUtils.isEmpty(tagId) ? null : tagId, (int) ratingBar.getRating(),
                mData != null ? mData.getEnd_station() : null, carNum);
    }

    /**
     * Old tag views are removed before new ones are added, so repeated deliveries never duplicate
     * tags. With null or empty data the flexbox stays empty, and the commit loop then never
     * touches mDatas.
     */
    @Override
    public void getCommentTags(List<CommentTagModel> data) {
        mDatas = data;
        flexboxLayout.removeAllViews();
        if (!EmptyUtils.isEmpty(data)){
            for (CommentTagModel datum : mDatas) {
                TextView tvTag = (TextView) getLayoutInflater().inflate(R.layout.item_choose_comment_tag, flexboxLayout, false);
                tvTag.setText(datum.getLabels());
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected flag is the only state commitComment checks, so toggling it
                        // is all a tap needs to do.
                        tvTag.setSelected(!tvTag.isSelected());
                    }
                });
                flexboxLayout.addView(tvTag);
            }
        }
    }
}
