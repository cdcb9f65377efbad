/*
 * Binds ArticleListTextDetailsActivity's views for ButterKnife. The constructor finds each
 * required id under the source view and casts it into the activity's fields. It also attaches a
 * debounced click listener to the back icon that calls onViewClicked. unbind nulls those fields
 * and detaches the listener, and it may run only once.
 */
package com.lorrovik.shopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class ArticleListTextDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ArticleListTextDetailsActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View backView;


    @UiThread
    public ArticleListTextDetailsActivity_ViewBinding(ArticleListTextDetailsActivity target) {
        // With no source given, ids are looked up in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleListTextDetailsActivity_ViewBinding(final ArticleListTextDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error raised when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so repeated taps
        // do not call finish repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.itemListTitle = Utils.findRequiredViewAsType(source, R.id.item_list_title, "field 'itemListTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.item_list_content, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleListTextDetailsActivity target = this.target;
        // A second unbind throws here instead of failing on the null fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.itemListTitle = null;
        target.webView = null;

        backView.setOnClickListener(null);
        backView = null;

    }
}
