/*
 * Connects AllShopFragment's annotated fields and click handler to the views under a given root.
 * The constructor looks up each id in source and stores the view in the matching fragment field.
 * For the five clickable ids it also attaches a listener that forwards to onViewClicked, and it
 * keeps its own references to those five views. unbind undoes this once by clearing the fragment's
 * fields and detaching the listeners; a second call throws.
 */
package com.lorrovik.shopping.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrovik.shopping.R;

public class AllShopFragment_ViewBinding implements Unbinder {
    /**
     * Set to null at the start of unbind, so a null here means the binding has already been
     * released.
     */
    private AllShopFragment target;

    /**
     * These five are kept only so that unbind can remove the click listeners set here.
     */
    private View viewComprehensive;
    private View viewSale;
    private View viewPopular;
    private View viewChangeStyle;
    private View viewLookAll;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw with a message naming the field or
     * method when an id is missing from source, and the typed form also throws on a view of
     * another class. The layout must therefore hold all eleven field ids and all five click ids.
     */
    @UiThread
    public AllShopFragment_ViewBinding(final AllShopFragment target, View source) {
        this.target = target;

        // One local variable is reused for each clickable view in turn.
        View view;
        target.mIvAllComprehensiveDown = Utils.findRequiredViewAsType(source, R.id.iv_all_comprehensive_down, "field 'mIvAllComprehensiveDown'", ImageView.class);
        target.mIvAllSaleUp = Utils.findRequiredViewAsType(source, R.id.iv_all_sale_up, "field 'mIvAllSaleUp'", ImageView.class);
        target.mIvAllSaleDown = Utils.findRequiredViewAsType(source, R.id.iv_all_sale_down, "field 'mIvAllSaleDown'", ImageView.class);
        target.mIvAllPopularUp = Utils.findRequiredViewAsType(source, R.id.iv_all_popular_up, "field 'mIvAllPopularUp'", ImageView.class);
        target.mIvAllPopularDown = Utils.findRequiredViewAsType(source, R.id.iv_all_popular_down, "field 'mIvAllPopularDown'", ImageView.class);
        target.mIvAllChangeStyle = Utils.findRequiredViewAsType(source, R.id.iv_all_change_style, "field 'mIvAllChangeStyle'", ImageView.class);
        target.mTvAllComprehensive = Utils.findRequiredViewAsType(source, R.id.tv_all_comprehensive, "field 'mTvAllComprehensive'", TextView.class);
        target.mTvAllSale = Utils.findRequiredViewAsType(source, R.id.tv_all_sale, "field 'mTvAllSale'", TextView.class);
        target.mTvAllPopular = Utils.findRequiredViewAsType(source, R.id.tv_all_popular, "field 'mTvAllPopular'", TextView.class);
        target.mRvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'mRvAll'", RecyclerView.class);
        target.mRlShopHomeLookAll = Utils.findRequiredViewAsType(source, R.id.rl_shop_home_look_all, "field 'mRlShopHomeLookAll'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_all_comprehensive, "method 'onViewClicked'");
        viewComprehensive = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until its re-enable post has run on the main thread, so a rapid double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_all_sale, "method 'onViewClicked'");
        viewSale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_all_popular, "method 'onViewClicked'");
        viewPopular = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_all_change_style, "method 'onViewClicked'");
        viewChangeStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_home_look_all, "method 'onViewClicked'");
        viewLookAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllShopFragment target = this.target;
        // target is set to null before any cleanup, so a repeat call finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields drops its references to the released hierarchy, so
        // fragment code that touches them afterwards gets null.
        target.mIvAllComprehensiveDown = null;
        target.mIvAllSaleUp = null;
        target.mIvAllSaleDown = null;
        target.mIvAllPopularUp = null;
        target.mIvAllPopularDown = null;
        target.mIvAllChangeStyle = null;
        target.mTvAllComprehensive = null;
        target.mTvAllSale = null;
        target.mTvAllPopular = null;
        target.mRvAll = null;
        target.mRlShopHomeLookAll = null;

        // Each listener is removed from its stored view before that reference is dropped.
        viewComprehensive.setOnClickListener(null);
        viewComprehensive = null;
        viewSale.setOnClickListener(null);
        viewSale = null;
        viewPopular.setOnClickListener(null);
        viewPopular = null;
        viewChangeStyle.setOnClickListener(null);
        viewChangeStyle = null;
        viewLookAll.setOnClickListener(null);
        viewLookAll = null;
    }
}
