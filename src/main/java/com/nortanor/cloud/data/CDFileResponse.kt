/*
 * Holds one object's content type, last-modified text, name and size, each of which may be null.
 */
package com.nortanor.cloud.data

data class CDFileResponse(
    var contentType: String?,
    var lastModified: String?,
    var name: String?,
    var size: Long?
)
