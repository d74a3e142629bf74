package com.seldetia.app;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The refresh header of a SmartRefreshLayout (field mRefreshHeader): starts its animation when refreshing begins.
 */
public interface RefreshHeader {
    void onStartAnimator(SmartRefreshLayout layout, int headerHeight, int maxDragHeight);
}
