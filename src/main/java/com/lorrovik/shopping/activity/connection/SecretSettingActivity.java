/*
 * Shows and changes two privacy settings: who can see the user's chat moments (only self, friends,
 * or everyone) and the nearby setting. On start it asks the presenter for the current values.
 * success receives either a Map holding both statuses, which sets the three-way choice and the
 * nearby switch, or an Integer, which sets only the switch. Three boolean flags remember the
 * chosen option so that tapping the selected row sends nothing. Each change goes through
 * isNetWorkConnected before calling secretSetting with MODIFY_CHAT_MOMENT or MODIFY_NEARBY.
 */
package com.lorrovik.shopping.activity.connection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.presenter.activity.connection.SecretSettingPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.widget.SwitchButton;

import java.util.Map;

public class SecretSettingActivity extends BaseActivity<SecretSettingPresenter> implements CommonView {


    @BindView(R.id.tv_connection_title)
    TextView mTvConnectionTitle;
    @BindView(R.id.iv_connection_search)
    ImageView mIvConnectionSearch;
    @BindView(R.id.iv_connection_add)
    ImageView mIvConnectionAdd;
    @BindView(R.id.sw_chat_moment)
    ImageView mSwChatMoment;
    @BindView(R.id.sw_nearby)
    SwitchButton mSwNearby;
    @BindView(R.id.iv_chat_moment_friend)
    ImageView mIvChatMomentFriend;
    @BindView(R.id.iv_chat_moment_all)
    ImageView mIvChatMomentAll;
    /**
     * After success or a row tap exactly one of these three is true, mirroring which icon shows
     * the selected image.
     */
    private boolean ownSelected;
    private boolean friendSelected;
    private boolean allSelected;

    @Override
    protected SecretSettingPresenter createPresenter() {
        return new SecretSettingPresenter(this);
    }

    private void loadSecretSetting() {
        mPresenter.getSecretSetting(mToken);
    }

    @Override
    protected void initData() {
        // The load runs through isNetWorkConnected, so without a connection nothing is fetched.
        isNetWorkConnected(this::loadSecretSetting);
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        mSwNearby.setOnClickListener(this::onNearbyClick);

    }

    private void onNearbyClick(View view) {
        // Inverts the switch's current state before mapping, so a checked switch sends 0 and an
        // unchecked one sends 1, matching success, where status 0 means checked.
        boolean checked = !mSwNearby.isChecked();
        Integer nearbyVisit = checked ? 1 : 0;
        isNetWorkConnected(() -> saveNearbyStatus(nearbyVisit));
    }

    private void saveNearbyStatus(Integer nearbyVisit) {
        // The chat-moment argument is null, so only the nearby value is changed.
        mPresenter.secretSetting(mToken, Constants.MODIFY_NEARBY, null, nearbyVisit);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_setting;
    }

    @Override
    protected void initTitle() {
        mTvConnectionTitle.setText(R.string.secret_setting);
        mIvConnectionAdd.setVisibility(View.GONE);
        mIvConnectionSearch.setVisibility(View.GONE);
    }

    @Override
    public void success(Object o) {
        // In the Map form, friend_display_status 0, 1 or any other value picks own, friend or all;
        // for example, 1 sets friendSelected and marks the friend icon. nearby_display_status 0
        // checks the switch, and any other value unchecks it.
        if (o instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) o;
            Integer friendDisplay = (Integer) map.get("friend_display_status");
            if (friendDisplay == 0) {
                ownSelected = true;
                friendSelected = false;
                allSelected = false;
                mSwChatMoment.setImageResource(R.mipmap.shopping_cart_select_all);
            } else if (friendDisplay == 1) {
                friendSelected = true;
                ownSelected = false;
                allSelected = false;
                mIvChatMomentFriend.setImageResource(R.mipmap.shopping_cart_select_all);
            } else {
                allSelected = true;
                ownSelected = false;
                friendSelected = false;
                mIvChatMomentAll.setImageResource(R.mipmap.shopping_cart_select_all);
            }
            Integer nearbyStatus = (Integer) map.get("nearby_display_status");
            if (nearbyStatus == 0) {
                mSwNearby.setChecked(true);
            } else {
                mSwNearby.setChecked(false);
            }
        } else {
            // An Integer answer carries only the nearby status, under the same rule: 0 checks the
            // switch.
            if (o != null && o instanceof Integer) {
                if (((Integer) o) == 0) {
                    mSwNearby.setChecked(true);
                } else {
                    mSwNearby.setChecked(false);
                }
            }
        }

    }


    @OnClick({R.id.iv_connection_back, R.id.ll_secret_own, R.id.ll_secret_friend, R.id.ll_secret_all, R.id.ll_secret_near})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_connection_back:
                finish();
                break;
            case R.id.ll_secret_own:
                //仅自己
                if (!ownSelected) {
                    ownSelected = true;
                    friendSelected = false;
                    allSelected = false;
                    mIvChatMomentAll.setImageResource(R.mipmap.shopping_cart_un_select);
                    mIvChatMomentFriend.setImageResource(R.mipmap.shopping_cart_un_select);
                    mSwChatMoment.setImageResource(R.mipmap.shopping_cart_select_all);
                    isNetWorkConnected(this::saveOwnChatMoment);
                }
                break;
            case R.id.ll_secret_friend:
                //仅好友可见
                if (!friendSelected) {
                    friendSelected = true;
                    allSelected = false;
                    ownSelected = false;
                    mIvChatMomentAll.setImageResource(R.mipmap.shopping_cart_un_select);
                    mSwChatMoment.setImageResource(R.mipmap.shopping_cart_un_select);
                    mIvChatMomentFriend.setImageResource(R.mipmap.shopping_cart_select_all);
                    // saveFriendChatMoment sends chat-moment code 1.
                    isNetWorkConnected(this::saveFriendChatMoment);
                }

                break;
            case R.id.ll_secret_all:
                //所有人可见
                if (!allSelected) {
                    allSelected = true;
                    friendSelected = false;
                    ownSelected = false;
                    mIvChatMomentFriend.setImageResource(R.mipmap.shopping_cart_un_select);
                    mSwChatMoment.setImageResource(R.mipmap.shopping_cart_un_select);
                    mIvChatMomentAll.setImageResource(R.mipmap.shopping_cart_select_all);
                    // saveAllChatMoment sends chat-moment code 2.
                    isNetWorkConnected(this::saveAllChatMoment);
                }
                break;
            case R.id.ll_secret_near:
                // Reads the switch's state as it is: checked sends 1 and unchecked sends 0.
                boolean checked = mSwNearby.isChecked();
                Integer nearbyVisit = checked ? 1 : 0;
                isNetWorkConnected(() -> updateNearbyStatus(nearbyVisit));
                break;
        }
    }

    /**
     * Chat-moment code 0 with a null nearby value, so only the chat-moment setting changes.
     */
    private void saveOwnChatMoment() {
        mPresenter.secretSetting(mToken, Constants.MODIFY_CHAT_MOMENT, 0, null);
    }

    private void saveFriendChatMoment() {
        mPresenter.secretSetting(mToken, Constants.MODIFY_CHAT_MOMENT, 1, null);
    }

    private void saveAllChatMoment() {
        mPresenter.secretSetting(mToken, Constants.MODIFY_CHAT_MOMENT, 2, null);
    }

    /**
     * Same request as saveNearbyStatus, used by the nearby row's click path.
     */
    private void updateNearbyStatus(Integer nearbyVisit) {
        mPresenter.secretSetting(mToken, Constants.MODIFY_NEARBY, null, nearbyVisit);
    }
}
