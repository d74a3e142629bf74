package com.seldetia.app;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Told when a SmartRefreshLayout starts refreshing (its field mRefreshListener).
 */
public interface RefreshListener {
    void onRefresh(SmartRefreshLayout layout);
}
