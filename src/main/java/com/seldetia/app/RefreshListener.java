package com.seldetia.app;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Told when a SmartRefreshLayout starts refreshing (its field fa).
 */
public interface RefreshListener {
    void b(SmartRefreshLayout layout);
}
