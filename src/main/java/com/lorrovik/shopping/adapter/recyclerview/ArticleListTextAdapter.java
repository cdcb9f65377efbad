/*
 * Shows each article map as a row: an image with rounded corners, a title and a description
 * rendered from HTML.
 */
package com.lorrovik.shopping.adapter.recyclerview;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.utils.GlideRoundTransform;

import java.util.List;
import java.util.Map;

public class ArticleListTextAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

    public ArticleListTextAdapter(Context context, List<Map<String, String>> data) {
        super(R.layout.item_article_list_text_layout,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {

        TextView item_list_title = helper.getView(R.id.item_list_title);
        TextView item_list_describe = helper.getView(R.id.item_list_describe);
        ImageView item_list_image = helper.getView(R.id.item_list_image);

        // A new transform with radius 20 is made on each bind. Its corner flags are set after
        // options takes it, and the flags still apply because options holds this same object.
        GlideRoundTransform roundTransform = new GlideRoundTransform(mContext,20);

        RequestOptions options=new RequestOptions();
        options.transform(roundTransform);

        roundTransform.setExceptCorner(false, false, false, false);

        // If the "img" key is missing, Glide is given a null model.
        Glide.with(mContext)
                .load(item.get("img"))
                .apply(options)
                .into(item_list_image);

        item_list_title.setText(item.get("article_title"));
        // The "article_content" value is parsed as HTML, so its tags show as styled text instead
        // of raw markup.
        item_list_describe.setText(Html.fromHtml(item.get("article_content")));

    }

}
