// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// how a page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
