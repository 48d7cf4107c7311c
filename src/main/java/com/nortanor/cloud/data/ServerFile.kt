package com.nortanor.cloud.data

import java.io.File

/**
 * 文件数据基类
 *
 * @param serverId 服务器资源id
 * @param accountName 拥有者
 * @param url 文件路径
 * @param createdTime 创建时间
 * @param createBy 资源创建者
 */
abstract class ServerFile(
    @Transient open var serverId: Long = 0,
    @Transient open var accountName: String = "",
    @Transient open var url: String = "",
    @Transient open var createdTime: String = "",
    @Transient open var createBy: String = ""
) : BaseFile() {

    override fun isFolder(): Boolean {
        // A path ending in the separator, or no mime type with zero length, counts as a folder; an
        // empty remotePath makes last() throw.
        return remotePath.last().toString() == File.separator ||
                (mimeType.isEmpty() && length == 0L)
    }

    override fun getFileType(): Int {
        // Every server file reports the fixed type 1.
        return 1
    }
}
