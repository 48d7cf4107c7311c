/*
 * Stands in for the MediaStore content provider in Robolectric tests. It serves one image row for
 * each entry of the shared files list, and each row's id is the list position plus one. query
 * chooses its columns from the projection and keeps only the rows that match an id, if one was
 * asked for, and a bucket, if one was asked for. It then fills each requested column from the file
 * on disk. openFile maps the same one-based id back to a list index, so an id stays valid only
 * while the list is not reordered between a query and an open.
 */
package com.nortanor.cloud.settings

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.webkit.MimeTypeMap
import java.io.File

/**
 * The phone's MediaStore (authority "media") as the album queries read it: one row of images for each file in [files],
 * its album the file's folder. Register with Robolectric.setupContentProvider(PhoneAlbum::class.java, "media").
 */
class PhoneAlbum : ContentProvider() {
    companion object {
        /**
         * Every provider instance and every test share this list; tests fill it before querying,
         * and entries stay until someone clears them.
         */
        val files = mutableListOf<File>()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf("_id", "_data", "mime_type", "_size", "bucket_id", "bucket_display_name", "_display_name")
        // A numeric last path segment wins; otherwise the first argument is used, but only when
        // the selection mentions image_id. For example, selection "image_id=?" with args ["3"]
        // gives id 3, which is the third file.
        val id = uri.lastPathSegment?.toLongOrNull() ?: args?.firstOrNull()?.takeIf { selection.orEmpty().contains("image_id") }?.toLongOrNull()
        // A numeric argument counts as a bucket filter only if some file's folder hashes to it, so
        // an id argument such as "3" is not taken for a bucket unless a folder hash equals 3.
        val bucket = args.orEmpty().mapNotNull { it.toLongOrNull() }.firstOrNull { b -> files.any { bucketOf(it) == b } }
        return MatrixCursor(columns).apply {
            files.forEachIndexed { i, f ->
                if (id != null && id != i + 1L || bucket != null && bucketOf(f) != bucket) return@forEachIndexed
                // Bounds-only decoding reads the image's width and height without loading its
                // pixels.
                val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(f.path, it) }
                addRow(columns.map { c ->
                    when (c.substringAfterLast(' ')) {
                        "_id" -> i + 1L
                        "_data" -> f.absolutePath
                        "mime_type" -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(f.extension.lowercase()) ?: "image/jpeg"
                        "width" -> size.outWidth
                        "height" -> size.outHeight
                        "_size" -> f.length()
                        "bucket_id" -> bucketOf(f)
                        "bucket_display_name" -> f.absoluteFile.parentFile?.name
                        "_display_name" -> f.name
                        "date_added", "date_modified" -> f.lastModified() / 1000
                        "media_type" -> 1
                        "count" -> files.count { it.absoluteFile.parent == f.absoluteFile.parent }
                        else -> 0
                    }
                })
            }
        }
    }

    /**
     * The bucket id is the hash of the file's absolute parent path, so files in the same folder
     * share a bucket, and any query argument must carry this same hash.
     */
    private fun bucketOf(f: File) = f.absoluteFile.parent.hashCode().toLong()

    /**
     * The last path segment must be a one-based row id from query; a missing or non-numeric
     * segment, or an id past the list, throws.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
