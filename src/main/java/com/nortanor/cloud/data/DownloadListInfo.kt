/*
 * Describes a download tab backed by DownloadListFragment, giving the TransmissionListInfo base a
 * fresh fragment, its tab id and the shared download title.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment

import com.nortanor.cloud.ui.fragment.DownloadListFragment

/**
 * Passes false as the second base argument, where DownloadCDListInfo passes true.
 */
class DownloadListInfo : TransmissionListInfo(0, false) {
    override fun getFragment(): Fragment {
        return DownloadListFragment.newInstance()
    }

    override fun getFragmentTabId(): Int {
        return DownloadListFragment.fragmentTabId
    }

    override fun getTabTitle(): String {
        return TransmissionListInfo.titleDownloadList
    }
}
