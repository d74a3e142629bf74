package com.seldetia.app

import android.view.View
import com.calsavik.savemoney.ui.main.fragment.MemberMainFragment

/**
 * A tap on the VIP banner offers to open the VIP membership.
 */
class VipBannerClickListener(val fragment: MemberMainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showOpenVipHint()
    }
}
