/*
 * A share entry returned by the server, holding the file's metadata and its share and expiry
 * times.
 */
package com.nortanor.cloud.data

data class ShareResponse(
    var id: Long? = null, // 分享 id
    var accountName: String? = null, // 账号
    var path: String? = null, // 相对路径
    var url: String? = null, // 地址
    var contentType: String? = null, // 类型
    var name: String? = null,// 文件名
    var size: Long? = null, // 文件大小 bytes
    var groupType: String? = null,
    var effectiveDate: String? = null,// 失效时间
    var createdTime: String? = null, // 分享时间
    var createdBy: String? = null,
) {
    val remotePath: String
        @JvmName("remotePath") get() = getRemotePath()
    fun getRemotePath(): String {
        // CollectionResponse builds the path from the nullable path, contentType, name and size.
        return CollectionResponse.getRemotePath(path, contentType, name, size)
    }
}
