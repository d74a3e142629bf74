/*
 * Shows one slide of a goods banner. It loads an image into bannerPicture through Glide and, when
 * a video URL is set, wires up a VideoView and its play button. newInstance sets the fields
 * directly on a new instance. onCreateView reuses one inflated view. onViewCreated loads the
 * picture first, then sets up the video. setUserVisibleHint starts or pauses playback as the page
 * is shown or hidden.
 */
package com.calsavik.savemoney.ui.shopping.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.seldetia.app.DeviceUtil
import com.seldetia.app.PlayButtonClickListener
import com.seldetia.app.R
import com.seldetia.app.SystemUiVisibilityListener
import com.seldetia.app.VideoCompletionListener
import com.seldetia.app.VideoPreparedListener
import com.seldetia.app.VideoSurfaceCallback

class GoodsDetailBannerFragment : Fragment() {

	private var videoUrl: String? = null
	private var isVideo = false
	/**
	 * This is only read in setUserVisibleHint, where a true value stops playback from starting
	 * when the page becomes visible.
	 */
	private var videoStatus = false
	private var mView: View? = null
	var sourcePath = ""
	/**
	 * This is passed to Glide's request priority in initPicture.
	 */
	var priority = Priority.NORMAL

	companion object {
		fun newInstance(sourcePath: String, videoUrl: String? = "", isHighPriority: Boolean = false): GoodsDetailBannerFragment {
			val f = GoodsDetailBannerFragment()
			f.sourcePath = sourcePath
			f.videoUrl = videoUrl
			// The priority is HIGH only when asked for, otherwise NORMAL.
			f.priority = if (isHighPriority) Priority.HIGH else Priority.NORMAL
			return f
		}
	}

	private fun initPicture() {
		Glide.with(context!!).load(DeviceUtil.getImageUrl(sourcePath))
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.priority(priority)
			.placeholder(R.mipmap.bg_shop_goods_default_big)
			.into(requireView().findViewById<ImageView>(R.id.bannerPicture))
	}

	private fun initVideo() {
		requireView().findViewById<ImageView>(R.id.playButton).visibility = View.VISIBLE
		requireView().findViewById<VideoView>(R.id.bannerVideo).setVideoURI(Uri.parse(videoUrl))
		requireView().findViewById<VideoView>(R.id.bannerVideo).setOnCompletionListener(VideoCompletionListener(this))
		requireView().findViewById<VideoView>(R.id.bannerVideo).setOnPreparedListener(VideoPreparedListener.INSTANCE)
		requireView().findViewById<ImageView>(R.id.playButton).setOnClickListener(PlayButtonClickListener(this))
		requireView().findViewById<VideoView>(R.id.bannerVideo).setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener.INSTANCE)
		requireView().findViewById<VideoView>(R.id.bannerVideo).holder.addCallback(VideoSurfaceCallback(this))
	}


	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		// The view is inflated only once and is returned again when the fragment's view is
		// recreated.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_goodsdetail_banner, null)
		}
		// The cached view may still be attached to an old container, and Android throws if a child
		// that already has a parent is added again.
		val parent = mView!!.parent as? ViewGroup
		parent?.removeView(mView)
		return mView
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		initPicture()
		// Both null and the default "" mean the slide is image only.
		if (!videoUrl.isNullOrEmpty()) {
			isVideo = true
			initVideo()
		}
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// The hint can arrive before the view exists, so this checks the view for null before
		// calling requireView.
		if (view?.findViewById<ImageView>(R.id.playButton) != null && view?.findViewById<VideoView>(R.id.bannerVideo) != null) {
			// Playback starts only on becoming visible, with the play button GONE and videoStatus
			// false.
			if (isVideo && isVisibleToUser && requireView().findViewById<ImageView>(R.id.playButton).visibility == View.GONE && !videoStatus) {
				requireView().findViewById<VideoView>(R.id.bannerVideo).start()
			}
			// When the page is hidden, playback is paused if the VideoView allows it.
			if (isVideo && !isVisibleToUser && requireView().findViewById<VideoView>(R.id.bannerVideo).canPause())
				requireView().findViewById<VideoView>(R.id.bannerVideo).pause()
		}
	}
}
