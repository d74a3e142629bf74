/*
 * Inflates the mine tab and, once its view exists, fills the name and avatar from stored user data
 * and wires the gift entry. As a NewBagOwner it exposes its root view and page info to whoever
 * holds it.
 */
package com.calsavik.savemoney.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calsavik.savemoney.ui.main.MBaseFragment
import com.calsavik.savemoney.util.SpUtils
import com.seldetia.app.NewBagClickListener
import com.seldetia.app.NewBagOwner
import com.seldetia.app.PageInfo
import com.seldetia.app.R

/**
 * The mine tab: the user's nickname and avatar, and the new-user gift entry.
 */
class MineMainFragment : MBaseFragment(), NewBagOwner {

    /**
     * requireView throws if this is read before the view is created or after it is destroyed.
     */
    override val rootView: View
        get() = requireView()

    /**
     * Built from the current activity, which is null while the fragment is detached.
     */
    override fun getPageInfo(): PageInfo = PageInfo(activity)

    override fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.mUserName).text = SpUtils.getUserName()
        view.findViewById<ImageView>(R.id.mUserIcon).setImageResource(SpUtils.getUserIcon())
        // The listener is handed this fragment as its NewBagOwner.
        view.findViewById<View>(R.id.mNewBag).setOnClickListener(NewBagClickListener(this))
    }
}
