// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// the kind of a successful trade.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
