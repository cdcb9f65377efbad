/*
 * Binds each shop to a list row with its price, name, distance, main business, sales count and
 * logo. The logo loads through Glide center-cropped, with a loading placeholder and a default shop
 * logo if loading fails.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.bean.ShopList;
import com.lorrovik.shopping.utils.ResUtils;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopList, BaseViewHolder> {

    public ShopListAdapter(@Nullable List<ShopList> data) {
        super(R.layout.shop_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopList item) {
        //实收价格
        String store_price = item.getStore_price();
        // A missing price clears the text so a recycled row does not keep the previous shop's
        // price; otherwise the price is prefixed with the coupon_flag string.
        if (TextUtils.isEmpty(store_price)) {
            helper.setText(R.id.tv_shop_list_item_price, null);
        } else {
            helper.setText(R.id.tv_shop_list_item_price, ResUtils.getStringRes(R.string.coupon_flag) + store_price);
        }
        helper.setText(R.id.tv_shop_list_item_title, item.getStore_name());
        helper.setText(R.id.tv_shop_list_item_distance, item.getJuli());
        helper.setText(R.id.tv_shop_list_item_content, item.getStore_zy());
        // The sales count follows a fixed label meaning sold.
        helper.setText(R.id.tv_shop_list_item_sale, "已售" + item.getSale_count());
        //商店logo
        RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.shop_default_logo)
                .placeholder(R.mipmap.load_default);
        ImageView imageView = helper.getView(R.id.riv_shop_list_item_img);
        Glide.with(mContext).load(item.getStore_logo()).apply(options).into(imageView);
    }
}
