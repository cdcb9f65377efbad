/*
 * Lists incoming friend requests and lets the user accept the pending ones. initData starts
 * loadNewFriends, and the presenter answers through success, which shows either the list or an
 * empty-state text. Tapping a pending row's state button records the request in pendingFriends and
 * asks the presenter to accept it. agreeNewFriendSuccess takes that record back out by member id,
 * adds it to SealUserInfoManager's friends, sends an "update_friend" broadcast and reloads the
 * list. The agreed flag links the two flows: once any accept has gone through, it mutes the load
 * toast.
 */
package com.lorrovik.shopping.activity.connection;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.connection.NewFriend;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.activity.connection.NewFriendListPresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.NewFriendListView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendListActivity extends BaseActivity<NewFriendListPresenter> implements NewFriendListView {

    @BindView(R.id.tv_title)
    TextView mTvConnectionTitle;
    @BindView(R.id.rv_new_friend)
    RecyclerView mRvNewFriend;
    @BindView(R.id.tv_new_friend)
    TextView mTvNewFriend;
    @BindView(R.id.btn_right)
    Button mbtnRight;

    /**
     * Set by agreeNewFriendSuccess and never cleared in this class, so after one accept every
     * later load on this screen skips the success toast.
     */
    private boolean agreed;
    /**
     * The requests whose accept calls are in flight, by member id. agreeNewFriendSuccess reads the
     * id, name and avatar of the one accepted, so each must be put here before its call.
     */
    private final Map<String, NewFriend> pendingFriends = new HashMap<>();

    @Override
    protected NewFriendListPresenter createPresenter() {
        return new NewFriendListPresenter(this);
    }


    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        mbtnRight.setBackgroundDrawable(getResDrawable(R.drawable.de_address_new_friend));
        loadNewFriends();
    }

    /**
     * Shared by the first load and the reload after an accept. requestNewFriends runs only when
     * isNetWorkConnected lets it through.
     */
    private void loadNewFriends() {
        isNetWorkConnected(this::requestNewFriends);
    }

    private void requestNewFriends() {
        mPresenter.newFriendList(mToken);
    }

    @Override
    protected void initTitle() {
        mTvConnectionTitle.setText(R.string.new_friends);
    }


    @Override
    public void success(List<NewFriend> data) {
        // A null or empty list hides the RecyclerView and shows the tv_new_friend text instead;
        // both branches toggle the two views together, so exactly one of them is visible.
        if (data == null||data.isEmpty()) {
            mRvNewFriend.setVisibility(View.GONE);
            mTvNewFriend.setVisibility(View.VISIBLE);
            toast(R.string.toast_new_friend_empty);
        } else {
            mRvNewFriend.setVisibility(View.VISIBLE);
            mTvNewFriend.setVisibility(View.GONE);
            showNewFriends(data);
            // An accept reloads the list, and this check keeps that reload from showing a load
            // toast right after the accept toast.
            if (!agreed)
                toast(R.string.toast_new_friend_success);
        }
    }

    private void showNewFriends(List<NewFriend> data) {
        // A fresh adapter is built over data on every load instead of updating the one from the
        // previous load.
        NewFriendAdapter newFriendAdapter = new NewFriendAdapter(data);


        RecyclerViewUtils.init(mRvNewFriend, newFriendAdapter, new LinearLayoutManager(this));


    }

    @Override
    public void agreeNewFriendSuccess(String memberId) {
        // Removing the entry clears what onStateClick stored, and the removed request supplies the
        // id, name and avatar for the local friend record.
        NewFriend pendingFriend = pendingFriends.remove(memberId);
        // Set before loadNewFriends so that the reload's success call sees it and skips its toast.
        agreed = true;
        toast(R.string.toast_new_friend_pass);
        SealUserInfoManager.getInstance().addFriend(new FriendList.ListDataBean(pendingFriend.getMember_id(), pendingFriend.getMember_name(), pendingFriend.getMember_avatar()));
        BroadcastManager.getInstance(this).sendBroadcast("update_friend");
        // Fetches the list again through the same network gate as the first load, so the accepted
        // row is redrawn from the new data.
        loadNewFriends();
    }

    /**
     * btn_left closes the screen and btn_right opens SearchFriendActivity; both clicks arrive
     * through the ButterKnife binding.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                startActivity(SearchFriendActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend_list;
    }

    /**
     * Binds each NewFriend to an rs_ada_user_ship row; convert only forwards to bindItem.
     */
    private class NewFriendAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<NewFriend, BaseViewHolder> {
        public NewFriendAdapter(@Nullable List<NewFriend> data) {
            super(R.layout.rs_ada_user_ship, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewFriend newFriend) {
            bindItem(helper, newFriend);
        }

        protected void bindItem(BaseViewHolder holder, final NewFriend friend) {
            GlideUtils.load(mContext, friend.getMember_avatar(), (ImageView) holder.getView(R.id.new_header));
            holder.setText(R.id.ship_name, friend.getMember_name());
            // A row counts as pending only when its status equals the new_friends_un_pass string.
            // That row gets a blue button reading new_friends_receive, and any other status is
            // shown as its own text.
            if (TextUtils.equals(friend.getStatus(), getString(R.string.new_friends_un_pass))) {
                holder.setBackgroundRes(R.id.ship_state, R.drawable.new_friend_blue_shape);
                holder.setTextColor(R.id.ship_state, Color.WHITE);
                holder.setText(R.id.ship_state, R.string.new_friends_receive);
            } else {
                holder.setText(R.id.ship_state, friend.getStatus());
                // Rows are recycled, so the blue background and white text left by a pending row
                // must be reset here; 0 clears the background.
                holder.setBackgroundRes(R.id.ship_state, 0);
                holder.setTextColor(R.id.ship_state, getResColor(R.color.nine_color));
            }
            // The listener is set on every row, but onStateClick acts only on pending ones, so
            // tapping a status that is already handled does nothing.
            holder.setOnClickListener(R.id.ship_state, view -> onStateClick(friend, view));
        }

        private void onStateClick(NewFriend friend, View view) {
            if (TextUtils.equals(getString(R.string.new_friends_un_pass), friend.getStatus())) {
                // Stored before the network check so the success callback can find it by id.
                pendingFriends.put(friend.getMember_id(), friend);
                // agreeFriend runs only when isNetWorkConnected lets it through, the same gate
                // that loadNewFriends uses.
                isNetWorkConnected(() -> agreeFriend(friend));
            }
        }

        private void agreeFriend(NewFriend friend) {
            mPresenter.agreeNewFriend(mToken, friend.getMember_id());
        }
    }
}
