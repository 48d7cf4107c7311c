/*
 * Every tap on the badge opens the transmission list, whatever the what code.
 */
package com.nortanor.cloud.ui.fragment

import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.widget.BadgeActionProvider

/**
 * BoxFilesFragment 上传/下载的点击逻辑
 */
class UpDownloadBadgeListener(
    private val fragment: BoxFilesFragment
) : BadgeActionProvider.OnClickListener {

    override fun onClick(what: Int) {
        // requireContext throws if the fragment is not attached when the tap arrives.
        val context = fragment.requireContext()
        TransmissionListActivity.setTransmissionListActivity(context)
    }
}
