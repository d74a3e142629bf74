package com.seldetia.app

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback

/**
 * Hands the trade SDK's sign-in result to the app's TbLoginCallback: a failure reaches both
 * failure methods.
 */
class LoginCallbackAdapter(private val tbLoginCbk: AlibcManager.TbLoginCallback) : AlibcLoginCallback {

    override fun onSuccess(userNick: String?) {
        Logger.info(AlibcManager.logTag, "tb login success, nick:$userNick")
        tbLoginCbk.onSuccess()
    }

    override fun onFailure(code: Int, msg: String?) {
        tbLoginCbk.onFailure(code)
        tbLoginCbk.onFailureMessage(code, msg)
    }
}
