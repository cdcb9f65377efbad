/*
 * Hosts the io.rong IM kit's sub-conversation list in the rong_content container. Its adapter
 * marks each discussion conversation's unread state as remind-only before the row is drawn. The
 * title comes from the "type" query parameter of the launching intent's data URI, and no presenter
 * is created.
 */
package com.lorrovik.shopping.activity.connection;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.utils.StatusBarCompat;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class SubConversationListActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        isStatusBarWhite = false;
        StatusBarCompat.modifyStatusBg(this, 0, R.mipmap.connection_top_bg);
        SubConversationListFragment subConversationListFragment = new SubConversationListFragment();
        // The custom adapter is set before the fragment is added, so the list is shown through it
        // from the start.
        subConversationListFragment.setAdapter(new SubConversationListAdapterEx(RongContext.getInstance()));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.rong_content, subConversationListFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rong;
    }

    @Override
    protected void initTitle() {
        Intent intent = getIntent();
        // Without a data URI or a type parameter, the title is left unchanged.
        if (intent.getData() == null) {
            return;
        }
        String type = intent.getData().getQueryParameter("type");
        if (type == null) {
            return;
        }
        // For example, a URI with type=group picks the group title, and an unrecognised value uses
        // the default title.
        if (type.equals("group")) {
            setTitle(R.string.de_actionbar_sub_group);
        } else if (type.equals("private")) {
            setTitle(R.string.de_actionbar_sub_private);
        } else if (type.equals("discussion")) {
            setTitle(R.string.de_actionbar_sub_discussion);
        } else if (type.equals("system")) {
            setTitle(R.string.de_actionbar_sub_system);
        } else {
            setTitle(R.string.de_actionbar_sub_defult);
        }
    }

    public class SubConversationListAdapterEx extends SubConversationListAdapter {

        public SubConversationListAdapterEx(Context context) {
            super(context);
        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            return super.newView(context, position, group);
        }

        @Override
        protected void bindView(View v, int position, UIConversation data) {
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
            super.bindView(v, position, data);
        }

    }
}
