/*
 * Binds each store category to a top tab cell that shows its picture, loaded through GlideUtils,
 * and its name. The list comes in through the constructor, and the row layout is fixed.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.bean.inter.fragment.SecondShopList;
import com.lorrovik.shopping.utils.GlideUtils;

import java.util.List;

public class SecondBusinessTopTabAdapter extends BaseQuickAdapter<SecondShopList.StoreClassListBean, BaseViewHolder> {

    public SecondBusinessTopTabAdapter(@Nullable List<SecondShopList.StoreClassListBean> data) {
        super(R.layout.business_top_tab_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondShopList.StoreClassListBean item) {
        // The picture and the name come straight from the category; nothing here reacts to
        // selection.
        ImageView imageView = helper.getView(R.id.iv_business_top_tab_img);
        GlideUtils.load(mContext, item.getSc_pic(), imageView);
        helper.setText(R.id.tv_business_top_tab_text, item.getSc_name());
    }
}
