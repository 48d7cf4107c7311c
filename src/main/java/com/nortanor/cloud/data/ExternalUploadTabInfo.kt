/*
 * Builds the tabs for the external-upload screen. getList returns a box tab and a cloud-disk tab
 * when CloudApplication.isCanLoginBox is true, and only the cloud-disk tab otherwise. Each tab's
 * id is its position constant, and getFragment uses that position to choose which folder fragment
 * to create, always passing true to newInstance.
 */
package com.nortanor.cloud.data

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.fragment.BoxFolderFragment
import com.nortanor.cloud.ui.fragment.CDFolderFragment

class ExternalUploadTabInfo(
    position: Int,
    tabRes: Int
) : SimpleTab(
    position,
    CloudApplication.getAppContext().getString(tabRes)
) {
    companion object {
        const val KEY_BOX_UPLOAD = 0
        const val KEY_CLOUD_DISK_UPLOAD = 1
        fun getList(): List<SimpleTab> = if (CloudApplication.isCanLoginBox) {
            arrayListOf(
                ExternalUploadTabInfo(KEY_BOX_UPLOAD, R.string.upload_box_title),
                ExternalUploadTabInfo(KEY_CLOUD_DISK_UPLOAD, R.string.upload_cloud_title),
            )
        } else {
            arrayListOf(
                ExternalUploadTabInfo(KEY_CLOUD_DISK_UPLOAD, R.string.upload_cloud_title),
            )
        }
    }

    override fun getFragmentTabId(): Int {
        return position
    }

    override fun getFragment(): Fragment {
        // Without a caller intent, an empty Intent carrying an empty Bundle is passed on.
        return getFragment(Intent().putExtras(Bundle()))
    }

    override fun getFragment(intent: Intent): Fragment {
        // Position 0 is KEY_BOX_UPLOAD; any other value, including KEY_CLOUD_DISK_UPLOAD, yields
        // the cloud-disk fragment.
        return if (position == 0) {
            BoxFolderFragment.newInstance(intent, true)
        } else {
            CDFolderFragment.newInstance(intent, true)
        }
    }
}
