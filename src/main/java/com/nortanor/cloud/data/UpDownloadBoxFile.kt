package com.nortanor.cloud.data

abstract class UpDownloadBoxFile(
    @Transient override var isDownload: Boolean,
    @Transient var fileId: Long = 0,
    @Transient var accountName: String = "",
    //已解密的本地文件路径
    @Transient var decryptedPath: String = "",
    @Transient var parentRemoteId: String = ""
) : TransmissionFile(isDownload) {
    /**
     * 0 marks Box transfers; UpDownloadCDFile returns 1, so the two values must stay distinct.
     */
    override val fileType: Int
        get() = 0
}
