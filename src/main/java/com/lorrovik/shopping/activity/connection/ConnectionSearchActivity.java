/*
 * Each edit of the search box calls search(). search() bumps searchSerial, rebuilds rows from
 * LitePal friends and groups whose name matches LIKE %key%, shows them, and then asks the IM
 * client for all private and group conversations. Each conversation gets its own message search,
 * and each answer that still belongs to the current serial and text appends one message row.
 * Answers from earlier keystrokes are therefore discarded. rows is shared by the adapter and the
 * item-click listener, and each Row carries the action to run when it is tapped.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.connection.SealSearchConversationResult;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 搜索 from the message tab: friends and groups kept with LitePal whose name contains the typed
 * word, then the private and group chats whose messages contain it. A friend opens the profile, a
 * group its chat, a chat the matching messages (SealSearchChattingDetailActivity).
 */
public class ConnectionSearchActivity extends BaseActivity {
    /**
     * Caps the messages fetched per chat, so the count shown on a message row is at most 100.
     */
    private static final int SEARCH_COUNT = 100;
    /**
     * Passed as the "flag" extra to the message-history screen.
     */
    private static final int FROM_SEARCH_FLAG = 2;
    /**
     * Passed as the "type" extra to the user profile screen.
     */
    private static final int FROM_CONTACTS_TYPE = 2;

    private EditText mSearchEdit;
    private TextView mEmpty;
    /**
     * Holds friends first, then groups, then message rows in the order their answers arrive.
     * Adapter positions index straight into this list.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Counts the message rows added in the current search; while it is 0, the next message row
     * gets the heading.
     */
    private int messageRows;
    /**
     * Incremented by each search. Callbacks compare their captured copy with it to detect that
     * they are stale.
     */
    private int searchSerial;
    private RowAdapter adapter;

    /**
     * One result line; section is the heading shown above the first line of each kind.
     */
    private static class Row {
        /**
         * Null on every line except the first of its kind, which hides the heading view.
         */
        final String section;
        final String text;
        final String portrait;
        final Runnable open;

        Row(String section, String text, String portrait, Runnable open) {
            this.section = section;
            this.text = text;
            this.portrait = portrait;
            this.open = open;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection_search;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        findViewById(R.id.btn_left).setOnClickListener(v -> finish());
        mSearchEdit = findViewById(R.id.search_edit);
        mEmpty = findViewById(R.id.search_empty);
        ListView listView = findViewById(R.id.search_list);
        adapter = new RowAdapter();
        listView.setAdapter(adapter);
        // The position indexes rows directly, since the adapter serves rows by position.
        listView.setOnItemClickListener((parent, view, position, id) -> rows.get(position).open.run());
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including clearing the box, which empties the list.
                search(currentKey());
            }
        });
        showSoftDisk(mSearchEdit);
    }

    @Override
    protected void initTitle() {
    }

    private String currentKey() {
        return mSearchEdit.getText().toString().trim();
    }

    private void search(String key) {
        // Bumped first so that any message search still running for the previous text becomes
        // stale.
        searchSerial++;
        rows.clear();
        messageRows = 0;
        // For an empty key the list is cleared and the empty notice stays hidden, because showRows
        // only shows it for a non-empty key.
        if (TextUtils.isEmpty(key)) {
            showRows();
            return;
        }
        // The key is bound as a parameter. A % or _ typed by the user still acts as a wildcard,
        // and "an" becomes "%an%", matching any name that contains "an".
        String like = "%" + key + "%";
        List<FriendList.ListDataBean> friends = LitePal.where("member_name like ?", like).find(FriendList.ListDataBean.class);
        for (int i = 0; i < friends.size(); i++) {
            FriendList.ListDataBean friend = friends.get(i);
            // Only the first friend gets the heading; three friends give the heading, null, null.
            rows.add(new Row(i == 0 ? getString(R.string.chat_search_friends) : null, friend.getMember_name(),
                    friend.getMember_avatar(), () -> openUser(friend.getMember_id())));
        }
        List<Groups> groups = LitePal.where("cg_name like ?", like).find(Groups.class);
        for (int i = 0; i < groups.size(); i++) {
            Groups group = groups.get(i);
            rows.add(new Row(i == 0 ? getString(R.string.chat_search_groups) : null, group.getCg_name(), group.getCg_img(),
                    () -> RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, group.getCg_id(), group.getCg_name())));
        }
        showRows();
        // Local rows are shown at once, and message rows are appended later as answers arrive.
        searchConversations(key);
    }

    private void searchConversations(String key) {
        final int serial = searchSerial;
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The serial must still match and the box must still hold this key, or the
                // conversation list is ignored.
                if (serial != searchSerial || !key.equals(currentKey())) {
                    return;
                }
                for (Conversation conversation : conversations) {
                    // One search per conversation. Answers come back separately, so message rows
                    // follow the order of the answers, not of the conversation list.
                    searchMessages(key, conversation);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    private void searchMessages(String key, Conversation conversation) {
        final int serial = searchSerial;
        RongIMClient.getInstance().searchMessages(conversation.getConversationType(), conversation.getTargetId(), key, SEARCH_COUNT, 0,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> found) {
                        // Answers for a word that has been typed over since are dropped.
                        if (serial != searchSerial || !key.equals(currentKey()) || found.isEmpty()) {
                            return;
                        }
                        SealSearchConversationResult result = conversationResult(conversation);
                        // Copied into an ArrayList, as putParcelableArrayListExtra needs one.
                        ArrayList<Message> messages = new ArrayList<>(found);
                        // For a chat titled "Team" with 3 hits, the text is "Team", two spaces and
                        // the formatted count string for 3.
                        rows.add(new Row(messageRows == 0 ? getString(R.string.chat_search_messages) : null,
                                result.getTitle() + "  " + getString(R.string.chat_search_message_count, found.size()),
                                result.getPortraitUri(), () -> openHistory(key, messages, result)));
                        // Only the first message row of a search carries the heading.
                        messageRows++;
                        showRows();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /**
     * Title and portrait of a chat: the cached group, or the friend, or the IM user cache; the id
     * when none has a name.
     */
    private SealSearchConversationResult conversationResult(Conversation conversation) {
        String targetId = conversation.getTargetId();
        SealSearchConversationResult result = new SealSearchConversationResult();
        result.setConversation(conversation);
        result.setId(targetId);
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            // Only the first cached group with this id is used.
            List<Groups> groups = LitePal.where("cg_id = ?", targetId).find(Groups.class);
            if (!groups.isEmpty()) {
                result.setTitle(groups.get(0).getCg_name());
                result.setPortraitUri(groups.get(0).getCg_img());
            }
        } else {
            // For a chat that is not a group, the cached friend is tried first, then the IM kit's
            // user cache.
            FriendList.ListDataBean friend = SealUserInfoManager.getInstance().getFriendByID(targetId);
            if (friend != null) {
                result.setTitle(friend.getMember_name());
                result.setPortraitUri(friend.getMember_avatar());
            } else {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                if (userInfo != null) {
                    result.setTitle(userInfo.getName());
                    if (userInfo.getPortraitUri() != null) {
                        result.setPortraitUri(userInfo.getPortraitUri().toString());
                    }
                }
            }
        }
        // When no source gives a name, the chat's id is shown as its title.
        if (TextUtils.isEmpty(result.getTitle())) {
            result.setTitle(targetId);
        }
        return result;
    }

    private void openUser(String friendId) {
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtra("type", FROM_CONTACTS_TYPE);
        intent.putExtra("friendId", friendId);
        startActivity(intent);
    }

    private void openHistory(String key, ArrayList<Message> messages, SealSearchConversationResult result) {
        Intent intent = new Intent(this, SealSearchChattingDetailActivity.class);
        intent.putExtra("filterString", key);
        // The matched messages go along so the history screen can show them without searching
        // again.
        intent.putParcelableArrayListExtra("filterMessages", messages);
        intent.putExtra("searchConversationResult", result);
        intent.putExtra("flag", FROM_SEARCH_FLAG);
        startActivity(intent);
    }

    private void showRows() {
        adapter.notifyDataSetChanged();
        // Message rows arrive after this first call, so the empty notice can appear and then
        // disappear once the first chat match comes in.
        mEmpty.setVisibility(!TextUtils.isEmpty(currentKey()) && rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every view in it is set again below.
            if (convertView == null) {
                convertView = View.inflate(ConnectionSearchActivity.this, R.layout.contacts_friend_item_layout, null);
            }
            Row row = rows.get(position);
            TextView section = convertView.findViewById(R.id.tv_contacts_item_friend_top_letter);
            // Visibility is reset on each call, because a recycled row may still show an earlier
            // heading.
            section.setVisibility(row.section != null ? View.VISIBLE : View.GONE);
            section.setText(row.section);
            ((TextView) convertView.findViewById(R.id.tv_contacts_item_friend_name)).setText(row.text);
            GlideUtils.load(ConnectionSearchActivity.this, row.portrait, (ImageView) convertView.findViewById(R.id.frienduri));
            return convertView;
        }
    }
}
