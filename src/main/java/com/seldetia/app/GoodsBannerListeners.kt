package com.seldetia.app

import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.calsavik.savemoney.ui.shopping.fragment.GoodsDetailBannerFragment

private fun GoodsDetailBannerFragment.bannerVideo(): VideoView? = view?.findViewById(R.id.bannerVideo)

/** Starts the banner video and hides the play button. */
class PlayButtonClickListener(private val fragment: GoodsDetailBannerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.bannerVideo()?.start()
        v.visibility = View.GONE
    }
}

/** Shows the play button again once the video has played to its end. */
class VideoCompletionListener(private val fragment: GoodsDetailBannerFragment) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        fragment.view?.findViewById<ImageView>(R.id.playButton)?.visibility = View.VISIBLE
    }
}

/** Once prepared, the video is scaled to fill the banner, cropping what does not fit. */
enum class VideoPreparedListener : MediaPlayer.OnPreparedListener {
    INSTANCE;

    override fun onPrepared(mp: MediaPlayer) {
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
    }
}

/** Logs each change of the system bars' visibility over the video. */
enum class SystemUiVisibilityListener : View.OnSystemUiVisibilityChangeListener {
    INSTANCE;

    override fun onSystemUiVisibilityChange(visibility: Int) {
        Logger.debug("banner video system ui visibility: $visibility")
    }
}

/** Pauses the video when its surface goes, so it does not resume by itself when the surface returns. */
class VideoSurfaceCallback(private val fragment: GoodsDetailBannerFragment) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) = Unit

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.bannerVideo()?.pause()
    }
}
