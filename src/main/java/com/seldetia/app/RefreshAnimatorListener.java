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
        // A zero-duration animation ends here without a state change. A null animation goes on
        // normally.
        if (animation != null && animation.getDuration() == 0) {
            return;
        }
        this.layout.Ga = System.currentTimeMillis();
        this.layout.a(RefreshState.Refreshing);
        if (this.layout.fa != null) {
            if (notifyListeners) {
                this.layout.fa.b(layout);
            }
        } else if (this.layout.ha == null) {
            // Reached only when neither fa nor ha is set.
            this.layout.c(3000);
        }
        if (this.layout.ya != null) {
            this.layout.ya.a(this.layout, this.layout.oa, (int) (this.layout.ua * this.layout.oa));
        }
        // Requires ya to be a ScrollContent. notifyListeners gates only the first ha.b call, not
        // the second.
        if (this.layout.ha != null && this.layout.ya instanceof ScrollContent) {
            if (notifyListeners) {
                this.layout.ha.b(layout);
            }
            this.layout.ha.b((ScrollContent) this.layout.ya, this.layout.oa, (int) (this.layout.ua * this.layout.oa));
        }
    }
}
