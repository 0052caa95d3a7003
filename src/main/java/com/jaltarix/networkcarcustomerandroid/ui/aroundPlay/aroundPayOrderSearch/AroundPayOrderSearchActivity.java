/*
 * Search screen that hands a typed keyword back to the screen that started it for a result.
 * initView keeps the launching Intent and the search box, and initListener then watches the
 * keyboard's action key. On Enter or Search, the text goes under the "name" extra of that same
 * Intent, or "" when the box is blank. The screen then sets RESULT_OK and closes. The cancel view
 * closes the screen without setting a result here.
 */
package com.jaltarix.networkcarcustomerandroid.ui.aroundPlay.aroundPayOrderSearch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.elvatra.mvpframework.view.BaseUiEditText;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.networkcarcustomerandroid.R;

/**
 * 用途：周边游搜索
 */
public class AroundPayOrderSearchActivity extends BaseActivity<AroundPayOrderSearchPresenter> implements AroundPayOrderSearchView  {

    private BaseUiEditText etSearch;

    /**
     * The launching Intent is reused as the result payload, so the caller gets its own Intent back
     * with "name" added; initView must fill it before any editor action arrives.
     */
    private Intent intent;

    @Override
    protected AroundPayOrderSearchPresenter createPresenter() {
        return new AroundPayOrderSearchPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_around_pay_order_search;
    }

    @Override
    protected void initView() {
        intent = getIntent();

        etSearch = (BaseUiEditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL is what a hardware Enter key reports, and IME_ACTION_SEARCH is the soft
                // keyboard's search button; both count as submitting.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 返回搜索关键字
                    if (TextUtils.isEmpty(etSearch.getText())) {
                        intent.putExtra("name", "");
                    } else {
                        intent.putExtra("name", etSearch.getText().toString());
                    }
                    // The result must be set before closing, or the caller would not see the
                    // keyword.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
                // Returning true consumes every editor action, including ones that did not match
                // above.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }
}
