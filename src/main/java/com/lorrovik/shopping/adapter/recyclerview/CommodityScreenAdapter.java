/*
 * Renders each popup filter option as a text row whose colour and check image follow the option's
 * isSelect flag.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.bean.commodity.TopPopup;
import com.lorrovik.shopping.utils.ResUtils;

import java.util.List;

public class CommodityScreenAdapter extends BaseQuickAdapter<TopPopup, BaseViewHolder> {

    public CommodityScreenAdapter(@Nullable List<TopPopup> data) {
        super(R.layout.commodity_manage_top_popup_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopPopup item) {
        //如果选择了就替换文本颜色
        if (item.isSelect()) {
            int tabTextColor = ResUtils.getColorRes(R.color.commodity_manage_top_tab_text_color);
            helper.setTextColor(R.id.tv_commodity_manage_popup, tabTextColor);
            helper.setVisible(R.id.iv_commodity_manage_popup, true);
        } else {
            helper.setTextColor(R.id.tv_commodity_manage_popup, Color.BLACK);
            helper.setGone(R.id.iv_commodity_manage_popup, false);
        }
        helper.setText(R.id.tv_commodity_manage_popup, item.getText());
    }
}
