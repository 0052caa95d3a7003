/*
 * Lets a passenger rate a driver after a trip: shows the order's trip details, offers selectable
 * tag chips, and submits a score, text and chosen tag ids through the presenter. The flow is
 * fixed: initView injects the route extras and binds views, and initData asks for tags and fills
 * in the trip fields. The presenter then calls getCommentTags to build the chips, and tapping
 * tv_commit runs commitComment. Each chip's position in flexboxLayout matches its position in
 * mDatas, and commitComment depends on that match.
 */
package com.jaltarix.free_ride.ui.commentFreeRideDriver;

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
import com.jaltarix.free_ride.R;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价车主
 */
@Route(path = "/free/app/CommentFreeRideDriverActivity", name = "顺风拼车订单评价  评价车主")
public class CommentFreeRideDriverActivity extends BaseActivity<CommentFreeRideDriverPresenter> implements CommentFreeRideDriverView {

    /**
     * Holds one inflated TextView chip per tag, in the same order as mDatas; a chip's selected
     * state marks its tag as chosen.
     */
    private FlexboxLayout flexboxLayout;
    /**
     * Replaced as a whole by getCommentTags and read by position alongside the chips in
     * flexboxLayout.
     */
    private List<CommentTagModel>mDatas=new ArrayList<>();
    private RatingBar ratingBar;
    private BaseUiEditText etComment;
    /**
     * The logged-in user; its id is sent as the passenger id when a comment is submitted.
     */
    private LoginModel mUserInfo;
    /**
     * Filled from the "data" intent extra. If it is absent, the trip fields stay blank and
     * commitComment returns before any request.
     */
    @Autowired(desc = "订单信息",name = "data")
    MyTripRideModel mData;
    private ImageView ivHeader;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvNum;
    private TextView tvTime;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    /**
     * Stays null until an order is present, and is then sent unchanged with the comment.
     */
    private String carNum=null;
    /**
     * Filled from the "type" extra and left at 0 when it is absent; the same value picks the tag
     * set and is sent as the comment type.
     */
    @Autowired(desc = "标签类型",name = "type")
    int mType =0 ;
    @Override
    protected int getLayout() {
        return R.layout.activity_comment_free_ride_driver;
    }

    @Override
    protected CommentFreeRideDriverPresenter createPresenter() {
        return new CommentFreeRideDriverPresenter();
    }

    @Override
    protected void initView() {
        // Injection must run before initData reads mData and mType, or both would still hold their
        // defaults.
        ARouter.getInstance().inject(this);
        mUserInfo = (LoginModel) X.user().getUserInfo();
        tvTitle=findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        tvTime = findViewById(R.id.tv_time);
        tvStartAddress = findViewById(R.id.tv_start_address);
        tvEndAddress = findViewById(R.id.tv_end_address);
        ivHeader=findViewById(R.id.iv_header);
        etComment = findViewById(R.id.edit_comment);
        ratingBar = findViewById(R.id.ratingBar);
        flexboxLayout = findViewById(R.id.fl_content);
    }

    @Override
    protected void initData() {
        // Tags are requested before the order check, so chips load even when no order was passed.
        mPresenter.getCommentTags(mType);
        if (mData!=null){
            X.image().loadCircleImage(ivHeader,mData.getDriverPortrait(),R.mipmap.default_head);
            tvName.setText(mData.getDriverName());
            tvNum.setText(mData.getCarNum());
            tvTime.setText(XDateUtil.getStringByFormat(mData.getStartStationTime(),"yyyy-MM-dd HH:mm"));
            tvStartAddress.setText(mData.getStartStation());
            tvEndAddress.setText(mData.getEndStation());
            carNum=mData.getCarNum();
        }

    }

    @Override
    protected void initListener() {

    }
    /**
     * After base handling, only the commit button is acted on here.
     */
    @Override
    public void onClick(View  v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            commitComment();
        }
    }

    /**
     * Joins the ids of the selected chips with commas. For example, if chips 0 and 2 are selected
     * and their tags have ids 5 and 9, the loop builds "5,9," and the trailing comma is then cut
     * to give "5,9".
     */
    private void commitComment() {
        String tagIds="";
        for (int i = 0; i <flexboxLayout.getChildCount() ; i++) {
            if (flexboxLayout.getChildAt(i).isSelected()){
                tagIds= tagIds +mDatas.get(i).getId() + ",";
            }
        }
        // Drops the final comma only when at least one tag was selected.
        if (!TextUtils.isEmpty(tagIds))
            tagIds=TextUtils.substring(tagIds,0,tagIds.length()-1);
        // At least one of a tag, some text or a rating above zero is required; otherwise a toast
        // is shown and nothing is sent.
        if (TextUtils.isEmpty(tagIds)&&TextUtils.isEmpty(etComment.getText())&&ratingBar.getRating()<=0){
            XToastUtil.showToast("请添加评论");
            return;
        }
        // Validation runs before this check, so the toast can appear even when there is no order.
        if (mData==null)
            return;
        // Empty text and an empty tag string are sent as null, and an empty order id is parsed as
        // "0". The float rating is cut to an int, so 3.5 is sent as 3.
        mPresenter.commentDriver(mData.getDriverId(),mUserInfo.getId(),mType,mData.getStartStation(),TextUtils.isEmpty(etComment.getText())?null:etComment.getText().toString(),Integer.parseInt(TextUtils.isEmpty(mData.getId())?"0":mData.getId()),TextUtils.isEmpty(tagIds)?null:tagIds,(int)ratingBar.getRating(),mData.getEndStation(),carNum);
    }

    /**
     * Replaces the tag list and rebuilds every chip. A null or empty list leaves the layout empty,
     * but mDatas still takes the given list.
     */
    @Override
    public void getCommentTags(List<CommentTagModel> mDatas) {
        this.mDatas=mDatas;
        flexboxLayout.removeAllViews();
        if (!EmptyUtils.isEmpty(mDatas)){
            for (CommentTagModel tagModel:this.mDatas      ) {
                // Inflated with the flexbox as parent so it gets the right layout params, but not
                // attached; addView below attaches it.
                TextView tvTag = (TextView) getLayoutInflater().inflate(R.layout.item_choose_comment_tag, flexboxLayout, false);
                tvTag.setText(tagModel.getLabels());
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the chip's selected state, which is the only thing commitComment
                        // reads.
                        tvTag.setSelected(!tvTag.isSelected());

                    }
                });
                flexboxLayout.addView(tvTag);
            }
        }
    }
}
