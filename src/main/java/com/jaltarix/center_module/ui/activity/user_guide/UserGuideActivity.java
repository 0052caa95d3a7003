/*
 * Shows a guide page with a title and an HTML body in a WebView, reached by its route path.
 * initView injects the intent extras and sets up the WebView. initData shows whatever title and
 * content arrived, then asks the presenter for file data by type. onSuccess replaces either part
 * only when the server sends a non-empty value.
 */
package com.jaltarix.center_module.ui.activity.user_guide;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvatra.mvpframework.utils.WebViewUtils;
import com.renvaren.base.base.BaseActivity;
import com.jaltarix.center_module.R;
import com.jaltarix.res_image.java_bean.FileDataModel;
import com.jaltarix.res_image.utils.CheckUtils;

@Route(path = "/center/module/UserGuideActivity",name = "用户指南")
public class UserGuideActivity extends BaseActivity<UserGuidePresenter> implements UserGuideView {

    private TextView tvTitle;
    private WebView tvContent;

    /**
     * Defaults apply when no extra is passed; type "1" is what gets requested from the server
     * then.
     */
    @Autowired(name = "title", desc = "标题")
    String title = "用户指南";
    @Autowired(name = "content", desc = "内容")
    String content;
    @Autowired(name = "type", desc = "类型")
    String mType = "1";


    @Override
    protected int getLayout() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected UserGuidePresenter createPresenter() {
        return new UserGuidePresenter();
    }

    @Override
    protected void initView() {
        // Must run before initData reads title, content and mType, so that extras override the
        // field defaults.
        ARouter.getInstance().inject(this);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        WebViewUtils.seWebSettingst(tvContent);

    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            // The body is wrapped by CheckUtils.getHtmlData and loaded as UTF-8 HTML with a null
            // base URL.
            tvContent.loadDataWithBaseURL(null, CheckUtils.getHtmlData(content), "text/html", "UTF-8", null);

        }
        // Runs even when content came from the intent, so a successful response can replace what
        // is already shown.
        mPresenter.getFileData(mType);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onSuccess(FileDataModel model) {
        // An empty server title or content leaves the value already on screen in place.
        if (model != null) {
            if (!TextUtils.isEmpty(model.getTitle())) {
                title = model.getTitle();
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(model.getContent())) {
                content = model.getContent();
                tvContent.loadDataWithBaseURL(null, CheckUtils.getHtmlData(content), "text/html", "UTF-8", null);
            }
        }
    }
}
