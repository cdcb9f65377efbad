/*
 * Fills the base fragment's tieZi hook by loading page 1 of the TOP_LINE_REMAND list.
 */
package com.lorrovik.shopping.fragment.top_line;

import com.lorrovik.shopping.api.Constants;
import com.lorrovik.shopping.base.TopLineBaseFragment;

public class RemandFragment extends TopLineBaseFragment {
    @Override
    protected void tieZi() {
        getTieZiList(1, Constants.TOP_LINE_REMAND);
    }
}
