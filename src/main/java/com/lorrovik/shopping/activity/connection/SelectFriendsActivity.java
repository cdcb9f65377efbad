/*
 * Shows the user's friends, or a group's members, as a multiple-choice list and acts on the ticked
 * rows. Which of four actions runs depends on the boolean extras read in initData: open a private
 * chat, pass friends to CreateGroupActivity, or ask SelectFriendPresenter to add or remove group
 * members. initData fills candidates, and showCandidates turns it into adapter rows in the same
 * order, so confirm can map checked row positions straight back to candidates. The right-hand
 * button's count is refreshed after every tap and every rebuild of the list, and success closes
 * the screen once the presenter reports back.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.activity.connection.SelectFriendPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友. Four uses, told apart by the extras:
 * - "createGroup": the chosen friends go to CreateGroupActivity as the Parcelable list "GroupMember";
 * - none (start a chat): one friend opens the private chat, more go to CreateGroupActivity;
 * - "addGroupMember" with "GroupId" and the members as "GroupMember": friends not yet in the group
 *   are added (Circle/join_group);
 * - "deleteGroupMember" with "GroupId" and "GroupMember": the chosen members other than oneself are
 *   removed (Circle/move_out_group).
 * After adding or removing it answers RESULT_OK.
 */
public class SelectFriendsActivity extends BaseActivity<SelectFriendPresenter> implements CommonView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.text_right)
    TextView mTextRight;

    private ListView mListView;
    private TextView mEmpty;
    /**
     * These mode flags are read once from the intent and tested in a fixed order. initTitle tests
     * createGroup first, while confirm tests the add and remove flags first, so with two flags set
     * the title and the action can come from different modes.
     */
    private boolean createGroup;
    private boolean addGroupMember;
    private boolean deleteGroupMember;
    /**
     * Read only by the add and remove requests in confirm; it is null when the "GroupId" extra is
     * absent.
     */
    private String groupId;
    /**
     * Replaced by an empty list when the extra is missing, so isGroupMember and the delete branch
     * can loop over it without null checks.
     */
    private List<FriendList.ListDataBean> groupMembers;
    /**
     * Row i of the adapter is candidates.get(i), which confirm relies on to turn checked positions
     * into friends. It is only ever appended to before showCandidates rebuilds the adapter, so
     * rows and entries stay aligned.
     */
    private final ArrayList<FriendList.ListDataBean> candidates = new ArrayList<>();

    @Override
    protected SelectFriendPresenter createPresenter() {
        return new SelectFriendPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        createGroup = getIntent().getBooleanExtra("createGroup", false);
        addGroupMember = getIntent().getBooleanExtra("addGroupMember", false);
        deleteGroupMember = getIntent().getBooleanExtra("deleteGroupMember", false);
        groupId = getIntent().getStringExtra("GroupId");
        // getParcelableArrayListExtra returns null when the key is absent; the next check covers
        // that case.
        groupMembers = getIntent().getParcelableArrayListExtra("GroupMember");
        if (groupMembers == null) {
            groupMembers = new ArrayList<>();
        }
        mListView = findViewById(R.id.select_friends_list);
        mEmpty = findViewById(R.id.select_friends_empty);
        // In multiple-choice mode the ListView keeps the checked positions itself, and
        // showCheckedCount and confirm read them back from it.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The ListView updates the row's checked state before it calls this listener, so the count
        // shown already includes the tap.
        mListView.setOnItemClickListener((parent, view, position, id) -> showCheckedCount());
        mTextRight.setOnClickListener(v -> confirm());
        // In remove mode the rows are the passed-in members minus the current user, matched on
        // mUserId, so no fetch is needed. With members A, B and self, two rows appear.
        if (deleteGroupMember) {
            for (FriendList.ListDataBean member : groupMembers) {
                if (!TextUtils.equals(member.getMember_id(), mUserId)) {
                    candidates.add(member);
                }
            }
            showCandidates();
        } else {
            SealUserInfoManager.getInstance().getFriends(new SealUserInfoManager.ResultCallback<List<FriendList.ListDataBean>>() {
                @Override
                public void onSuccess(List<FriendList.ListDataBean> friends) {
                    if (friends != null) {
                        for (FriendList.ListDataBean friend : friends) {
                            // Outside add mode every friend is listed; in add mode friends already
                            // in groupMembers are skipped. Friends A, B and C with members B and
                            // self give rows A and C.
                            if (!addGroupMember || !isGroupMember(friend.getMember_id())) {
                                candidates.add(friend);
                            }
                        }
                    }
                    // Runs even when the list is null, so the empty view still appears.
                    showCandidates();
                }

                @Override
                public void onError(String errString) {
                    // In this path candidates has received nothing from the friend list, so the
                    // empty view shows alongside the error toast.
                    showCandidates();
                    netWorkErrorToast();
                }
            });
        }
    }

    @Override
    protected void initTitle() {
        if (createGroup) {
            mTvTitle.setText(R.string.rc_item_create_group);
        } else if (addGroupMember) {
            mTvTitle.setText(R.string.chat_group_add_member);
        } else if (deleteGroupMember) {
            mTvTitle.setText(R.string.chat_group_remove_member);
        } else {
            mTvTitle.setText(R.string.chat_select_friends_title);
        }
        mTextRight.setVisibility(View.VISIBLE);
        showCheckedCount();
    }

    /**
     * A linear scan comparing ids with TextUtils.equals, so two null ids count as a match.
     * initData calls it once per friend.
     */
    private boolean isGroupMember(String memberId) {
        for (FriendList.ListDataBean member : groupMembers) {
            if (TextUtils.equals(member.getMember_id(), memberId)) {
                return true;
            }
        }
        return false;
    }

    private void showCandidates() {
        List<String> names = new ArrayList<>();
        for (FriendList.ListDataBean candidate : candidates) {
            // Falls back to the id when the name is null or empty, so a row is blank only if both
            // are.
            names.add(TextUtils.isEmpty(candidate.getMember_name()) ? candidate.getMember_id() : candidate.getMember_name());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // The empty view shows only when there are no candidates, for example when every friend is
        // already in the group.
        mEmpty.setVisibility(candidates.isEmpty() ? View.VISIBLE : View.GONE);
        showCheckedCount();
    }

    private void showCheckedCount() {
        int count = mListView.getCheckedItemCount();
        // With three rows checked, the count format string is filled with 3; with none, the plain
        // confirm label is used.
        mTextRight.setText(count > 0 ? getString(R.string.chat_select_friends_ok_count, count) : getString(R.string.chat_select_friends_ok));
    }

    private void confirm() {
        ArrayList<FriendList.ListDataBean> selected = new ArrayList<>();
        // Positions that were unchecked again stay in the array as false, and get returns false
        // for positions never touched, so testing each index covers every case.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < candidates.size(); i++) {
            if (checked.get(i)) {
                selected.add(candidates.get(i));
            }
        }
        // With nothing checked the user only sees a toast, and the screen stays open.
        if (selected.isEmpty()) {
            toast(R.string.chat_select_friends_none);
            return;
        }
        if (addGroupMember || deleteGroupMember) {
            // Sent as one comma-joined string, as CreateGroupActivity sends its members.
            StringBuilder builder = new StringBuilder();
            for (FriendList.ListDataBean friend : selected) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(friend.getMember_id());
            }
            String ids = builder.toString();
            // The request is handed to isNetWorkConnected as a callback. The screen stays open
            // until success is called.
            isNetWorkConnected(() -> {
                if (addGroupMember) {
                    mPresenter.addMembersToGroup(mToken, groupId, ids);
                } else {
                    mPresenter.removeMembersFromGroup(mToken, groupId, ids);
                }
            });
        } else if (!createGroup && selected.size() == 1) {
            RongIM.getInstance().startPrivateChat(this, selected.get(0).getMember_id(), selected.get(0).getMember_name());
            finish();
        } else {
            Intent intent = new Intent(this, CreateGroupActivity.class);
            intent.putParcelableArrayListExtra("GroupMember", selected);
            startActivity(intent);
            finish();
        }
    }

    /**
     * SelectFriendPresenter reports adding with a non-null value and removing with null.
     */
    @Override
    public void success(Object data) {
        toast(data != null ? R.string.chat_group_member_added : R.string.chat_group_member_removed);
        // Lets a caller that started this screen for a result see that the membership change went
        // through.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        finish();
    }
}
