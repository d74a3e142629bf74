/*
 * Receives Alibaba Baichuan trade outcomes and only logs them; nothing is returned or stored. A
 * success is logged once in general and then again for the cart or payment result types.
 * Everything is logged at error level under AlibcManager.logTag.
 */
package com.seldetia.app

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcResultType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult

class TradeResultCallback : AlibcTradeCallback {

    /**
     * 交易成功回调
     */
    override fun onTradeSuccess(result: AlibcTradeResult?) {
        Logger.error(
                AlibcManager.logTag, "AlibcTradeCallback--->onSuccess  result:" + result
        )
        // With a null result the ?. yields null, so neither branch matches and only the first line
        // is logged, with null in its text.
        if (result?.resultType == AlibcResultType.TYPECART) {
            Logger.error(
                    AlibcManager.logTag,
                    "AlibcTradeCallback--->TYPECART---onSuccess  result:" + result
            )
        } else if (result?.resultType == AlibcResultType.TYPEPAY) {
            Logger.error(
                    AlibcManager.logTag,
                    "AlibcTradeCallback--->TYPEPAY---onSuccess  result:" + result
            )
        }
    }

    /**
     * 失败回调
     */
    override fun onFailure(code: Int, msg: String?) {
        // Because this goes through Logger.error, it prints only while Logger's level is 5 or
        // more; setLevel(4) suppresses it.
        Logger.error(
                AlibcManager.logTag,
                "AlibcTradeCallback--->onFailure  code:" + code + " == result:" + msg
        )
    }
}
