package com.seldetia.app

import com.calsavik.savemoney.ui.main.fragment.MemberMainFragment

/**
 * Giving up closes the hint; claiming loads the member page again.
 */
class VipDialogListener(val fragment: MemberMainFragment) : DialogCallback {
    override fun onOk() {
        fragment.loadData()
    }

    override fun onCancel() {}
}
