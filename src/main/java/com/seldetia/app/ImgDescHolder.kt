/*
 * Binds a list cell that shows one product-detail image. createView must run before bind, because
 * it inflates the layout and keeps the ImageView that bind uses. bind first shows the default
 * picture. It then starts a Glide load of the formatted URL into an ImageLoadCallback, and the
 * placeholder and error images are that same default.
 */
package com.seldetia.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ImgDescHolder<T : BaseCellBean>(inflater: LayoutInflater, parent: ViewGroup, operate: BaseOperation) :
    BaseCell<T>(inflater, parent, operate) {
    private lateinit var mRootView : View
    lateinit var mImgDesc : ImageView

    override fun createView(): View {
        mRootView = mInflater.inflate(R.layout.cell_product_detail_img_desc, mParent, false)
        mImgDesc = mRootView.findViewById<ImageView>(R.id.ll_img_container)
        return mRootView
    }

    override fun bind(model: T, position: Int, mData: MutableList<T>) {
        // Throws ClassCastException if the model is not an ImageItem.
        val imageItem = model as ImageItem
        val img: String = imageItem.imageUrl()

        // Tags the view with the raw, unformatted URL under the container id key;
        // ImageLoadCallback receives the same URL.
        mImgDesc.setTag(R.id.ll_img_container, img)
        mImgDesc.setImageDrawable(ContextCompat.getDrawable(mParent.context, R.mipmap.bg_shop_goods_default_big))

        val options: RequestOptions = RequestOptions()
        options.placeholder(R.mipmap.bg_shop_goods_default_big).error(R.mipmap.bg_shop_goods_default_big)

        try {
            Glide.with(mParent.context)
                .asDrawable()
                .load(formatUrl(img))
                .apply(options)
                .into(ImageLoadCallback(this, img))
        }catch (ec: Exception) {
            mImgDesc.setImageDrawable(ContextCompat.getDrawable(mParent.context, R.mipmap.bg_shop_goods_default_big))
        }
    }
}
