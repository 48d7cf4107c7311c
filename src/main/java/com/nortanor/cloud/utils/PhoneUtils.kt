/*
 * Android helpers that turn file and content URIs into File objects, build FileProvider and
 * MediaStore URIs, run PermissionX requests and then open a document picker, the camera or a
 * PictureSelector gallery, make dash-free UUIDs, shrink bitmaps into thumbnails, and convert files
 * and bitmaps to and from Base64. The launcher helpers share one path: permission() reports a
 * single granted flag, the callback re-checks each permission with ActivityCompat, and only then
 * the picker or camera starts. Thumbnails go through FileUtils.imageCompress before
 * ThumbnailUtils.extractThumbnail. The object keeps no mutable state, so its methods can be called
 * in any order.
 */
package com.nortanor.cloud.utils

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.luck.lib.camerax.CameraImageEngine
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.utils.DateUtils
import com.permissionx.guolindev.PermissionX
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.ui.message.MessageChatActivity

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import kotlin.math.sqrt
import kotlin.text.Charsets

@Suppress("UNUSED_VARIABLE", "UNUSED_EXPRESSION", "IMPLICIT_CAST_TO_ANY")
object PhoneUtils {


    /**
     * uri转file
     */
    fun getFileByUri(context: Context, uri: Uri?): File? {

        // For a file URI, the path is decoded and matched against the DATA column of MediaStore
        // images to take that row's path and id. For a content URI, the provider's own DATA column
        // is read. A null URI or any other scheme only logs and returns null.
        var realPath: String? = null
        var tempFilePath: Uri?
        when {
            uri != null && ContentResolver.SCHEME_FILE == uri.scheme -> {
                realPath = uri.encodedPath
                if (null != realPath) {
                    realPath = Uri.decode(realPath)
                    // When no MediaStore row has this exact path, the cursor is empty and realPath
                    // keeps the decoded file path.
                    val cursor = context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA),
                        "(" + MediaStore.Images.ImageColumns.DATA + "=?)", arrayOf(realPath), null
                    )
                    // Zero marks "no MediaStore row found", so the id-based URI below is built
                    // only after a match.
                    var origId = 0
                    cursor?.let {
                        it.moveToFirst()
                        // If several rows share the path, each pass overwrites the id and path, so
                        // the last row wins.
                        while (!it.isAfterLast) {
                            origId = it.getInt(it.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                            //获取图片路径
                            realPath = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                            it.moveToNext()
                        }
                        it.close()
                    }
                    if (origId != 0) {
                        val thumbUri =
                            Uri.parse("content://media/external/images/media/$origId")
                        tempFilePath = thumbUri
                        println("temp uri is :$tempFilePath")
                    }

                }
                // The File is built from the path without checking that it exists.
                return realPath?.let { File(it) }
            }

            uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme -> {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = context.contentResolver.query(uri, proj, null, null, null)
                cursor?.let {
                    if (it.moveToFirst()) {
                        val columnIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
                        // getColumnIndex returns -1 when the provider has no DATA column, and
                        // reading index -1 would throw.
                        if (columnIndex >= 0) {
                            realPath = it.getString(columnIndex)
                        }
                    }
                    it.close()
                }
                // When the provider returns no row with a DATA value, realPath stays null and
                // null is returned.
                return realPath?.let { File(it) }
            }

            else -> {
                // With a null uri the logged scheme is the text "null".
                Log.i("uri", "Uri Scheme:" + (uri?.scheme))
            }
        }
        return null
    }

    /**
     * 作用：将文件转uri
     */
    fun toUri(context: Context, filePath: String):Uri {
        // From API 24 the URI is a content URI from FileProvider with authority packageName +
        // ".provider". That authority must match a provider declared in the manifest, or
        // getUriForFile throws IllegalArgumentException. Older systems get a plain file URI.
        val imageUri: Uri
        //临时兼容性处理
        if (Build.VERSION.SDK_INT >= 24) {
            // context为上下文，在Activity中就直接传this了，后面是配置里的内容
            imageUri = FileProvider.getUriForFile(
                context, context.applicationInfo.packageName + ".provider", File(filePath)
            )
        } else {
            imageUri = Uri.fromFile(File(filePath))
        }
        return imageUri
    }

    /** 权限申请
     * @param permissions Array<String> 申请的权限
     * @param block Function1<[@kotlin.ParameterName] Boolean, Unit> 结果处理
     */
    fun permission(activity: AppCompatActivity, permissions: Array<String>, block: (Boolean) -> Unit) {
        // Only the all-granted flag reaches the caller. The granted and denied lists are dropped,
        // so a partial grant looks the same as a full denial.
        PermissionX.init(activity).permissions(permissions.toList()).request { allGranted, _, _ ->
            block.invoke(allGranted)
        }
    }

    /**打开文件逻辑处理
     * @param activity AppCompatActivity
     * @param launcher ActivityResultLauncher<Array<String>>
     */
    fun openFile(activity: AppCompatActivity, launcher: ActivityResultLauncher<Array<String>>) {
        permission(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (it) {
                if (ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            if (activity is MessageChatActivity) {
                                activity.showTip()
                            }
                        } else {
                            launcher.launch(arrayOf("application/*"))
                        }
                    } else {
                        launcher.launch(arrayOf("application/*"))
                    }
                }
            } else {
                ToastUtils.show("请打开文件处理权限~")
            }
        }
    }

    /**获取存储图片的uri
     * @param activity AppCompatActivity
     * @return Uri?
     */
    fun getPictureUri(activity: AppCompatActivity): Uri? {
        // From Android Q, a MediaStore row is inserted under the Pictures relative path with a
        // generated "chat_" display name, and its content URI is returned. insert can return null.
        // Before Q, a .png path in the DirInfo.IMG directory is wrapped by FileProvider. That file
        // is not created here.
        var pictureUri: Uri?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val imageValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName("chat_"))
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            pictureUri = activity.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues
            )

        } else {
            val file = File(DirInfo.IMG.getDirPath(), DateUtils.getCreateFileName("chat_") + ".png")
            pictureUri = FileProvider.getUriForFile(
                activity, CloudApplication.getAppContext().packageName + ".provider", file
            )

        }
        return pictureUri
    }

    /**打开相机
     * @param launcher ActivityResultLauncher<Intent>
     */
    fun openCamera(
        activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>, uri: Uri? = null
    ) {
        // All three permissions must be granted and then confirmed one by one before pictureCamera
        // opens the camera. A denial shows a toast.
        permission(
            activity, arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            if (it) {
                if (ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    pictureCamera(activity, launcher)
                }
            } else {
                ToastUtils.show("请打开相机权限~")
            }
        }
    }

    /**打开相册
     * @param launcher ActivityResultLauncher<Intent>
     */
    fun openImage(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>) {
        // Both storage permissions must pass before the gallery opens with every media type
        // allowed.
        permission(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            if (it) {
                if (ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    pictureSelectorPhone(activity, launcher, SelectMimeType.ofAll())
                }
            } else {
                ToastUtils.show("请打开相册权限~")
            }
        }
    }

    /**打开相册多选图片
     * @param activity AppCompatActivity
     * @param launcher ActivityResultLauncher<Intent>
     * @param gallery Int
     */
    fun pictureSelectorPhone(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>, gallery: Int) {
        // Opens a multi-select gallery with at most 9 items and 1 video. It uses the Glide image
        // engine, the file compress engine, full-screen zoomable previews and the white style. The
        // chosen media are delivered to the given launcher.
        PictureSelector.create(activity).openGallery(gallery).setImageEngine(GlideEngine)
            .setCompressEngine(ImageFileCompressEngine()).isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(true).isDisplayCamera(false).isPreviewZoomEffect(true).isPreviewImage(true)
            .isPreviewVideo(false).isPreviewAudio(false).isOriginalControl(true).setMaxSelectNum(9).setMaxVideoSelectNum(1)
            .isWithSelectVideoImage(false)

            .isMaxSelectEnabledMask(true).setSelectionMode(SelectModeConfig.MULTIPLE).setSelectorUIStyle(PictureSelectorUtil.getWhitePictureSelectorStyle(activity)).forResult(launcher)
    }

    /**打开相机
     * @param launcher ActivityResultLauncher<Intent>
     */
    fun pictureCamera(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>) {
        // Image-only camera capture. The interceptor below opens the camera instead of the
        // library's built-in one, and results come back through the launcher.
        PictureSelector.create(activity).openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageFileCompressEngine()).setCameraInterceptListener(MeOnCameraInterceptListener())
            .forResultActivity(launcher)
    }

    /**打开图片选择器
     * @param context Context
     */
    fun startPicSelector(context: Context) {
        // Single-image picker that returns as soon as one image is tapped. The result comes back
        // under request code 188, so the receiving onActivityResult must check for that code.
        PictureSelector.create(context).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine)
            .isWithSelectVideoImage(false).isPreviewFullScreenMode(false).isPreviewZoomEffect(false).isPreviewImage(false)
            .isPreviewVideo(false).isPreviewAudio(false).setCompressEngine(ImageFileCompressEngine())
            .setSelectionMode(SelectModeConfig.SINGLE).isDirectReturnSingle(true).forResult(188)
    }

    /**
     * 作用：获取UUID
     */
    @get:JvmName("myUUIDValue")
    val myUUID: String get() = getMyUUID()

    /**
     * Each call makes a new random UUID, so each read of myUUID differs. Removing the four dashes
     * turns the 36-character form into 32 hex characters.
     */
    fun getMyUUID(): String {
        val uuid = UUID.randomUUID()
        var s = uuid.toString()
        s = s.replace("-", "")
        Log.d("debug", "----->UUID" + uuid + "---" + s)
        return s
    }

    /**
     * 图片，视频获取缩略图
     * @param videoPath String
     * @return Bitmap?
     */
    fun getVideoThumbnail(
        videoPath: String?,
    ): Bitmap? {
        // Passes fixed values: 180 by 180 and kind 2.
        return getVideoThumbnail(videoPath, 180, 180, 2)
    }


    /**
     * 图片，视频获取缩略图
     * @param videoPath String
     * @param width Int
     * @param height Int
     * @param kind Int
     * @return Bitmap?
     */
    fun getVideoThumbnail(
        videoPath: String?,
        width: Int,
        height: Int,
        kind: Int,
    ): Bitmap? {
        //创建缩略图
        val videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath!!, kind)
        // videoPath must not be null, since !! throws first. If the platform cannot build a frame,
        // null is returned instead of calling thumbnail.
        return videoThumbnail?.let { thumbnail(it, true) }
    }

    /**
     * 图片，视频获取缩略图
     * @param path String
     * @return Bitmap
     */
    fun otherBitmapWay(path: String?): Bitmap {
        // decodeFile returns null for a missing or undecodable file, and the !! then throws
        // NullPointerException. Callers must pass a readable image path.
        val bitmap = BitmapFactory.decodeFile(path)
        return bitmap?.let { thumbnail(it) }!!
    }

    /**
     * 图片，视频获取缩略图 等比缩小 保持分辩率
     * @param bitmap Bitmap?
     * @param isVideo Boolean
     * @return Bitmap?
     */
    fun thumbnail(
        bitmap: Bitmap?, isVideo: Boolean = false
    ): Bitmap? {

        // The 180 defaults apply only to a null bitmap. In that case source stays null and
        // extractThumbnail returns null.
        var width = 180
        var height = 180
        var source = bitmap

        bitmap?.let {
            val imageCompress = FileUtils.imageCompress(it)
            source = imageCompress
            // The target size is the compressed bitmap's own size, so extractThumbnail keeps that
            // bitmap's dimensions rather than cropping to a fixed square.
            width = imageCompress.width
            height = imageCompress.height
            LogUtils.dTag("image", " 图片 缩略图1： ${imageCompress.width}  ${imageCompress.height}")
        }

        LogUtils.dTag("image2", "图片 缩略图3： $width  $height")
        // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle source when it makes a new bitmap, so
        // that source must not be drawn afterwards.
        return ThumbnailUtils
            .extractThumbnail(
                source, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
    }

    /**
     * @param bitMap 原图
     * @return bitMap 图片(压缩后)
     */
    private fun imageZoom(bitMap: Bitmap): Bitmap {
        //图片允许最大空间   单位：KB
        val maxSize = 30.0
        // Estimates the size by encoding at JPEG quality 10. If the estimate exceeds 30 KB, each
        // side is divided by the square root of the ratio, so the area shrinks by about that
        // ratio. For example, 120 KB gives ratio 4 and divisor 2, so an 800x600 image becomes
        // 400x300. The result is not measured again.
        var result = bitMap
        // 压缩图片
        val os = ByteArrayOutputStream()
        bitMap.compress(Bitmap.CompressFormat.JPEG, 10, os)
        val byteArray = os.toByteArray()
        val mid = byteArray.size / 1024.0

        if (mid > maxSize) {
            val i = mid / maxSize
            val compress =
                bitMap.width / sqrt(i) to bitMap.height / sqrt(i)
            result = zoomImage(bitMap, compress.first, compress.second)
        }
        LogUtils.dTag("image", " 图片 缩略图 大小： ${byteArray.size}")
        return result
    }

    /**
     * 图片等比缩放
     *
     * @param bgimage   原图
     * @param newWidth  缩放宽度
     * @param newHeight 缩放高度
     * @return Bitmap 图片(缩放后)
     */
    fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // Each axis gets its own factor, new size divided by old. For example, 800 to 400.0 gives
        // 0.5. The aspect ratio holds only if both targets are in proportion, and filtering
        // smooths the scaled pixels.
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        val matrix = Matrix()
        val scaleWidht = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        matrix.postScale(scaleWidht, scaleHeight)
        return Bitmap.createBitmap(bgimage, 0, 0, width.toInt(), height.toInt(), matrix, true)
    }


    /**
     * 保持图片清晰度压缩图片
     * @param bit Bitmap
     * @return Bitmap
     */
    fun imageCompress(bit: Bitmap): Bitmap {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bit.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        // The result is always a bitmap decoded from the quality-100 JPEG, never the input object
        // itself.
        var options = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().size)
        // Byte size grows roughly with pixel area, so the side scale is the square root of the
        // size ratio. For example, a 131072-byte first JPEG gives scale 0.25 and fScale 0.5, which
        // halves both sides. A first JPEG under 32768 bytes keeps its size, as fScale is at most 1.
        val scale = 32768 / byteArrayOutputStream.toByteArray().size.toDouble()
        val fScale = minOf(1f, sqrt(scale).toFloat())
        val matrix = Matrix()
        matrix.setScale(fScale, fScale)
        options = Bitmap.createBitmap(options, 0, 0, options.width, options.height, matrix, true)
        byteArrayOutputStream.reset()
        options.compress(
            Bitmap.CompressFormat.JPEG, (100 * 1).toInt(), byteArrayOutputStream
        )
        // If the first shrink still leaves more than 32768 bytes, each pass cuts both sides to 80%
        // (64% of the area) and re-encodes at quality 100. For example, 50000 bytes often drops to
        // about 32000 after one pass.
        while (byteArrayOutputStream.toByteArray().size > 32768) {
            matrix.setScale(0.8f, 0.8f)
            options = Bitmap.createBitmap(options, 0, 0, options.width, options.height, matrix, true)
            byteArrayOutputStream.reset()
            options.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        }
        return options
    }


    /**
     * 将本地文件转为Base64编码
     * @param localFilePath String
     * @return String
     */
    fun getFileBase64StrByLocalFile(localFilePath: String?): String {
        // The whole file is read in one read sized by available(). On IOException the trace is
        // printed and an empty array is encoded. NO_WRAP keeps the output on one line.
        var byteData: ByteArray? = null
        try {
            val inputStream = FileInputStream(localFilePath)
            byteData = ByteArray(inputStream.available())
            inputStream.read(byteData)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return String(Base64.encode(byteData ?: ByteArray(0), Base64.NO_WRAP), Charsets.UTF_8)
    }

    /**
     * base64转文件
     * @param base64 String
     * @param fileName String
     * @param savePath String
     */
    fun base64ToFile(base64: String?, fileName: String, savePath: String) {
        val folder = File(savePath)
        // Missing folders are created with all their parents. A failed mkdirs is not reported and
        // only shows up later when the file open fails.
        if (!folder.exists()) {
            if (!folder.isDirectory) {
                folder.mkdirs()
            }
        }
        var bos: BufferedOutputStream? = null
        var fos: FileOutputStream? = null
        val file: File?
        try {
            val bytes: ByteArray = Base64.decode(base64, Base64.NO_WRAP)
            // The name is appended straight to savePath, so savePath must end with a separator.
            // For example, "/x/" + "a.png" gives "/x/a.png", while "/x" would give "/xa.png".
            file = File(savePath + fileName)
            fos = FileOutputStream(file)
            bos = BufferedOutputStream(fos)
            bos.write(bytes)
        } catch (e: Exception) {
            // Bad Base64 (IllegalArgumentException) and write failures are only printed. The
            // caller gets no result and may be left with a partly written file.
            e.printStackTrace()
        } finally {
            // Closing the buffered stream flushes it and closes the file stream under it. The
            // second close on fos is harmless.
            if (bos != null) {
                try {
                    bos.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            if (fos != null) {
                try {
                    fos.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }
    }


    /**
     * bitmap to base64
     * @param bitmap Bitmap?
     * @return String
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        // Returns null for a null bitmap or a failed encode. Otherwise the bitmap is encoded as
        // JPEG at quality 100, and DEFAULT mode inserts line breaks into the Base64 text.
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read
                // after close.
                val bitmapBytes = baos.toByteArray()
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * 将base64转换为bitmap,用于加密大图以后还原图片.
     * @param base64Data 图片base64格式
     * @return bitmap图片
     */
    fun base64ToBitmap(base64Data: String?): Bitmap {
        // Invalid Base64 throws IllegalArgumentException. Bytes that are not an image make
        // decodeByteArray return null, which fails the non-null Bitmap return with a
        // NullPointerException.
        val bytes = Base64.decode(base64Data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * PictureSelector calls this instead of its own camera. It starts a SimpleCameraX screen with
     * the fragment as the result target and the given request code, so the result returns to that
     * fragment.
     */
    class MeOnCameraInterceptListener : OnCameraInterceptListener {
        override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
            val cameraInstance = SimpleCameraX.of()
            // Camera mode is fixed at 0, while the incoming cameraMode value is not read.
            cameraInstance.setCameraMode(0)
            cameraInstance.setVideoFrameRate(25)
            // 3 * 1024 * 1024 = 3145728 bits per second, used with 25 frames per second for video.
            cameraInstance.setVideoBitRate(3 * 1024 * 1024)
            cameraInstance.isDisplayRecordChangeTime(true)
            cameraInstance.isManualFocusCameraPreview(true)
            cameraInstance.isZoomCameraPreview(true)
            cameraInstance.setImageEngine(object : CameraImageEngine {
                override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                    // Preview images load through Glide. A null context or imageView throws at !!.
                    Glide.with(context!!).load(url).into(imageView!!)
                }
            })
            cameraInstance.start(fragment.requireActivity(), fragment, requestCode)
        }
    }
}
