// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// what to do when the Taobao app cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
