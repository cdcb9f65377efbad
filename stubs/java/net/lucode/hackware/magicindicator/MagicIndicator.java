// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by any registry): a row of tab
// titles bound to a ViewPager; a tap on a title switches the pager and the selected title (coloured, underlined)
// follows the pager.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MagicIndicator extends FrameLayout {

    private final LinearLayout mTabs;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageListener;
    private int mNormalColor;
    private int mSelectedColor;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows one equally wide tab per title; tab i selects page i of the pager and the tab of the current page
     * is drawn in selectedColor with an underline, the others in normalColor. Calling it again replaces the tabs.
     */
    public void bind(ViewPager viewPager, List<String> titles, int normalColor, int selectedColor) {
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        mTabs.removeAllViews();
        int lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View line = new View(getContext());
            line.setBackgroundColor(selectedColor);
            tab.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight, Gravity.BOTTOM));
            final int index = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(index));
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) mTabs.getChildAt(i);
            ((TextView) tab.getChildAt(0)).setTextColor(i == position ? mSelectedColor : mNormalColor);
            tab.getChildAt(1).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }
}
