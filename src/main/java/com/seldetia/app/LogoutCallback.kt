/*
 * Logs the outcome of a trade SDK logout under AlibcManager.logTag; neither result changes any
 * state.
 */
package com.seldetia.app

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback

/**
 * Result of AlibcManager.logout: only logged.
 */
class LogoutCallback : AlibcLoginCallback {

    /**
     * A null userNick is logged as the text "null".
     */
    override fun onSuccess(userNick: String?) {
        Logger.info(AlibcManager.logTag, "tb logout success, nick:$userNick")
    }

    override fun onFailure(code: Int, msg: String?) {
        Logger.error(AlibcManager.logTag, "tb logout failure code:$code msg:$msg")
    }
}
