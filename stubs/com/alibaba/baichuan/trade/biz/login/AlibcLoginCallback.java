// Stand-in for the Alibaba Baichuan trade SDK (sign-in/trade service, not rebuilt here):
// the outcome of a sign-in or sign-out.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(String userNick);

    void onFailure(int code, String msg);
}
