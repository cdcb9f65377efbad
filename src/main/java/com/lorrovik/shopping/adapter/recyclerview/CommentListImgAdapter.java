/*
 * Shows each URL string in the comment picture list as one image loaded through GlideUtils.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.GlideUtils;

import java.util.List;

/**
 * 评论图片列表的adapter
 */
public class CommentListImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CommentListImgAdapter(@Nullable List<String> data) {
        super(R.layout.comment_sub_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is the URL itself, so the list order is the order of the pictures.
        GlideUtils.load(mContext, item, helper.getView(R.id.iv_comment_sub_item_img));
    }
}
