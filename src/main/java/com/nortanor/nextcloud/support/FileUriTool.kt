/*
 * Resolves a content or file Uri to a local path the app can open. File Uris return their own
 * path; any other Uri goes through queryPath, which decodes document ids by provider authority or
 * reads the media `_data` column. When no readable path comes back, copyToCache streams the
 * content into the cache. Any exception is logged and yields "".
 */
package com.nortanor.nextcloud.support

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream

/**
 * Turns a Uri from a picker or a share intent into a path of a readable local file.
 */
object FileUriTool {

    private const val TAG = "FileUriTool"

    /**
     * The file path behind uri: file Uris give their path; documents and media Uris the path the
     * providers report, when that file can be read; anything else (or a path that cannot be read,
     * as under scoped storage) is copied into the app's cache and the copy's path returned.
     * "" when the content cannot be read at all.
     */
    @JvmStatic
    fun getFileAbsolutePath(context: Context, uri: Uri): String {
        return try {
            // The return inside try leaves the function at once, with no readability check; a Uri
            // without a path gives "".
            if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
                return uri.path ?: ""
            }
            val path = queryPath(context, uri)
            // A provider may report a path this app cannot open, so an unreadable path also falls
            // back to the copy.
            if (!path.isNullOrEmpty() && File(path).canRead()) {
                path
            } else {
                copyToCache(context, uri)
            }
        } catch (e: Exception) {
            LogUtils.eTag(TAG, "getFileAbsolutePath fail:$uri", e)
            ""
        }
    }

    @SuppressLint("NewApi")
    private fun queryPath(context: Context, uri: Uri): String? {
        // Document Uris are decoded by authority; an unknown authority gives null, which leads to
        // a cache copy.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // For example, "primary:Download/a.txt" splits into "primary" and
                    // "Download/a.txt", giving the external storage root plus "/Download/a.txt".
                    // Any other volume gives null.
                    val split = docId.split(":")
                    if ("primary".equals(split[0], ignoreCase = true) && split.size > 1) {
                        @Suppress("DEPRECATION")
                        return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                }
                "com.android.providers.downloads.documents" -> {
                    // A "raw:" id carries the file path itself after the prefix.
                    if (docId.startsWith("raw:")) {
                        return docId.removePrefix("raw:")
                    }
                    // The number after the first colon ("msf:42" gives 42, and a bare "42" gives
                    // 42 as well); a non-numeric id gives null.
                    val id = docId.substringAfter(":").toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                    return queryDataColumn(context, contentUri, null, null)
                }
                "com.android.providers.media.documents" -> {
                    val split = docId.split(":")
                    // For example, "image:17" queries the images table with `_id=17`; an id with
                    // no part after the colon matches on "".
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    return queryDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
            }
            return null
        }
        // Plain content Uris (not documents) are asked for their `_data` column directly.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            return queryDataColumn(context, uri, null, null)
        }
        return null
    }

    /**
     * Reads the `_data` column of the first row. It gives null when there is no cursor, no row or
     * no such column, or when the query throws; the cursor is closed in every case.
     */
    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        return try {
            @Suppress("DEPRECATION")
            val column = MediaStore.MediaColumns.DATA
            cursor = context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(column)
                if (index >= 0) cursor.getString(index) else null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Copies the content into cacheDir/uri_files/<name>, the name being the display name of the
     * content.
     */
    private fun copyToCache(context: Context, uri: Uri): String {
        // Keeps only the text after the last '/', so the copy stays inside uri_files; an empty,
        // "." or ".." name becomes the current milliseconds.
        val name = (queryDisplayName(context, uri) ?: uri.lastPathSegment ?: System.currentTimeMillis().toString()).substringAfterLast('/')
            .takeUnless { it.isEmpty() || it == "." || it == ".." } ?: System.currentTimeMillis().toString()
        val dir = File(context.cacheDir, "uri_files")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // A later copy with the same name overwrites the earlier one.
        val target = File(dir, name)
        // A provider that opens no stream gives "" and writes no file.
        val input = context.contentResolver.openInputStream(uri) ?: return ""
        input.use { source ->
            FileOutputStream(target).use { source.copyTo(it) }
        }
        return target.absolutePath
    }

    private fun queryDisplayName(context: Context, uri: Uri): String? {
        return try {
            // Reads the single requested column of the first row; no row or a failing query gives
            // null.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
