/*
 * Shows an about page in a WebView, with a title and a back icon that closes the screen. initData
 * configures the WebView, starts loading a page whose address is built by APIRetrofit.url, and
 * then installs a WebViewClient. The presenter and the two view callbacks take no part in what is
 * shown.
 */
package com.lorrovik.shopping.activity.my;

import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.Web;
import com.lorrovik.shopping.mvp.model.activity.my.About;
import com.lorrovik.shopping.mvp.presenter.activity.WebPresenter;
import com.lorrovik.shopping.mvp.view.activity.Web1View;

public class AboutActivity extends BaseActivity<WebPresenter> implements Web1View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.item_list_content)
    WebView webView;

    @Override
    protected WebPresenter createPresenter() {
        return new WebPresenter(this);
    }

    @Override
    protected void initData() {
        // JavaScript and DOM storage are enabled so the page's scripts and web storage work. Wide
        // viewport together with overview mode fits the page to the screen width. A text zoom of
        // 100 keeps the system font scale from resizing the page text.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setTextZoom(100);
        // Without a WebChromeClient the WebView ignores JavaScript dialogs and progress events;
        // this default client lets them be handled.
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(APIRetrofit.url("http://m.shop.example/index.php/Api/ApiShop/about_list_view_output"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }

            // Resizes the WebView to its measured content height.
            public void onGetWebContentHeight() {
                webView.post(() -> {
                    webView.measure(0, 0);

                    int height = webView.getMeasuredHeight();
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    params.height = height;
                    webView.setLayoutParams(params);
                });
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.about_title);
    }

    /**
     * Web1View requires aboutSuccess and success, but both are empty here, so the page content
     * comes only from the WebView load.
     */
    @Override
    public void aboutSuccess(About about) {

    }

    @Override
    public void success(Web web) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
