/*
 * Binds a comment's author name, text and avatar, then hands the comment's picture list to a
 * subclass. The subclass sets up the nested RecyclerView for those pictures.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.bean.commodity.Comment;

import java.util.List;

public abstract class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(@Nullable List<Comment> data) {
        super(R.layout.comment_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.tv_comment_item_name, item.getGeval_frommembername());
        helper.setText(R.id.tv_comment_item_content, item.getGeval_content());
        String imgUrl = item.getAvatar();
        // A null or empty avatar clears the photo view, so a recycled row shows no earlier avatar.
        if (!TextUtils.isEmpty(imgUrl))
            Glide.with(mContext).load(imgUrl).into((ImageView) helper.getView(R.id.riv_comment_item_photo));
        else
            Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.riv_comment_item_photo));
        // Called on every bind, so the subclass must reset the nested list for each recycled row.
        initItemRecyclerView(helper.getView(R.id.rv_comment_item), item.getPicture());
    }

    /**
     * rv is the row's own nested list. urlList is passed through as it is and may be null or
     * empty.
     */
    protected abstract void initItemRecyclerView(RecyclerView rv, List<String> urlList);
}
