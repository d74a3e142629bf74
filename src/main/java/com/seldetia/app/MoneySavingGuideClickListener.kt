/*
 * Click handler that opens the money-saving guide route with guide_type NEW_BAG, using the owning
 * page's context as the Activity.
 */
package com.seldetia.app

import android.app.Activity
import android.view.View
import java.util.LinkedHashMap

class MoneySavingGuideClickListener(val holder: NewBagClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        val route = Router.find("zjzy://ui/money_saving_guide")
        val params: MutableMap<String, String> = LinkedHashMap()
        params["guide_type"] = GuideType.NEW_BAG.name
        // Nothing happens when Router.find returns null.
        route?.navigate(holder.owner.getPageInfo().context as Activity?, params)
    }

}
