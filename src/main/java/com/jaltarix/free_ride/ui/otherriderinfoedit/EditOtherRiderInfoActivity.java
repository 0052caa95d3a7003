/*
 * Screen registered at a fixed route that shows activity_edit_other_rider_info and gives only its
 * back icon any behaviour; initView and initData do nothing.
 */
package com.jaltarix.free_ride.ui.otherriderinfoedit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.free_ride.R;

@Route(path = "/free/app/EditOtherRiderInfoActivity")
public class EditOtherRiderInfoActivity extends BaseActivity<EditOtherRiderInfoPresenter>{
    @Override
    protected EditOtherRiderInfoPresenter createPresenter() {
        return new EditOtherRiderInfoPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_other_rider_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Tapping the back icon calls finish(), which closes this screen and returns to whatever
        // opened it.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {

    }
}
