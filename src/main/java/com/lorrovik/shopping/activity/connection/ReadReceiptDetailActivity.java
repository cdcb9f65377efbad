/*
 * Shows the text of a group message passed as the Parcelable "message" extra, under a fixed title;
 * the back button closes the screen.
 */
package com.lorrovik.shopping.activity.connection;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 已读回执详情 of the group message passed as "message": shows the message the receipts are about.
 */
public class ReadReceiptDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_receipt_detail;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        // Only TextMessage content fills the view; a missing message or any other content type
        // leaves the view as the layout defines it.
        Message message = getIntent().getParcelableExtra("message");
        if (message != null && message.getContent() instanceof TextMessage) {
            ((TextView) findViewById(R.id.read_receipt_message)).setText(((TextMessage) message.getContent()).getContent());
        }
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.chat_read_receipt_title);
    }

    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        finish();
    }
}
