package com.seldetia.app;

/**
 * A refresh listener (field mOnMultiPurposeListener) that is also told when the header starts its refresh animation,
 * with the header height and the maximum drag height.
 */
public interface MultiPurposeListener extends RefreshListener {
    void onHeaderStartAnimator(ScrollContent header, int headerHeight, int maxDragHeight);
}
