/*
 * Binds each coupon to a used-or-expired coupon card. The card shows the face value, limit text,
 * title, validity period and store, plus a stamp picture chosen from the coupon state.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.mvp.model.fragment.my.MyCoupon;
import com.lorrovik.shopping.utils.ResUtils;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<MyCoupon.ListDataBean, BaseViewHolder> {

    public MyCouponAdapter(@Nullable List<MyCoupon.ListDataBean> data) {
        super(R.layout.coupon_used_expired_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCoupon.ListDataBean item) {
        //面值
        helper.setText(R.id.tv_used_expired_price, item.getVoucher_price());
        //面值上面的文字
        helper.setText(R.id.tv_used_expired_type, item.getVoucher_limit());
        //第一个描述，红色的
        helper.setText(R.id.tv_used_expired_top_text, item.getVoucher_title());
        //时间
        helper.setText(R.id.tv_used_expired_date, item.getVoucher_start_date() + "——" + item.getVoucher_end_date());
        //第二个描述
        String store_name = item.getStore_name();
        // A coupon whose store name is null or empty gets the shared "use anywhere" string from
        // resources.
        if (TextUtils.isEmpty(store_name)) {
            helper.setText(R.id.tv_used_expired_description, ResUtils.getStringRes(R.string.coupon_use_anywhere));
        } else {
            helper.setText(R.id.tv_used_expired_description, store_name);
        }
        // Only the used and expired state constants choose a stamp picture; any other state leaves
        // the image as it is.
        Integer state = item.getState();
        if (state == Constants.COUPON_STATE_USED) {
            helper.setImageResource(R.id.iv_used_expired_pic, R.mipmap.coupon_used);
        } else if (state == Constants.COUPON_STATE_EXPIRED) {
            helper.setImageResource(R.id.iv_used_expired_pic, R.mipmap.coupon_expired);
        }
    }
}
