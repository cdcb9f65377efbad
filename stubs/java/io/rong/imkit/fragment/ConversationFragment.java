// Stand-in for the RongCloud IM kit (io.rong, not served by any registry): the chat screen's body, for the
// conversation of its uri rong://<pkg>/conversation/<type name>?targetId=<id>. Lists the conversation's
// stored messages, each drawn by the item provider registered for its body class inside a row (portrait
// and name on the sender's side), with an input box and a send button that sends a TextMessage. Opening it
// clears the unread count; a chatroom is left (its messages dropped) when the fragment goes.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends UriFragment {
    private Conversation.ConversationType mType;
    private String mTargetId;
    private final List<UIMessage> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();
    private EditText mInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mType == Conversation.ConversationType.CHATROOM) {
            RongIMClient.getInstance().clearMessages(mType, mTargetId, null);
            RongIMClient.getInstance().removeConversation(mType, mTargetId, null);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        setIdByName(list, "rc_list");
        list.setDivider(null);
        list.setBackgroundColor(0xFFEDEDED);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setStackFromBottom(true);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The input bar here is only a text box and a send button; the kit's own bar also has
        // voice input, emoticons and a plugin panel.
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(6 * dp, 4 * dp, 6 * dp, 4 * dp);
        mInput = new EditText(context);
        setIdByName(mInput, "rc_edit_text");
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        setIdByName(send, "rc_send_toggle");
        send.setText("Send");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void initFragment(Uri uri) {
        if (uri == null) return;
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    public void onEventMainThread(Conversation conversation) {
        if (conversation.getConversationType() == mType && TextUtils.equals(conversation.getTargetId(), mTargetId)) load();
    }

    public void onEventMainThread(UserInfo userInfo) {
        mAdapter.notifyDataSetChanged();
    }

    private void load() {
        if (mType == null) return;
        // Every stored message of the conversation is fetched in one call, whereas the kit's own
        // list loads older history in pages as the user scrolls up.
        RongIMClient.getInstance().getLatestMessages(mType, mTargetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                mMessages.clear();
                for (int i = messages.size() - 1; i >= 0; i--) mMessages.add(UIMessage.obtain(messages.get(i)));
                mAdapter.notifyDataSetChanged();
                if (isResumed()) RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId, null);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                mMessages.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void send() {
        String text = mInput.getText().toString();
        if (mType == null || TextUtils.isEmpty(text.trim())) return;
        mInput.setText("");
        final Context context = getActivity();
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(context, "Send failed: " + errorCode.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The app's id of that name, so screens and tests can find the kit's views; none if it has no such id. */
    private void setIdByName(View view, String name) {
        int id = getResources().getIdentifier(name, "id", getActivity().getPackageName());
        if (id != 0) view.setId(id);
    }

    private static class Row {
        Class<?> type;
        AsyncImageView left;
        AsyncImageView right;
        LinearLayout body;
        TextView name;
        View content;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final UIMessage m = getItem(position);
            Class<?> type = m.getContent() == null ? null : m.getContent().getClass();
            final IContainerItemProvider.MessageProvider provider = type == null ? null : RongContext.getInstance().getMessageTemplate(m.getContent().getClass());
            Row r = convertView == null ? null : (Row) convertView.getTag();
            View row = convertView;
            if (r == null || r.type != type) {
                r = new Row();
                row = newRow(parent.getContext(), r, provider, type);
            }
            boolean send = m.getMessageDirection() == Message.MessageDirection.SEND;
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
            boolean portrait = tag == null || tag.showPortrait();
            UserInfo current = RongUserInfoManager.getInstance().getCurrentUserInfo();
            UserInfo info = send && current != null && TextUtils.equals(current.getUserId(), m.getSenderUserId())
                    ? current : RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
            r.left.setVisibility(portrait && !send ? View.VISIBLE : View.GONE);
            r.right.setVisibility(portrait && send ? View.VISIBLE : View.GONE);
            (send ? r.right : r.left).setAvatar(info == null ? null : info.getPortraitUri());
            long t = m.getSentTime();
            String time = new SimpleDateFormat(DateUtils.isToday(t) ? "HH:mm" : "MM-dd HH:mm", Locale.getDefault()).format(new Date(t));
            r.name.setText((info != null ? info.getName() : m.getSenderUserId()) + "  " + time);
            ((LinearLayout) row).setGravity(send ? Gravity.END : Gravity.START);
            r.body.setGravity(send ? Gravity.END : Gravity.START);
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(send ? 0xFFA0E75A : 0xFFFFFFFF);
            bubble.setCornerRadius(6 * parent.getResources().getDisplayMetrics().density);
            r.content.setBackground(bubble);
            if (provider != null) {
                provider.bindView(r.content, position, m);
                r.content.setOnClickListener(v -> provider.onItemClick(v, position, m.getContent(), m));
            } else {
                ((TextView) r.content).setText(type == null ? "" : "[" + type.getSimpleName() + "]");
            }
            return row;
        }

        private View newRow(Context context, Row r, IContainerItemProvider.MessageProvider provider, Class<?> type) {
            int dp = (int) context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setPadding(10 * dp, 6 * dp, 10 * dp, 6 * dp);
            r.type = type;
            r.left = new AsyncImageView(context);
            r.right = new AsyncImageView(context);
            r.body = new LinearLayout(context);
            r.body.setOrientation(LinearLayout.VERTICAL);
            r.body.setPadding(6 * dp, 0, 6 * dp, 0);
            r.name = new TextView(context);
            r.name.setTextColor(0xFF999999);
            r.name.setTextSize(12);
            r.content = provider != null ? provider.newView(context, r.body) : new TextView(context);
            r.body.addView(r.name);
            r.body.addView(r.content);
            row.addView(r.left, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
            row.addView(r.body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(r.right, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
            row.setTag(r);
            return row;
        }
    }
}
