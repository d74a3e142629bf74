/*
 * Inflates the guide layout and fills in the new-user gift title and text when guide_type equals
 * GuideType.NEW_BAG's name. The back button finishes the page.
 */
package com.calsavik.savemoney.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calsavik.savemoney.ui.base.BaseFragment
import com.seldetia.app.GuideType
import com.seldetia.app.R

/**
 * The money-saving guide named by the guide_type argument.
 */
class MoneySavingGuideFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_money_saving_guide, container, false)
        val type = arguments?.getString("guide_type")
        // Any other type, or a missing one, keeps the layout's own texts.
        if (type == GuideType.NEW_BAG.name) {
            view.findViewById<TextView>(R.id.mGuideTitle).setText(R.string.guide_new_bag_title)
            view.findViewById<TextView>(R.id.mGuideText).setText(R.string.guide_new_bag_text)
        }
        view.findViewById<View>(R.id.mBack).setOnClickListener { finish() }
        return view
    }
}
