/*
 * Lists the tabs of the transfer screen: each subclass supplies its fragment, tab id and title,
 * and the property twins expose these under plain JVM getter names. getList picks the tab set from
 * isCD.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R

/**
 * 传输列表
 */
sealed class TransmissionListInfo constructor(var position: Int, val isCD: Boolean = false) {

    abstract fun getFragment(): Fragment
    val fragment: Fragment
        @JvmName("fragment") get() = getFragment()

    abstract fun getFragmentTabId(): Int
    val fragmentTabId: Int
        @JvmName("fragmentTabId") get() = getFragmentTabId()

    abstract fun getTabTitle(): String
    val tabTitle: String
        @JvmName("tabTitle") get() = getTabTitle()

    companion object {

        // Each call creates new instances, two tabs for the CD variant and three otherwise.
        fun getList(isCD: Boolean): List<TransmissionListInfo> {
            return if (isCD) {
                arrayListOf(
                    DownloadCDListInfo(), UploadCDListInfo()
                )
            } else {
                arrayListOf(
                    DownloadListInfo(), UploadListInfo(), DisDownListInfo()
                )
            }
        }

        // Each title loads once from the application context on first access and then stays
        // cached.
        val titleDownloadList: String by lazy {
            CloudApplication.appContext.getString(R.string.tab_download_list)
        }

        val titleUploadList: String by lazy {
            CloudApplication.appContext.getString(R.string.tab_upload_list)
        }

        val titleDisUploadList: String by lazy {
            CloudApplication.appContext.getString(R.string.tab_dis_upload_list)
        }
    }
}
