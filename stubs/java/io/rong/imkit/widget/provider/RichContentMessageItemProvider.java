// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): draws a RichContentMessage as a
// card (title, text, image); a tap opens its url with ACTION_VIEW.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.RichContentMessage;

/**
 * Builds the card in code, so bindView finds the views by child position: the title is child 0,
 * the text is child 0 of child 1 and the image is child 1 of child 1. A tap hands the url to
 * whatever app resolves ACTION_VIEW, and does nothing when the url is empty or no app can open it.
 */
@ProviderTag(messageContent = RichContentMessage.class)
public class RichContentMessageItemProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(10 * dp, 10 * dp, 10 * dp, 10 * dp);
        TextView title = new TextView(context);
        title.setTextColor(0xFF111111);
        card.addView(title);
        LinearLayout row = new LinearLayout(context);
        TextView text = new TextView(context);
        text.setTextColor(0xFF777777);
        text.setMaxLines(3);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(new AsyncImageView(context), new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        card.addView(row, new LinearLayout.LayoutParams(200 * dp, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    @Override
    public void bindView(View v, int position, RichContentMessage content, UIMessage message) {
        LinearLayout card = (LinearLayout) v;
        LinearLayout row = (LinearLayout) card.getChildAt(1);
        ((TextView) card.getChildAt(0)).setText(content.getTitle());
        ((TextView) row.getChildAt(0)).setText(content.getContent());
        ((AsyncImageView) row.getChildAt(1)).setAvatar(TextUtils.isEmpty(content.getImgUrl()) ? null : Uri.parse(content.getImgUrl()));
    }

    @Override
    public Spannable getContentSummary(RichContentMessage data) {
        return new SpannableString("[Link] " + data.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, RichContentMessage content, UIMessage message) {
        if (TextUtils.isEmpty(content.getUrl())) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) view.getContext().startActivity(intent);
    }
}
