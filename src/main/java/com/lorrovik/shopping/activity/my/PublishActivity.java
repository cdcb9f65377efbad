/*
 * Shows the user's orders on five swipeable tabs (total, pay, send, gain, evaluate) and puts a
 * count badge on each tab, with the counts fetched through PublishPresenter. initData fills the
 * tab title and underline lists, builds the five fragments into the ViewPager, and then selects
 * the tab named by the "order_flag" extra. Tab index is shared state: the TAB_ constants, the
 * order of tabTextViews and tabIndicatorViews, and the order of fragments must all agree. A swipe
 * looks up views by page position, while a click passes a TAB_ constant as the page. Every finish
 * of the screen broadcasts "publish_exit".
 */
package com.lorrovik.shopping.activity.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrovik.shopping.R;
import com.lorrovik.shopping.adapter.viewpager.ShopListViewPagerAdapter;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.fragment.order.EvaluateFragment;
import com.lorrovik.shopping.fragment.order.GainFragment;
import com.lorrovik.shopping.fragment.order.PayFragment;
import com.lorrovik.shopping.fragment.order.SendFragment;
import com.lorrovik.shopping.fragment.order.TotalFragment;
import com.lorrovik.shopping.mvp.model.activity.my.OrderCount;
import com.lorrovik.shopping.mvp.presenter.activity.my.PublishPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.PublishView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.widget.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity<PublishPresenter> implements PublishView {

    /**
     * Page indices; each must equal the position of its fragment in fragments and of its views in
     * tabTextViews and tabIndicatorViews.
     */
    private static final int TAB_TOTAL = 0;
    private static final int TAB_PAY = 1;
    private static final int TAB_SEND = 2;
    private static final int TAB_GAIN = 3;
    private static final int TAB_EVALUATE = 4;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_publish_total)
    TextView mTvPublishTotal;
    @BindView(R.id.tv_publish_pay)
    TextView mTvPublishPay;
    @BindView(R.id.tv_publish_send)
    TextView mTvPublishSend;
    @BindView(R.id.tv_publish_gain)
    TextView mTvPublishGain;
    @BindView(R.id.tv_publish_evaluate)
    TextView mTvPublishEvaluate;
    @BindView(R.id.view_publish_total)
    View mViewPublishTotal;
    @BindView(R.id.view_publish_pay)
    View mViewPublishPay;
    @BindView(R.id.view_publish_send)
    View mViewPublishSend;
    @BindView(R.id.view_publish_gain)
    View mViewPublishGain;
    @BindView(R.id.view_publish_evaluate)
    View mViewPublishEvaluate;
    @BindView(R.id.vp_publish)
    ViewPager mVpPublish;
    @BindView(R.id.tv_publish_total_count)
    TextView mTvPublishTotalCount;
    @BindView(R.id.tv_publish_pay_count)
    TextView mTvPublishPayCount;
    @BindView(R.id.tv_publish_send_count)
    TextView mTvPublishSendCount;
    @BindView(R.id.tv_publish_gain_count)
    TextView mTvPublishGainCount;
    @BindView(R.id.tv_publish_evaluate_count)
    TextView mTvPublishEvaluateCount;
    @BindView(R.id.rl_publish_top)
    RelativeLayout mRlPublishTop;
    /**
     * Filled only by initFragments; a fragment's list position is its ViewPager page number.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles and underlines indexed by page, so onPageSelected can find the views for a
     * swiped-to position; both lists are cleared before refilling, so a repeated init never adds a
     * second set.
     */
    private List<TextView> tabTextViews = new ArrayList<>();
    private List<View> tabIndicatorViews = new ArrayList<>();
    private boolean shopCartFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected PublishPresenter createPresenter() {
        return new PublishPresenter(this);
    }

    @Override
    protected void initData() {
        shopCartFlag = getIntent().getBooleanExtra("shop_cart_flag", false);
        // eachOrderCount, the view callback that shows the counts, reads none of the lists built
        // below, so starting the request first does not depend on them.
        getEachOrderCount();
        // The two view lists must be filled before initFragments installs the page listener that
        // indexes into them.
        initTabTextViews();
        initTabIndicators();
        initFragments();
        Intent intent = getIntent();
        if (intent != null) {
            // TextUtils.equals copes with a null extra; a missing or unknown flag falls to the
            // total tab. For example, "order_flag_send" calls selectTab with page 2, which
            // highlights the send title and underline and moves the pager to SendFragment.
            String orderFlag = intent.getStringExtra("order_flag");
            if (TextUtils.equals(orderFlag, "order_flag_pay")) {
                selectTab(mTvPublishPay, mViewPublishPay, TAB_PAY);
            } else if (TextUtils.equals(orderFlag, "order_flag_send")) {
                selectTab(mTvPublishSend, mViewPublishSend, TAB_SEND);
            } else if (TextUtils.equals(orderFlag, "order_flag_gain")) {
                selectTab(mTvPublishGain, mViewPublishGain, TAB_GAIN);
            } else if (TextUtils.equals(orderFlag, "order_flag_evaluate")) {
                selectTab(mTvPublishEvaluate, mViewPublishEvaluate, TAB_EVALUATE);
            } else {
                // This branch only moves the pager and does not restyle the titles, so the
                // layout's own styling stays until the pager reports a selection or a tab is
                // tapped.
                mVpPublish.setCurrentItem(TAB_TOTAL);
            }
        }

    }

    /**
     * Passes the base class's mToken to the presenter to ask for the per-state order counts.
     */
    private void requestOrderCount() {
        mPresenter.getEachOrderCount(mToken);
    }

    public void getEachOrderCount() {
        // The request runs only inside the callback given to isNetWorkConnected, so whether and
        // when it fires depends on that check in the base class.
        isNetWorkConnected(() -> PublishActivity.this.requestOrderCount());
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.publish_title);
    }

    @Override
    public void eachOrderCount(OrderCount orderCount) {
        // The top bar is made visible here and nowhere else in this class, so it appears once
        // counts are shown.
        mRlPublishTop.setVisibility(View.VISIBLE);
        // All five strings are parsed before any badge changes, so a null or non-numeric value
        // makes Integer.parseInt throw NumberFormatException and leaves every badge as it was.
        // Fields feed badges as written: state_new feeds pay, state_pay feeds send, state_send
        // feeds gain, state_noeval feeds evaluate, and all_count feeds total.
        int pay = Integer.parseInt(orderCount.getState_new());
        int send = Integer.parseInt(orderCount.getState_pay());
        int gain = Integer.parseInt(orderCount.getState_send());
        int evaluate = Integer.parseInt(orderCount.getState_noeval());
        int total = Integer.parseInt(orderCount.getAll_count());
        // Zero hides a badge with INVISIBLE, which keeps its space in the layout; any other value,
        // negatives included, is shown as text. For example, state_pay "3" makes the send badge
        // visible with "3".
        if (pay == 0) {
            mTvPublishPayCount.setVisibility(View.INVISIBLE);
        } else {
            mTvPublishPayCount.setVisibility(View.VISIBLE);
            mTvPublishPayCount.setText(String.valueOf(pay));
        }
        if (send == 0) {
            mTvPublishSendCount.setVisibility(View.INVISIBLE);
        } else {
            mTvPublishSendCount.setVisibility(View.VISIBLE);
            mTvPublishSendCount.setText(String.valueOf(send));
        }
        if (gain == 0) {
            mTvPublishGainCount.setVisibility(View.INVISIBLE);
        } else {
            mTvPublishGainCount.setVisibility(View.VISIBLE);
            mTvPublishGainCount.setText(String.valueOf(gain));
        }
        if (evaluate == 0) {
            mTvPublishEvaluateCount.setVisibility(View.INVISIBLE);
        } else {
            mTvPublishEvaluateCount.setVisibility(View.VISIBLE);
            mTvPublishEvaluateCount.setText(String.valueOf(evaluate));
        }
        if (total == 0) {
            mTvPublishTotalCount.setVisibility(View.INVISIBLE);
        } else {
            mTvPublishTotalCount.setVisibility(View.VISIBLE);
            mTvPublishTotalCount.setText(String.valueOf(total));
        }

    }

    /**
     * Order here is page order: index 0 is total, 1 pay, 2 send, 3 gain, 4 evaluate.
     */
    private void initTabTextViews() {
        tabTextViews.clear();
        tabTextViews.add(mTvPublishTotal);
        tabTextViews.add(mTvPublishPay);
        tabTextViews.add(mTvPublishSend);
        tabTextViews.add(mTvPublishGain);
        tabTextViews.add(mTvPublishEvaluate);
    }

    /**
     * Same page order as tabTextViews, so index i gives the underline that pairs with title i.
     */
    private void initTabIndicators() {
        tabIndicatorViews.clear();
        tabIndicatorViews.add(mViewPublishTotal);
        tabIndicatorViews.add(mViewPublishPay);
        tabIndicatorViews.add(mViewPublishSend);
        tabIndicatorViews.add(mViewPublishGain);
        tabIndicatorViews.add(mViewPublishEvaluate);
    }

    /**
     * Creates the five page fragments in TAB_ order, hands each one this activity, and installs
     * the adapter, a custom scroller and the page listener; every call makes new fragments and a
     * new adapter.
     */
    private void initFragments() {
        fragments.clear();
        TotalFragment totalFragment = new TotalFragment();
        totalFragment.setActivity(this);
        fragments.add(totalFragment);
        PayFragment payFragment = new PayFragment();
        payFragment.setActivity(this);
        fragments.add(payFragment);
        SendFragment sendFragment = new SendFragment();
        sendFragment.setActivity(this);
        fragments.add(sendFragment);
        GainFragment gainFragment = new GainFragment();
        gainFragment.setActivity(this);
        fragments.add(gainFragment);
        EvaluateFragment evaluateFragment = new EvaluateFragment();
        evaluateFragment.setActivity(this);
        fragments.add(evaluateFragment);
        ShopListViewPagerAdapter shopListViewPagerAdapter = new ShopListViewPagerAdapter(getSupportFragmentManager(),
                fragments);
        mVpPublish.setAdapter(shopListViewPagerAdapter);
        // Replaces ViewPager's private mScroller by reflection; any failure, such as the field
        // being absent, is swallowed, and the pager keeps its own scroller.
        try {
            //通过Class对象的getDeclaredField获取mScroller属性
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            //将mScroller属性设置为可存取
            mField.setAccessible(true);

            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(mVpPublish.getContext());
            mField.set(mVpPublish, fixedSpeedScroller);

        } catch (Exception ignored) {

        }
        mVpPublish.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe restyles the tab at the same position; for example, position 3 gives the
                // gain title and underline. selectTab then asks the pager for this same page
                // again.
                selectTab(tabTextViews.get(position), tabIndicatorViews.get(position), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all five titles to six_color and hides all five underlines, then highlights only the
     * given pair and moves the pager. The caller must pass the title and underline that belong to
     * page, since nothing checks that they match.
     */
    private void selectTab(TextView textView, View view, int page) {
        mTvPublishTotal.setTextColor(getResColor(R.color.six_color));
        mViewPublishTotal.setVisibility(View.INVISIBLE);
        mTvPublishPay.setTextColor(getResColor(R.color.six_color));
        mViewPublishPay.setVisibility(View.INVISIBLE);
        mTvPublishSend.setTextColor(getResColor(R.color.six_color));
        mViewPublishSend.setVisibility(View.INVISIBLE);
        mTvPublishGain.setTextColor(getResColor(R.color.six_color));
        mViewPublishGain.setVisibility(View.INVISIBLE);
        mTvPublishEvaluate.setTextColor(getResColor(R.color.six_color));
        mViewPublishEvaluate.setVisibility(View.INVISIBLE);
        textView.setTextColor(getResColor(R.color.shop_list_top_tab_text_color));
        view.setVisibility(View.VISIBLE);
        mVpPublish.setCurrentItem(page);
    }


    /**
     * A tab's title and its underline both select that tab, so either one works as a touch target;
     * the back icon ends the screen through the overridden finish.
     */
    @OnClick({R.id.iv_back, R.id.tv_publish_total, R.id.tv_publish_pay, R.id.tv_publish_send, R.id.tv_publish_gain,
            R.id.tv_publish_evaluate,
            R.id.view_publish_total, R.id.view_publish_pay, R.id.view_publish_send, R.id.view_publish_gain, R.id
            .view_publish_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish_total:
                selectTab(mTvPublishTotal, mViewPublishTotal, TAB_TOTAL);
                break;
            case R.id.tv_publish_pay:
                selectTab(mTvPublishPay, mViewPublishPay, TAB_PAY);
                break;
            case R.id.tv_publish_send:
                selectTab(mTvPublishSend, mViewPublishSend, TAB_SEND);
                break;
            case R.id.tv_publish_gain:
                selectTab(mTvPublishGain, mViewPublishGain, TAB_GAIN);
                break;
            case R.id.tv_publish_evaluate:
                selectTab(mTvPublishEvaluate, mViewPublishEvaluate, TAB_EVALUATE);
                break;
            case R.id.view_publish_total:
                selectTab(mTvPublishTotal, mViewPublishTotal, TAB_TOTAL);
                break;
            case R.id.view_publish_pay:
                selectTab(mTvPublishPay, mViewPublishPay, TAB_PAY);
                break;
            case R.id.view_publish_send:
                selectTab(mTvPublishSend, mViewPublishSend, TAB_SEND);
                break;
            case R.id.view_publish_gain:
                selectTab(mTvPublishGain, mViewPublishGain, TAB_GAIN);
                break;
            case R.id.view_publish_evaluate:
                selectTab(mTvPublishEvaluate, mViewPublishEvaluate, TAB_EVALUATE);
                break;
        }
    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void finish() {
        // Every finish, the back icon included, broadcasts publish_exit before the activity is
        // finished.
        BroadcastManager.getInstance(this).sendBroadcast("publish_exit");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks BroadcastManager to destroy the WE_CHAT_PAY_SUCCESS action, after the base class
        // has run its own onDestroy.
        BroadcastManager.getInstance(this).destroy("WE_CHAT_PAY_SUCCESS");
    }
}
