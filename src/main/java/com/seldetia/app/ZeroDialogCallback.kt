package com.seldetia.app

import com.calsavik.savemoney.ui.main.MainActivity

/**
 * Claiming the free goods shows the shopping tab.
 */
class ZeroDialogCallback(val activity: MainActivity) : DialogCallback {
    override fun onOk() {
        TabOrderTask.showTab(activity, MainActivity.TAB_KEY_SHOPPING)
    }

    override fun onCancel() {}
}
