/*
 * Drives a group's settings screen. initData wires the clicks, then starts three loads: the IM
 * kit's pin and mute state, the group info and the member list. Each answer fills its own views
 * and fields. The group field set by showGroup decides the owner-only actions. The members list
 * refilled by showMembers is what the friend picker receives, and it is reloaded when the picker
 * returns RESULT_OK. Rename, quit and dismiss go through GroupDetailPresenter, and the
 * GroupDetailView callbacks at the end apply their results: a new label, store entry and IM cache,
 * or the group cleared locally and the screen closed.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.bean.connection.SealSearchConversationResult;
import com.lorrovik.shopping.db.connection.GroupMember;
import com.lorrovik.shopping.mvp.model.activity.connection.GroupDetail;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.activity.connection.GroupDetailPresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.GroupDetailView;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.DialogWithYesOrNoUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群组详情, opened from the group chat's right button with the group id as "TargetId". Shows the group
 * (Circle/get_group_info) and its member count (Circle/query_group); opens the members, the notice,
 * the friend picker to add or remove members and the history search; renames the group (a tap on
 * its name, Circle/update_group_value); pins, mutes and clears the chat; leaves the group, or
 * dismisses it when the user owns it. Leaving answers RESULT_OK.
 */
public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements GroupDetailView,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for the friend picker; onActivityResult matches on it to reload the members
     * after an add or a remove.
     */
    private static final int REQUEST_MEMBERS = 1;
    /**
     * Sent as "flag". It equals FROM_DETAIL_FLAG in SealSearchChattingDetailActivity, also 1,
     * which makes that screen raise the keyboard when it opens.
     */
    private static final int SEARCH_FLAG = 1;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private ImageView mPortrait;
    private TextView mName;
    private TextView mMembers;
    private TextView mRemoveMember;
    private SwitchCompat mTop;
    private SwitchCompat mNotDisturb;
    private Button mQuit;

    /**
     * Group id from the "TargetId" extra; every request and IM kit call on this screen is keyed by
     * it.
     */
    private String groupId;
    /**
     * Null until get_group_info answers. Until then isOwner is false, so the quit button acts as
     * leave, and the search title falls back to the id.
     */
    private Groups group;
    /**
     * The name last sent by rename, held until groupOperationSuccess applies it; a second rename
     * before the answer replaces it.
     */
    private String newName;
    /**
     * Final and reused: showMembers refills it in place, and this same list is handed to the
     * friend picker.
     */
    private final ArrayList<FriendList.ListDataBean> members = new ArrayList<>();

    @Override
    protected GroupDetailPresenter createPresenter() {
        return new GroupDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        // Read before loadConversationStatus and the two requests, which all depend on it.
        groupId = getIntent().getStringExtra("TargetId");
        mPortrait = findViewById(R.id.group_detail_portrait);
        mName = findViewById(R.id.group_detail_name);
        mMembers = findViewById(R.id.group_detail_members);
        mRemoveMember = findViewById(R.id.group_detail_remove_member);
        mTop = findViewById(R.id.group_detail_top);
        mNotDisturb = findViewById(R.id.group_detail_not_disturb);
        mQuit = findViewById(R.id.group_detail_quit);
        // Ids routed to onClick; the two switches are left out because they report through
        // onCheckedChanged instead.
        int[] clickable = {R.id.btn_left, R.id.group_detail_name, R.id.group_detail_members, R.id.group_detail_add_member,
                R.id.group_detail_remove_member, R.id.group_detail_notice, R.id.group_detail_search_history,
                R.id.group_detail_clean_history, R.id.group_detail_quit};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Reads the IM kit's own state, so it runs outside the network check, unlike the two
        // server loads below.
        loadConversationStatus();
        isNetWorkConnected(() -> {
            loadGroup();
            loadMembers();
        });
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.chat_group_detail_title);
    }

    /**
     * The switch listeners are attached only after the stored state is shown, so showing it writes
     * nothing back.
     */
    private void loadConversationStatus() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A conversation not stored yet comes back null and shows as not pinned.
                mTop.setChecked(conversation != null && conversation.isTop());
                mTop.setOnCheckedChangeListener(GroupDetailActivity.this);
            }

            // On error the listener is not attached, so toggling the switch then writes nothing to
            // the IM kit.
            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                // Any status other than DO_NOT_DISTURB, NOTIFY included, shows the switch off.
                mNotDisturb.setChecked(status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                mNotDisturb.setOnCheckedChangeListener(GroupDetailActivity.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private void loadGroup() {
        // A missing, unsuccessful or empty body changes nothing on screen; only a transport
        // failure shows the network toast.
        APIRetrofit.getApiWithSign().groupDetail(mToken, groupId).enqueue(new Callback<HttpResult<Groups>>() {
            @Override
            public void onResponse(Call<HttpResult<Groups>> call, Response<HttpResult<Groups>> response) {
                HttpResult<Groups> result = response.body();
                if (result != null && result.isSuccess() && result.getData() != null) {
                    showGroup(result.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Groups>> call, Throwable t) {
                netWorkErrorToast();
            }
        });
    }

    private void showGroup(Groups data) {
        // Kept for isOwner, the members and search screens and the store update after a rename.
        group = data;
        mName.setText(data.getCg_name());
        GlideUtils.load(this, data.getCg_img(), mPortrait);
        // Only the owner removes members and dismisses the group; the others can leave it.
        boolean owner = data.getIs_group_owner() == 1;
        mRemoveMember.setVisibility(owner ? View.VISIBLE : View.GONE);
        mQuit.setText(owner ? R.string.chat_group_dismiss : R.string.chat_group_quit);
    }

    private void loadMembers() {
        // Same handling as loadGroup; it also runs again after the friend picker returns
        // RESULT_OK.
        APIRetrofit.getApiWithSign().groupMemberList(mToken, groupId).enqueue(new Callback<HttpResult<GroupMember>>() {
            @Override
            public void onResponse(Call<HttpResult<GroupMember>> call, Response<HttpResult<GroupMember>> response) {
                HttpResult<GroupMember> result = response.body();
                if (result != null && result.isSuccess() && result.getData() != null) {
                    showMembers(result.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GroupMember>> call, Throwable t) {
                netWorkErrorToast();
            }
        });
    }

    private void showMembers(GroupMember data) {
        // Cleared first so a reload replaces the list instead of adding to it; a null list_data
        // leaves it empty and the count reads 0.
        members.clear();
        if (data.getList_data() != null) {
            // Kept as friend beans: they are Parcelable, and the friend picker takes them as "GroupMember".
            for (GroupMember.ListDataBean member : data.getList_data()) {
                members.add(new FriendList.ListDataBean(member.getMember_id(), member.getMember_name(), member.getMember_avatar()));
            }
        }
        // The count is the number of beans built, e.g. three entries in list_data format the
        // string with 3.
        mMembers.setText(getString(R.string.chat_group_members_count, members.size()));
    }

    private boolean isOwner() {
        // Ownership is the flag value 1 only; any other value, or no group loaded yet, counts as a
        // plain member.
        return group != null && group.getIs_group_owner() == 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.group_detail_name:
                // Only executeEditEvent matters for this edit dialog; the other two DialogCallBack
                // methods stay empty.
                DialogWithYesOrNoUtils.getInstance().showEditDialog(this, getString(R.string.chat_group_rename),
                        getString(R.string.confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                            }

                            @Override
                            public void executeEditEvent(String name) {
                                rename(name);
                            }

                            @Override
                            public void updatePassword(String oldPass, String newPass) {
                            }
                        });
                break;
            case R.id.group_detail_members:
                Intent membersIntent = new Intent(this, TotalGroupMemberActivity.class);
                membersIntent.putExtra("TargetId", groupId);
                // groupName is null while the group info has not arrived.
                membersIntent.putExtra("groupName", group != null ? group.getCg_name() : null);
                startActivity(membersIntent);
                break;
            case R.id.group_detail_add_member:
            case R.id.group_detail_remove_member:
                Intent selectIntent = new Intent(this, SelectFriendsActivity.class);
                // One picker serves both buttons, and the key of the boolean extra tells it which
                // mode to use.
                selectIntent.putExtra(view.getId() == R.id.group_detail_add_member ? "addGroupMember" : "deleteGroupMember", true);
                selectIntent.putExtra("GroupId", groupId);
                selectIntent.putParcelableArrayListExtra("GroupMember", members);
                startActivityForResult(selectIntent, REQUEST_MEMBERS);
                break;
            case R.id.group_detail_notice:
                Intent noticeIntent = new Intent(this, GroupNoticeActivity.class);
                noticeIntent.putExtra("TargetId", groupId);
                startActivity(noticeIntent);
                break;
            case R.id.group_detail_search_history:
                Intent searchIntent = new Intent(this, SealSearchChattingDetailActivity.class);
                // An empty search string and an empty message list, together with flag 1, open the
                // search screen with nothing found yet.
                searchIntent.putExtra("filterString", "");
                searchIntent.putParcelableArrayListExtra("filterMessages", new ArrayList<Message>());
                SealSearchConversationResult searchResult = new SealSearchConversationResult();
                searchResult.setConversation(Conversation.obtain(Conversation.ConversationType.GROUP, groupId));
                searchResult.setId(groupId);
                // Before the group loads, the title is the id and no portrait is set.
                searchResult.setTitle(group != null ? group.getCg_name() : groupId);
                if (group != null) {
                    searchResult.setPortraitUri(group.getCg_img());
                }
                searchIntent.putExtra("searchConversationResult", searchResult);
                searchIntent.putExtra("flag", SEARCH_FLAG);
                startActivity(searchIntent);
                break;
            case R.id.group_detail_clean_history:
                PromptPopupDialog.newInstance(this, getString(R.string.chat_group_clean_prompt))
                        .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                        .setPromptButtonClickedListener(this::clearChatHistory).show();
                break;
            case R.id.group_detail_quit:
                // Read when the dialog opens, so the prompt text and the request chosen on confirm
                // agree even if the group info arrives in between.
                boolean owner = isOwner();
                PromptPopupDialog.newInstance(this, getString(owner ? R.string.chat_group_dismiss_prompt : R.string.chat_group_quit_prompt))
                        .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                        .setPromptButtonClickedListener(() -> isNetWorkConnected(() -> {
                            if (owner) {
                                mPresenter.dismissGroup(mToken, groupId);
                            } else {
                                mPresenter.quitGroup(mToken, groupId);
                            }
                        })).show();
                break;
        }
    }

    /**
     * Checked as CreateGroupActivity checks a new group's name, then sent signed over its text
     * fields as GroupNoticeActivity sends the notice.
     */
    private void rename(String name) {
        // The name is not trimmed. For example, "" gets the not-null toast, "A" gets the
        // size-is-one toast, and "AB", or even two spaces, is sent.
        if (TextUtils.isEmpty(name)) {
            toast(R.string.group_name_not_is_null);
        } else if (name.length() == 1) {
            toast(R.string.group_name_size_is_one);
        } else {
            // Stored before sending, because groupOperationSuccess receives no name back.
            newName = name;
            // The map holds the same three text fields as the form, so the sign covers exactly the
            // values sent.
            Map<String, String> param = new HashMap<>();
            param.put("token", mToken);
            param.put("cg_id", groupId);
            param.put("cg_name", name);
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", mToken)
                    .addFormDataPart("cg_id", groupId)
                    .addFormDataPart("cg_name", name)
                    .addFormDataPart("sign", MD5Utils.getMD5Str(param))
                    .build();
            isNetWorkConnected(() -> mPresenter.groupOperation(body));
        }
    }

    private void clearChatHistory() {
        // Clears the locally stored messages of this group conversation; the toasts report the
        // outcome.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                toast(R.string.clear_success);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                toast(R.string.clear_failure);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reached only after loadConversationStatus attached the listener, so each call is a user
        // toggle written straight to the IM kit.
        switch (buttonView.getId()) {
            case R.id.group_detail_top:
                // With a null callback, the outcome of pinning or muting is not reported.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, isChecked, null);
                break;
            case R.id.group_detail_not_disturb:
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId,
                        isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The friend picker answers RESULT_OK after adding or removing members.
        if (requestCode == REQUEST_MEMBERS && resultCode == RESULT_OK) {
            loadMembers();
        }
    }

    /**
     * GroupDetailPresenter.groupDetail sends no request, so nothing calls this; the group comes from
     * get_group_info above.
     */
    @Override
    public void success(GroupDetail data) {
    }

    /**
     * The group is renamed: here, in the local store and in the IM kit's group info.
     */
    @Override
    public void groupOperationSuccess() {
        // On this screen groupOperation is called only by rename, so this callback handles the
        // rename's answer.
        toast(R.string.chat_group_rename_success);
        mName.setText(newName);
        // Without loaded group info only the label changes; the store and the IM cache keep the
        // old name.
        if (group != null) {
            group.setCg_name(newName);
            // A fresh Groups is built from the cached image and owner flag with the new name, then
            // handed to SealUserInfoManager.addGroup.
            SealUserInfoManager.getInstance().addGroup(new Groups(groupId, newName, group.getCg_img(), group.getIs_group_owner()));
            RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, newName,
                    TextUtils.isEmpty(group.getCg_img()) ? Uri.EMPTY : Uri.parse(group.getCg_img())));
        }
    }

    @Override
    public void quitGroupSuccess() {
        // Quit and dismiss differ only in their toast.
        leaveGroup(R.string.chat_group_quit_success);
    }

    @Override
    public void dismissGroupSuccess() {
        leaveGroup(R.string.chat_group_dismiss_success);
    }

    private void leaveGroup(int text) {
        // Removes the cached row whose cg_id is this group, so GroupListActivity's cache no longer
        // holds it before its next fetch.
        LitePal.deleteAll(Groups.class, "cg_id = ?", groupId);
        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
        toast(text);
        // RESULT_OK tells the opener that the group is gone.
        setResult(RESULT_OK);
        finish();
    }
}
