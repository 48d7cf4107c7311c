/*
 * Image-load callbacks. Each method has an empty default body, so implementers override only what
 * they need. loading also receives current and total lengths.
 */
package com.nortanor.cloud.ui.adapter

interface GlideLoadListener {
    fun loadCompleted(model: Any?, fileType: Int, length: Long, remotePath: String, storagePath: String) {}
    fun loadFailed(model: Any?, fileType: Int, length: Long, remotePath: String, storagePath: String) {}
    fun loading(
        model: Any?,
        fileType: Int,
        length: Long,
        remotePath: String,
        storagePath: String,
        currentLength: Long,
        totalLength: Long
    ) {}
}
