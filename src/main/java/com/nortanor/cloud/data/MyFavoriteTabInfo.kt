/*
 * Defines the favorites screen's tabs and the fragment each one shows. The companion builds a new
 * list on every read, with the box tab first only when CloudApplication.isCanLoginBox is true.
 * Titles come from string resources at construction.
 */
package com.nortanor.cloud.data

import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.fragment.FavoriteCDFragment
import com.nortanor.cloud.ui.fragment.FavoriteFragment

class MyFavoriteTabInfo(position: Int, tabRes: Int) :
    SimpleTab(position, CloudApplication.appContext.getString(tabRes)) {
    companion object {
        const val KEY_BOX_FAVORITE = 0
        const val KEY_CLOUD_DISK_FAVORITE = 1

        /**
         * The property's getter already takes the JVM name getList, so this function needs another
         * JVM name to avoid a signature clash.
         */
        @JvmName("getListCall") fun getList() = list
        val list: List<SimpleTab>
            get() = if (CloudApplication.isCanLoginBox) {
                arrayListOf(
                    MyFavoriteTabInfo(KEY_BOX_FAVORITE, R.string.my_favorite_title_box),
                    MyFavoriteTabInfo(
                        KEY_CLOUD_DISK_FAVORITE,
                        R.string.my_favorite_title_cloud_disk
                    )
                )
            } else {
                // Without box login, only the cloud-disk tab exists, and its position stays 1.
                arrayListOf(
                    MyFavoriteTabInfo(
                        KEY_CLOUD_DISK_FAVORITE,
                        R.string.my_favorite_title_cloud_disk
                    )
                )
            }
    }

    override fun getFragment(): Fragment {
        // Every non-zero key, not just KEY_CLOUD_DISK_FAVORITE, maps to the cloud-disk favorites
        // fragment.
        return if (position == KEY_BOX_FAVORITE) FavoriteFragment.newInstance() else FavoriteCDFragment.newInstance()
    }

    override fun getFragment(intent: Intent): Fragment {
        return getFragment()
    }

    override fun getFragmentTabId(): Int {
        return position
    }
}
