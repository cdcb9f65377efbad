// Stand-in for SmartRefreshLayout 1.x (not served by any registry): a layout around one content view. Pulling
// the content down at its top starts a refresh, pulling it up at its end starts a load-more (a spinner shows
// while either runs); the listeners are called and the caller ends the state with finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int NO_LISTENER_FINISH_DELAY = 1000;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final int mSpinnerHeight;
    private ProgressBar mHeaderSpinner;
    private ProgressBar mFooterSpinner;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mDragDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerHeight = DensityUtil.dp2px(60);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int size = DensityUtil.dp2px(32);
        int margin = (mSpinnerHeight - size) / 2;
        // The library draws header and footer views that the app can replace and that follow the
        // pull; this stub instead adds two plain ProgressBar spinners, each shown only while a
        // state on its side is set.
        mHeaderSpinner = new ProgressBar(getContext());
        LayoutParams headerParams = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        headerParams.topMargin = margin;
        mHeaderSpinner.setVisibility(GONE);
        addView(mHeaderSpinner, headerParams);
        mFooterSpinner = new ProgressBar(getContext());
        LayoutParams footerParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerParams.bottomMargin = margin;
        mFooterSpinner.setVisibility(GONE);
        addView(mFooterSpinner, footerParams);
    }

    private View getContentView() {
        View child = getChildAt(0);
        return child == mHeaderSpinner || child == mFooterSpinner ? null : child;
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting the listener enables load-more unless setEnableLoadMore decided it already. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // The library ends a refresh with a short finishing animation after a delay. Here the
            // state returns to None and the content slides back at once.
            setState(RefreshState.None);
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
            moveContent(0);
        }
        return this;
    }

    /** Ends the load-more and offers no more until the next refresh. */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        mNoMoreData = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState == RefreshState.None && mEnableRefresh) {
            startRefresh();
            return true;
        }
        return false;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState == RefreshState.None && canLoadMore()) {
            startLoadMore();
            return true;
        }
        return false;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh() {
        mNoMoreData = false;
        setState(RefreshState.Refreshing);
        moveContent(mSpinnerHeight);
        post(() -> {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                postDelayed(this::finishRefresh, NO_LISTENER_FINISH_DELAY);
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveContent(-mSpinnerHeight);
        post(() -> {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            } else {
                postDelayed(this::finishLoadMore, NO_LISTENER_FINISH_DELAY);
            }
        });
    }

    private void setState(RefreshState state) {
        mState = state;
        if (mHeaderSpinner != null) {
            mHeaderSpinner.setVisibility(state.isHeader ? VISIBLE : GONE);
            mFooterSpinner.setVisibility(state.isFooter ? VISIBLE : GONE);
        }
    }

    private void moveContent(float translationY) {
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(translationY).setDuration(200).start();
        }
    }

    // ---------------------------------------------------------------- pull gesture

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                if (mDragging && content != null) {
                    float offset = (ev.getY() - mDownY) * DRAG_RATE;
                    offset = mDragDown ? Math.min(Math.max(0, offset), mSpinnerHeight * 2)
                            : Math.max(Math.min(0, offset), -mSpinnerHeight * 2);
                    content.animate().cancel();
                    content.setTranslationY(offset);
                    // Once the pull passes the trigger height, the library reports
                    // ReleaseToRefresh or ReleaseToLoad. This stub stays in PullDownToRefresh or
                    // PullUpToLoad until the finger is lifted, so listeners watching getState
                    // never see the release states.
                    setState(offset == 0 ? RefreshState.None
                            : mDragDown ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && content != null) {
                    mDragging = false;
                    float offset = content.getTranslationY();
                    if (mDragDown && offset >= mSpinnerHeight) {
                        startRefresh();
                    } else if (!mDragDown && -offset >= mSpinnerHeight) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        moveContent(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** A vertical move past the touch slop starts a pull where the content cannot scroll further. */
    private void checkStartDrag(MotionEvent ev) {
        View content = getContentView();
        if (mDragging || mState != RefreshState.None || content == null) {
            return;
        }
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        float x = mDownX - content.getLeft();
        float y = mDownY - content.getTop();
        if (dy > 0 && mEnableRefresh && !canScroll(content, -1, x, y)) {
            mDragging = true;
            mDragDown = true;
        } else if (dy < 0 && canLoadMore() && !canScroll(content, 1, x, y)) {
            mDragging = true;
            mDragDown = false;
        }
        if (mDragging && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Whether the view, or a descendant under (x, y), can still scroll in the direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canScroll(child, direction, localX - child.getLeft(), localY - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }
}
