/*
 * Supplies the upload list tab's title, tab id and fragment, taken from shared constants and
 * UploadCDListFragment.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment
import com.nortanor.cloud.ui.fragment.UploadCDListFragment

class UploadCDListInfo : TransmissionListInfo(1, false) {
    override fun getTabTitle(): String {
        return TransmissionListInfo.titleUploadList
    }

    override fun getFragmentTabId(): Int = UploadCDListFragment.getFragmentTabId()
    /**
     * A new fragment is built on each call.
     */
    override fun getFragment(): Fragment = UploadCDListFragment.Companion.newInstance()
}
