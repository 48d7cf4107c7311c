/*
 * Abstract transfer record whose added fields are transient, so serialization omits them.
 */
package com.nortanor.cloud.data

abstract class UpDownloadBoxFile(
    @Transient override var isDownload: Boolean = false,
    @Transient open var fileId: Long = 0,
    @Transient open var accountName: String = "",
    //已解密的本地文件路径
    @Transient open var decryptedPath: String = "",
    @Transient var parentRemoteId: String = ""
) : TransmissionFile(isDownload) {
    /**
     * Type code 0; UpDownloadCDFile returns 1.
     */
    override fun getFileType(): Int = 0
}
