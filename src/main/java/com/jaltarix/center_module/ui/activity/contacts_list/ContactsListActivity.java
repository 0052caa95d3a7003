/*
 * Lists the current user's emergency contacts in an XRecyclerView and opens the add-contact screen
 * from the tv_add view. initView injects the routed extras first, because ContactsHolder is built
 * from mIsShare, mOrderId and mShareType right afterwards; it also caches the logged-in user.
 * onResume asks ContactsListPresenter for that user's contacts each time the screen comes back, so
 * a contact added on the other screen appears. The presenter answers through getContact.
 */
package com.jaltarix.center_module.ui.activity.contacts_list;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.entity.LoginModel;
import com.elvatra.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.center_module.ui.holder.ContactsHolder;
import com.jaltarix.res_image.java_bean.ContactsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表
 */
@Route(path = "/center/module/ContactsListActivity", name = "联系人列表")
public class ContactsListActivity extends BaseActivity<ContactsListPresenter> implements ContactsListView {
    private XRecyclerView mXRecyclerView;
    /**
     * Replaced only by a non-null list from getContact; a null result keeps the previous contents.
     */
    private List<ContactsModel> mDatas = new ArrayList<>();
    private LoginModel mData;
    @Autowired(name = "id", desc = "行程id")
    String mOrderId = null;
    @Autowired(name = "type", desc = "订单类型")
    int mShareType = 0;
    @Autowired(name = "shareType", desc = "是否是分享行程")
    boolean mIsShare = false;
    private TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_contacts_list;
    }

    @Override
    protected ContactsListPresenter createPresenter() {
        return new ContactsListPresenter();
    }

    @Override
    protected void initView() {
        // Must run before the holder is constructed, otherwise the holder would receive the field
        // defaults null, 0 and false.
        ARouter.getInstance().inject(this);
        tvTitle = findViewById(R.id.tv_title);
        mXRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayout(layoutManager);
        mXRecyclerView.getAdapter().bindHolder(new ContactsHolder(mIsShare, mOrderId, mShareType));
        mXRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder(R.mipmap.pic_xx_qs, "您还没有添加紧急联系人"));
        // onResume reads the id from this cached user, so it must be set before the first resume.
        mData = (LoginModel) X.user().getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The numeric id becomes a string by concatenation with an empty string, so 42 becomes
        // "42".
        mPresenter.getContactList(mData.getId() + "");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the tv_add view is handled here; every click is first passed to the superclass.
        if (view.getId() == R.id.tv_add) {
            ARouter.getInstance().build("/center/module/AddContactsActivity").navigation();
        }
    }

    @Override
    public void getContact(List<ContactsModel> contacts) {
        if (contacts != null) {
            mDatas = contacts;
        }
        // The adapter is refreshed even when the response was null, redisplaying the list that was
        // kept.
        mXRecyclerView.getAdapter().setData(0, mDatas);
    }


}
