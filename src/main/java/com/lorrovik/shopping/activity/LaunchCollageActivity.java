/*
 * Shows one collage's details and, for a collage that is still open, a countdown to its end time
 * that updates each second. initData reads the collage_id extra and, through the base class's
 * isNetWorkConnected callback, asks CollageInfoPresenter for the data. success, the
 * CollageInfoView callback, fills the views and picks one of three layouts from group_success. It
 * also sets the groupSuccess flag and the share fields, which decide what the main button does in
 * onViewClicked. The Handler it may create is cleared in onDestroy, and the inner
 * CollageMemberAdapter lists members in a three-column grid.
 */
package com.lorrovik.shopping.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrovik.shopping.R;
import com.lorrovik.shopping.base.BaseActivity;
import com.lorrovik.shopping.mvp.model.activity.my.open_shop.collage.CollageInfo;
import com.lorrovik.shopping.mvp.presenter.activity.my.open_shop.collage.CollageInfoPresenter;
import com.lorrovik.shopping.mvp.view.activity.my.open_shop.collage.CollageInfoView;
import com.lorrovik.shopping.receiver.connection.BroadcastManager;
import com.lorrovik.shopping.utils.ActivityManager;
import com.lorrovik.shopping.utils.GlideUtils;
import com.lorrovik.shopping.utils.RecyclerViewUtils;
import com.lorrovik.shopping.utils.ShareUtils;
import com.lorrovik.shopping.utils.StringUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LaunchCollageActivity extends BaseActivity<CollageInfoPresenter> implements CollageInfoView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_launch_collage_img)
    ImageView mIvLaunchCollageImg;
    @BindView(R.id.tv_launch_collage_content)
    TextView mTvLaunchCollageContent;
    @BindView(R.id.tv_launch_collage_total_price)
    TextView mTvLaunchCollageTotalPrice;
    @BindView(R.id.tv_launch_collage_total_count)
    TextView mTvLaunchCollageTotalCount;
    @BindView(R.id.view_launch_collage_left_line)
    View mCollageLeftLine;
    @BindView(R.id.tv_launch_collage_text)
    TextView mTvLaunchCollageText;
    @BindView(R.id.view_launch_collage_right_line)
    View mCollageRightLine;
    @BindView(R.id.iv_launch_collage_success_img)
    ImageView mIvLaunchCollageSuccessImg;
    @BindView(R.id.tv_launch_collage_condition)
    TextView mTvLaunchCollageCondition;
    @BindView(R.id.tv_launch_collage_end_date)
    TextView mTvLaunchCollageEndDate;
    @BindView(R.id.btn_launch_collage_invite_friend_join)
    Button mBtnLaunchCollageInviteFriendJoin;
    @BindView(R.id.ll_collage_info_container)
    LinearLayout mLlCollageInfoContainer;
    @BindView(R.id.rv_launch_collage)
    RecyclerView mRvLaunchCollage;
    @BindView(R.id.ll_launch_collage_bottom)
    LinearLayout mLlLaunchCollageBottom;
    @BindView(R.id.tv_launch_collage_state)
    TextView mTvLaunchCollageState;
    @BindView(R.id.rl_launch_collage_member)
    RelativeLayout mRlLaunchCollageMember;

    private SimpleDateFormat mSimpleDateFormat;
    private String goodsImage;
    /**
     * Created only in the open-collage branch of success, where it drives the countdown; it stays
     * null otherwise, which onDestroy checks for.
     */
    private Handler handler;
    /**
     * True only after a group_success of 1, when the main button returns to MainActivity instead
     * of sharing. It defaults to false, and the group_success 2 branch leaves it unchanged.
     */
    private boolean groupSuccess;
    /**
     * Disposed in onDestroy only when it is set and not yet disposed.
     */
    private Disposable requestDisposable;

    /**
     * These three share values are set at the end of success from group_info, whatever the branch,
     * and are handed to ShareUtils.share when the button is clicked.
     */
    private String shareUrl;
    private String shareDesc;
    private String shareName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_collage;
    }

    @Override
    protected CollageInfoPresenter createPresenter() {
        return new CollageInfoPresenter(this);
    }

    @Override
    protected void initData() {
        mSimpleDateFormat = new SimpleDateFormat("dd HH:mm:ss");
        // The id comes from the launching Intent's "collage_id" extra and is null when that extra
        // is absent.
        final String collageId = getIntent().getStringExtra("collage_id");
        isNetWorkConnected(() -> requestCollageInfo(collageId));
    }

    private void requestCollageInfo(final String collageId) {
        mPresenter.collageInfo(mToken, collageId);
    }

    @Override
    protected void initTitle() {
        mTvTitle.setText(R.string.launch_collage_title);
    }

    @Override
    public void success(CollageInfo collageInfo) {
        // The container is shown before the null check, so a null result still reveals it, with
        // its contents left unfilled.
        mLlCollageInfoContainer.setVisibility(View.VISIBLE);
        if (null == collageInfo) return;
        // The status label takes its text from the launching Intent's "state" extra, not from the
        // response.
        final String state = getIntent().getStringExtra("state");
        final CollageInfo.GroupInfoBean groupInfo = collageInfo.getGroup_info();
        goodsImage = groupInfo.getGoods_image();
        GlideUtils.load(this, goodsImage, mIvLaunchCollageImg);
        mTvLaunchCollageContent.setText(groupInfo.getGoods_name());
        // Price and group size are the server strings with a prefix or suffix added; for example,
        // a group_number of "5" is shown as "5人团".
        mTvLaunchCollageTotalPrice.setText("¥" + groupInfo.getGroup_price());
        final String group_number = groupInfo.getGroup_number();
        mTvLaunchCollageTotalCount.setText(group_number + "人团");
        mTvLaunchCollageState.setText(state);
        final int group_success = groupInfo.getGroup_success();
        // group_success picks the layout. A value of 1 shows the completed state, 2 only hides the
        // bottom bar, and any other value shows the countdown.
        if (group_success == 1) {
            mCollageLeftLine.setVisibility(View.GONE);
            mCollageRightLine.setVisibility(View.GONE);
            mTvLaunchCollageEndDate.setVisibility(View.GONE);
            mTvLaunchCollageCondition.setVisibility(View.GONE);
            final String text = "已有 " + group_number + "位 参加, 拼团成功";
            final SpannableString spannableString = new SpannableString(text);
            final ForegroundColorSpan foregroundColorSpan =
                    new ForegroundColorSpan(getResColor(R.color.shop_list_top_tab_text_color));
            // The span runs from index 2 to length+4, which covers the space, the number and the
            // following character. For group_number "3", the text is "已有 3位 …" and the span [2,5)
            // colours " 3位".
            spannableString.setSpan(foregroundColorSpan, 2, group_number.length() + 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvLaunchCollageText.setText(spannableString);
            mBtnLaunchCollageInviteFriendJoin.setText(R.string.launch_collage_hall);
            mIvLaunchCollageSuccessImg.setVisibility(View.VISIBLE);
            mLlLaunchCollageBottom.setVisibility(View.VISIBLE);

            final List<CollageInfo.MemberListBean> member_list = collageInfo.getMember_list();
            // The member grid is shown only for a non-empty list; a null list and an empty list
            // both hide it.
            if (null != member_list && member_list.size() > 0) {
                mRlLaunchCollageMember.setVisibility(View.VISIBLE);
                showMembers(member_list);
            } else {
                mRlLaunchCollageMember.setVisibility(View.GONE);
            }
            groupSuccess = true;
        } else if (group_success == 2) {
            // Only the bottom bar changes here. There is no countdown, no member grid and no
            // change to groupSuccess.
            mLlLaunchCollageBottom.setVisibility(View.GONE);
        } else {
            groupSuccess = false;
            mCollageLeftLine.setVisibility(View.VISIBLE);
            mCollageRightLine.setVisibility(View.VISIBLE);
            mLlLaunchCollageBottom.setVisibility(View.VISIBLE);
            mIvLaunchCollageSuccessImg.setVisibility(View.GONE);
            mTvLaunchCollageText.setText(R.string.launch_collage_already_join);
            // 倒计时
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final String date = simpleDateFormat.format(new Date());
            // The first remaining-time text is set right away, so the label is filled before the
            // first tick one second later.
            final String timeDifference = StringUtils.getTimeDifference(date, groupInfo.getEnd_time());
            final int surplus_number = groupInfo.getSurplus_number();
            final String condition = "还差" + surplus_number + "位伙伴,  人满才能成团";
            final SpannableString spannableString1 = new SpannableString(condition);
            // The span [2, digits+3) covers the number and the character after it. For
            // surplus_number 2, the text is "还差2位…" and the span [2,4) colours "2位".
            spannableString1.setSpan(new ForegroundColorSpan(getResColor(R.color.shop_list_top_tab_text_color)), 2,
                    String.valueOf(surplus_number).length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvLaunchCollageCondition.setText(spannableString1);
            mTvLaunchCollageEndDate.setText("还剩" + timeDifference + "拼单结束");
            mBtnLaunchCollageInviteFriendJoin.setText(R.string.launch_collage_invite_friend_join);
            // 倒计时
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String now = simpleDateFormat.format(new Date());
                    final String endDate = groupInfo.getEnd_time();
                    // Recomputed on each tick from a fresh current time, before the end check.
                    final String endTimeDifference = StringUtils.getTimeDifference(now, endDate);
                    // The countdown stops once the current time has reached or passed end_time.
                    if (hasEnded(simpleDateFormat, now, endDate)) {
                        mTvLaunchCollageCondition.setVisibility(View.GONE);
                        mTvLaunchCollageEndDate.setVisibility(View.GONE);
                        mTvLaunchCollageState.setText("拼团截止");
                        mBtnLaunchCollageInviteFriendJoin.setText(R.string.launch_collage_hall);
                        // Passing null removes every pending callback on this handler, which ends
                        // the self-reposting chain.
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        mTvLaunchCollageEndDate.setText("还剩" + endTimeDifference + "拼单结束");
                        // The runnable reposts itself. The chain ends only on the end check above or
                        // in onDestroy.
                        handler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
            // Same member-grid rule as the completed branch: it is shown only for a non-empty
            // list.
            final List<CollageInfo.MemberListBean> member_list = collageInfo.getMember_list();
            if (null != member_list && member_list.size() > 0) {
                mRlLaunchCollageMember.setVisibility(View.VISIBLE);
                showMembers(member_list);
            } else {
                mRlLaunchCollageMember.setVisibility(View.GONE);
            }
        }

        // The share data is stored whichever group_success branch ran.
        shareName = groupInfo.getGoods_share_name();
        shareUrl = groupInfo.getGoods_share_url();
        shareDesc = groupInfo.getGoods_share_desc();
    }

    /**
     * Returns true once now is at or after endDate; equal times count as ended because before() is
     * false. A null endDate never ends. If either string fails to parse, plain string order
     * decides, which matches time order for zero-padded yyyy-MM-dd HH:mm:ss strings.
     */
    private static boolean hasEnded(SimpleDateFormat format, String now, String endDate) {
        if (null == endDate) return false;
        try {
            return !format.parse(now).before(format.parse(endDate));
        } catch (ParseException e) {
            return now.compareTo(endDate) >= 0;
        }
    }

    private void showMembers(final List<CollageInfo.MemberListBean> member_list) {
        // Each call builds a new adapter and a new three-column GridLayoutManager and hands them
        // to RecyclerViewUtils.init, together with a SpaceItemDecoration built from 0 and 10dp.
        final CollageMemberAdapter collageMemberAdapter = new CollageMemberAdapter(member_list);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        RecyclerViewUtils.init(mRvLaunchCollage, collageMemberAdapter, gridLayoutManager,
                new SpaceItemDecoration(0, DensityUtil.dp2px(10)));
    }

    /**
     * For a completed collage, the main button broadcasts "shop_cart", starts MainActivity and
     * then calls ActivityManager.popAllActivity. Otherwise it opens sharing. The back icon only
     * finishes this activity.
     */
    @OnClick({R.id.btn_launch_collage_invite_friend_join, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_launch_collage_invite_friend_join:
                if (groupSuccess) {
                    BroadcastManager.getInstance(this).sendBroadcast("shop_cart");
                    startActivity(new Intent(this, MainActivity.class));
                    ActivityManager.popAllActivity();
                } else {
                    // Passes this layout id, the stored share fields and the goods image loaded in
                    // success.
                    ShareUtils.share(this, R.layout.activity_launch_collage, shareUrl, shareName,
                            goodsImage, shareDesc);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all handler callbacks stops the reposting countdown, so no tick touches views
        // after destruction.
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != requestDisposable && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        // Called on every destroy, whether or not sharing was used.
        ShareUtils.destroy();
    }

    /**
     * Binds one grid cell per member, using launch_collage_item_layout, with a launcher badge, a
     * name and an avatar.
     */
    private class CollageMemberAdapter extends BaseQuickAdapter<CollageInfo.MemberListBean, BaseViewHolder> {

        public CollageMemberAdapter(@Nullable List<CollageInfo.MemberListBean> data) {
            super(R.layout.launch_collage_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CollageInfo.MemberListBean item) {
            // A group_leader of 1 shows the badge, and any other value sets it to GONE. Both
            // branches set visibility because holders are reused, so a cell recycled from a leader
            // row must be reset.
            if (1 == item.getGroup_leader()) {
                helper.setVisible(R.id.riv_launch_collage_item_launcher, true);
            } else {
                helper.setGone(R.id.riv_launch_collage_item_launcher, false);
            }
            helper.setText(R.id.tv_launch_collage_launcher_item_name, item.getMember_truename());
            // mContext is the adapter's context supplied by BaseQuickAdapter.
            GlideUtils.load(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.riv_launch_collage_item_img));
        }
    }
}
