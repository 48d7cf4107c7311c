/*
 * Builds the three share-list tabs: all, valid and invalid. Each tab takes its title from a string
 * resource through the application context. Each tab produces a MyShareListFragment keyed by its
 * position.
 */
package com.nortanor.cloud.data

import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.fragment.MyShareListFragment

/**
 * The title is resolved when the tab is constructed, so the application context must already
 * exist.
 */
class MyShareTabInfo(position: Int,tabRes:Int) : SimpleTab(position,CloudApplication.appContext.getString(tabRes)){

    override fun getFragmentTabId(): Int = 0
    /**
     * The intent is ignored, so both overloads return a new fragment for the same position.
     */
    override fun getFragment(intent: Intent): Fragment = getFragment()

    override fun getFragment(): Fragment = MyShareListFragment.newInstance(position)

    companion object{
        /**
         * 所有
         */
        const val KEY_POSITION_ALL = 0

        /**
         * 有效
         */
        const val KEY_POSITION_VALID = 1

        /**
         * 无效
         */
        const val KEY_POSITION_INVALID = 2

        // Every read of list calls getList, so each read builds new tab objects in the order all,
        // valid, invalid.
        val list: List<SimpleTab> @JvmName("list") get() = getList()
        fun getList(): List<SimpleTab> {
            val tabList = ArrayList<SimpleTab>()
            tabList.add(MyShareTabInfo(KEY_POSITION_ALL, R.string.my_share_title_all))
            tabList.add(MyShareTabInfo(KEY_POSITION_VALID, R.string.my_share_title_valid))
            tabList.add(MyShareTabInfo(KEY_POSITION_INVALID, R.string.my_share_title_invalid))
            return tabList
        }
    }

}
