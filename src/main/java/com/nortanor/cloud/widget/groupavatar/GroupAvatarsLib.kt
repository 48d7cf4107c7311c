package com.nortanor.cloud.widget.groupavatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.LruCache
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.widget.groupavatar.layout.ILayoutManager
import com.nortanor.cloud.widget.groupavatar.layout.WechatLayoutManager
import com.nortanor.cloud.widget.groupavatar.utils.DisplayUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds a group avatar from the members' avatars and puts it into an ImageView. Each entry of
 * the data is either an avatar (a URL, or an image name on the IM server) or a single character,
 * which is drawn as a letter avatar. The result is cached by group id, so the same id (the caller
 * folds the members into it) is combined only once.
 */
class GroupAvatarsLib private constructor(private val context: Context) {

    companion object {
        private val cache = LruCache<String, Bitmap>(50)

        @JvmStatic
        fun init(context: Context): GroupAvatarsLib = GroupAvatarsLib(context.applicationContext)
    }

    private var size = 40
    private var layoutManager: ILayoutManager = WechatLayoutManager()
    @ColorRes
    private var nickAvatarColor = 0
    private var nickTextSize = 0
    private var groupId = ""
    private var round = 0
    private var childAvatarRound = 0
    private var gap = 0
    @ColorRes
    private var gapColor = 0
    @DrawableRes
    private var placeholder = 0
    private var datas: List<String> = emptyList()
    private var imageViewRef: WeakReference<ImageView>? = null
    private var title = ""

    /** Side of the group avatar in dp. */
    fun setSize(size: Int) = apply { this.size = size }

    fun setLayoutManager(layoutManager: ILayoutManager) = apply { this.layoutManager = layoutManager }

    fun setNickAvatarColor(@ColorRes color: Int) = apply { nickAvatarColor = color }

    /** Text size of letter avatars in px; 0 sizes it to the avatar. */
    fun setNickTextSize(textSize: Int) = apply { nickTextSize = textSize }

    fun setGroupId(groupId: String) = apply { this.groupId = groupId }

    /** Corner radius of the group avatar in dp. */
    fun setRound(round: Int) = apply { this.round = round }

    /** Corner radius of each member avatar in dp. */
    fun setChildAvatarRound(round: Int) = apply { childAvatarRound = round }

    /** Width of the lines between member avatars in px. */
    fun setGap(gap: Int) = apply { this.gap = gap }

    fun setGapColor(@ColorRes color: Int) = apply { gapColor = color }

    fun setPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    fun setDatas(datas: List<String>) = apply { this.datas = datas }

    fun setImageView(imageView: ImageView) = apply { imageViewRef = WeakReference(imageView) }

    /** Drawn as a letter avatar (its last character) when there are no members. */
    fun setTitle(title: String) = apply { this.title = title }

    fun build() {
        val imageView = imageViewRef?.get() ?: return
        val key = groupId
        imageView.tag = key
        cache.get(key)?.let {
            imageView.setImageBitmap(it)
            return
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder)
        }
        val entries = datas.ifEmpty { listOf(if (title.isNotEmpty()) title.substring(title.length - 1) else "") }
        CoroutineScope(Dispatchers.IO).launch {
            val bitmap = try {
                createBitmap(entries)
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                if (bitmap != null) {
                    cache.put(key, bitmap)
                    val target = imageViewRef?.get()
                    // The view may have been reused for another group meanwhile.
                    if (target != null && target.tag == key) {
                        target.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }

    private fun createBitmap(entries: List<String>): Bitmap {
        val sizePx = DisplayUtils.dp2px(context, size)
        val count = minOf(entries.size, 9)
        val columns = when {
            count <= 1 -> 1
            count <= 4 -> 2
            else -> 3
        }
        val cell = maxOf(1, (sizePx - gap * (columns + 1)) / columns)
        val children = entries.take(9).map { childBitmap(it, cell) }
        val combined = layoutManager.combineBitmap(sizePx, gap, color(gapColor, Color.WHITE), children)
        return roundBitmap(combined, DisplayUtils.dp2px(context, round).toFloat())
    }

    private fun childBitmap(entry: String, cell: Int): Bitmap {
        val radius = DisplayUtils.dp2px(context, childAvatarRound).toFloat()
        if (entry.length > 1) {
            try {
                val url = if (entry.startsWith("http")) entry else HttpInfo.URL.getImageUrl(entry)
                val bitmap = Glide.with(context).asBitmap().load(url).centerCrop().submit(cell, cell).get()
                return roundBitmap(Bitmap.createScaledBitmap(bitmap, cell, cell, true), radius)
            } catch (e: Exception) {
                // Falls through to a letter avatar of the entry's last character.
            }
        }
        return letterBitmap(if (entry.isNotEmpty()) entry.substring(entry.length - 1) else "", cell, radius)
    }

    private fun letterBitmap(letter: String, cell: Int, radius: Float): Bitmap {
        val bitmap = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = color(nickAvatarColor, Color.GRAY) }
        canvas.drawRoundRect(RectF(0f, 0f, cell.toFloat(), cell.toFloat()), radius, radius, bgPaint)
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            textSize = if (nickTextSize > 0) nickTextSize.toFloat() else cell / 2f
        }
        val y = cell / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(letter, cell / 2f, y, textPaint)
        return bitmap
    }

    private fun roundBitmap(source: Bitmap, radius: Float): Bitmap {
        if (radius <= 0f) {
            return source
        }
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        Canvas(result).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        return result
    }

    private fun color(@ColorRes res: Int, default: Int): Int {
        return if (res == 0) default else ContextCompat.getColor(context, res)
    }
}
