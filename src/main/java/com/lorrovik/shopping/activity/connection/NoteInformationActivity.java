/*
 * Edits the remark shown for one friend and saves it through the presenter. initData reads the
 * current remark, nickname, photo and user id from the intent extras, fills the field and adds a
 * text watcher that enables the save text. Saving goes through modifyRemark. On success the new
 * name is written to the local friend record, announced with an "update_friend" broadcast and
 * pushed into Rong's user info cache, then returned to the caller as displayName.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.SealUserInfoManager;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;
import com.lorrovik.shopping.mvp.presenter.activity.connection.NoteInformationPresenter;
import com.lorrovik.shopping.mvp.view.CommonView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class NoteInformationActivity extends BaseActivity<NoteInformationPresenter> implements CommonView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.notetext)
    EditText mNotetext;
    @BindView(R.id.text_right)
    TextView mTextRight;

    private String userId;
    private String photoUri;
    private String nickName;
    private static final int MAX_REMARK_LENGTH = 12;
    private static final int NOTE_TYPE = 2;

    @Override
    protected NoteInformationPresenter createPresenter() {
        return new NoteInformationPresenter(this);
    }

    @Override
    protected void initData() {
        // 弹出键盘
        showSoftDisk(mNotetext);
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        // Only remark shapes the prefill and the watcher; the nickname, photo and user id are used
        // when saving.
        String remark = getIntent().getStringExtra("remark");
        nickName = getIntent().getStringExtra("nick_name");
        photoUri = getIntent().getStringExtra("photo");
        userId = getIntent().getStringExtra("user_id");
        mTextRight.setTextColor(getResColor(R.color.b_color));
        // The prefill runs before the watcher is added below, so filling the field does not enable
        // saving.
        if (!TextUtils.isEmpty(remark)) {
            mNotetext.setText(remark);
            // 让光标在最后
            mNotetext.setSelection(mNotetext.getText().length());
        }
        // Saving starts disabled and grey, and only a text change can enable it.
        mTextRight.setClickable(false);
        mNotetext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // With an original remark, any edit enables saving, even one that empties the
                // field. For example, a remark of "Bob" cleared to "" can still be saved, and
                // success then puts the nickname back in Rong's cache. Without an original remark,
                // saving needs non-empty text.
                if (!TextUtils.isEmpty(remark)) {
                    mTextRight.setClickable(true);
                    mTextRight.setTextColor(getResources().getColor(R.color.white));
                } else if (TextUtils.isEmpty(text.toString())) {
                    mTextRight.setClickable(false);
                    mTextRight.setTextColor(getResColor(R.color.b_color));
                } else {
                    if (text.toString().equals(remark)) {
                        mTextRight.setClickable(false);
                        mTextRight.setTextColor(getResColor(R.color.b_color));
                    } else {
                        mTextRight.setClickable(true);
                        mTextRight.setTextColor(getResources().getColor(R.color.white));

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.ac_note_info);
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(R.string.ac_note_info_save);
    }

    @OnClick({R.id.btn_left, R.id.text_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.text_right:
                // The remark is sent only when the network check passes.
                isNetWorkConnected(this::submitRemark);
                break;
        }
    }

    private void submitRemark() {
        // The text is trimmed, so a remark made only of spaces is sent as an empty string.
        mPresenter.modifyRemark(mToken, userId, mNotetext.getText().toString().trim());
    }

    @Override
    public void success(Object data) {
        // Read and trimmed the same way as in submitRemark, so unless the field changed in the
        // meantime this is the value that was sent.
        String newName = mNotetext.getText().toString().trim();
        // The local record changes only if SealUserInfoManager already knows this user; save
        // persists the new name.
        FriendList.ListDataBean listDataBean = SealUserInfoManager.getInstance().getFriendByID(userId);
        if (listDataBean != null) {
            listDataBean.setMember_name(newName);
            listDataBean.save();
        }
        BroadcastManager.getInstance(this).sendBroadcast("update_friend");
        // Uri.parse throws on null, so a missing photo extra leaves the portrait null.
        Uri portraitUri = photoUri == null ? null : Uri.parse(photoUri);
        // An empty remark puts the nickname back in Rong's cache; otherwise the new remark goes in.
        if (TextUtils.isEmpty(newName))
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, portraitUri));
        else
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, newName, portraitUri));
        Intent result = new Intent();
        result.putExtra("displayName", newName);
        // The caller receives the trimmed remark, which may be empty, under displayName with
        // result code 155.
        setResult(155, result);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_noteinfo;
    }
}
