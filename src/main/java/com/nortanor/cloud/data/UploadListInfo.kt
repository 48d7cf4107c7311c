/*
 * Supplies the upload list tab, giving its fragment, title and tab id to the shared transmission
 * list setup.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment
import com.nortanor.cloud.ui.fragment.UploadListFragment

class UploadListInfo : TransmissionListInfo(1) {

    override fun getFragment(): Fragment = UploadListFragment.newInstance()

    override fun getTabTitle() = titleUploadList

    override fun getFragmentTabId() = UploadListFragment.fragmentTabId
}
