// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// only the members the app calls.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public final class AlibcTradeSDK {
    public static final int INIT_NO_APPLICATION = 1001;

    private static volatile Application application;

    private AlibcTradeSDK() {
    }

    /**
     * Binds the SDK to the application and reports the result to the callback; without an
     * application there is nothing to bind to and init fails.
     */
    public static void asyncInit(Application app, AlibcTradeInitCallback callback) {
        if (app == null) {
            callback.onFailure(INIT_NO_APPLICATION, "init failed: no application");
            return;
        }
        application = app;
        callback.onSuccess();
    }

    /** Releases the SDK (the SDK's own spelling); trades fail until the next asyncInit. */
    public static void destory() {
        application = null;
    }

    static boolean isInitialized() {
        return application != null;
    }
}
