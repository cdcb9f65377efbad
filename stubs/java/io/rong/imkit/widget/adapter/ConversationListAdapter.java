// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): rows of the conversation list
// (portrait, title, time, summary, unread badge as the row's UnreadRemindType says), built in code.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;

/**
 * Builds each row in code, with one layout and style for every conversation type, where the
 * RongCloud kit picks a conversation provider for each type. newView stores the ViewHolder as the
 * row's tag, and bindView needs that tag to find the views. A conversation set to top gets a grey
 * background.
 */
public class ConversationListAdapter extends BaseAdapter<UIConversation> {

    private static class ViewHolder {
        AsyncImageView portrait;
        TextView title;
        TextView time;
        TextView content;
        TextView unread;
    }

    public ConversationListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        int dp = (int) context.getResources().getDisplayMetrics().density;
        ViewHolder h = new ViewHolder();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(12 * dp, 10 * dp, 12 * dp, 10 * dp);
        row.addView(h.portrait = new AsyncImageView(context), new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(10 * dp, 0, 0, 0);
        row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout top = new LinearLayout(context);
        top.addView(h.title = new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(h.time = new TextView(context));
        body.addView(top);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(h.content = new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(h.unread = new TextView(context));
        body.addView(bottom);
        h.title.setTextColor(0xFF111111);
        h.title.setSingleLine();
        h.time.setTextColor(0xFF999999);
        h.content.setTextColor(0xFF888888);
        h.content.setSingleLine();
        h.unread.setTextColor(0xFFFFFFFF);
        h.unread.setGravity(Gravity.CENTER);
        h.unread.setMinWidth(8 * dp);
        h.unread.setMinHeight(8 * dp);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF23F3F);
        badge.setCornerRadius(9 * dp);
        h.unread.setBackground(badge);
        row.setTag(h);
        return row;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        ViewHolder h = (ViewHolder) v.getTag();
        int dp = (int) v.getResources().getDisplayMetrics().density;
        v.setBackgroundColor(data.isTop() ? 0xFFF0F0F0 : 0xFFFFFFFF);
        h.portrait.setAvatar(data.getIconUrl());
        h.title.setText(data.getUIConversationTitle());
        long t = data.getUIConversationTime();
        h.time.setText(t == 0 ? "" : new SimpleDateFormat(DateUtils.isToday(t) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(t)));
        h.content.setText(data.getConversationContent());
        int count = data.getUnReadMessageCount();
        if (count == 0 || data.getUnReadType() == UIConversation.UnreadRemindType.NO_REMIND) {
            h.unread.setVisibility(View.GONE);
        } else if (data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            h.unread.setVisibility(View.VISIBLE);
            h.unread.setText("");
            h.unread.setPadding(0, 0, 0, 0);
        } else {
            h.unread.setVisibility(View.VISIBLE);
            h.unread.setText(count > 99 ? "99+" : String.valueOf(count));
            h.unread.setPadding(5 * dp, 0, 5 * dp, 0);
        }
    }
}
