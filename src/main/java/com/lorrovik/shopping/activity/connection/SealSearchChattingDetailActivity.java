/*
 * Searches one conversation's stored messages as the user types. initData reads the extras, fills
 * messages with any results handed over and puts the handed-over text in the box. Only then does
 * it add the watcher, which runs search on each later edit. search queries RongIMClient and
 * replaces messages through showMessages. messages is the adapter's only data, and showMessages
 * both refreshes the list and decides the empty notice from the box's current text.
 */
package com.lorrovik.shopping.activity.connection;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.connection.SealSearchConversationResult;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找聊天记录 of one conversation. Extras: "searchConversationResult" (the conversation with its title),
 * "filterString" and "filterMessages" (a search already made, shown as it is), "flag" (1: opened
 * from the chat details with nothing searched yet, so the keyboard comes up). Typing searches the
 * conversation's messages; a result opens the chat.
 */
public class SealSearchChattingDetailActivity extends BaseActivity {
    /**
     * Matches SEARCH_FLAG, also 1, in GroupDetailActivity; any other value, including the 0 read
     * when "flag" is absent, leaves the keyboard down.
     */
    private static final int FROM_DETAIL_FLAG = 1;
    /**
     * How many matches each search asks the IM client for.
     */
    private static final int SEARCH_COUNT = 100;

    private EditText mSearchEdit;
    private TextView mEmpty;
    /**
     * Required: initTitle, every search and every row click read the conversation and the title
     * from it.
     */
    private SealSearchConversationResult searchResult;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_search_chatting_detail;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        searchResult = getIntent().getParcelableExtra("searchConversationResult");
        String filterString = getIntent().getStringExtra("filterString");
        List<Message> filterMessages = getIntent().getParcelableArrayListExtra("filterMessages");
        int flag = getIntent().getIntExtra("flag", 0);

        findViewById(R.id.btn_left).setOnClickListener(v -> finish());
        mSearchEdit = findViewById(R.id.search_edit);
        mEmpty = findViewById(R.id.search_empty);
        ListView listView = findViewById(R.id.search_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Every row opens the same conversation under the result's title; the tapped position
            // is not used.
            Conversation conversation = searchResult.getConversation();
            RongIM.getInstance().startConversation(this, conversation.getConversationType(), conversation.getTargetId(), searchResult.getTitle());
        });

        if (filterMessages != null) {
            // Handed-over results are shown as they are, without searching again.
            messages.addAll(filterMessages);
        }
        // Set before the watcher is added, so the search handed over is not run again.
        if (!TextUtils.isEmpty(filterString)) {
            mSearchEdit.setText(filterString);
            mSearchEdit.setSelection(filterString.length());
        }
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        showMessages();
        if (flag == FROM_DETAIL_FLAG) {
            showSoftDisk(mSearchEdit);
        }
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText(searchResult.getTitle());
    }

    private void search(String key) {
        // An empty box empties the results at once, without a query, and showMessages then hides
        // the empty notice because nothing is searched.
        if (TextUtils.isEmpty(key)) {
            messages.clear();
            showMessages();
            return;
        }
        Conversation conversation = searchResult.getConversation();
        // Searches by the conversation's type and target id.
        RongIMClient.getInstance().searchMessages(conversation.getConversationType(), conversation.getTargetId(), key, SEARCH_COUNT, 0,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> found) {
                        // An answer for a word that has been typed over since is dropped.
                        if (!key.equals(mSearchEdit.getText().toString().trim())) {
                            return;
                        }
                        // For example, typing "ab" then "abc" sends two queries; if the "ab"
                        // answer lands after the box reads "abc", the check above drops it, so
                        // only the "abc" matches reach here.
                        messages.clear();
                        messages.addAll(found);
                        showMessages();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // A failure for the current word shows as no results, with the empty
                        // notice.
                        if (!key.equals(mSearchEdit.getText().toString().trim())) {
                            return;
                        }
                        messages.clear();
                        showMessages();
                    }
                });
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        // Read from the box, not from the last key searched, so an empty box never shows the
        // notice.
        boolean searched = !TextUtils.isEmpty(mSearchEdit.getText().toString().trim());
        mEmpty.setVisibility(searched && messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Row text: the body of a text message, the title of a rich message, otherwise empty, so that
     * row shows only its time.
     */
    private static String textOf(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle();
        }
        return "";
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SealSearchChattingDetailActivity.this, android.R.layout.simple_list_item_2, null);
            }
            Message message = messages.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(textOf(message.getContent()));
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getSentTime()));
            return convertView;
        }
    }
}
