package com.nortanor.cloud.ui

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object Utils {

    /**
     * A Uri another app can open for the local file: through the app's FileProvider on Android 7.0+,
     * a file Uri below that.
     */
    fun buildLocalFileUri(context: Context, filePath: String): Uri {
        val file = File(filePath)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
    }
}
