/*
 * Loads images into ImageViews through Glide for two callers: the image picker library, through
 * the ImageEngine overrides, and the app's own list images, user avatars and group avatars. Each
 * picker override returns early when ActivityCompatHelper rejects the context. The app helpers
 * pass through ImageThumb, which applies one RequestOptions to both a main request and a thumbnail
 * request. The avatar helpers try a remote avatar, then an IM avatar, then a fixed default image,
 * and groupHead passes a per-member list to GroupAvatarsLib. getCacheFile synchronously resolves a
 * model to a file from Glide's cache.
 */
package com.nortanor.cloud.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.widget.TextDrawable
import com.nortanor.cloud.widget.groupavatar.GroupAvatarsLib
import com.nortanor.cloud.widget.groupavatar.layout.WechatLayoutManager
import io.github.rockerhieu.emojicon.util.DensityUtils
import java.io.File

object GlideEngine : ImageEngine {
    /**
     * ImageThumb passes this value as the timeout of the thumbnail request, while the option
     * blocks below set 30000 for the main requests.
     */
    val MAX_TIME_OUT = 60
    /**
     * Data URI header that UrlBase64 puts in front of raw Base64 image data.
     */
    val BASE64_URL = "data:image/jpg;base64,"

    // 列表图片（8dp四周圆角）
    val roundedImageOptions by lazy {
        // Built on first access. The 8dp corner radius is converted to pixels with the application
        // context, and CenterCrop runs before RoundedCorners, so the corners are cut from the
        // cropped image.
        RequestOptions()
            .timeout(30000)
            .placeholder(R.drawable.ic_pic_placeholder)
            .error(R.drawable.ic_pic_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(
                CenterCrop(),
                RoundedCorners(DensityUtils.dp2px(CloudApplication.appContext, 8f))
            )
    }

    /**
     * Default options for ImageThumb, with the same timeout, placeholder, error image and full
     * disk caching as roundedImageOptions, but with a center crop only and no rounded corners.
     */
    private val imImageOptions by lazy {
        RequestOptions()
            .timeout(30000)
            .placeholder(R.drawable.ic_pic_placeholder)
            .error(R.drawable.ic_pic_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
    }

    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        // Returns without loading when the picker helper rejects the context. After this check,
        // context and imageView are force-unwrapped, so a null imageView throws.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context!!)
            .load(url)
            .into(imageView!!)
    }

    override fun loadImage(context: Context?, imageView: ImageView?,
                           url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // override makes Glide decode at maxWidth by maxHeight instead of at the view's measured
        // size.
        Glide.with(context!!)
            .load(url)
            .override(maxWidth, maxHeight)
            .into(imageView!!)
    }

    override fun loadAlbumCover(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // asBitmap decodes a single still bitmap. override 180x180 combined with sizeMultiplier
        // 0.5 gives a 90x90 request, and RoundedCorners(8) is a pixel radius here, not dp.
        Glide.with(context!!)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView!!)
    }

    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells request a 200x200 center-cropped image and show the picker's placeholder
        // while it loads.
        Glide.with(context!!)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView!!)
    }

    override fun pauseRequests(context: Context) {
        // Pauses the requests of the RequestManager tied to this context until resumeRequests is
        // called for it.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    /**
     * 显示 图片（8dp四周圆角）
     */
    fun ImageRound(context: Context, url: Any, imageView: ImageView, options: RequestOptions = roundedImageOptions) {
        // Passes url as both the main and the thumbnail model, and leaves both callbacks null.
        ImageThumb(context, url, url, imageView, options)
    }

    /**
     * 显示 图片和小缩略图
     */
    fun ImageThumb(context: Context, url: Any, imageView: ImageView) {
        // Uses the default imImageOptions and no callbacks.
        ImageThumb(context, url, url, imageView)
    }

    /**
     * 显示 图片和小缩略图
     */
    fun ImageThumb(context: Context, url: Any, thumbUrl: Any, imageView: ImageView,
                   options: RequestOptions = imImageOptions,
                   completedAction: (() -> Unit)? = null,
                   errorAction: (() -> Unit)? = null) {
        // The options are applied to this request and its thumbnail only.
        Glide.with(context)
            .load(url)
            .apply(options)
            .thumbnail(Glide.with(context)
                .load(thumbUrl)
                .apply(options)
                .timeout(MAX_TIME_OUT)
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    errorAction?.invoke()
                    // Returning false leaves the failure to Glide, so the error drawable is still
                    // shown. errorAction only observes the failure.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    completedAction?.invoke()
                    // Returning false lets Glide set the resource on imageView itself after
                    // completedAction runs.
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * For the box account, tries the box login avatar through HttpInfo, then the IM avatar from
     * the WebSocket service, then the default image. In any other case, passes the given avatar to
     * imAvatarHead.
     */
    fun avatarHead(context: Context, imageView: ImageView, title: String, avatar: String?, isBox: Boolean = false) {
        if (isBox) {
            var avatarPath = CloudApplication.boxLoginInfo?.avatar ?: ""
            if (avatarPath.isNotEmpty()) {
                // 尝试使用远程头像
                ImageRound(context, HttpInfo.URL.getImageUrl(avatarPath), imageView)
            } else {
                avatarPath = CloudApplication.jWebSocketClientService?.getMyAvatar() ?: ""
                if (avatarPath.isNotEmpty()) {
                    // 尝试使用IM头像
                    imAvatarHead(context, imageView, title, avatarPath)
                } else {
                    // 使用默认头像
                    imAvatarHead(context, imageView, title, "")
                }
            }
        } else {
            imAvatarHead(context, imageView, title, avatar)
        }
    }

    /**
     * A null or empty avatar shows the fixed default head. A value starting with "http" is loaded
     * as it is. Any other value is treated as an IM file path and turned into a URL through
     * ImHttpUtils.
     */
    fun imAvatarHead(context: Context, imageView: ImageView, title: String, avatar: String?) {
        if (avatar.isNullOrEmpty()) {
            // 图片不存在时展示默认头像
            imageTitle(context, title, imageView)
        } else {
            if (avatar.startsWith("http")) {
                ImageRound(context, avatar, imageView)
            } else {
                ImageRound(context, ImHttpUtils.imImageUrl(ImHttpUtils.getImFilesDavUri(avatar)), imageView)
            }
        }
    }

    /**
     * 没有图片 使用标题末字做头像
     */
    fun textDrawable(context: Context, title: String): TextDrawable {
        // Takes the last character of title, so "Alice" gives "e". An empty title gives an empty
        // label on a rounded rectangle with an 8dp radius.
        return TextDrawable.buildRoundRect(
            if (title.isNotEmpty()) title.substring(title.length - 1, title.length) else "",
            ContextCompat.getColor(context, R.color.text_5187ee),
            DensityUtils.dp2px(CloudApplication.appContext, 8f)
        )
    }

    fun imageTitle(context: Context, title: String, imageView: ImageView) {
        // Sets a fixed default head image and does not read context or title.
        imageView.setImageResource(R.mipmap.ic_im_head)
    }

    fun UrlBase64(url: String): String {
        // For example, "abc" becomes "data:image/jpg;base64,abc".
        return BASE64_URL + url
    }

    /**
     * 根据群成员生成群头像
     */
    fun groupHead(context: Context, users: String?, imageView: ImageView, title: String, groupId: Int = 0) {
        // Parses the member list from JSON. A null or empty list falls back to avatarHead with an
        // empty avatar, which ends in the default head image.
        val list: List<GroupUserBean>? =
            GsonUtils.fromJson(users, object : TypeToken<List<GroupUserBean>>() {}.type)
        if (!list.isNullOrEmpty()) {
            // Each member becomes its full avatar string if it has one. Otherwise it becomes the
            // last character of groupNickName, or of uid when the nickname is empty, so a member
            // with no avatar and nickname "Bob" gives "b".
            val headList = list.map { bean ->
                bean.avatar.takeIf {
                    !it.isNullOrEmpty()
                } ?: (bean.groupNickName.takeIf {
                    !it.isNullOrEmpty()
                } ?: bean.uid).orEmpty().let {
                    if (it.isNotEmpty()) it.substring(it.length - 1, it.length) else ""
                }
            }
            // sdk内部判断当且群成员相同 缓存相同 否则新生成群头像
            var id = "${groupId}_"
            // Appends every entry to the id, so group 5 with entries "a.png" and "b" gets
            // "5_a.pngb". Any change to the members or their order gives a different id.
            headList.map {
                id += it
            }
            // The composite is built with the application context, not the caller's context.
            GroupAvatarsLib
                .init(CloudApplication.appContext)
                .setSize(40)
                .setLayoutManager(WechatLayoutManager())
                .setNickAvatarColor(R.color.text_5187ee)// 昵称头像背景颜色
                .setNickTextSize(0)// 为0自动调整位置
                .setGroupId(id)
                .setRound(8)
                .setChildAvatarRound(3)
                .setGap(1)// 分隔线宽度 单位px
                .setGapColor(R.color.text_9b9b9b)// 分隔线颜色
                .setPlaceholder(R.mipmap.ic_address_list_group_chat)// 默认群头像
                .setDatas(headList)
                .setImageView(imageView)
                .setTitle(title) // 无头像图片展示标题文字头像
                .build()
        } else {
            avatarHead(context, imageView, title, "")
        }
    }

    /**
     * Glide 查找缓存文件
     * @param glideUrl         Glide加载数据（url,uri,文件路径,R）
     * @param request   是否先请求加载数据（后使用缓存文件）
     *                  默认false不会新请求数据，也可以使用已有缓存
     */
    fun getCacheFile(glideUrl: Any, request: Boolean = false): File? {
        try {
            // Both branches block the calling thread on submit().get() until Glide finishes, so
            // callers should run this off the main thread.
            return if (request) {
                // 自动加载缓存文件，没有缓存自动请求加载数据
                Glide.with(CloudApplication.appContext)
                    .asFile()
                    .load(glideUrl).submit().get()
            } else {
                // 只使用已有缓存文件
                Glide.with(CloudApplication.appContext)
                    .downloadOnly()
                    .onlyRetrieveFromCache(true)
                    .load(glideUrl)
                    .submit().get()
            }
        } catch (e: Exception) {
            LogUtils.eTag("GlideEngine", Log.getStackTraceString(e))
            // Any failure is logged and returned as null. This includes a cache miss under
            // onlyRetrieveFromCache when request is false, and an interrupted wait.
            return null
        }
    }
}
