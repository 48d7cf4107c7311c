/*
 * Image helpers for Glide: a power-of-two thumbnail size taken from a dimension resource, and
 * avatar loading with shared request options and 8 dp rounded corners. Avatars that aren't full
 * URLs are resolved through HttpInfo.URL.getImageUrl.
 */
package com.nortanor.cloud.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.nortanor.cloud.R
import com.nortanor.cloud.widget.groupavatar.utils.DisplayUtils
import kotlin.math.pow

object ImageUtil {

    /**
     * 计算图片缩略图大小
     */
    fun getThumbnailDimension(context: Context): Int {
        val gridTargetSize = context.resources.getDimension(R.dimen.media_min_grid_size)
        // Rounds the grid size down to a power of two. For example, 300 px gives log2 ≈ 8.23,
        // floor 8, size 256. getDimension returns pixels, so the result is in pixels.
        val power = Math.floor(Math.log(gridTargetSize.toDouble()) / Math.log(2.0))
        val size = 2.0.pow(power)
        return size.toInt()
    }


    /**
     * Shared by all avatar loads and built on first use: a 30 s timeout, the same placeholder
     * while loading and on error, and disk caching of the transformed resource.
     */
    val avatarOptions: RequestOptions by lazy {
        RequestOptions().timeout(30 * 1000)
            .placeholder(R.drawable.ic_pic_placeholder)
            .error(R.drawable.ic_pic_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }

    /**
     * Chooses the source three ways. A null or empty avatar uses the bundled head image, a value
     * starting with "http" is loaded as given, and anything else is treated as a cloud file name.
     * Each case gets 8 dp corners.
     */
    fun setAvatar(avatar: String?, firstLetter: String?, iv: ImageView) {
        val context = iv.context
        if (avatar.isNullOrEmpty()) {
            Glide.with(context)
                .setDefaultRequestOptions(avatarOptions)
                .load(R.mipmap.ic_im_head)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            DisplayUtils.dp2px(
                                context, 8
                            )
                        )
                    ))
                .into(iv)
        } else {
            if (avatar.startsWith("http")) {
                Glide.with(context)
                    .setDefaultRequestOptions(avatarOptions).load(avatar).apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                DisplayUtils.dp2px(
                                    context, 8
                                )
                            )
                        )
                    ).into(iv)
            } else {
                // Here avatar doesn't start with "http", so getImageUrl prefixes the cloud storage
                // path unless "http" appears later in the string.
                val imageUrl = HttpInfo.URL.getImageUrl(avatar)
                Glide.with(context)
                    .setDefaultRequestOptions(avatarOptions)
                    .load(imageUrl).apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                DisplayUtils.dp2px(
                                    context, 8
                                )
                            )
                        )
                    ).into(iv)
            }
        }
    }


}
