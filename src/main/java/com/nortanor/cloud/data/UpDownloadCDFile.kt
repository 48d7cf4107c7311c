/*
 * Transfer record with transient bucket and phone fields; reports type code 1, while
 * UpDownloadBoxFile reports 0.
 */
package com.nortanor.cloud.data

abstract class UpDownloadCDFile(
    @Transient override var isDownload: Boolean,
    @Transient open var bucketName: String = "",
    @Transient open var phone: String = "",
) : TransmissionFile(isDownload) {
    override fun getFileType(): Int = 1
}
