// stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of the SmartRefreshLayout library
// (not served): only the members RefreshAnimatorListener uses.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seldetia.app.MultiPurposeListener;
import com.seldetia.app.RefreshHeader;
import com.seldetia.app.RefreshListener;
import com.seldetia.app.RefreshState;

public class SmartRefreshLayout extends FrameLayout {
    /** Time (ms) the last refresh started. */
    public long mLastOpenTime;
    /** Refresh listener. */
    public RefreshListener mRefreshListener;
    /** Refresh listener that also hears the header's start animation. */
    public MultiPurposeListener mOnMultiPurposeListener;
    /** Refresh header. */
    public RefreshHeader mRefreshHeader;
    /** Header height in px. */
    public int mHeaderHeight;
    /** Maximum drag rate: the maximum drag height is mHeaderMaxDragRate * mHeaderHeight. */
    public float mHeaderMaxDragRate = 2.5f;
    /** Current state, set by notifyStateChanged(). */
    public RefreshState state = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state. */
    public void notifyStateChanged(RefreshState newState) {
        state = newState;
    }

    /** Finishes refreshing after delay ms: back to None if still refreshing then. */
    public void finishRefresh(int delay) {
        // A main-thread handler, not View.postDelayed: that queue waits until the view is attached.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        }, delay);
    }
}
