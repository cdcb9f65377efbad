/*
 * Binds each goods entry to a row that shows either a full-width card or one half of a two-column
 * card, chosen by the entry's isSingle flag. Both branches load the goods image through Glide with
 * a rounded transform and set the name. Each shows the promotional cu_price when present and the
 * regular goods price otherwise. The two-column branch also sizes the image as a square from the
 * screen width and sets left padding by row parity.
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
import com.lorrovik.shopping.bean.inter.activity.Shop;
import com.lorrovik.shopping.utils.GlideRoundTransform;

import java.util.List;

public class CommodityListAdapter extends BaseQuickAdapter<Shop.GoodsListBean, BaseViewHolder> {

    /**
     * The row layout holds both the full-width and the half-width views, and convert decides which
     * one is visible.
     */
    public CommodityListAdapter(@Nullable List<Shop.GoodsListBean> data) {
        super(R.layout.fragment_all_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Shop.GoodsListBean item) {
        //单数占满
        if (item.isSingle()) {
            // Each branch shows its own container and hides the other, so a recycled row that
            // switches mode ends with only one of them visible.
            helper.setVisible(R.id.ll_all_one_item, true);
            helper.setGone(R.id.ll_all_two_item, false);
            ImageView imageView = helper.getView(R.id.iv_all_one_item_img);
            GlideRoundTransform transform = new GlideRoundTransform(mContext, 20.0F);
            RequestOptions options = new RequestOptions();
            options.transform(transform);
            transform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(item.getGoods_image()).apply(options).into(imageView);
            helper.setText(R.id.tv_all_one_item_description, item.getGoods_name());
            String cu_price = item.getCu_price();
            if (!TextUtils.isEmpty(cu_price)) {
                // Only the full-width card puts the yuan sign before the price; TextUtils.isEmpty
                // treats both null and "" as missing, which sends the row to the goods price.
                helper.setText(R.id.tv_all_one_item_price, "¥" + cu_price);
            } else {
                helper.setText(R.id.tv_all_one_item_price, "¥" + item.getGoods_price());
            }
        } else {
            //偶数左右各占一些
            ImageView imageView = helper.getView(R.id.iv_all_two_item_img);
            LinearLayout layout = helper.getView(R.id.ll_all_two_item);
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
                layout.setPadding((int) (15 * density), 0, (int) (0 * density), 0);
            } else {
                layout.setPadding((int) (7 * density), 0, (int) (0 * density), 0);
            }
            GlideRoundTransform transform = new GlideRoundTransform(mContext, 20.0F);
            RequestOptions options = new RequestOptions();
            options.transform(transform);
            transform.setExceptCorner(false, false, false, false);
            Glide.with(mContext).load(item.getGoods_image()).apply(options).into(imageView);
            helper.setVisible(R.id.ll_all_two_item, true);
            helper.setGone(R.id.ll_all_one_item, false);
            helper.setText(R.id.tv_all_two_item_description, item.getGoods_name());
            String cu_price = item.getCu_price();
            if (!TextUtils.isEmpty(cu_price)) {
                helper.setText(R.id.tv_all_two_item_price, cu_price);
            } else {
                helper.setText(R.id.tv_all_two_item_price, item.getGoods_price());
            }
        }
    }

}
