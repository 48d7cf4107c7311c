/*
 * A Glide URL whose cache key comes from the download URL combined with the phone value rather
 * than the raw URL, while the request still uses the URL and headers.
 */
package com.nortanor.cloud.utils

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.nortanor.cloud.data.CloudDiskFile

class CDDownloadGlideUrl(private val downloadUrl: String, private val phone: String, headers: Headers) :
    GlideUrl(downloadUrl, headers) {

    override fun getCacheKey(): String {
        return CloudDiskFile.transformUnique(downloadUrl, phone)
    }

    override fun toString(): String {
        // Returns the parent's key, the plain URL, so logs show the real address.
        return super.getCacheKey()
    }
}
