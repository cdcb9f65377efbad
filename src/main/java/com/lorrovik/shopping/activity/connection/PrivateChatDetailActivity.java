/*
 * Shows the settings screen for a private chat with one peer: the peer's avatar and name, a
 * do-not-disturb switch, a pin-to-top switch, a message-history search entry, a clear-history
 * action and a link to the peer's profile. initData reads the peer id and conversation type from
 * the intent and resolves a UserInfo, using a placeholder if needed. showTargetUser then draws the
 * header and asks RongIM for both switch states asynchronously. Switch changes go back to RongIM
 * through OperationRong. UserInfo events whose id matches the intent's id redraw the header, and
 * the EventBus registration made at the end of initData is undone in onDestroy.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.bean.connection.SealSearchConversationResult;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.OperationRong;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.SelectableRoundedImageView;
import com.lorrovik.shopping.widget.SwitchButton;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PrivateChatDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Sent as the "flag" extra when onViewClicked opens SealSearchChattingDetailActivity.
     */
    private static final int DEFAULT_FLAG = 1;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.friend_header)
    SelectableRoundedImageView mFriendHeader;
    @BindView(R.id.friend_name)
    TextView mFriendName;
    @BindView(R.id.sw_friend_notfaction)
    SwitchButton mSwFriendNotfaction;
    @BindView(R.id.sw_freind_top)
    SwitchButton mSwFreindTop;
    /**
     * Peer id from the "TargetId" intent extra; it is fixed for the activity's life, unlike
     * targetUser, and is the key for search, profile navigation and event matching.
     */
    private String targetId;
    /**
     * Peer info currently shown; replaced by onEventMainThread, and null only while targetId is
     * empty, in which case the switches and clear-history send nothing.
     */
    private UserInfo targetUser;
    /**
     * Read from the intent and used only for the Conversation built for history search; the
     * status, switch, profile and clear calls all use PRIVATE instead.
     */
    private Conversation.ConversationType conversationType;
    /**
     * Rebuilt on each search click and handed on as the "searchConversationResult" extra.
     */
    private SealSearchConversationResult searchResult;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the screen calls RongIM, SealUserInfoManager and LitePal directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_friend_detail;
    }

    @Override
    public void initData() {
        isStatusBarWhite =false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        bindSwitchListeners();
        isFromConnectionFlag = true;
        targetId = getIntent().getStringExtra("TargetId");
        // getSerializableExtra returns null when the extra is absent; the value is read only when
        // building the search Conversation.
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        // With an empty or missing id, no header is drawn and targetUser stays null, but the
        // EventBus registration below still happens.
        if (!TextUtils.isEmpty(targetId)) {
            // Reads RongIM's user-info cache; null means no info is held for targetId yet.
            targetUser = RongUserInfoManager.getInstance().getUserInfo(targetId);
            if (targetUser == null) {
                // Cache miss fallback: a placeholder UserInfo for targetId, with the id as name and
                // no portrait, until onEventMainThread delivers info for targetId.
                targetUser = new UserInfo(targetId, targetId, null);
            }
            showTargetUser();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.user_details);
    }

    /**
     * 显示用户头像和名称，并加载会话的置顶和免打扰状态
     */
    private void showTargetUser() {
        if (targetUser != null) {
            showAvatarAndName();
            // The id passed here always equals targetId, both for the placeholder and for info
            // accepted by onEventMainThread.
            loadConversationStatus(targetUser.getUserId());
        }
    }

    private void showAvatarAndName() {
        // The app's own friend entry takes priority over RongIM's UserInfo for avatar and name;
        // for example, a friend with a non-empty member_name shows that name even if RongIM holds
        // another.
        FriendList.ListDataBean friendByID = SealUserInfoManager.getInstance().getFriendByID(targetUser.getUserId());
        if (null == friendByID) {
            // Without a friend entry and without a portrait URI (as with the placeholder), the
            // header image is left as it was.
            if (targetUser.getPortraitUri() != null)
                GlideUtils.load(this, targetUser.getPortraitUri().toString(), mFriendHeader);
            mFriendName.setText(targetUser.getName());
        } else {
            GlideUtils.load(this, friendByID.getMember_avatar(), mFriendHeader);
            // An empty member_name falls back to the RongIM name, which is targetId itself when
            // targetUser is the placeholder.
            if (friendByID != null && !TextUtils.isEmpty(friendByID.getMember_name()))
                mFriendName.setText(friendByID.getMember_name());
            else mFriendName.setText(targetUser.getName());
        }
    }

    private void bindSwitchListeners() {
        // This activity is the one listener for both switches; onCheckedChanged tells them apart
        // by view id.
        mSwFriendNotfaction.setOnCheckedChangeListener(this);
        mSwFreindTop.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call at the end of initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only home, closes the screen through ActivityManager.
        ActivityManager.popActivity(this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is passed straight through as the boolean argument; loadConversationStatus
        // shows DO_NOT_DISTURB as a checked notification switch and a pinned conversation as a
        // checked top switch.
        switch (buttonView.getId()) {
            case R.id.sw_friend_notfaction:
                if (isChecked) {
                    // With no targetUser the switch still flips on screen, but nothing is sent to
                    // RongIM.
                    if (targetUser != null)
                        OperationRong.setConverstionNotif(PrivateChatDetailActivity.this, Conversation.ConversationType.PRIVATE, targetUser.getUserId(), true);
                } else {
                    if (targetUser != null)
                        OperationRong.setConverstionNotif(PrivateChatDetailActivity.this, Conversation.ConversationType.PRIVATE, targetUser.getUserId(), false);
                }
                break;
            case R.id.sw_freind_top:
                if (isChecked) {
                    if (targetUser != null)
                        OperationRong.setConversationTop(PrivateChatDetailActivity.this, Conversation.ConversationType.PRIVATE, targetUser.getUserId(), true);
                } else {
                    if (targetUser != null)
                        OperationRong.setConversationTop(PrivateChatDetailActivity.this, Conversation.ConversationType.PRIVATE, targetUser.getUserId(), false);
                }
                break;

        }
    }

    private void loadConversationStatus(String conversationTargetId) {
        // The two queries below are independent RongIM callbacks; if RongIM has no instance,
        // neither runs and both switches keep their current state.
        if (conversationTargetId != null && RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, conversationTargetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation leaves the top switch as it is.
                    if (conversation == null) {
                        return;
                    }
                    if (conversation.isTop()) {
                        mSwFreindTop.setChecked(true);
                    } else {
                        mSwFreindTop.setChecked(false);
                    }
                }

                // Errors are ignored, so the switch keeps whatever state it had.
                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, conversationTargetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // Any status other than DO_NOT_DISTURB unchecks the switch.
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        mSwFriendNotfaction.setChecked(true);
                    } else {
                        mSwFriendNotfaction.setChecked(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    /**
     * Delivered on the main thread, so views can be touched directly; a match redraws the header
     * and reloads both switch states.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        if (userInfo != null) {
            // Matches on the intent's targetId, not on targetUser's id. This lets real info for
            // the peer replace the placeholder fallback.
            if (userInfo.getUserId().equals(targetId)) {
                targetUser = userInfo;
                showTargetUser();
            }
        }
    }

    /**
     * These four ids match the click listeners set in PrivateChatDetailActivity_ViewBinding.
     */
    @OnClick({R.id.btn_left, R.id.ac_ll_search_messages, R.id.clean_friend,R.id.friend_header})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                ActivityManager.popActivity(this);
                break;
            case R.id.ac_ll_search_messages://查询聊天历史
                // Opens history search with an empty filter and an empty message list, plus a
                // SealSearchConversationResult describing this conversation.
                Intent intent = new Intent(this, SealSearchChattingDetailActivity.class);
                intent.putExtra("filterString", "");
                ArrayList<Message> messages = new ArrayList<>();
                intent.putParcelableArrayListExtra("filterMessages", messages);
                searchResult = new SealSearchConversationResult();
                Conversation conversation = new Conversation();
                conversation.setTargetId(targetId);
                conversation.setConversationType(conversationType);
                searchResult.setConversation(conversation);
                // Title and portrait come from the first source that applies: a stored friend row
                // whose member_id equals targetId, the logged-in user's saved details when
                // targetId is their own IM id, or RongIM's user cache, with targetId as the
                // last-resort title.
                List<FriendList.ListDataBean> listDataBeans = LitePal.where("member_id = ?", targetId).find(FriendList.ListDataBean.class);
                FriendList.ListDataBean listDataBean = null;
                // If several rows share the member_id, only the first is used.
                if (listDataBeans != null && listDataBeans.size() > 0)
                    listDataBean = listDataBeans.get(0);
                // Read by key through the inherited getString(String); these describe the
                // logged-in user and are used only by the self-chat branch.
                String imId = getString("im_user_id");
                String loginName = getString("loginnickname");
                String loginPortrait = getString("loginPortrait");
                if (listDataBean != null) {
                    String member_avatar = listDataBean.getMember_avatar();
                    searchResult.setId(listDataBean.getMember_id());
                    // An empty avatar leaves the portrait unset rather than storing an empty
                    // string.
                    if (!TextUtils.isEmpty(member_avatar))
                        searchResult.setPortraitUri(member_avatar);
                    searchResult.setTitle(listDataBean.getMember_name());
                } else if (targetId.equals(imId)) {
                    searchResult.setId(imId);
                    if (!TextUtils.isEmpty(loginPortrait))
                        searchResult.setPortraitUri(loginPortrait);
                    if (!TextUtils.isEmpty(loginName))
                        searchResult.setTitle(loginName);
                    else searchResult.setTitle(imId);
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                    searchResult.setId(conversation.getTargetId());
                    // A missing cache entry or missing portrait yields null, which
                    // TextUtils.isEmpty treats as empty, so no portrait is set.
                    String portraitUri = userInfo != null && userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null;
                    if (!TextUtils.isEmpty(portraitUri)) {
                        searchResult.setPortraitUri(portraitUri);
                    }
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getName()))
                        searchResult.setTitle(userInfo.getName());
                    else searchResult.setTitle(conversation.getTargetId());
                }

                intent.putExtra("searchConversationResult", searchResult);
                intent.putExtra("flag", DEFAULT_FLAG);
                startActivity(intent);
                break;
            case R.id.clean_friend:
                // History is cleared only after the user confirms in the warning-styled prompt.
                PromptPopupDialog.newInstance(PrivateChatDetailActivity.this, getString(R.string.clean_private_chat_history)).setLayoutRes(R.layout.rc_dialog_popup_prompt_warning).setPromptButtonClickedListener(() -> clearChatHistory()).show();
                break;
            case R.id.friend_header:
                // Opens the peer's profile keyed by the intent's targetId, passing PRIVATE as its
                // integer value and type 1.
                Intent intent2 = new Intent(PrivateChatDetailActivity.this, UserDetailActivity.class);
                intent2.putExtra("friendId", targetId);
                intent2.putExtra("conversationType",Conversation.ConversationType.PRIVATE.getValue());
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
        }
    }

    private void clearChatHistory() {
        // Needs a resolved targetUser; the id cleared is targetUser's, which equals targetId.
        if (RongIM.getInstance() != null && targetUser != null) {
            // Local deletion reports its outcome with a success or failure toast.
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetUser.getUserId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    toast(R.string.clear_success);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    toast(R.string.clear_failure);
                }
            });
            // Also clears server-side history up to the current time; a null callback is passed,
            // so this outcome is not reported to the user.
            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, targetUser.getUserId(), System.currentTimeMillis(), null);
        }

    }

}
