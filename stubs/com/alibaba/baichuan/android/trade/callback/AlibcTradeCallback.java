// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// the outcome of an open.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
