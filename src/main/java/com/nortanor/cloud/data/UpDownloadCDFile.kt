package com.nortanor.cloud.data

abstract class UpDownloadCDFile(
    @Transient override var isDownload: Boolean,
    @Transient var bucketName: String = "",
    @Transient var phone: String = "",
) : TransmissionFile(isDownload) {
    /**
     * 1 marks CD transfers, paired with 0 in UpDownloadBoxFile.
     */
    override val fileType: Int
        get() = 1
}
