/*
 * Hosts the main screen: a ViewPager with five fragment pages driven by six bottom tabs, where one
 * tab opens ConnectionActivity instead of a page. On each resume the saved token is compared with
 * the token the screen was built with, and the activity recreates itself when they differ, so the
 * pages start over with the new token. It registers four local broadcast actions in initData and
 * removes them in onDestroy, and asks the server for version info to offer an update.
 */
package com.lorrovik.shopping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.connection.ConnectionActivity;
import com.lorrovik.shopping.activity.user.LoginActivity;
import com.lorrovik.shopping.adapter.viewpager.MessageViewPagerAdapter;
import com.lorrovik.shopping.api.APIRetrofit;
import com.lorrovik.shopping.api.RxHelper;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.fragment.dialog.AppUpdateDialog;
import com.lorrovik.shopping.fragment.main.ArticleListFragment;
import com.lorrovik.shopping.fragment.main.BusinessFragment;
import com.lorrovik.shopping.fragment.main.CampFragment;
import com.lorrovik.shopping.fragment.main.MessageFragment;
import com.lorrovik.shopping.fragment.main.MyFragment;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.AppUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 主页：底部标签切换首页、文章、消息、我的、训练营，人脉标签打开聊天模块
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.tv_main_tab1, R.id.tv_main_tab2, R.id.tv_main_tab3,
            R.id.tv_main_tab4, R.id.tv_main_tab5, R.id.tv_main_tab6};
    /**
     * 每个标签对应的页面，-1 表示打开聊天模块
     */
    private static final int[] TAB_PAGES = {0, 1, 2, -1, 3, 4};
    private ViewPager mVpMain;
    private MyFragment myFragment;
    /**
     * 已打开登录页，本页还没回到前台
     */
    private boolean loginStarted;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 各页由 initData 新建（带上当时的 token），不从保存的状态恢复
        super.onCreate(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground means any login screen opened earlier has closed, so the
        // next one may open again.
        loginStarted = false;
        // 登录、退出登录后 token 变了：重建本页，各页带上新的 token
        if (!getString("token").equals(mToken)) {
            recreate();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 退出登录后重建时回到首页：未登录的“我的”页会再打开登录页
        if (!mToken.isEmpty()) super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // 几个请求同时过期（如游客打开“我的”）时只打开一个登录页
        boolean login = intent.getComponent() != null
                && LoginActivity.class.getName().equals(intent.getComponent().getClassName());
        // E.g. two expired requests each start LoginActivity: the first opens it and sets the
        // flag, the second returns here without starting anything.
        if (login && loginStarted) {
            return;
        }
        // Starting any other activity resets the flag to false.
        loginStarted = login;
        super.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        myFragment = new MyFragment();
        List<Fragment> fragments = Arrays.asList(new BusinessFragment(), new ArticleListFragment(),
                new MessageFragment(), myFragment, new CampFragment());
        List<String> titles = new ArrayList<>();
        // Titles are taken only from tabs that have a page, giving five titles in the same order
        // as the five fragments.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_PAGES[i] >= 0) titles.add(((TextView) findViewById(TAB_IDS[i])).getText().toString());
        }
        mVpMain = findViewById(R.id.vp_main);
        // A limit equal to the page count keeps every page's fragment attached once created, so
        // switching tabs does not rebuild them.
        mVpMain.setOffscreenPageLimit(fragments.size());
        mVpMain.setAdapter(new MessageViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is a page index; selectTab matches it against TAB_PAGES, so the chat
                // tab, with -1, is never highlighted.
                selectTab(position);
            }
        });
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a local so each lambda captures its own page value.
            int page = TAB_PAGES[i];
            findViewById(TAB_IDS[i]).setOnClickListener(v -> {
                if (page < 0) {
                    startActivity(ConnectionActivity.class);
                } else {
                    // false switches without the scroll animation.
                    mVpMain.setCurrentItem(page, false);
                }
            });
        }
        // Highlights the first tab at start, before any page change has been reported.
        selectTab(0);
        BroadcastManager broadcastManager = BroadcastManager.getInstance(this);
        // 购物车、收藏、拼团成功后“去逛逛”回到首页
        broadcastManager.addAction("shop_cart", receiver(() -> mVpMain.setCurrentItem(0, false)));
        // 退出登录、注销账号
        broadcastManager.addAction("app_exit", receiver(() -> {
            RongIM.getInstance().logout();
            AppUtils.clear();
        }));
        // 订单页关闭、申请开店后刷新“我的”
        broadcastManager.addAction("publish_exit", receiver(() -> myFragment.getOrderCount()));
        broadcastManager.addAction("APPLY_SHOP", receiver(() -> myFragment.getUserInfo()));
        // 版本更新：服务器的版本号比本机新时提示，更新按钮打开下载地址
        isNetWorkConnected(() -> RxHelper.handleObservable(APIRetrofit.getApiWithSign().updateInfo(), this::showUpdate, ""));
    }

    private void showUpdate(Map<String, String> info) {
        // The dialog appears only when the server's version_code is higher, e.g. 13 against an
        // installed 12; 12 against 12 does nothing.
        if (Integer.parseInt(info.get("version_code")) <= AppUtils.getVersionCode()) return;
        AppUpdateDialog dialog = AppUpdateDialog.newInstance(info.get("update_title"), info.get("update_content"),
                info.get("version"), info.get("id_force"));
        // Confirming hands the download URL to whatever app handles ACTION_VIEW for it.
        dialog.setOnDialogConfirmListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.get("download_url")))));
        dialog.show(getSupportFragmentManager(), "AppUpdateDialog");
    }

    /**
     * Wraps a Runnable as a receiver; the broadcast intent's contents are ignored.
     */
    private BroadcastReceiver receiver(Runnable runnable) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                runnable.run();
            }
        };
    }

    private void selectTab(int page) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResColor(TAB_PAGES[i] == page
                    ? R.color.shop_list_top_tab_text_color : R.color.six_color));
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onDestroy() {
        // Removes the four actions registered in initData, whose handlers capture this activity,
        // before it goes away.
        BroadcastManager broadcastManager = BroadcastManager.getInstance(this);
        broadcastManager.destroy("shop_cart");
        broadcastManager.destroy("app_exit");
        broadcastManager.destroy("publish_exit");
        broadcastManager.destroy("APPLY_SHOP");
        super.onDestroy();
    }
}
