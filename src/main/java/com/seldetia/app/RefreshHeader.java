package com.seldetia.app;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The refresh header of a SmartRefreshLayout (field ya): starts its animation when refreshing begins.
 */
public interface RefreshHeader {
    void a(SmartRefreshLayout layout, int headerHeight, int maxDragHeight);
}
