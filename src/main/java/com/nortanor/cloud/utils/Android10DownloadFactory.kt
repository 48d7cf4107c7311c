package com.nortanor.cloud.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import okhttp3.Response
import rxhttp.wrapper.callback.UriFactory

/**
 * Download target for RxHttp: from Android 10 an entry in MediaStore.Downloads under
 * relativePath, before that a file in the public directory of the same name.
 */
class Android10DownloadFactory @JvmOverloads constructor(
    context: Context,
    private val fileName: String,
    private val relativePath: String = Environment.DIRECTORY_DOWNLOADS
) : UriFactory(context) {

    /**
     * The entry written earlier under the same name and path, so an append download resumes it.
     */
    override fun query(): Uri? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?"
            val path = if (relativePath.endsWith("/")) relativePath else "$relativePath/"
            context.contentResolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), selection,
                arrayOf(fileName, path), null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return Uri.withAppendedPath(collection, cursor.getLong(0).toString())
                }
            }
            return null
        }
        val file = publicFile()
        return if (file.exists()) Uri.fromFile(file) else null
    }

    override fun insert(response: Response): Uri {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            }
            return context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: throw NullPointerException("Uri insert failed. Try changing filename")
        }
        val file = publicFile()
        file.parentFile?.mkdirs()
        return Uri.fromFile(file)
    }

    @Suppress("DEPRECATION")
    private fun publicFile() = File(Environment.getExternalStoragePublicDirectory(relativePath), fileName)
}
