// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the states of a SmartRefreshLayout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    PullUpToLoad(false, true),
    Refreshing(true, false),
    Loading(false, true);

    /** The state belongs to the refresh (pull down) side. */
    public final boolean isHeader;
    /** The state belongs to the load-more (pull up) side. */
    public final boolean isFooter;

    RefreshState(boolean header, boolean footer) {
        this.isHeader = header;
        this.isFooter = footer;
    }
}
