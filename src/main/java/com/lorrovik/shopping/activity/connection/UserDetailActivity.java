/*
 * Shows one contact's profile and the actions allowed on it. initData reads friendId, groupName
 * and type from the intent and asks the presenter for the details. It then uses the local friend
 * table and the current user's ids to choose which buttons show, and requests online status from
 * the IM client. The presenter answers through success, which fills in the avatar, names and
 * phone. The status result goes through OnlineStatusHandler to the status label. Clicks open a
 * chat, the dialer, the blacklist popup, a friend-request dialog or the remark editor, and the
 * editor's result is written back into userDetail and the name labels.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.connection.UserDetail;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.activity.connection.UserDetailPresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.UserDetailView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.ResUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.DialogWithYesOrNoUtils;
import com.lorrovik.shopping.widget.SelectableRoundedImageView;
import com.lorrovik.shopping.widget.SinglePopWindow;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserOnlineStatusInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class UserDetailActivity extends BaseActivity<UserDetailPresenter>
    implements UserDetailView {

  @BindView(R.id.ac_bt_add_friend)
  Button mBtnAddFriend;
  @BindView(R.id.ac_iv_user_portrait)
  SelectableRoundedImageView mAcIvUserPortrait;
  @BindView(R.id.tv_title)
  TextView mTvConnectionTitle;
  @BindView(R.id.btn_right)
  Button mBtnRight;
  @BindView(R.id.contact_below)
  TextView mContactBelow;
  @BindView(R.id.contact_top)
  TextView mContactTop;
  @BindView(R.id.contact_phone)
  TextView mContactPhone;
  @BindView(R.id.ac_ll_chat_button_group)
  LinearLayout mAcLlChatButtonGroup;
  @BindView(R.id.ac_ll_note_name)
  LinearLayout mLlSettingRemark;
  @BindView(R.id.user_online_status)
  TextView mUserOnlineStatus;
  /**
   * Id of the profile shown, from the friendId extra; when it is empty the visibility checks are
   * skipped and isFriend is false.
   */
  private String friendId;
  /**
   * Set by checkIsFriend; true when the local friend table has a row whose member_id equals
   * friendId.
   */
  private boolean isFriend;

  private String groupName;
  private int type;

  private UserDetail userDetail;
  /**
   * Intent type value that sets isFromConnectionFlag; any other value, including the default 0,
   * leaves it unchanged.
   */
  private static final int FROM_CONNECTION_TYPE = 1;
  /**
   * Text chosen in the add-friend dialog: what the user typed, or a default built from groupName
   * and the login nickname.
   */
  private String applyMessage;

  /**
   * Created during field initialization, so the no-argument Handler binds to the looper of the
   * thread that constructs the activity; status callbacks post here to update the label.
   */
  private OnlineStatusHandler onlineStatusHandler = new OnlineStatusHandler(this);

  @Override
  protected UserDetailPresenter createPresenter() {
    return new UserDetailPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_detail;
  }

  @Override
  protected void initData() {
    isStatusBarWhite = false;
    StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
    friendId = getIntent().getStringExtra("friendId");
    groupName = getIntent().getStringExtra("groupName");
    type = getIntent().getIntExtra("type", 0);
    if (type == FROM_CONNECTION_TYPE) {
      isFromConnectionFlag = true;
    }
    // The detail request is passed to isNetWorkConnected as an action instead of being called
    // directly; the response arrives later in success.
    isNetWorkConnected(this::requestUserDetail);
    mBtnRight.setBackgroundDrawable(ResUtils.getDrawableRes(R.drawable.contact_more));
    // Must run before the branches below, which read isFriend.
    checkIsFriend();
    if (!TextUtils.isEmpty(friendId)) {
      // On one's own profile (friendId equals the stored im_user_id value) the chat group shows
      // and the method returns early, so the online-status request below is never made.
      if (getString("im_user_id").equals(friendId)) {
        mAcLlChatButtonGroup.setVisibility(View.VISIBLE);
        mBtnAddFriend.setVisibility(View.GONE);
        return;
      }
      // Friends get the chat buttons and the more menu. Others get only the add button, with the
      // remark row and the more menu hidden.
      if (isFriend) {
        mAcLlChatButtonGroup.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnAddFriend.setVisibility(View.GONE);
      } else {
        mBtnAddFriend.setVisibility(View.VISIBLE);
        mAcLlChatButtonGroup.setVisibility(View.GONE);
        mLlSettingRemark.setVisibility(View.GONE);
        mBtnRight.setVisibility(View.GONE);
      }
      // When friendId is mUserId, this overrides the branch above: the chat buttons show and the
      // more menu and add button hide. The remark row keeps whatever the branch above set.
      if (TextUtils.equals(friendId, mUserId)) {
        mAcLlChatButtonGroup.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.GONE);
        mBtnAddFriend.setVisibility(View.GONE);
      }
    }
    // This also runs when friendId is empty. On success the handler always gets a message, which
    // carries null when the list is null or empty.
    RongIMClient.getInstance().getUserOnlineStatus(friendId, new IRongCallback.IGetUserOnlineStatusCallback() {
      @Override
      public void onSuccess(ArrayList<UserOnlineStatusInfo> userOnlineStatusInfoArrayList) {
        UserOnlineStatusInfo userOnlineStatusInfo = null;
        if (userOnlineStatusInfoArrayList == null || userOnlineStatusInfoArrayList.size() <= 0) {
          Message message = onlineStatusHandler.obtainMessage();
          message.obj = userOnlineStatusInfo;
          onlineStatusHandler.sendMessage(message);
          return;
        }
        // Keep the status of the platform with the highest value
        for (int i = 0; i < userOnlineStatusInfoArrayList.size(); i++) {
          if (i == 0) {
            userOnlineStatusInfo = userOnlineStatusInfoArrayList.get(i);
          } else {
            UserOnlineStatusInfo onlineStatusInfo = userOnlineStatusInfoArrayList.get(i);
            // Example: platform values 1, 3, 2 keep the entry with 3. On a tie the earlier entry
            // stays, because only a strictly greater value replaces it.
            if (onlineStatusInfo.getPlatform().getValue() > userOnlineStatusInfo.getPlatform().getValue()) {
              userOnlineStatusInfo = userOnlineStatusInfoArrayList.get(i);
            }
          }
        }
        Message message = onlineStatusHandler.obtainMessage();
        message.obj = userOnlineStatusInfo;
        onlineStatusHandler.sendMessage(message);
      }

      @Override
      public void onError(int i) {

      }
    });
  }

  // Requests the user's details from the server.
  private void requestUserDetail() {
    mPresenter.userDetail(mToken, friendId);
  }

  // Sets isFriend when friendId is in the locally stored friend list.
  private void checkIsFriend() {
    if (TextUtils.isEmpty(friendId)) {
      isFriend = false;
    } else {
      // Any matching row counts, so duplicate rows still give true; a null result is treated like
      // no match.
      List<FriendList.ListDataBean> all = LitePal.where("member_id = ?", friendId)
          .find(FriendList.ListDataBean.class);
      if (all != null && all.size() > 0) {
        isFriend = true;
      } else {
        isFriend = false;
      }
    }
  }

  @Override
  protected void initTitle() {
    mTvConnectionTitle.setText(R.string.user_details);
  }

  @Override
  public void success(UserDetail userDetail) {
    this.userDetail = userDetail;
    // A null detail is still stored but leaves the views unchanged. startChat, the phone row and
    // the remark extras then do nothing, because they check userDetail.
    if (userDetail != null) {
      GlideUtils.load(this, this.userDetail.getMember_avatar(), mAcIvUserPortrait);
      // With a remark name, the remark goes on the top line, and the labelled nickname goes on the
      // bottom line, which is made visible. Without one, the top line shows the nickname and the
      // bottom line keeps its current visibility.
      if (!TextUtils.isEmpty(this.userDetail.getMember_remark_name())) {
        mContactBelow.setVisibility(View.VISIBLE);
        mContactBelow.setText(getString(R.string.ac_contact_nick_name) + " " + userDetail
            .getMember_name());
        mContactTop.setText(this.userDetail.getMember_remark_name());
      } else {
        mContactTop.setText(this.userDetail.getMember_name());
      }
      // The phone line is a fixed label prefix followed by the mobile number as returned.
      mContactPhone.setText(
          "\u624b\u673a\u53f7:" + this.userDetail.getMember_mobile());
    }
  }

  public void startChat(View v) {
    // Nothing happens until success has delivered a detail.
    if (userDetail == null) {
      return;
    }
    // The chat title prefers the remark name over the member name, the same choice the top label
    // makes.
    if (!TextUtils.isEmpty(userDetail.getMember_remark_name())) {
      RongIM.getInstance()
          .startPrivateChat(this, userDetail.getMember_id(),
              userDetail.getMember_remark_name());
    } else {
      RongIM.getInstance()
          .startPrivateChat(this, userDetail.getMember_id(), userDetail.getMember_name());
    }
    // Broadcasts chat_moments with no payload before closing this page.
    BroadcastManager.getInstance(this).sendBroadcast("chat_moments", null);
    finish();
  }

  public void startVoice(View v) {

  }

  public void startVideo(View v) {

  }

  public void finishPage(View v) {
    finish();
  }

  @OnClick({R.id.btn_left, R.id.btn_right, R.id.ac_bt_add_friend, R.id.contact_phone, R.id.ac_ll_note_name})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_left:
        // Passes this activity to ActivityManager.popActivity before finishing.
        ActivityManager.popActivity(this);
        finish();
        break;
      case R.id.btn_right:
        // The popup is built only after the blacklist status arrives, so it can be given that
        // status; on error no popup appears. The clicked view is the popup's anchor.
        RongIM.getInstance().getBlacklistStatus(friendId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
          @Override
          public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
            SinglePopWindow mSinglePopWindow = new SinglePopWindow(UserDetailActivity.this, friendId,blacklistStatus);
            mSinglePopWindow.showPopupWindow(view);
          }

          @Override
          public void onError(RongIMClient.ErrorCode errorCode) {

          }
        });
        break;
      case R.id.ac_bt_add_friend:
        DialogWithYesOrNoUtils.getInstance().showEditDialog(this, getString(R.string.add_text), getString(R.string.confirm), new DialogWithYesOrNoUtils.DialogCallBack() {
          @Override
          public void executeEvent() {

          }

          @Override
          public void executeEditEvent(String editText) {
            // An empty entry produces a default message: a fixed prefix with the group name and
            // the login nickname when groupName is set, otherwise the prefix with the nickname
            // only.
            if (TextUtils.isEmpty(editText)){
              if (groupName != null && !TextUtils.isEmpty(groupName)) {
                applyMessage = "我是" + groupName + "群的" + getString("loginnickname");
              } else {
                applyMessage = "我是" + getString("loginnickname");
              }
            } else {
              applyMessage = editText;
            }
            // Here this is the dialog callback, so the method reference points at the callback's
            // own addFriendRequest below, not at the activity.
            isNetWorkConnected(this::addFriendRequest);
          }

          @Override
          public void updatePassword(String originalEditText, String newEditText) {

          }

          private void addFriendRequest(){
            mPresenter.addFriend(mToken, friendId);
          }
        });
        break;
      case R.id.contact_phone:
        // Needs loaded details with a non-empty mobile. ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call.
        if (this.userDetail != null && !TextUtils.isEmpty(this.userDetail.getMember_mobile())) {
          Uri call = Uri.parse("tel:" + this.userDetail.getMember_mobile());
          Intent intent = new Intent(Intent.ACTION_DIAL, call);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
        break;
      case R.id.ac_ll_note_name:
        // The remark editor opens even before the details load, and then has no extras. Its result
        // comes back to onActivityResult under request code 99.
        Intent intent = new Intent(this, NoteInformationActivity.class);
        if (userDetail != null) {
          intent.putExtra("remark", userDetail.getMember_remark_name());
          intent.putExtra("nick_name", userDetail.getMember_name());
          intent.putExtra("photo", userDetail.getMember_avatar());
          intent.putExtra("user_id", userDetail.getMember_id());
        }
        startActivityForResult(intent, 99);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only resultCode 155 is handled, and requestCode is not checked; any other result is ignored.
    if (resultCode == 155) {
      if (data != null && userDetail != null) {
        String displayName = data.getStringExtra("displayName");
        // Writing the new remark back keeps startChat and the next remark edit in step with the
        // labels. Example: clearing the remark hides the bottom line and puts the nickname on top.
        userDetail.setMember_remark_name(displayName);
        if (!TextUtils.isEmpty(displayName)) {
          mContactBelow.setVisibility(View.VISIBLE);
          mContactBelow.setText(getString(R.string.ac_contact_nick_name) + " " + userDetail
              .getMember_name());
          mContactTop.setText(displayName);
        } else {
          mContactBelow.setVisibility(View.GONE);
          mContactTop.setText(userDetail.getMember_name());
          mContactTop.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override
  public void applyAddFriendSuccess() {
    toast(R.string.apply_add_friend);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Discards any queued status message so the label is not touched after the activity is
    // destroyed.
    onlineStatusHandler.removeCallbacksAndMessages(null);
  }

  private static class OnlineStatusHandler extends Handler {
    /**
     * The weak reference lets the activity be collected while the static handler or a queued
     * message still exists; handleMessage returns quietly once the activity is gone.
     */
    private final WeakReference<UserDetailActivity> activityRef;
    public OnlineStatusHandler(UserDetailActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg == null) {
        return;
      }
      UserDetailActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // The label is made visible before any branch runs, so a customer status above 1 other than
      // 5 or 6 shows it with its earlier text and color.
      activity.mUserOnlineStatus.setVisibility(View.VISIBLE);
      UserOnlineStatusInfo userOnlineStatusInfo = (UserOnlineStatusInfo) msg.obj;
      // Order of checks: a customer status above 1 comes first, with its own texts for 5 and 6.
      // Otherwise service status 0 means offline, then the platform picks the phone or computer
      // text. A null info means offline.
      if (userOnlineStatusInfo != null && userOnlineStatusInfo.getCustomerStatus() > 1) {
        if (userOnlineStatusInfo.getCustomerStatus() == 5) {
          activity.mUserOnlineStatus.setText(activity.getString(R.string.ipad_online));
          activity.mUserOnlineStatus.setTextColor(Color.parseColor("#60E23F"));
        } else if (userOnlineStatusInfo.getCustomerStatus() == 6) {
          activity.mUserOnlineStatus.setText(activity.getString(R.string.imac_online));
          activity.mUserOnlineStatus.setTextColor(Color.parseColor("#60E23F"));
        }
      } else {
        if (userOnlineStatusInfo != null && userOnlineStatusInfo.getServiceStatus() == 0) {
          activity.mUserOnlineStatus.setTextColor(Color.parseColor("#666666"));
          activity.mUserOnlineStatus.setText(R.string.offline);
        } else {
          if (userOnlineStatusInfo != null) {
            // Android and iOS share the phone text, PC and Web share the computer text, and any
            // other platform shows offline.
            switch (userOnlineStatusInfo.getPlatform()) {
              case Platform_Android:
              case Platform_iOS:
                activity.mUserOnlineStatus.setText(R.string.phone_online);
                activity.mUserOnlineStatus.setTextColor(Color.parseColor("#60E23F"));
                break;
              case Platform_PC:
                activity.mUserOnlineStatus.setText(R.string.pc_online);
                activity.mUserOnlineStatus.setTextColor(Color.parseColor("#60E23F"));
                break;
              case Platform_Web:
                activity.mUserOnlineStatus.setText(R.string.pc_online);
                activity.mUserOnlineStatus.setTextColor(Color.parseColor("#60E23F"));
                break;
              default:
                activity.mUserOnlineStatus.setTextColor(Color.parseColor("#666666"));
                activity.mUserOnlineStatus.setText(R.string.offline);
                break;
            }
          } else {
            activity.mUserOnlineStatus.setTextColor(Color.parseColor("#666666"));
            activity.mUserOnlineStatus.setText(R.string.offline);
          }
        }
      }
    }
  }
}
