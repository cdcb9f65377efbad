/*
 * Binds each store class to a tab item: its picture through GlideUtils and its name as the label.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.bean.inter.fragment.Business;
import com.lorrovik.shopping.utils.GlideUtils;

import java.util.List;

public class BusinessTopTabAdapter extends BaseQuickAdapter<Business.StoreClassListBean, BaseViewHolder> {

    public BusinessTopTabAdapter(@Nullable List<Business.StoreClassListBean> data) {
        super(R.layout.business_top_tab_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Business.StoreClassListBean item) {
        // The picture and the text come from the same bean, so each tab's image always matches its
        // label.
        GlideUtils.load(mContext, item.getSc_pic(), helper.getView(R.id.iv_business_top_tab_img));
        helper.setText(R.id.tv_business_top_tab_text, item.getSc_name());
    }
}
