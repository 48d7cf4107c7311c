/*
 * Extends the GSY standard player with its own layout and a cover image. init finds the thumbnail
 * view and shows its layout while the player is idle. loadCover then fetches a frame of a remote
 * file through Glide into that view.
 */
package com.nortanor.cloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestOptions
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.adapter.BoxFileBaseItem
import com.nortanor.cloud.utils.NextCloudHttpUtil

@SuppressLint("ViewConstructor")
class AudioPlayer : StandardGSYVideoPlayer {

    private lateinit var coverIv: ImageView
    private var coverUrl: GlideUrl? = null
    /**
     * Built on first use and reused by each loadCover call, with a 30,000 ms timeout and all
     * fetched data kept in the disk cache.
     */
    private val options: RequestOptions by lazy {
        RequestOptions()
            .timeout(30 * 1000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            //取视频第1秒（单位微秒）的帧作为封面
            .frame(1000 * 1000)
    }

    //这两个构造方法必须有
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun init(context: Context) {
        super.init(context)
        coverIv = findViewById(R.id.thumbImage)
        // Only in state -1, normal or error is the thumbnail layout made visible; in other states
        // it keeps whatever visibility the base class gave it.
        if (mThumbImageViewLayout != null
            && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)
        ) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_video_player
    }

    fun loadCover(remotePath: String) {
        val uri = NextCloudHttpUtil.getFilesDavUri(remotePath)
        val glideUrl = BoxFileBaseItem.getGlideUrl(uri)
        Glide.with(context).setDefaultRequestOptions(options)
            .load(glideUrl)
            .into(coverIv)
    }
}
