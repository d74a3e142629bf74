package com.seldetia.app

import com.calsavik.savemoney.ui.main.MainActivity

/**
 * Claiming the VIP coupon shows the member tab.
 */
class VipDialogCallback(val activity: MainActivity) : DialogCallback {
    override fun onOk() {
        TabOrderTask.showTab(activity, MainActivity.TAB_KEY_MEMBER)
    }

    override fun onCancel() {}
}
