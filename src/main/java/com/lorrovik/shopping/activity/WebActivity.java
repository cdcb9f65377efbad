/*
 * Shows one of four rule texts, or a banner web page, in a WebView chosen by the rule_flag extra.
 * For a rule, initData asks WebPresenter for content by rule id, and success loads the returned
 * URL with JavaScript off. For banner_flag, the page URL comes straight from the intent and loads
 * with JavaScript on. The shop-opening rule also shows a bottom bar where the agree box must be
 * ticked before the next step opens ApplySetupShopActivity.
 */
package com.lorrovik.shopping.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.my.open_shop.ApplySetupShopActivity;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.Web;
import com.lorrovik.shopping.mvp.model.activity.my.About;
import com.lorrovik.shopping.mvp.presenter.activity.WebPresenter;
import com.lorrovik.shopping.mvp.view.activity.Web1View;

/**
 * 规则页面：注册协议、积分规则、提现规则、开店规则及横幅网页
 */
public class WebActivity extends BaseActivity<WebPresenter> implements Web1View {
    /**
     * State of the agree checkbox, toggled by ll_web_agree. It starts false, so the next step is
     * refused until agree has been tapped once.
     */
    private boolean agreed;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web)
    WebView mWeb;
    @BindView(R.id.ll_web_bottom)
    LinearLayout mLlWebBottom;
    @BindView(R.id.iv_web_agree)
    ImageView mIvWebAgree;
    /**
     * Copied from the rule_flag extra in initData; initTitle reads it as well.
     */
    private String ruleFlag;

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        ruleFlag = intent.getStringExtra("rule_flag");
        isNetWorkConnected(() -> loadRuleContent(intent));

    }

    /**
     * Chooses the content source by ruleFlag, and a null or unknown flag matches no branch and
     * leaves the WebView empty. The rule branches only request content; their page loads later in
     * success.
     */
    private void loadRuleContent(Intent intent) {
        //加载数据
        if (TextUtils.equals(ruleFlag, "register_rule")) {
            //用户注册协议
            mPresenter.webContent(Constants.REGISTER_RULE_ID);
        } else if (TextUtils.equals(ruleFlag, "integral_rule")) {
            //积分规则
            mPresenter.webContent(Constants.INTEGRAL_RULE_ID);
        } else if (TextUtils.equals(ruleFlag, "withdraw_rule")) {
            //提现规则
            mPresenter.webContent(Constants.WITHDRAW_RULE_ID);
        } else if (TextUtils.equals(ruleFlag, "setup_shop_rule")) {
            //开店规则
            mPresenter.webContent(Constants.SETUP_SHOP_RULE_ID);
            // Only the shop-opening rule shows the agree bar and next-step button.
            mLlWebBottom.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(ruleFlag, "banner_flag")) {
            //打开网页url
            String banner_url = intent.getStringExtra("banner_url");
            // Before loading, banner pages get JavaScript plus wide-viewport, overview-fit and
            // single-column layout settings.
            WebSettings webSettings = mWeb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDatabaseEnabled(true);//开启数据库存储
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置不用系统浏览器打开,直接显示在当前Webview
            mWeb.setWebViewClient(new WebViewClient());
            mWeb.loadUrl(banner_url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first, and only when there is none does the
        // default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initTitle() {
        // Sets a title only if ruleFlag has already been stored when this runs; a null or unknown
        // flag leaves the title untouched. Banner pages take their title text from the
        // banner_title extra.
        if (TextUtils.equals(ruleFlag, "register_rule")) {
            //用户注册协议
            mTvTitle.setText(R.string.rule_register);
        } else if (TextUtils.equals(ruleFlag, "integral_rule")) {
            //积分规则
            mTvTitle.setText(R.string.rule_integral);
        } else if (TextUtils.equals(ruleFlag, "withdraw_rule")) {
            //提现规则
            mTvTitle.setText(R.string.rule_withdraw);
        } else if (TextUtils.equals(ruleFlag, "setup_shop_rule")) {
            //开店规则
            mTvTitle.setText(R.string.rule_setup_shop);
        } else if (TextUtils.equals(ruleFlag, "banner_flag")) {
            mTvTitle.setText(getIntent().getStringExtra("banner_title"));
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_web_agree, R.id.btn_web_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_web_agree:
                // Swaps the icon and flips agreed together, so the picture matches the state.
                if(agreed){
                    mIvWebAgree.setImageResource(R.mipmap.shopping_cart_un_select);
                    agreed = false;
                }else {
                    mIvWebAgree.setImageResource(R.mipmap.shopping_cart_select_all);
                    agreed = true;
                }
                break;
            case R.id.btn_web_next_step:
                // Stops with a toast until agreed is true. On success this screen finishes, so
                // back from the application form skips it.
                if(!agreed){
                    toast(R.string.rule_setup_shop_agree);
                    return;
                }
                startActivity(ApplySetupShopActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void success(Web web) {
        // A null result loads nothing. Rule pages keep JavaScript disabled and use the largest
        // text size.
        if (web != null) {
            String url = web.getUrl();
            WebSettings webSettings = mWeb.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setTextSize(WebSettings.TextSize.LARGEST);
            mWeb.loadUrl(url);
        }
    }

    @Override
    public void aboutSuccess(About about) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
