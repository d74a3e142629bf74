/*
 * Records the trade SDK's init outcome in AlibcManager's init flag and logs it under
 * AlibcManager.logTag, with the code and message on failure.
 */
package com.seldetia.app

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback

/**
 * Result of AlibcManager.initAlibc: kept in AlibcManager's init flag.
 */
class InitCallback : AlibcTradeInitCallback {

    override fun onSuccess() {
        AlibcManager.setAlibcInitSuc(true)
        Logger.info(AlibcManager.logTag, "alibc init success")
    }

    override fun onFailure(code: Int, msg: String?) {
        // A failure clears the flag even after an earlier init succeeded.
        AlibcManager.setAlibcInitSuc(false)
        Logger.error(AlibcManager.logTag, "alibc init failure code:$code msg:$msg")
    }
}
