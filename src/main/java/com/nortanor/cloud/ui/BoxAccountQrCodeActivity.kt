/*
 * Shows a QR code built from a device account record received through an Intent, and lets the user
 * save it to the photo album. start packs the record as a Parcelable extra, and onCreate inflates
 * the layout and calls setUi. setUi turns the record into JSON and renders it to a bitmap on an IO
 * coroutine, then hands the bitmap to Glide on the main thread. The Glide listener enables the
 * save button only when the image loads, and the save handler writes the same shared qrcodeBmp
 * field to the album.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityBoxAccountQrcodeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.devilsen.czxing.code.BarcodeWriter
import me.devilsen.czxing.util.BarCodeUtil

class BoxAccountQrCodeActivity : BaseActivity() {

    companion object {

        private const val KEY_QRCODE_INFO = "KEY_QRCODE_INFO"

        private const val TAG = "CreateBoxAccountActivity"

        /**
         * The record travels under KEY_QRCODE_INFO, which boxAccountInfo reads back, so the key
         * used here and the key read there must stay the same.
         */
        fun start(context: Context, info: BoxAccountQrcodeInfo) {
            val intent = Intent(context, BoxAccountQrCodeActivity::class.java)
            intent.putExtra(KEY_QRCODE_INFO, info)
            context.startActivity(intent)
        }

        /**
         * Draws a black QR code 200 dp wide for the given text; any exception during the size
         * conversion or the drawing makes this return null.
         */
        private fun getQrcodeBitmap(context: Context, info: String): Bitmap? {
            return runCatching {
                val width = BarCodeUtil.dp2px(context, 200.0f)
                val writer = BarcodeWriter()
                return writer.write(info, width, Color.BLACK)
            }.getOrNull()
        }
    }

    /**
     * Read lazily on first use; the !! makes the activity fail when it is launched without the
     * extra, so it should be opened through start().
     */
    private val boxAccountInfo by lazy {
        intent.getParcelableExtra<BoxAccountQrcodeInfo>(KEY_QRCODE_INFO)!!
    }

    lateinit var binding: ActivityBoxAccountQrcodeBinding

    internal val defaultImageOptions: RequestOptions by lazy {
        RequestOptions()
            .placeholder(R.color.white)
            .error(R.color.white)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .centerCrop()
    }

    /**
     * Written by the IO coroutine in setUi and read by the save handler; it stays null until
     * generation finishes, or for good if generation failed.
     */
    var qrcodeBmp: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxAccountQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {

        // Generation runs off the main thread, and only the Glide call switches back to Main
        // because it touches views.
        lifecycleScope.launch(Dispatchers.IO) {

            val infoJson = GsonUtils.toJson(boxAccountInfo)
            qrcodeBmp = getQrcodeBitmap(this@BoxAccountQrCodeActivity, infoJson)

            withContext(Dispatchers.Main) {

                Glide.with(this@BoxAccountQrCodeActivity)
                    .setDefaultRequestOptions(defaultImageOptions)
                    .load(qrcodeBmp)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // A failed load, which includes a null bitmap, disables saving;
                            // returning false lets Glide still show the white error drawable.
                            binding.abaqQrcodeSaveTv.isEnabled = false
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Returning false lets Glide put the drawable into the ImageView as
                            // usual.
                            binding.abaqQrcodeSaveTv.isEnabled = true
                            return false
                        }
                    })
                    .into(binding.abaqQrcodeIv)
            }
        }

        binding.abaqQrcodeSaveTv.setOnClickListener {

            // The dialog is shown before the coroutine starts and dismissed at its end whether or
            // not the save worked.
            showLoadingDialog(R.string.save2album_ing)

            lifecycleScope.launch(Dispatchers.IO) {
                val savedFile = ImageUtils.save2Album(qrcodeBmp, Bitmap.CompressFormat.JPEG)
                withContext(Dispatchers.IO) {
                    // save2Album gives null when saving fails, so the success toast appears only
                    // for a real file.
                    if (savedFile != null) {
                        ToastUtils.show(R.string.save_2_album_success)
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.abaqToolbar
    }
}
