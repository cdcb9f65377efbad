/*
 * Looks up another user by mobile number and lets the current user open that user's detail page or
 * send a friend request. Typing drives the flow: once the text is 11 characters long and passes
 * the mobile check, the presenter is asked to search, and success fills the result row from the
 * first match. Tapping the row checks whether the number is the user's own or the member is
 * already stored locally, and if so opens the detail screen. Otherwise it shows an edit dialog
 * whose confirm path calls the presenter's add-friend request, answered through
 * applyAddFriendSuccess.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.fragment.connection.FriendListPresenter;
import com.lorrovik.shopping.mvp.view.fragment.connection.FriendListView;
import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.NetWorkUtils;
import com.lorrovik.shopping.utils.StatusBarCompat;
import com.lorrovik.shopping.utils.StringUtils;
import com.lorrovik.shopping.widget.DialogWithYesOrNoUtils;
import com.lorrovik.shopping.widget.SelectableRoundedImageView;

import java.util.List;

import org.litepal.LitePal;

public class SearchFriendActivity extends BaseActivity<FriendListPresenter> implements FriendListView {

    @BindView(R.id.search_edit)
    EditText mSearchEdit;
    @BindView(R.id.search_header)
    SelectableRoundedImageView mSearchHeader;
    @BindView(R.id.search_name)
    TextView mSearchName;
    @BindView(R.id.search_result)
    LinearLayout mSearchResult;
    @BindView(R.id.tv_title)
    TextView mTvConnectionTitle;
    /**
     * Filled with the logged-in user's id, nickname and portrait when the searched number equals
     * the stored mobile.
     */
    private FriendList.ListDataBean selfInfo;
    private static final int REQUEST_CODE = 1;
    /**
     * Text typed into the add-friend dialog, or a default built from the stored nickname when the
     * dialog was left empty.
     */
    private String applyMessage;

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(this);
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Search only once a full 11-digit mobile number has been typed
                if (sequence.length() == 11) {
                    // A new number hides the earlier result until its own answer shows one.
                    mSearchResult.setVisibility(View.GONE);
                    // Length is tested on the raw text, so a value that still has spaces after
                    // trimming has to pass checkMobile; a failing number sends no request and
                    // leaves the result row hidden.
                    String mobile = sequence.toString().trim();
                    if (!StringUtils.checkMobile(mobile)) {
                        return;
                    }
                    hideSoftDisk();
                    mPresenter.searchFriendByMobile(mToken, mobile);
                } else {
                    // Any length other than 11, including an emptied field, hides the result row
                    // and sends no request.
                    mSearchResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initTitle() {
        mTvConnectionTitle.setText(R.string.search_friend);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friend;
    }


    @Override
    public void success(FriendList friendList) {
        if (friendList != null) {
            List<FriendList.ListDataBean> list = friendList.getList_data();
            if (list != null && list.size() > 0) {
                toast(R.string.toast_search_friend_success);
                FriendList.ListDataBean data = list.get(0);
                GlideUtils.load(this, data.getMember_avatar(), mSearchHeader);
                mSearchResult.setVisibility(View.VISIBLE);
                mSearchName.setText(data.getMember_name());
                GlideUtils.load(this, data.getMember_avatar(), mSearchHeader);
                // Each successful search replaces the row's click listener, so a tap always acts
                // on the match captured here, the latest one.
                mSearchResult.setOnClickListener(view -> {
                    onSearchResultClick(data, view);
                });

            } else {
                toast(R.string.toast_search_friend_empty);
            }
        } else {
            toast(R.string.toast_search_friend_empty);
        }


    }

    /**
     * Opens UserDetailActivity for a known member or offers a friend request. For example,
     * searching the user's own number makes isAlreadyFriend true, so the detail page opens with
     * type 1 instead of the dialog.
     */
    private void onSearchResultClick(FriendList.ListDataBean listDataBean, View view) {
        String memberId = listDataBean.getMember_id();
        if (isAlreadyFriend(memberId)) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("friendId", memberId);
            intent.putExtra("type", 1);
            startActivity(intent);
            ActivityManager.pushActivity(this);
            return;
        }
        DialogWithYesOrNoUtils.getInstance().showEditDialog(this,
                getString(R.string.add_text), getString(R.string.add_friend), new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                    }

                    @Override
                    public void executeEditEvent(String editText) {
                        // The network is checked first, so an offline confirm shows the error
                        // toast and leaves applyMessage unchanged.
                        if (!NetWorkUtils.isNetWorkConnected()){
                            netWorkErrorToast();
                            return;
                        }
                        applyMessage = editText;
                        // An empty dialog entry falls back to a short self-introduction ending
                        // with the stored login nickname.
                        if (TextUtils.isEmpty(editText))
                            applyMessage=("我是"+getString("loginnickname"));
                        // A missing member id stops the request and shows a plain toast instead.
                        if (!TextUtils.isEmpty(memberId)) {
                            isNetWorkConnected(() -> sendFriendRequest(memberId));
                        } else {
                            toast("id is null");
                        }

                    }

                    @Override
                    public void updatePassword(String oldPass, String newPass) {

                    }

                    private void sendFriendRequest(String memberId) {
                        mPresenter.addFriend(mToken, memberId);
                    }
                });
    }

    /**
     * Compares the trimmed search text with the stored mobile first. Failing that, it queries the
     * local LitePal table for ListDataBean rows whose member_id matches, and any row counts as an
     * existing friend: member "42" with one stored row returns true, and with none it returns
     * false.
     */
    private boolean isAlreadyFriend(String memberId) {
        String input = mSearchEdit.getText().toString().trim();
        String user = getString("mobile");
        if (input != null) {
            if (input.equals(user)) {
                selfInfo = new FriendList.ListDataBean(mUserId,
                        getString("loginnickname"),
                        getString("loginPortrait"));
                return true;
            }
            List<FriendList.ListDataBean> friends = LitePal.where("member_id = ?", memberId).find(FriendList.ListDataBean.class);
            if (friends != null && !friends.isEmpty()) {
                return true;
            }
        }

        return false;
    }


    @Override
    public void applyAddFriendSuccess() {
        toast(R.string.apply_add_friend);
    }

    @Override
    public void noPassFriend(String mResponse) {

    }



    @OnClick(R.id.btn_left)
    public void onViewClicked(View view) {
        finish();
    }
}
