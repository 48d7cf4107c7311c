/*
 * Builds the document screen's tabs and picks the fragment each tab shows. The companion's list is
 * rebuilt on each read, so it follows the current CloudApplication.isCanLoginBox value. Each tab
 * resolves its title from a string resource when it is constructed.
 */
package com.nortanor.cloud.data

import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.home.DocumentCDFragment
import com.nortanor.cloud.ui.home.DocumentFragment

class MyDocumentTabInfo(position: Int, tabRes: Int) :
    SimpleTab(position, CloudApplication.appContext.getString(tabRes)) {
    companion object {
        const val KEY_BOX_DOCUMENT = 0
        const val KEY_CLOUD_DOCUMENT = 1

        val list: List<SimpleTab>
            get() = if (CloudApplication.isCanLoginBox) {
                arrayListOf(
                    MyDocumentTabInfo(KEY_BOX_DOCUMENT, R.string.my_document_box_title),
                    MyDocumentTabInfo(KEY_CLOUD_DOCUMENT, R.string.my_document_cloud_title)
                )
            } else {
                // This single tab keeps key 1, so position is a key, not the tab's index in this
                // list.
                arrayListOf(
                    MyDocumentTabInfo(KEY_CLOUD_DOCUMENT, R.string.my_document_cloud_title)
                )
            }
    }

    override fun getFragment(): Fragment {
        // Any position other than KEY_BOX_DOCUMENT, including unexpected values, gives the
        // cloud-document fragment.
        return if (position == KEY_BOX_DOCUMENT) DocumentFragment.newInstance() else DocumentCDFragment.newInstance()
    }

    override fun getFragment(intent: Intent): Fragment {
        return getFragment()
    }

    override fun getFragmentTabId(): Int {
        return position
    }
}
