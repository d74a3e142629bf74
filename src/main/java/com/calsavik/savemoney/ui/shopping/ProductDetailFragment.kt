/*
 * Shows a product's detail screen: onCreateView reads the item id from the arguments and inflates
 * the layout, then onViewCreated calls initView and loadData in that order. initView builds a
 * ProductDetailAdapter for the description list and wires the back and buy buttons. loadData shows
 * a loading dialog and requests the detail, passing this fragment to DetailInfoCallback.
 * loadPicture and gotoTbAuth are public, so other code can start the picture request or the login.
 */
package com.calsavik.savemoney.ui.shopping

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldetia.app.AlibcManager
import com.seldetia.app.BuyClickListener
import com.seldetia.app.DetailInfoCallback
import com.seldetia.app.LoadingDialog
import com.seldetia.app.PictureInfoCallback
import com.seldetia.app.R
import com.seldetia.app.TbAuthCallback
import com.calsavik.savemoney.data.ZhttpShopData
import com.calsavik.savemoney.ui.base.BaseFragment
import com.calsavik.savemoney.ui.shopping.adapter.ProductDetailAdapter

class ProductDetailFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onCreateView to the argument or to an empty string, so it is non-null afterwards; a
     * blank value makes loadData and loadPicture send nothing.
     */
    private var mItemId: String? = null

    private lateinit var mParentView: View

    lateinit var mAdapter: ProductDetailAdapter

    companion object {
        const val ARG_ITEM_ID = "item_id"
    }


    /**
     * Starts the login only when no loading dialog is showing and the fragment is still attached
     * to an activity; otherwise the call is silently dropped.
     */
    fun gotoTbAuth() {
        if (!LoadingDialog.isShowing()) {
            val activity = activity
            if (activity != null) {
                AlibcManager.tbLogin(activity, TbAuthCallback())
            }
        }
    }

    /**
     * Must run before loadData, because mAdapter is lateinit and is created here with the same
     * item id the requests use.
     */
    private fun initView() {
        mAdapter = ProductDetailAdapter(context, mItemId)
        requireView().findViewById<ImageView>(R.id.mBack).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.mGoodsDesc).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.mGoodsDesc).adapter = mAdapter
        // The buy button hands this fragment to BuyClickListener rather than going through
        // onClick.
        requireView().findViewById<TextView>(R.id.mBug).setOnClickListener(BuyClickListener(this))
    }

    private fun loadData() {
        // With a blank id no request is sent and no loading dialog is shown.
        if (!mItemId.isNullOrBlank()) {
            LoadingDialog.show(context)
            ZhttpShopData.getProductDetailInfo(mItemId!!, DetailInfoCallback(this))
        }

    }


    /**
     * Unlike loadData, this shows no loading dialog before requesting the pictures.
     */
    fun loadPicture() {
        if (!mItemId.isNullOrBlank()) {
            ZhttpShopData.getProductDetailInfoPictures(mItemId!!, PictureInfoCallback(this))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Matches the clicked view against the back button found by id; any other view, including
     * null, is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<ImageView>(R.id.mBack) -> finish()
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mItemId = arguments?.getString(ARG_ITEM_ID) ?: ""
        mParentView = inflater.inflate(R.layout.fragment_product_detail, container, false)
        return mParentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadData()
    }

    private fun makeStatusBarTransparent(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val option = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            val decorView = window.decorView
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
