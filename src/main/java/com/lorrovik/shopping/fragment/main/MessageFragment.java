/*
 * Builds a two-tab message screen: a ViewPager whose pages are two RongCloud conversation-list
 * fragments, with a MagicIndicator tab strip bound to it. initData sets up the header views and
 * calls initTabsAndPages, which fills tabTitles and fragments in matching order and hands both to
 * MessageViewPagerAdapter. One page lists system conversations; the other lists private, group and
 * two kinds of public-service conversations. Each page fragment is created once, cached in a
 * field, and given a ConversationListAdapterEx. That adapter switches discussion conversations to
 * a reminder-only unread style before the stock binding runs. No presenter is used.
 */
package com.lorrovik.shopping.fragment.main;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.ConnectionSearchActivity;
import com.lorrovik.shopping.adapter.viewpager.MessageViewPagerAdapter;
import com.lorrovik.shopping.base.BaseFragment;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.utils.TabUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Describe: (消息 Fragment)
 */

public class MessageFragment extends BaseFragment {
    @BindView(R.id.iv_connection_back)
    ImageView mIvBack;
    @BindView(R.id.tv_connection_middle_title)
    TextView mTvTitle;
    @BindView(R.id.vp_message)
    ViewPager mVpMessage;
    @BindView(R.id.mi_message_magic_indicator)
    MagicIndicator mMiMessageMagicIndicator;
    @BindView(R.id.iv_connection_search)
    ImageView mIvRightIcon;
    @BindView(R.id.rl_tight)
    RelativeLayout mRlRight;
    /**
     * Parallel lists: the fragment at index i is the page labelled by the title at index i.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    /**
     * Cached so that repeat calls to initTabsAndPages reuse the same list fragment instead of
     * building a new one.
     */
    private SubConversationListFragment conversationFragment = null;
    private SubConversationListFragment systemFragment = null;

    //初始化加载视图
    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        return View.inflate(getContext(), R.layout.fragment_message, null);
    }

    //数据初始化
    @Override
    protected void initData() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.message_system);
        initTabsAndPages();
        mRlRight.setVisibility(View.GONE);
        mIvRightIcon.setOnClickListener(v -> onSearchClicked(v));
    }

    //去搜索
    private void onSearchClicked(View v) {
        startActivity(ConnectionSearchActivity.class);
    }

    //初始化标签页和页面
    private void initTabsAndPages() {
        // Clearing both lists first means a repeat call rebuilds two tabs rather than appending
        // duplicates.
        tabTitles.clear();
        tabTitles.add(getString(R.string.message_system));
        tabTitles.add(getString(R.string.message_title));
        TabUtils.initTab(getContext(), mVpMessage, mMiMessageMagicIndicator, tabTitles);

        fragments.clear();
        // The system page goes first so it lines up with the first title, message_system.
        fragments.add(createSystemFragment());
        fragments.add(createConversationFragment());
        // Pages are added through the fragment's child manager, not the activity's fragment
        // manager.
        MessageViewPagerAdapter adapter = new MessageViewPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        mVpMessage.setAdapter(adapter);
    }

    //会话记录的片段
    private Fragment createConversationFragment() {
        // A cached instance is returned as is, keeping the adapter and URI set the first time.
        if (conversationFragment != null) return conversationFragment;
        conversationFragment = new SubConversationListFragment();
        ConversationListAdapterEx listAdapter = new ConversationListAdapterEx(RongContext.getInstance());
        conversationFragment.setAdapter(listAdapter);
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                .build();
        conversationFragment.setUri(uri);
        return conversationFragment;
    }

    //系统消息的片段
    private Fragment createSystemFragment() {
        if (systemFragment != null) return systemFragment;
        systemFragment = new SubConversationListFragment();
        ConversationListAdapterEx listAdapter = new ConversationListAdapterEx(RongContext.getInstance());
        systemFragment.setAdapter(listAdapter);
        // Only the SYSTEM type is placed on this URI, so this page's settings cover system
        // conversations alone.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true") //系统
                .build();
        systemFragment.setUri(uri);
        return systemFragment;
    }

    //创建Presenter对象，默认返回null
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    //融云的对话列表适配器
    public class ConversationListAdapterEx extends ConversationListAdapter {
        public ConversationListAdapterEx(Context context) {
            super(context);

        }

        @Override
        protected View newView(Context context, int position, ViewGroup group) {
            return super.newView(context, position, group);
        }

        @Override
        protected void bindView(View v, int position, UIConversation data) {
            // The unread type is changed on the UIConversation itself before super.bindView runs,
            // so the stock binding renders the changed value and the change stays on that data
            // object.
            if (data != null) {
                if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                    data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
                }
            }
            super.bindView(v, position, data);
        }
    }

}
