/*
 * Screen for rating an order's driver with stars, selectable tag chips and free text, then sending
 * that rating. initView first injects the intent extras into mData and mType, then binds the
 * views. initData asks the presenter for the tag list of mType and for the driver's profile. The
 * presenter answers through getCommentTags, which builds one chip per tag, and through
 * getDriverInfo, which fills the header and stores carNum. commitComment reads which chips are
 * selected, relying on chip index i matching mDatas index i, and passes everything to the
 * presenter.
 */
package com.e.free_ride_driver.ui.activity.comment_order;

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
import com.elvatra.mvpframework.model.DriverCardInfoUploadModel;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.view.BaseUiEditText;
import com.e.free_ride_driver.R;
import com.google.android.flexbox.FlexboxLayout;
import com.renvaren.base.base.BaseActivity;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.jaltarix.res_image.java_bean.CommentTagModel;
import com.jaltarix.res_image.java_bean.MyTripRideModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/free_driver/app/CommentOrderActivity", name = "评价订单   顺风拼车车主")
public class CommentOrderActivity extends BaseActivity<CommentOrderPresenter> implements CommentOrderView {
    private ImageView ivHeader;
    private TextView tvName, tvPhone, tvMoney;
    private RatingBar ratingBar;
    private BaseUiEditText etComment;
    private FlexboxLayout flexboxLayout;
    private List<CommentTagModel> mDatas = new ArrayList<>();
    private LoginModel mUserInfo;
    @Autowired(name = "data", desc = "订单信息")
    MyTripRideModel mData;
    /**
     * Stays null until getDriverInfo receives a profile, so a submit made before that sends a null
     * car value.
     */
    private String carNum = null;

    @Autowired(name = "type", desc = "标签类型")
    int mType = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_order;
    }

    @Override
    protected CommentOrderPresenter createPresenter() {
        return new CommentOrderPresenter();
    }

    @Override
    protected void initView() {
        // mData and mType are filled here, so this must happen before initData reads them.
        ARouter.getInstance().inject(this);
        ivHeader = findViewById(R.id.iv_header);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvMoney = findViewById(R.id.tv_money);
        ratingBar = findViewById(R.id.ratingBar);
        etComment = findViewById(R.id.edit_comment);
        flexboxLayout = findViewById(R.id.fl_content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mUserInfo = X.user().getUserInfo();
        // Tags are requested even when mData is null, but the driver lookup and fee below need it.
        mPresenter.getCommentTags(mType);
        if (mData != null) {
            mPresenter.getDriverInfo(mData.getDriverId());

            //设置费用
            tvMoney.setText(NumberUtils.getNewDoubleString(mData.getMoney(), 2));
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_lock) {
        } else if (id == R.id.tv_commit) {
            commitComment();
        }
    }

    private void commitComment() {
        String tag = "";
        // Child i corresponds to mDatas.get(i) because getCommentTags adds exactly one view per
        // list item, in list order.
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            if (flexboxLayout.getChildAt(i).isSelected()) {
                tag += mDatas.get(i).getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            // Drops the trailing comma, e.g. selected ids 3 and 7 build "3,7," and become "3,7".
            tag = TextUtils.substring(tag, 0, tag.length() - 1);
        }
        // Submission needs at least one of: a selected tag, some text, or a rating above zero.
        if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(etComment.getText()) && ratingBar.getRating() <= 0) {
            XToastUtil.showToast("请添加评论");
            return;
        }
        // Empty text is sent as null rather than "".
        String comment = TextUtils.isEmpty(etComment.getText()) ? null : etComment.getText().toString();
        if (mData == null) {
            return;
        }

        // The driver ID goes first and the order ID goes in the rid slot. An empty order ID
        // becomes 0, and a non-numeric one makes Integer.parseInt throw NumberFormatException. The
        // rating is truncated to an int, so 3.5 stars is sent as 3.
        mPresenter.commentDriver(mData.getDriverId(), mUserInfo.getId(), mType, mData.getStartStation(), comment, Integer.parseInt(TextUtils.isEmpty(mData.getId()) ? "0" : mData.getId()), TextUtils.isEmpty(tag) ? null : tag, (int) ratingBar.getRating(),mData.getEndStation(),carNum);

    }


    @Override
    public void getCommentTags(List<CommentTagModel> list) {
        // The list may be null; then no chips are shown, and mDatas is replaced before it is read
        // by commitComment.
        mDatas = list;
        flexboxLayout.removeAllViews();
        if (!EmptyUtils.isEmpty(mDatas)) {
            for (final CommentTagModel model : mDatas) {
                // Inflated without attaching so that addView below adds each chip exactly once, in
                // list order.
                final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_choose_comment_tag, flexboxLayout, false);
                tv.setText(model.getLabels());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the view's selected flag records the choice; commitComment reads it
                        // back.
                        tv.setSelected(!tv.isSelected());
                    }
                });
                flexboxLayout.addView(tv);
            }
        }
    }

    @Override
    public void getDriverInfo(DriverCardInfoUploadModel model) {
        if (model != null){
                X.image().loadCircleImage(ivHeader,model.getHeadPortrait(), R.mipmap.default_head);
                tvName.setText(model.getName());
                String phone = model.getPhone();
                // Numbers of length 7 or less, or empty ones, are shown unmasked.
                if (TextUtils.isEmpty(phone) || phone.length() <= 7) {
                    tvPhone.setText(phone);
                } else {
                    // mask the middle digits by position
                    phone = phone.substring(0, 3) + "****" + phone.substring(7);
                    // For example, "12345678901" becomes "123****8901": the first three characters
                    // are kept and everything from index 7 on is kept.
                    tvPhone.setText(phone);
                }
            // Kept so that commitComment can send it as the car info.
            carNum = model.getCarNum();
        }
    }


}
