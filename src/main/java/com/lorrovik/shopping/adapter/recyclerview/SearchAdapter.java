/*
 * Binds each search result to one cell of a two-column grid. The goods image is sized as a square
 * from the screen width, and left and right cells get mirrored padding. The image loads through
 * Glide with a rounded transform, and the price shows cu_price when present and the goods price
 * otherwise.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.mvp.model.Search;
import com.lorrovik.shopping.utils.GlideRoundTransform;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<Search.ListDataBean, BaseViewHolder> {
    public SearchAdapter(@Nullable List<Search.ListDataBean> data) {
        super(R.layout.shop_home_shop_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Search.ListDataBean item) {
        //偶数左右各占一些
        ImageView imageView = helper.getView(R.id.iv_shop_home_shop_list_item_img);
        LinearLayout layout = helper.getView(R.id.item_list_layout_ll);
        //获得屏幕属性
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        //图片正方形
        int imageWidth = (int) (((widthPixels / density) - 45) * density / 2);
        int imageHeight = imageWidth;
        imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        //整体，距离左右的间距
        if (helper.getLayoutPosition() % 2 == 0) {
            layout.setPadding((int) (15 * density), 0, (int) (8 * density), 0);
        } else {
            layout.setPadding((int) (7 * density), 0, (int) (15 * density), 0);
        }
        GlideRoundTransform transform = new GlideRoundTransform(mContext, 20.0F);
        RequestOptions options = new RequestOptions();
        options.transform(transform);
        transform.setExceptCorner(false, false, false, false);
        Glide.with(mContext).load(item.getGoods_image_url()).apply(options).into(imageView);
        helper.setText(R.id.tv_shop_home_shop_list_item_description, item.getGoods_name());
        String cu_price = item.getCu_price();
        // A null or empty cu_price falls back to the regular price, and no currency sign is added.
        if (!TextUtils.isEmpty(cu_price)) {
            helper.setText(R.id.tv_shop_home_shop_list_item_price, cu_price);
        } else {
            helper.setText(R.id.tv_shop_home_shop_list_item_price, item.getGoods_price());
        }
    }
}
