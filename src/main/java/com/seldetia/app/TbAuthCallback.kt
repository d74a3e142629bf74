package com.seldetia.app

import com.calsavik.savemoney.util.SpUtils

/**
 * The TbLoginCallback of the Taobao auth on the product page. A sign-in records
 * the auth time under AlibcManager.lastAuthTimeKey; failures are only logged.
 */
class TbAuthCallback : AlibcManager.TbLoginCallback {

    override fun onSuccess() {
        SpUtils.setAlimamaParame(AlibcManager.lastAuthTimeKey, System.currentTimeMillis().toString())
    }

    override fun onFailure(errorCode: Int) {
        Logger.error(AlibcManager.logTag, "tb auth failure code:$errorCode")
    }

    override fun onFailureMessage(errorCode: Int, message: String?) {
        Logger.error(AlibcManager.logTag, "tb auth failure code:$errorCode msg:$message")
    }
}
