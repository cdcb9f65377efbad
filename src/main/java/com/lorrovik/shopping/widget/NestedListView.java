/*
 * A ListView that, when its height is not fixed by the parent, measures every adapter row and
 * takes their total height, so it can sit inside another scrolling container and show all rows at
 * once. onMeasure builds a fresh view per row to sum their heights. The view registers itself as
 * its own touch and scroll listener; for adapters larger than MAX_ITEMS while flinging, each
 * listener nudges the scroll by one pixel in opposite directions.
 */
package com.lorrovik.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * @Description:嵌套所有item的listview
 */
public class NestedListView extends ListView implements View.OnTouchListener,
        AbsListView.OnScrollListener {

    /***
     * 最多显示的选项数
     */
    private static final int MAX_ITEMS = 100000000;

    /**
     * One shared params object is set on each measured row that is a ViewGroup, so rows measure at
     * their natural size.
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    /***
     * 当前的View状态
     */
    private int scrollState;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemLayoutParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 matches none of the OnScrollListener state constants, which are 0, 1 and 2.
        this.scrollState = -1;
        // Because the view is its own scroll listener, a later setOnScrollListener call from
        // outside replaces this one.
        this.setOnScrollListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (getAdapter() != null && getAdapter().getCount() > MAX_ITEMS) {
            if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                scrollBy(0, -1);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int measureHeight = 0;
        // Under AT_MOST or UNSPECIFIED, the height is the sum of every row plus one divider
        // between each pair of rows. Under EXACTLY, the parent's size is kept.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            // 如果Adapter不为空的时候
            ListAdapter adapter = getAdapter();
            // With no adapter or an empty one the height stays 0 under AT_MOST or UNSPECIFIED, and
            // no divider is added.
            if (adapter != null && !adapter.isEmpty()) {
                // 计算listview一个item的高度，在item中设置LayoutParams，因为测量高度归根到底是测量item的高度
                int i = 0;
                for (; i < adapter.getCount() && i < MAX_ITEMS; i++) {
                    // A null convertView makes the adapter build a new row each time, so measuring
                    // cost grows with the item count on every pass.
                    View item = adapter.getView(i, null, this);
                    if ((item instanceof ViewGroup)) {
                        item.setLayoutParams(this.itemLayoutParams);
                    }
                    item.measure(widthMeasureSpec, heightMeasureSpec);
                    measureHeight += item.getMeasuredHeight();
                }
                // There are i - 1 dividers for i rows. For example, 3 rows of 50 px with a 2 px
                // divider give 150 + 4 = 154.
                measureHeight += getDividerHeight() * (i - 1);
            }
            // Under AT_MOST the sum is capped at the parent's limit, for example 154 becomes 120
            // with a limit of 120; under UNSPECIFIED the full sum is kept.
            if (heightMode == View.MeasureSpec.AT_MOST
                    && measureHeight > heightSize) {
                measureHeight = heightSize;
            }
        } else {
            // Under EXACTLY the height from super.onMeasure is kept.
            measureHeight = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getAdapter() != null && getAdapter().getCount() > MAX_ITEMS) {
            if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                scrollBy(0, 1);
            }
        }
        // Returning false leaves the event to the ListView's own touch handling.
        return false;
    }
}
