/*
 * On click, shows a NEW_BAG dialog, created with the owner root view's context.
 */
package com.seldetia.app

import android.view.View

class NewBagClickListener(val owner: NewBagOwner) :
        View.OnClickListener {
    override fun onClick(v: View) {
        DialogFactory.create(owner.rootView.context, DialogType.NEW_BAG,
                MoneySavingGuideClickListener(this)).show()
    }

}
