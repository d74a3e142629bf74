// stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of the SmartRefreshLayout library
// (not served): only the members RefreshAnimatorListener uses, under their shipped short names.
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
    public long Ga;
    /** Refresh listener. */
    public RefreshListener fa;
    /** Refresh listener that also hears the header's start animation. */
    public MultiPurposeListener ha;
    /** Refresh header. */
    public RefreshHeader ya;
    /** Header height in px. */
    public int oa;
    /** Maximum drag rate: the maximum drag height is ua * oa. */
    public float ua = 2.5f;
    /** Current state, set by a(). */
    public RefreshState state = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state. */
    public void a(RefreshState newState) {
        state = newState;
    }

    /** Finishes refreshing after delay ms: back to None if still refreshing then. */
    public void c(int delay) {
        // A main-thread handler, not View.postDelayed: that queue waits until the view is attached.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    a(RefreshState.None);
                }
            }
        }, delay);
    }
}
