package com.nortanor.cloud.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.engine.CropFileEngine

/**
 * Crops with the system crop activity ("com.android.camera.action.CROP"), writing to the
 * destination Uri PictureSelector gives; its result comes back to the selector fragment under
 * requestCode. When no crop activity is installed the image is copied to the destination
 * uncropped and the selector is answered at once.
 */
class ImageFileCropEngine : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>, requestCode: Int
    ) {
        val context = fragment.requireContext()
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(srcUri, "image/*")
            .putExtra("crop", "true")
            .putExtra("scale", true)
            .putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
            .putExtra("outputFormat", "JPEG")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (intent.resolveActivity(context.packageManager) != null) {
            fragment.startActivityForResult(intent, requestCode)
            return
        }
        LogUtils.dTag("ImageFileCropEngine", "no crop activity, keep the original image")
        var copied = false
        try {
            context.contentResolver.openInputStream(srcUri)?.use { input ->
                context.contentResolver.openOutputStream(destinationUri)?.use { input.copyTo(it); copied = true }
            }
        } catch (e: Exception) {
            LogUtils.eTag("ImageFileCropEngine", e)
        }
        fragment.onActivityResult(requestCode, if (copied) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri))
    }
}
