package com.lorrovik.shopping.activity.connection;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.HttpResult;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.mvp.model.activity.connection.Groups;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会话页面. The IM kit opens it with rong://<package>/conversation/<type>?targetId=…&title=…; it shows
 * the title and hosts the kit's ConversationFragment, which reads the same URI from this intent.
 * The right button opens the private chat or group details. A group chat shows the group's notice
 * (Circle/get_group_info) in the announcement bar, hidden without one.
 */
public class ConversationActivity extends BaseActivity {
    private static final int REQUEST_DETAIL = 1;

    @BindView(R.id.tv_title)
    TextView mTvConnectionTitle;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.iv_announce_arrow)
    ImageView mIvAnnounceArrow;
    @BindView(R.id.tv_announce_msg)
    TextView mTvAnnounceMsg;
    @BindView(R.id.ll_annouce)
    RelativeLayout mLlAnnouce;

    private String targetId;
    private String title;
    private Conversation.ConversationType conversationType;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");
        // The last path segment is the type's name, e.g. "private" or "group".
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        // After a restart the fragment manager has already put the fragment back.
        if (getSupportFragmentManager().findFragmentById(R.id.conversation_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation_container, new ConversationFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, so a notice just published on the details screen shows.
        if (conversationType == Conversation.ConversationType.GROUP) {
            APIRetrofit.getApiWithSign().groupDetail(mToken, targetId).enqueue(new Callback<HttpResult<Groups>>() {
                @Override
                public void onResponse(Call<HttpResult<Groups>> call, Response<HttpResult<Groups>> response) {
                    HttpResult<Groups> result = response.body();
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        String notice = result.getData().getCg_notice();
                        mTvAnnounceMsg.setText(notice);
                        mLlAnnouce.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<Groups>> call, Throwable t) {
                }
            });
        }
    }

    @Override
    protected void initTitle() {
        mTvConnectionTitle.setText(title);
        // Only private and group chats have a details screen.
        if (conversationType == Conversation.ConversationType.PRIVATE
                || conversationType == Conversation.ConversationType.GROUP) {
            mBtnRight.setVisibility(View.VISIBLE);
        } else {
            mBtnRight.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_right, R.id.btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                Intent intent;
                if (conversationType == Conversation.ConversationType.GROUP) {
                    intent = new Intent(this, GroupDetailActivity.class);
                } else {
                    intent = new Intent(this, PrivateChatDetailActivity.class);
                }
                intent.putExtra("TargetId", targetId);
                intent.putExtra("conversationType", conversationType);
                startActivityForResult(intent, REQUEST_DETAIL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The group details answer RESULT_OK once the user left or dismissed the group.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            finish();
        }
    }
}
