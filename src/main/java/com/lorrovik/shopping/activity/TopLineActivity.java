/*
 * Hosts four tabbed post lists in a ViewPager with a MagicIndicator tab strip, plus buttons for
 * the user's own posts and for writing a new post. setupTabs fills the fragment and title lists in
 * matching order, hands both to the pager adapter and picks the starting tab from the publish_flag
 * extra. Writing a post is started for result with request code 9. When that returns OK,
 * onActivityResult switches to the tab index sent back and tells that fragment to reload. No
 * presenter is used.
 */
package com.lorrovik.shopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.activity.user.FaTieActivity;
import com.lorrovik.shopping.activity.user.MyTieActivity;
import com.lorrovik.shopping.adapter.viewpager.TopLineViewPagerAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.base.BasePresenter;
import com.lorrovik.shopping.base.TopLineBaseFragment;
import com.lorrovik.shopping.fragment.top_line.ProvideFragment;
import com.lorrovik.shopping.fragment.top_line.RemandFragment;
import com.lorrovik.shopping.fragment.top_line.TaskFragment;
import com.lorrovik.shopping.fragment.top_line.TopLineFragment;
import com.lorrovik.shopping.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopLineActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_top_line)
    ViewPager mVpTopLine;
    @BindView(R.id.mi_top_line_magic_indicator)
    MagicIndicator mMiTopLineMagicIndicator;

    /**
     * A fragment's index in this list is its tab position; setupTabs and onActivityResult both
     * rely on it lining up with titles.
     */
    List<TopLineBaseFragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void initData() {
        setupTabs();
    }

    private void setupTabs() {
        // 添加 Fragment
        fragments.clear();
        fragments.add(new TopLineFragment());
        fragments.add(new RemandFragment());
        fragments.add(new ProvideFragment());
        fragments.add(new TaskFragment());

        titles.clear();
        titles.add(getString(R.string.top_line_title));
        titles.add(getString(R.string.top_line_demand));
        titles.add(getString(R.string.top_line_provide));
        titles.add(getString(R.string.top_line_task));

        // 标签初始化
        TabUtils.initTab(this,mVpTopLine,mMiTopLineMagicIndicator,titles);

        // viewpager 适配器
        TopLineViewPagerAdapter topLineViewPagerAdapter = new TopLineViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mVpTopLine.setAdapter(topLineViewPagerAdapter);

        String publish_flag = this.getIntent().getStringExtra("publish_flag");
        String articleId = this.getIntent().getStringExtra("business_article_id");
        // Maps publish_flag to a tab; for example, publish_provide selects index 2, and a missing
        // or unknown flag falls through to index 0. TextUtils.equals accepts a null extra without
        // failing.
        if(TextUtils.equals(publish_flag,"publish_top_line")){
            mVpTopLine.setCurrentItem(0);
        }else if(TextUtils.equals(publish_flag,"publish_demand")){
            mVpTopLine.setCurrentItem(1);
        }else if(TextUtils.equals(publish_flag,"publish_provide")){
            mVpTopLine.setCurrentItem(2);
        }else if(TextUtils.equals(publish_flag,"publish_task")){
            mVpTopLine.setCurrentItem(3);
        }else {
            mVpTopLine.setCurrentItem(0);
        }
        // Only the fragment on the selected tab receives the article id, and a null extra is
        // passed through unchanged.
        fragments.get(mVpTopLine.getCurrentItem()).setArticleId(articleId);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.top_line_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_line;
    }

    @OnClick({R.id.iv_back, R.id.rl_top_line_my_tie, R.id.rl_top_line_fa_tie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_top_line_my_tie:
                startActivity(MyTieActivity.class);
                break;
            // Opens the post editor for result with request code 9, the value onActivityResult
            // checks for.
            case R.id.rl_top_line_fa_tie:
                //点击发帖子跳转到发帖界面
                startActivityForResult(new Intent(this, FaTieActivity.class), 9);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on code 9 with RESULT_OK and non-null data, so a cancel leaves the current tab
        // alone. The tie_zi_position extra defaults to 0, the first tab.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK && data != null) {
            // 发帖页返回的帖子所在position
            int position = data.getIntExtra("tie_zi_position", 0);
            mVpTopLine.setCurrentItem(position);
            TopLineBaseFragment fragment = fragments.get(position);
            //刷新当前的帖子页面
            fragment.refreshTieZi();
        }
    }
}
