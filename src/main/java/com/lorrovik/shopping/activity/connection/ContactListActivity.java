/*
 * Shows the signed-in user's friends, minus the user, in a list sorted and grouped by an uppercase
 * initial taken from the pinyin of each name's first character. A side bar jumps to a letter, and
 * a search box filters the list. Tapping a contact opens a confirmation dialog. Confirming
 * connects with mImToken and sends the share_url, share_title, share_desc and share_img_url intent
 * extras as a private rich content message, then finishes. The master list is `contacts`; the
 * adapter holds whichever list was set last, and its header and section lookups need that list
 * sorted by PinyinComparator.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.dialog.ConnectionShareDialog;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.github.promeg.pinyinhelper.Pinyin;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.SideBar;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListActivity extends BaseActivity {

    private ListView listView;
    private ContactAdapter adapter;
    /**
     * Master list, filled once by the friend callback; search results are built from it and never
     * change it, except that an empty query hands this same list to the adapter.
     */
    private List<ContactItem> contacts;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);

        EditText searchEditText = (EditText) findViewById(R.id.rc_edit_text);
        listView = (ListView) findViewById(R.id.rc_list);
        SideBar sideBar = (SideBar) findViewById(R.id.rc_sidebar);
        TextView popupTextView = (TextView) findViewById(R.id.rc_popup_bg);
        sideBar.setTextView(popupTextView);

        findViewById(R.id.rc_btn_cancel).setOnClickListener(v -> cancel(v));

        Intent intent = getIntent();
        // The extras are read once here and captured by the item click lambda, which passes them
        // on to showShareDialog and then sendShareMessage.
        String shareUrl = intent.getStringExtra("share_url");
        String shareTitle = intent.getStringExtra("share_title");
        String shareDesc = intent.getStringExtra("share_desc");
        String shareImage = intent.getStringExtra("share_img_url");

        adapter = new ContactAdapter();
        listView.setAdapter(adapter);

        // Created before the request so that typing in the search box before the callback runs
        // filters an empty list.
        contacts = new ArrayList<>();
        SealUserInfoManager.getInstance()
                .getFriends(new SealUserInfoManager.ResultCallback<List<FriendList.ListDataBean>>() {
                    @Override
                    public void onSuccess(List<FriendList.ListDataBean> listDataBeen) {
                        for (FriendList.ListDataBean o : listDataBeen) {
                            if(o == null) continue;
                            // The signed-in user is left out so they cannot pick themselves as the
                            // share target.
                            if(o.getMember_id().equals(RongIMClient.getInstance().getCurrentUserId())) continue;
                            String name = o.getMember_name();
                            UserInfo userInfo = new UserInfo(
                                    o.getMember_id(),
                                    name,
                                    Uri.parse(o.getMember_avatar()));

                            ContactItem item = new ContactItem(userInfo);
                            if(!TextUtils.isEmpty(name)){
                                // The letter is the uppercased first character of the first
                                // character's pinyin. For a name like "alice",
                                // Pinyin.toPinyin('a') returns "a" for a non-Chinese character, so
                                // the letter is "A". A name starting with "3" gets "3". An empty
                                // or null name gets "#".
                                item.setLetter(capitalize(Pinyin.toPinyin(name.charAt(0))).toUpperCase().charAt(0) + "");
                            }else {
                                item.setLetter("#");
                            }
                            contacts.add(item);
                        }

                        // Sorting makes rows with the same letter contiguous, which getView relies
                        // on to show the letter header only on the first row of each group.
                        Collections.sort(contacts, PinyinComparator.getInstance());

                        adapter.setData(contacts);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errString) {

                    }
                });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            showShareDialog(shareTitle, shareDesc, shareImage, shareUrl, parent, view, position, id);
        });

        // The side bar reports a letter string, and only its first character is used as the
        // section code.
        sideBar.setOnTouchingLetterChangedListener(s -> scrollToSection(s));

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A contact matches when its name contains the typed text (case-sensitive), or
                // when the capitalized pinyin of its first character starts with it. For example,
                // typing "A" matches "alice" through the initial, though the name itself has no
                // "A".
                List<ContactItem> dataSource = new ArrayList<>();
                if(TextUtils.isEmpty(s.toString())) {
                    dataSource = contacts;
                } else {
                    dataSource.clear();
                    for (ContactItem contact: contacts) {
                        String name = contact.userInfo.getName();
                        if(name != null && (name.contains(s) || (!name.isEmpty() && (capitalize(Pinyin.toPinyin(name.charAt(0)))).startsWith(s.toString())))) {
                            dataSource.add(contact);
                        }
                    }
                }
                // With an empty query, dataSource is `contacts` itself, so this re-sorts the
                // master list in place. Otherwise it sorts the fresh filtered copy.
                Collections.sort(dataSource, PinyinComparator.getInstance());
                adapter.setData(dataSource);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void cancel(View v) {
        finish();
    }

    private void showShareDialog(String shareTitle,
                                 String shareDesc,
                                 String shareImage,
                                 String shareUrl,
                                 AdapterView<?> parent,
                                 View view,
                                 int position,
                                 long id) {
        // Reads from the adapter's current list, so a position in a filtered list maps to the
        // contact actually shown.
        UserInfo userInfo = adapter.getItem(position).userInfo;
        ConnectionShareDialog shareDialog = ConnectionShareDialog.newInstance(userInfo.getPortraitUri().toString(), userInfo.getName());
        shareDialog.show(getSupportFragmentManager(), "ConnectionShareDialog");
        // The confirm callback captures the share data and the chosen UserInfo, so nothing depends
        // on the list changing after the dialog opens.
        shareDialog.setOnDialogConfirmListener(() -> sendShareMessage(shareTitle, shareDesc, shareImage, shareUrl, userInfo));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_ac_contact_members;
    }

    private void sendShareMessage(String shareTitle, String shareDesc, String shareImage, String shareUrl, UserInfo user) {
        // Connects on every confirmed share. The message is built and sent only after the
        // connection succeeds, and a connection error shows the failure toast.
        RongIM.connect(mImToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {

            }

            @Override
            public void onSuccess(String s) {
                RichContentMessage richContentMessage = RichContentMessage.obtain(shareTitle, shareDesc, shareImage, shareUrl);

                Message message = Message.obtain(user.getUserId(), Conversation.ConversationType.PRIVATE, richContentMessage);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onSuccess(Message message) {
                        ContactListActivity.this.toast("分享成功");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ContactListActivity.this.toast("分享失败");
                    }

                    @Override
                    public void onAttached(Message message) {

                    }
                });
                // Called as soon as sendMessage returns, so the activity closes without waiting
                // for the send result that the toasts report.
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ContactListActivity.this.toast("分享失败");
            }
        });
    }

    private void scrollToSection(String s) {
        // The letter's char is widened to an int code. A result of -1 means no row has that
        // letter, so the list does not move. For example, touching "B" with no B contacts leaves
        // the scroll position unchanged.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    /**
     * Returns "#" for empty input. Otherwise it uppercases only an ASCII lowercase first
     * character, by subtracting 32 ('z' 122 becomes 'Z' 90), and keeps the rest as is, so "zhang"
     * becomes "Zhang". In the search test this means "zh" will not match the initial "Zhang".
     */
    private String capitalize(String str) {
        if(TextUtils.isEmpty(str)){
            return "#";
        }
        char firstChar = str.charAt(0);
        // only ASCII lowercase letters are turned to uppercase
        if (firstChar >= 'a' && firstChar <= 'z') {
            firstChar -= 32;
        }
        StringBuilder newStr = new StringBuilder(String.valueOf(firstChar));
        if (str.length() > 1) {
            newStr.append(str.substring(1, str.length()));
        }
        return newStr.toString();
    }

    /**
     * Pairs a contact's UserInfo with its section letter. The letter is set before the item is
     * added, and the comparator and adapter call getLetter().charAt(0) and equals on it, so it
     * must be a non-empty string.
     */
    private static class ContactItem {
        UserInfo userInfo;

        String letter;

        ContactItem(UserInfo userinfo) {
            this.userInfo = userinfo;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getLetter() {
            return letter;
        }
    }

    /**
     * Sections are character codes of the letters, not indexes into getSections, which returns an
     * empty array.
     */
    private static class ContactAdapter extends BaseAdapter implements SectionIndexer{

        private List<ContactItem> items = new ArrayList<>();

        /**
         * Keeps the caller's list by reference without copying. Callers call notifyDataSetChanged
         * afterwards.
         */
        public void setData(List<ContactItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ContactItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;

            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_list_item_contact_card, null);
                holder.nameView = (TextView) view.findViewById(R.id.rc_user_name);
                holder.avatar = (AsyncImageView) view.findViewById(R.id.rc_user_portrait);
                holder.letterView = (TextView) view.findViewById(R.id.letter);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            UserInfo userInfo = items.get(position).userInfo;

            if (userInfo != null) {
                holder.nameView.setText(userInfo.getName());
                holder.avatar.setAvatar(userInfo.getPortraitUri());
            }

            // Shows the header only on the first row with this row's letter. For rows with letters
            // A, A, B, row 1 has section 65, getPositionForSection(65) returns 0, so its header is
            // hidden, while row 2 shows "B".
            int section = getSectionForPosition(position);

            if (position == getPositionForSection(section)) {
                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterView.setText(items.get(position).getLetter());
            } else {
                holder.letterView.setVisibility(View.GONE);
            }

            return view;
        }

        private static class ViewHolder {
            TextView nameView;
            TextView letterView;
            AsyncImageView avatar;
        }

        @Override
        public Object[] getSections() {
            return new Object[0];
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Linear scan that returns the first row whose uppercased letter starts with the given
            // code. It runs once per bound row, so binding grows with list length.
            for (int i = 0; i < getCount(); i++) {

                String k = items.get(i).getLetter();

                char firstChar = k.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The code of the letter's first character, e.g. "A" gives 65, matching what
            // scrollToSection passes from the side bar.
            return items.get(position).getLetter().charAt(0);
        }
    }

    public static class PinyinComparator implements Comparator<ContactItem> {

        /**
         * Created on the first getInstance call and reused for every later sort.
         */
        public static PinyinComparator instance = null;

        public static PinyinComparator getInstance() {
            if (instance == null) {
                instance = new PinyinComparator();
            }
            return instance;
        }


        /**
         * Equal letters compare as 0. "@" sorts before everything and "#" after everything; other
         * letters use String.compareTo. For example, "#" against "B" returns 1, so "#" goes last,
         * and "3" sorts before "A" by character code.
         */
        public int compare(ContactItem o1, ContactItem o2) {
            if (o1.getLetter().equals(o2.getLetter())) {
                return 0;
            } else if (o1.getLetter().equals("@")
                    || o2.getLetter().equals("#")) {
                return -1;
            } else if (o1.getLetter().equals("#")
                    || o2.getLetter().equals("@")) {
                return 1;
            } else {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        }
    }
}
