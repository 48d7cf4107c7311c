/*
 * Transmission list tab built with 2 and false, whose title, fragment and tab id come from
 * DisDownFragment.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment
import com.nortanor.cloud.ui.disdown.DisDownFragment

//分片下载
class DisDownListInfo: TransmissionListInfo(2, false){
    override fun getTabTitle(): String {
        return titleDisUploadList
    }

    override fun getFragment(): Fragment {
        return DisDownFragment.newInstance()
    }

    /**
     * Taken from DisDownFragment, so the tab and fragment share one id.
     */
    override fun getFragmentTabId(): Int {
        return DisDownFragment.getFragmentTabId()
    }
}
