package com.seldetia.app

import com.calsavik.savemoney.data.ZhttpShopData
import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.ui.main.fragment.MemberMainFragment
import kotlinx.android.synthetic.main.fragment_main_member.mWebContent

/**
 * Fetches the member page address and loads it in the member tab's web view.
 */
class LoadDataTask(val fragment: MemberMainFragment) : Runnable {
    override fun run() {
        ZhttpShopData.getTaoCoupon(object : OnResultCallBack<String> {
            override fun onSuccess(result: String) {
                // "" means no member page
                if (result.isNotBlank() && fragment.view != null) {
                    fragment.mWebContent.loadUrl(result)
                }
            }

            override fun onError(errMessage: String?) {
                Logger.error("Member", "member page: $errMessage")
            }
        })
    }
}
