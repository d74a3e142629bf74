// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// the outcome of AlibcTradeSDK.asyncInit.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
