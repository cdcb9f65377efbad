// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served by any registry): a FlowLayout of tag views from
// a TagAdapter; a tap toggles the tag's selection (at most max_select tags when the layout sets app:max_select,
// a tap on another tag moves a single selection) and then calls the tag click listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only max_select is read, by its bare attribute name in any namespace; tag_gravity, which the
     * library also takes, is ignored here.
     */
    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    mSelectedMax = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tagView.setLayoutParams(lp);
            }
            // The adapter's view becomes the child itself, so getChildAt returns it; the library
            // wraps each tag in a checkable TagView that the tag view's drawable state follows, so
            // state_checked backgrounds track the selection there but not in this stub.
            addView(tagView);
            final int position = i;
            tagView.setOnClickListener(v -> {
                doSelect(position, v);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
        }
        Set<Integer> preChecked = new HashSet<>((Set<Integer>) adapter.getPreCheckedList());
        mSelectedView.addAll(preChecked);
        for (int position : preChecked) {
            if (position >= 0 && position < getChildCount()) {
                adapter.onSelected(position, getChildAt(position));
            }
        }
    }

    /** The selection is changed before the adapter is told, so an adapter that rebuilds the tags has the last word. */
    private void doSelect(int position, View view) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, view);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            View previousView = getChildAt(previous);
            mSelectedView.clear();
            mSelectedView.add(position);
            mTagAdapter.unSelected(previous, previousView);
            mTagAdapter.onSelected(position, view);
        } else if (mSelectedMax <= 0 || mSelectedView.size() < mSelectedMax) {
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, view);
        }
    }
}
