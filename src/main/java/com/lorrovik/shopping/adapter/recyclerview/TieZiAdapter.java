/*
 * Binds each headline post to a row that shows its cover image, loaded through GlideUtils, along
 * with its title, publish time, author, and like and comment counts. Every value goes to its view
 * as the post returns it, with no formatting or fallback.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.bean.TieZi;
import com.lorrovik.shopping.utils.GlideUtils;

import java.util.List;

/**
 * 头条适配器
 */

public class TieZiAdapter extends BaseQuickAdapter<TieZi, BaseViewHolder> {

    public TieZiAdapter(@Nullable List<TieZi> data) {
        super(R.layout.top_line_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TieZi item) {
        // The image view is fetched from the holder because GlideUtils takes the view itself
        // rather than an id.
        ImageView imageView = helper.getView(R.id.riv_top_line_item_img);
        //加载图片
        GlideUtils.load(mContext, item.getArticle_image(), imageView);
        //加载文字
        helper.setText(R.id.tv_top_line_item_title, item.getArticle_title());
        helper.setText(R.id.tv_top_line_item_date, item.getArticle_publish_time());
        //作者编号
        helper.setText(R.id.tv_top_line_item_user_no, item.getArticle_author());
        //点赞数量
        helper.setText(R.id.tv_top_line_item_zan_count, item.getArticle_up_count());
        //评论数量
        helper.setText(R.id.tv_top_line_item_comment_count, item.getArticle_comment_count());
    }
}
