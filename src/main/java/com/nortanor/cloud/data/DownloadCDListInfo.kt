/*
 * Describes a download tab backed by DownloadCDListFragment by giving the TransmissionListInfo
 * base a fresh fragment, its tab id and the shared download title.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment

import com.nortanor.cloud.ui.fragment.DownloadCDListFragment

/**
 * Differs from DownloadListInfo only in the true passed as the base's second argument and the
 * fragment class.
 */
class DownloadCDListInfo : TransmissionListInfo(0, true) {
    override fun getFragment(): Fragment {
        return DownloadCDListFragment.newInstance()
    }

    override fun getFragmentTabId(): Int {
        return DownloadCDListFragment.fragmentTabId
    }

    override fun getTabTitle(): String {
        return TransmissionListInfo.titleDownloadList
    }
}
