/*
 * Shows one type of message for the logged-in user in a paged, vertical recycler view. initView
 * injects the type, binds MessageHolder rows and an empty-state holder, and gives a
 * BPageController a callback that fetches each requested page from messageList. initData then
 * starts refreshing. getMsgData is the callback MsgContentPresenter uses, and it replaces the rows
 * from position 0.
 */
package com.jaltarix.free_ride.ui.fragment.msgContent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.api.Api;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.http.BaseApi;
import com.elvatra.mvpframework.utils.BPageController;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseFragment;
import com.renvaren.base.utils.DialogUtils;
import com.jaltarix.free_ride.R;
import com.jaltarix.free_ride.ui.message.MessageHolder;
import com.jaltarix.res_image.java_bean.MsgContentModel;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
@Route(path = "/free/app/fragment/msgContent", name = "消息列表")
public class MsgContentFragment extends BaseFragment<MsgContentPresenter> implements MsgContentView {

    private LoginModel mUserInfo;
    private XRecyclerView xRecyclerView;
    /**
     * Each page request asks for this many items; the page number itself comes from the
     * controller.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private List<MsgContentModel> mDatas = new ArrayList<>();
    @Autowired(desc = "消息类型", name = "type")
    int type = 1;

    @Override
    public int getContentView() {
        return R.layout.fragment_msg_content;
    }

    @Override
    protected MsgContentPresenter createPresenter() {
        return new MsgContentPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // mUserInfo is read once here, so every page request uses the user who was logged in when
        // the view was created.
        ARouter.getInstance().inject(this);
        mUserInfo = (LoginModel) X.user().getUserInfo();
        xRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayout(manager);
        xRecyclerView.getAdapter().bindHolder(new MessageHolder());
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xx_qs, "暂时还没有消息哦"));
        // The controller supplies the page number and the observer, so paged results are handled
        // by the controller rather than by the presenter.
        new BPageController(xRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer observer) {
                BaseApi.request(BaseApi.createApiJava(Api.class).messageList(mUserInfo.getId(), type, page, pageSize), observer, DialogUtils.getLoad(mContext));
            }
        });
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        xRecyclerView.beginRefreshing();
    }

    @Override
    public void getMsgData(List<MsgContentModel> datas) {
        // Replaces the current rows with the given list, starting at position 0.
        mDatas =datas;
        xRecyclerView.getAdapter().setData(0, mDatas);
    }
}
