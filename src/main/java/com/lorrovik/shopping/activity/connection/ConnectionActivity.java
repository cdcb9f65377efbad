/*
 * Shows the contacts and found pages in a ViewPager, with tabs from TabUtils bound to the pager
 * and a MagicIndicator. The toolbar icons close the screen, open ConnectionSearchActivity or pop
 * up the more menu. The pager is published in a static field for other code and cleared when the
 * activity is destroyed.
 */
package com.lorrovik.shopping.activity.connection;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.viewpager.MessageViewPagerAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.connection.ContactsFragment;
import com.lorrovik.shopping.fragment.connection.FoundFragment;
import com.lorrovik.shopping.utils.TabUtils;
import com.lorrovik.shopping.widget.MorePopWindow;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 人脉（聊天模块）：通讯录和发现两页
 */
public class ConnectionActivity extends BaseActivity {

    /**
     * ActivityManager.popAllActivity() 关闭聊天页面时切回第一页
     */
    public static ViewPager mVpConnection;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connection;
    }

    @Override
    protected void initData() {
        // The titles are listed in the same order as the fragments on the next line.
        List<String> titles = Arrays.asList(getString(R.string.connection_contacts), getString(R.string.connection_found));
        List<Fragment> fragments = Arrays.asList(new ContactsFragment(), new FoundFragment());
        mVpConnection = findViewById(R.id.vp_connection);
        // The tabs are set up against the pager before its adapter is attached.
        TabUtils.initTab(this, mVpConnection, (MagicIndicator) findViewById(R.id.mi_connection_magic_indicator), titles);
        mVpConnection.setAdapter(new MessageViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        findViewById(R.id.iv_connection_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_connection_search).setOnClickListener(v -> startActivity(ConnectionSearchActivity.class));
        // The popup is anchored to the tapped icon.
        findViewById(R.id.iv_connection_more).setOnClickListener(v -> new MorePopWindow(this).showPopupWindow(v));
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onDestroy() {
        // The static field would otherwise keep the pager, and through it this activity, reachable
        // after destruction.
        mVpConnection = null;
        super.onDestroy();
    }
}
