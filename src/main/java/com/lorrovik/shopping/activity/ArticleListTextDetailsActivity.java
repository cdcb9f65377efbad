/*
 * Shows one article's detail screen. initData takes the article id from the launching intent and
 * passes it to the presenter. The fetched article comes back through callSuccess as a map of
 * strings, which sets the title TextView and loads the article body into the WebView. The
 * @BindView fields are assigned by ArticleListTextDetailsActivity_ViewBinding. That class also
 * wires the back icon to onViewClicked.
 */
package com.lorrovik.shopping.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.ArticleListTextDetailsPresenter;
import com.lorrovik.shopping.mvp.view.activity.ArticleListTextDetailsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 *
 *  文章内容详情页
 *
 */
public class ArticleListTextDetailsActivity extends BaseActivity<ArticleListTextDetailsPresenter> implements ArticleListTextDetailsView {


    /**
     * The ButterKnife binding assigns these package-private view fields, and its unbind sets them
     * back to null.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.item_list_title)
    TextView itemListTitle;
    @BindView(R.id.item_list_content)
    WebView webView;
    private String articleTitle;
    private List<Map<String, String>> articleList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list_text_details;
    }


    @Override
    public void initData() {
        //获取从上一个activity传递过来的值
        getIntent().getStringExtra("article_title");
        // The id is null when the intent lacks an "article_id" extra, and it is passed on to the
        // presenter unchanged.
        String articleId = getIntent().getStringExtra("article_id");
        //设置头部标题
        mTvTitle.setText("详细内容");
        // callSuccess, the ArticleListTextDetailsView callback, receives the loaded article map
        // and fills the views.
        mPresenter.getArticleDetails(articleId);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected ArticleListTextDetailsPresenter createPresenter() {
        return new ArticleListTextDetailsPresenter(this);
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void callSuccess(Map<String, String> article) {
        // A null article leaves the screen showing only the "详细内容" header title.
        if (article != null) {
            // A missing "article_title" key yields null, and TextView shows null as empty text.
            itemListTitle.setText(article.get("article_title"));
            //设置webView属性
            webView.getSettings().setJavaScriptEnabled(true);//支持js
            //设置自适应屏幕，两者合用
            webView.getSettings().setDomStorageEnabled(true);
            // Together with the overview mode below, the wide viewport makes the page zoom out to
            // the screen width.
            webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 缩放至屏幕的大小
            webView.getSettings().setLoadWithOverviewMode(true);//缩小内容以适应屏幕宽度
            // Pinning text zoom at 100 keeps the page text at its own size.
            webView.getSettings().setTextZoom(100);// 字体缩放体孜，如果不设置该属性那么字体会由于分辨率过大而过大，也可以使用setDefaultZoom
            webView.setWebChromeClient(new WebChromeClient());
            // The article id is concatenated after url() returns, so it is not part of what url()
            // receives. A missing "article_id" key appends the literal text "null".
            webView.loadUrl(APIRetrofit.url("http://m.shop.example/index.php/Api/ApiShop/article_list_view_output?article_id=") + article.get("article_id"));
            webView.setWebViewClient(new WebViewClient() { //重写webView
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                        }
                    };
                    handler.postDelayed(runnable, 1000); //延时器，延时1000ms
                }

                public void onGetWebContentHeight() {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            //根据视图的大小和 MeasureSpec 计算视图的大小，以像素为单位
                            webView.measure(0, 0); //  0, 0不限制 WebView 大小
                            //用于当前类检索此视图的原始测量高度
                            int contentHeight = webView.getMeasuredHeight();
                            //获取视图参数
                            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                            //将内容的高度设置给 WebView
                            layoutParams.height = contentHeight;
                            //设置视图参数
                            webView.setLayoutParams(layoutParams);
                        }
                    });
                }
            });
        }
    }

    /**
     * Invoked through the binding's debounced listener on iv_back, and closes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
