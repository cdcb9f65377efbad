/*
 * Shows the contact list: friends get a pinyin initial, are sorted with PinyinComparator and are
 * shown in a RecyclerView under one header row of shortcuts (new friends, groups, public accounts,
 * the signed-in user). Friend data comes two ways, through loadFriends asking SealUserInfoManager
 * and through the success callback, which first stores the list with LitePal; both end in
 * updateFriends, which rebuilds letters, sorts and refreshes the one FriendAdapter. The SideBar
 * scrolls to the first friend of a tapped letter, and two broadcasts reload the list or show the
 * unread dot. initData runs setupAdapter first because unreadDotView and the other header views
 * only exist once it has built the header.
 */
package com.lorrovik.shopping.fragment.connection;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.activity.connection.GroupListActivity;
import com.lorrovik.shopping.activity.connection.NewFriendListActivity;
import com.lorrovik.shopping.activity.connection.UserDetailActivity;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.fragment.connection.FriendListPresenter;
import com.lorrovik.shopping.mvp.view.fragment.connection.FriendListView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.PinyinComparator;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.widget.RoundImageView;
import com.lorrovik.shopping.widget.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.litepal.LitePal;

/**
 * <p>联系人 Fragment</p>
 */

public class ContactsFragment extends BaseFragment<FriendListPresenter> implements View.OnClickListener, FriendListView {

    @BindView(R.id.rv_contacts)
    RecyclerView mRvConnection;
    @BindView(R.id.group_dialog)
    TextView mGroupDialog;
    @BindView(R.id.sb_contacts_right_index)
    SideBar mSbConnectionRightIndex;
    @BindView(R.id.tv_contacts_no_friend)
    TextView mTvConnectionNoFriend;
    @BindView(R.id.fl_contacts)
    FrameLayout mFlContacts;
    /**
     * Created once by the first setupAdapter call; later calls only swap its data with
     * replaceData.
     */
    private FriendAdapter friendAdapter;
    /**
     * meNameText, meAvatar and unreadDotView belong to the header view and stay null until
     * setupAdapter builds it.
     */
    private TextView meNameText;
    private RoundImageView meAvatar;
    private TextView unreadDotView;
    /**
     * Replaced wholesale by updateFriends, so it can point at the caller's list or be null after a
     * load error.
     */
    private List<FriendList.ListDataBean> friends;   //联系人列表
    private PinyinComparator pinyinComparator;

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root view's layout params come from the fragment's
        // container later.
        return View.inflate(getContext(), R.layout.fragment_contacts, null);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initData() {
        // The SideBar shows the letter being touched in mGroupDialog.
        mSbConnectionRightIndex.setTextView(mGroupDialog);
        mSbConnectionRightIndex.setOnTouchingLetterChangedListener(s -> ContactsFragment.this.scrollToLetter(s));
        friends = new ArrayList<>();
        // An empty list still creates the adapter and its header, so the receivers and the red-dot
        // callback below have views to touch.
        setupAdapter(friends);

        registerReceivers();
        loadFriends();

        // Asks whether friend requests are pending; the answer arrives in noPassFriend and drives
        // the unread dot.
        mPresenter.noPassFriend(mToken);
        pinyinComparator = PinyinComparator.getInstance();

    }

    private void scrollToLetter(String s) {
        // Friends whose letters start with the tapped character are looked up; for "W" with the
        // first such friend at data index 4, the index is 4.
        int position = friendAdapter.getPositionForSection(s.charAt(0));
        // -1 means no friend has that initial, so the list does not move; otherwise the header
        // count is added, turning index 4 into adapter position 5.
        if (position != -1) {
            scrollToPosition(mRvConnection, position + friendAdapter.getHeaderLayoutCount());
        }
    }


    private void registerReceivers() {
        BroadcastManager.getInstance(getActivity()).addAction("update_friend", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast with an empty action is ignored.
                if (!TextUtils.isEmpty(intent.getAction())) {
                    loadFriends();
                }
            }
        });

        // Only shows the dot; it is hidden again when the new friends row is tapped or
        // noPassFriend reports no requests.
        BroadcastManager.getInstance(getActivity()).addAction("update_red_dot", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!TextUtils.isEmpty(intent.getAction())) {
                    unreadDotView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadFriends() {

        SealUserInfoManager.getInstance().getFriends(new SealUserInfoManager.ResultCallback<List<FriendList.ListDataBean>>() {
            @Override
            public void onSuccess(List<FriendList.ListDataBean> friendList) {
                updateFriends(friendList);
            }

            @Override
            public void onError(String errString) {
                // Passing null clears the list and shows the no-friends message before the error
                // toast.
                updateFriends(null);
                netWorkErrorToast();
            }
        });
    }

    private void updateFriends(List<FriendList.ListDataBean> friendList) {
        // The old list is emptied before the field is pointed at the new one.
        if (friends != null && friends.size() > 0) {
            friends.clear();
        }

        friends = friendList;
        if (friends != null && friends.size() > 0) {
            // Letters are filled in before the sort so every friend has an initial for the section
            // lookups and headers.
            assignLetters();
            mFlContacts.setVisibility(View.VISIBLE);
            mTvConnectionNoFriend.setVisibility(View.GONE);
        } else {
            // With no friends only the empty message is turned on; mFlContacts keeps its current
            // visibility.
            mTvConnectionNoFriend.setVisibility(View.VISIBLE);
        }

        if (friends != null && friends.size() > 0) {
            // Sorting groups friends by initial, which getPositionForSection and bindItem rely on,
            // since both treat the first match as the start of a section.
            Collections.sort(friends, pinyinComparator);
            setupAdapter(friends);
        }
    }


    private void showMyInfo() {
        // Name and portrait URI are read with getString under the login keys and shown in the
        // header's own row.
        String name = getString("loginnickname");
        String uri = getString("loginPortrait");
        meNameText.setText(name);
        GlideUtils.load(getActivity(),uri,meAvatar);
    }


    private void assignLetters() {
        for (FriendList.ListDataBean friend : friends) {
            if (!TextUtils.isEmpty(friend.getMember_name())) {
                // Only the first character of the name is converted, so the letters hold the
                // pinyin of that one character.
                String pinyin = Pinyin.toPinyin(friend.getMember_name().charAt(0));
                pinyin = toUpperInitial(pinyin);
                friend.setLetters(pinyin);
            } else {
                // Friends with an empty name are filed under "#".
                friend.setLetters("#");
            }
        }
    }


    /**
     * Uppercases only the first character when it is ASCII a to z (97 to 122) by subtracting 32;
     * "wang" gives 'w' (119), then 87 'W', so "Wang". An empty or null input gives "#".
     */
    private String toUpperInitial(String pinyin) {
        if (!TextUtils.isEmpty(pinyin)) {
            char c = pinyin.charAt(0);
            if (c >= 97 && c <= 122) {
                c -= 32;
            }
            StringBuilder sb = new StringBuilder(String.valueOf(c));
            if (pinyin.length() > 1) {
                sb.append(pinyin.substring(1, pinyin.length()));
            }
            return sb.toString();
        }
        return "#";
    }

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(this);
    }

    @Override
    public void success(FriendList friendList) {
        // A null response or an empty list hides the list area and shows the no-friends message
        // without touching stored rows.
        if (friendList != null) {
            List<FriendList.ListDataBean> listData = friendList.getList_data();
            if (listData != null && listData.size() > 0) {
                List<FriendList.ListDataBean> friendsDb = LitePal.findAll(FriendList.ListDataBean.class);
                if (friendsDb != null && friendsDb.size() > 0) {
                    // Stored friends are deleted before saving so the table holds only the latest
                    // server list.
                    LitePal.deleteAll(FriendList.ListDataBean.class);
                }
                LitePal.saveAll(listData);
                updateFriends(listData);
            } else {
                mFlContacts.setVisibility(View.GONE);
                mTvConnectionNoFriend.setVisibility(View.VISIBLE);
            }
        } else {
            mFlContacts.setVisibility(View.GONE);
            mTvConnectionNoFriend.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The first call builds the adapter, its header and all click listeners; later calls only
     * replace the data, so the header is added once.
     */
    private void setupAdapter(List<FriendList.ListDataBean> friendList) {
        if (friendAdapter == null) {
            friendAdapter = new FriendAdapter(friendList);
            RecyclerViewUtils.init(mRvConnection, friendAdapter, new LinearLayoutManager(getActivity()));
            //添加RecyclerView头布局
            @SuppressLint("InflateParams") View headerView = View.inflate(getContext(), R.layout.contacts_item_header_layout, null);

            RelativeLayout newFriendsLayout = headerView.findViewById(R.id.rl_contacts_item_new_friend);
            RelativeLayout groupsLayout = headerView.findViewById(R.id.rl_contacts_item_group);
            RelativeLayout gongZhongLayout = headerView.findViewById(R.id.rl_contacts_item_gong_zhong_hao);
            RelativeLayout meLayout = headerView.findViewById(R.id.rl_contacts_item_me);
            meAvatar = headerView.findViewById(R.id.contact_me_img);
            meNameText = headerView.findViewById(R.id.contact_me_name);
            unreadDotView = headerView.findViewById(R.id.tv_contacts_item_unread);

            newFriendsLayout.setOnClickListener(this);
            groupsLayout.setOnClickListener(this);
            gongZhongLayout.setOnClickListener(this);
            meLayout.setOnClickListener(this);
            // Fills the header's own row at the moment the header is built.
            showMyInfo();
            friendAdapter.addHeaderView(headerView);
            // The item click listener is built from the list given to this first call and indexes
            // it with the clicked position.
            friendAdapter.setOnItemClickListener((adapter, view, position) -> openFriendDetail(friendList, adapter, view, position));
        } else {
            friendAdapter.replaceData(friendList);
        }
    }


    /**
     * Binds each friend row and works out section headers from the letters assigned in
     * updateFriends.
     */
    private class FriendAdapter extends BaseQuickAdapter<FriendList.ListDataBean, BaseViewHolder> {

        //构造器
        public FriendAdapter(@Nullable List<FriendList.ListDataBean> friendList) {
            super(R.layout.contacts_friend_item_layout, friendList);
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendList.ListDataBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FriendList.ListDataBean item) {
            // The single header row takes adapter position 0, so subtracting 1 gives the index
            // into getData().
            int position = helper.getAdapterPosition() - 1;
            int letterAt = getLetterAt(position);
            String name = item.getMember_name();
            // The letter label is shown only on the first friend of its initial; every other row
            // in the section hides it.
            if (position == getPositionForSection(letterAt)) {
                helper.setVisible(R.id.tv_contacts_item_friend_top_letter, true);
                // A letters value that passes isValidLetter is cut to its first character, so
                // "WANG" shows "W"; one that fails, such as "#", shows "#".
                String letter = item.getLetters().toUpperCase();
                if (!TextUtils.isEmpty(letter)) {
                    if (!isValidLetter(letter)) {
                        letter = "#";
                    } else {
                        letter = String.valueOf(letter.toUpperCase().charAt(0));
                    }
                }
                helper.setText(R.id.tv_contacts_item_friend_top_letter, letter);
            } else {
                helper.setGone(R.id.tv_contacts_item_friend_top_letter, false);
            }
            helper.setText(R.id.tv_contacts_item_friend_name, name);
            GlideUtils.load(mContext, item.getMember_avatar(), helper.getView(R.id.frienduri));
        }

        private int getLetterAt(int position) {
            // Returns the first character's code, compared as an int with the section letter.
            return getData().get(position).getLetters().charAt(0);
        }

        /**
         * A linear scan that returns the first data index whose letters start with sectionIndex,
         * or -1 when none does; the index does not count the header.
         */
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getData().size(); i++) {
                char firstChar = getData().get(i).getLetters().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        private boolean isValidLetter(String letter) {
            // The whole string must be ASCII letters or digits, or characters from U+4E00 to
            // U+9FA5; the pattern is compiled on every call.
            Pattern pattern = Pattern.compile ("^[a-z0-9A-Z\u4e00-\u9fa5]+$");
            return pattern.matcher(letter).matches();
        }
    }

    private void openFriendDetail(List<FriendList.ListDataBean> friendList, BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        FriendList.ListDataBean friend = friendList.get(position);
        // The detail screen gets type 2 and the friend's member id as extras.
        intent.putExtra("type", 2);
        intent.putExtra("friendId", friend.getMember_id());
        startActivity(intent);
    }

    /**
     * 滑动到指定索引的位置
     */
    private void scrollToPosition(RecyclerView rv, int position) {
        // firstItem and lastItem are the layout positions of the rows now on screen, so the target
        // is either above, inside or below that range.
        int firstItem = rv.getChildLayoutPosition(rv.getChildAt(0));
        int lastItem = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
        if (position < firstItem) {
            // For a target above or below the visible rows the list scrolls until that row comes
            // into view.
            rv.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // The position already counts the header row. With firstItem 3 and position 5, index
            // is 2, the child at layout position 5.
            int index = position - firstItem;
            if (index >= 0 && index < rv.getChildCount()) {
                int top = rv.getChildAt(index).getTop();
                // A visible target is scrolled by its top offset so that row lands at the top of
                // the list.
                rv.smoothScrollBy(0, top);
            }
        } else {
            rv.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping new friends hides the unread dot before opening the list; tapping the user's own
        // row opens a private chat with their own IM user id and nickname.
        switch (v.getId()) {
            case R.id.rl_contacts_item_new_friend:
                unreadDotView.setVisibility(View.GONE);
                startActivity(NewFriendListActivity.class);
                break;
            case R.id.rl_contacts_item_group:
                startActivity(GroupListActivity.class);
                break;
            case R.id.rl_contacts_item_me:
                RongIM.getInstance().startPrivateChat(getActivity(), getString("im_user_id"), getString("loginnickname"));
                break;
            default:
                break;
        }
    }

    @Override
    public void noPassFriend(String responseText) {
        // Only the exact text "1" shows the dot; any other answer, null included, hides it.
        if (TextUtils.equals("1", responseText)) {
            unreadDotView.setVisibility(View.VISIBLE);
        } else {
            unreadDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyAddFriendSuccess() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both receivers registered in registerReceivers; an IllegalArgumentException from
        // the removal is printed and not rethrown.
        try {
            BroadcastManager.getInstance(getActivity()).destroy("update_friend");
            BroadcastManager.getInstance(getActivity()).destroy("update_red_dot");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
