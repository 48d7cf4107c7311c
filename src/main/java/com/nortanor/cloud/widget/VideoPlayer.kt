/*
 * Extends the GSY standard video player with its own layout, and passes three events to one
 * optional listener: a long click on the cover image, visibility changes of the top container, and
 * long-press gestures. It also exposes the cover ImageView and the orientation helper. On each
 * configuration change, it gives the top container a top margin in portrait and removes that
 * margin in landscape.
 */
package com.nortanor.cloud.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.nortanor.cloud.R

class VideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Read from resources as pixels on first use, then truncated to Int when applied.
     */
    private val marginTop by lazy { context.resources.getDimension(R.dimen.box_file_video_portrait_margin_height) }
    private lateinit var coverIvView: ImageView
    private var listener: VideoPlayerListener? = null

    fun setVideoPlayerListener(listener: VideoPlayerListener) {
        this.listener = listener
    }

    override fun init(context: Context) {
        super.init(context)
        // getCoverIv throws until this assignment has run, because the field is lateinit.
        coverIvView = findViewById(R.id.thumbImage)
        mThumbImageViewLayout?.visibility = VISIBLE
        // Returning true consumes the long click, so no normal click follows it.
        coverIvView.setOnLongClickListener {
            listener?.onVideoCoverLongClick()
            true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_video_player
    }

    fun getCoverIv(): ImageView {
        return coverIvView
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val params = mTopContainer.layoutParams as ViewGroup.MarginLayoutParams
        // For a null config or any other orientation, the existing margins stay unchanged.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.setMargins(0, marginTop.toInt(), 0, 0)
        } else if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(0, 0, 0, 0)
        }
        mTopContainer.layoutParams = params
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        super.setViewShowState(view, visibility)
        // Only visibility changes of the top container reach the listener.
        if (view == mTopContainer) {
            listener?.onViewStateChange(visibility)
        }
    }

    fun getOrientationUtils(): OrientationUtils? = mOrientationUtils

    /**
     * Super is not called, so the base long-press handling does not run here, and with no listener
     * set, a long press does nothing.
     */
    override fun touchLongPress(e: MotionEvent) {
        listener?.onVideoLongPress(e)
    }

    interface VideoPlayerListener {

        fun onViewStateChange(visibility: Int)

        fun onVideoCoverLongClick()

        fun onVideoLongPress(e: MotionEvent)
    }
}
