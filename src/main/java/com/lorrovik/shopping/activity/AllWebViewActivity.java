/*
 * Shows a web page inside the app: the "link" extra is loaded into a WebView with JavaScript on,
 * the "title" extra goes in the title bar, and Back walks the page history before closing the
 * screen.
 */
package com.lorrovik.shopping.activity;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;

/**
 * 网页：显示 Intent 传入的标题 "title" 和链接 "link"
 */
public class AllWebViewActivity extends BaseActivity {

    private WebView mWeb;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initData() {
        mWeb = findViewById(R.id.web);
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode lays out pages built for a wide screen, zoomed
        // out to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置不用系统浏览器打开,直接显示在当前Webview
        mWeb.setWebViewClient(new WebViewClient());
        // A missing "link" extra gives null here.
        mWeb.loadUrl(getIntent().getStringExtra("link"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, Back returns one page; only when it has none does the
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
