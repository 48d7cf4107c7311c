/*
 * Holds a file record whose fields are all nullable and default to null, and derives its remote
 * path from path, contentType, name and size through the companion's getRemotePath.
 */
package com.nortanor.cloud.data

import java.io.File

data class CollectionResponse(
    var id: Long? = null,
    var accountName: String? = null,
    var path: String? = null,
    var url: String? = null,
    var contentType: String? = null,
    var name: String? = null,
    var size: Long? = null,
    var createdTime: String? = null,
    var createdBy: String? = null
) {

    val remotePath
        get() = getRemotePath(this.path, this.contentType, this.name, this.size)

    companion object {
        fun getRemotePath(path: String?, contentType: String?, name: String?, size: Long?): String {
            val remotePathPre = CloudDiskFile.transformRootParent(path)
            // Directories (trailing separator, or no content type and zero size) end with a separator
            val append =
                !name.isNullOrEmpty() && (name.last().toString() == File.separator || (contentType.isNullOrEmpty() && size == 0L))
            val remotePath = remotePathPre + name
            // A separator is added only if not already last, so it is never doubled; append needs
            // a non-empty name, so remotePath is non-empty and last() cannot throw. For example,
            // name "docs" with null contentType and size 0 gives a result ending in "docs/" on
            // Unix.
            return if (append && remotePath.last().toString() != File.separator) "$remotePath${File.separator}" else remotePath
        }
    }

}
