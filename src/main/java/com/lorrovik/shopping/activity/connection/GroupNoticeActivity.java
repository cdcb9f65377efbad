/*
 * Publishes a group's notice. initData takes the group id from "TargetId" and calls showSoftDisk
 * on the edit box. The publish button trims the text, rejects an empty one, and reaches publish
 * through isNetWorkConnected. publish builds the signed form and hands it to
 * GroupDetailPresenter.groupOperation, and groupOperationSuccess toasts and closes. The other
 * GroupDetailView callbacks have no work here, since this screen makes no other presenter call.
 */
package com.lorrovik.shopping.activity.connection;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.connection.GroupDetail;
import com.lorrovik.shopping.mvp.presenter.activity.connection.GroupDetailPresenter;
import com.lorrovik.shopping.mvp.view.activity.connection.GroupDetailView;
import com.lorrovik.shopping.utils.MD5Utils;
import com.lorrovik.shopping.utils.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 群公告: writes the notice of the group "TargetId" and publishes it through Circle/update_group_value
 * as the field cg_notice, signed over its text fields as CreateGroupActivity signs its form.
 */
public class GroupNoticeActivity extends BaseActivity<GroupDetailPresenter> implements GroupDetailView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.text_right)
    TextView mTextRight;

    private EditText mNoticeEdit;
    private String groupId;

    @Override
    protected GroupDetailPresenter createPresenter() {
        return new GroupDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        groupId = getIntent().getStringExtra("TargetId");
        mNoticeEdit = findViewById(R.id.group_notice_edit);
        showSoftDisk(mNoticeEdit);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.chat_group_notice);
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(R.string.chat_group_notice_publish);
    }

    @OnClick({R.id.text_right, R.id.btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.text_right:
                // Trimmed, so a notice of only spaces counts as empty; the trimmed text is what
                // gets sent.
                String notice = mNoticeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(notice)) {
                    toast(R.string.chat_group_notice_empty);
                } else {
                    isNetWorkConnected(() -> publish(notice));
                }
                break;
        }
    }

    private void publish(String notice) {
        // The same three text fields as the form, so the sign is computed over exactly the values
        // sent.
        Map<String, String> param = new HashMap<>();
        param.put("token", mToken);
        param.put("cg_id", groupId);
        param.put("cg_notice", notice);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", mToken)
                .addFormDataPart("cg_id", groupId)
                .addFormDataPart("cg_notice", notice)
                .addFormDataPart("sign", MD5Utils.getMD5Str(param))
                .build();
        mPresenter.groupOperation(body);
    }

    @Override
    public void groupOperationSuccess() {
        toast(R.string.chat_group_notice_success);
        finish();
    }

    @Override
    public void success(GroupDetail data) {
    }

    /**
     * Left empty: this screen never asks the presenter to quit or dismiss.
     */
    @Override
    public void quitGroupSuccess() {
    }

    @Override
    public void dismissGroupSuccess() {
    }
}
