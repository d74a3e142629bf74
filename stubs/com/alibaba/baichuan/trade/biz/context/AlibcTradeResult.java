// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// a successful trade.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public AlibcResultType resultType;
}
