/*
 * Sets up the product list and the category tab bar when the view is created; the first load
 * fetches the categories and adds one tab per category. Selecting a tab requests page "1" of that
 * category's products, and the reply replaces what the list shows. mCategories is indexed by tab
 * position, so tabs must be added in the same order as the categories; mProducts is the list the
 * adapter reads. Replies that arrive after the view is gone are dropped.
 */
package com.calsavik.savemoney.ui.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calsavik.savemoney.data.ZhttpShopData
import com.calsavik.savemoney.data.bean.ProductionCategoryBean
import com.calsavik.savemoney.data.bean.ProductionItemInfoBean
import com.calsavik.savemoney.data.interfaces.OnResultCallBack
import com.calsavik.savemoney.ui.main.MBaseFragment
import com.calsavik.savemoney.util.SpUtils
import com.google.android.material.tabs.TabLayout
import com.seldetia.app.ItemViewHolder
import com.seldetia.app.Logger
import com.seldetia.app.R

/**
 * The shopping tab: the shop's categories, and the chosen category's products.
 */
class ShoppingMainFragment : MBaseFragment() {

    private var mCategories: List<ProductionCategoryBean> = emptyList()
    private val mProducts = ArrayList<ProductionItemInfoBean>()

    override fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_shopping, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.mProductList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    ItemViewHolder(layoutInflater.inflate(R.layout.item_product, parent, false))

            override fun getItemCount() = mProducts.size

            // Reads mProducts by position, so every change to that list needs a matching notify.
            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(mProducts[position])
        }
        view.findViewById<TabLayout>(R.id.mCategoryTabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tabs are added in result order, so tab position 2 selects result[2].
            override fun onTabSelected(tab: TabLayout.Tab) = loadProducts(mCategories[tab.position])

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Called last because the base may run onFirstLoad from here, and its reply handling needs
        // the adapter and tab listener already in place.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onFirstLoad() {
        ZhttpShopData.getShoppingTab(object : OnResultCallBack<List<ProductionCategoryBean>> {
            override fun onSuccess(result: List<ProductionCategoryBean>) {
                // With the view gone, the reply is dropped and no categories are stored.
                val tabs = view?.findViewById<TabLayout>(R.id.mCategoryTabs) ?: return
                // Must come before the tabs are added: adding the first tab calls the listener,
                // which reads mCategories.
                mCategories = result
                // the first added tab is selected, which loads its products
                result.forEach { tabs.addTab(tabs.newTab().setText(it.name)) }
            }

            override fun onError(errMessage: String?) {
                Logger.error("Shopping", "categories: $errMessage")
            }
        })
    }

    private fun loadProducts(category: ProductionCategoryBean) {
        // A null materialId is sent as an empty string.
        ZhttpShopData.getShoppingProducts(SpUtils.getUUID(), category.materialId ?: "", "1", back = object : OnResultCallBack<List<ProductionItemInfoBean>> {
            override fun onSuccess(result: List<ProductionItemInfoBean>) {
                val list = view?.findViewById<RecyclerView>(R.id.mProductList) ?: return
                // The earlier category's products are replaced, not added to.
                mProducts.clear()
                mProducts.addAll(result)
                list.adapter?.notifyDataSetChanged()
            }

            override fun onError(errMessage: String?) {
                Logger.error("Shopping", "products: $errMessage")
            }
        })
    }
}
