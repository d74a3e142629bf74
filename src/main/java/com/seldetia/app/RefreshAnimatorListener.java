/*
 * Runs when an animation on a SmartRefreshLayout ends, moving the layout into its refreshing
 * state, recording the time, notifying its listeners and starting the header's animation.
 */
package com.seldetia.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshAnimatorListener extends AnimatorListenerAdapter {
    public final SmartRefreshLayout layout;
    public final boolean notifyListeners;

    public RefreshAnimatorListener(SmartRefreshLayout layout, boolean notifyListeners) {
        this.layout = layout;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A zero-duration animation does nothing here, not even the state change.
        if (animation != null && animation.getDuration() == 0) {
            return;
        }
        this.layout.mLastOpenTime = System.currentTimeMillis();
        this.layout.notifyStateChanged(RefreshState.Refreshing);
        if (this.layout.mRefreshListener != null) {
            // notifyListeners false skips onRefresh but still counts as having a listener, so no
            // automatic finish follows.
            if (notifyListeners) {
                this.layout.mRefreshListener.onRefresh(layout);
            }
        } else if (this.layout.mOnMultiPurposeListener == null) {
            // Reached only when neither mRefreshListener nor mOnMultiPurposeListener is set.
            this.layout.finishRefresh(3000);
        }
        if (this.layout.mRefreshHeader != null) {
            // The header gets its height and its full drag extent, height times
            // mHeaderMaxDragRate: a height of 100 at rate 2.5 gives 250.
            this.layout.mRefreshHeader.onStartAnimator(this.layout, this.layout.mHeaderHeight, (int) (this.layout.mHeaderMaxDragRate * this.layout.mHeaderHeight));
        }
        // Requires mRefreshHeader to be a ScrollContent. notifyListeners gates only the first
        // onRefresh call, not the second.
        if (this.layout.mOnMultiPurposeListener != null && this.layout.mRefreshHeader instanceof ScrollContent) {
            if (notifyListeners) {
                this.layout.mOnMultiPurposeListener.onRefresh(layout);
            }
            // The multipurpose listener receives the same height and extent as the header.
            this.layout.mOnMultiPurposeListener.onHeaderStartAnimator((ScrollContent) this.layout.mRefreshHeader, this.layout.mHeaderHeight, (int) (this.layout.mHeaderMaxDragRate * this.layout.mHeaderHeight));
        }
    }
}
