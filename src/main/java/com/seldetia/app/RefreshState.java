package com.seldetia.app;

/**
 * State of a SmartRefreshLayout: idle or refreshing.
 */
public enum RefreshState {
    None,
    Refreshing
}
