/*
 * Feeds a ViewPager2 with main-screen tab fragments whose set depends on
 * CloudApplication.isCanLoginBox. When the flag is true all five tabs are shown; otherwise only
 * CloudDiskTab and PersonalTab are shown, at positions 0 and 1. initTabs rebuilds dynamicTabs from
 * the fixed allTabs objects and rewrites each kept tab's position. Item ids come from
 * fragmentTabId.
 */
package com.nortanor.cloud.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.MainTab

class MainTabViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * The same MainTab objects are reused across rebuilds, so their position field is changed in
     * place.
     */
    private val allTabs by lazy {
        mutableListOf<MainTab>(
            MainTab.HomeTab(0),
            MainTab.FileTab(1),
            MainTab.CloudDiskTab(2),
            MainTab.MessageListTab(3),
            MainTab.PersonalTab(4),
        )
    }

    private val dynamicTabs: ArrayList<MainTab> by lazy { ArrayList() }

    fun getTabs(): List<MainTab> = dynamicTabs
    
    /**
     * 当前标签与能否登录盒子的状态不一致时重新初始化标签，并返回 true。
     */
    fun checkTabsChange(): Boolean {
        val isBoxChanged = CloudApplication.isCanLoginBox
        // Compares sizes only. For example, if the flag is true while two tabs are shown, or false
        // while five are shown, the tabs are rebuilt.
        val tabChanged = (isBoxChanged && (dynamicTabs.size != allTabs.size))
                || (!isBoxChanged && (dynamicTabs.size == allTabs.size))
        if (tabChanged) {
            initTabs()
        }
        return tabChanged
    }

    init {
        initTabs()
    }

    fun initTabs() {
        dynamicTabs.clear()
        val isCanLoginBox = CloudApplication.isCanLoginBox
        allTabs.forEach {
            when (it) {
                is MainTab.HomeTab -> {
                    if (isCanLoginBox) {
                        it.position = 0
                        // add(index, tab) works only because allTabs order makes each index equal
                        // to the current size at insertion; reordering allTabs would make
                        // ArrayList.add throw IndexOutOfBoundsException.
                        dynamicTabs.add(it.position, it)
                    }
                }

                is MainTab.FileTab -> {
                    if (isCanLoginBox) {
                        it.position = 1
                        dynamicTabs.add(it.position, it)
                    }
                }

                is MainTab.CloudDiskTab -> {
                    it.position = if (isCanLoginBox) 2 else 0
                    dynamicTabs.add(it.position, it)
                }

                is MainTab.MessageListTab -> {
                    if (isCanLoginBox) {
                        it.position = 3
                        dynamicTabs.add(it.position, it)
                    }
                }

                is MainTab.PersonalTab -> {
                    it.position = if (isCanLoginBox) 4 else 1
                    dynamicTabs.add(it.position, it)
                }

                else -> {
                }
            }
        }
    }

    fun getPositionByTabId(tabId: Int): Int {
        // Falls back to 0 when no shown tab has this id, for example a tab dropped by initTabs.
        return dynamicTabs.firstOrNull { it.fragmentTabId == tabId }?.position ?: 0
    }

    fun getTabId(position: Int): Int {
        if (position < dynamicTabs.size) {
            return dynamicTabs[position].fragmentTabId
        }
        // Returns -1 for out-of-range positions.
        return -1
    }

    override fun getItemCount(): Int {
        return dynamicTabs.size
    }

    override fun createFragment(position: Int): Fragment {
        return dynamicTabs[position].fragment
    }

    /**
     * Stable ids paired with containsItem let FragmentStateAdapter keep a tab's fragment when its
     * position shifts and discard the fragments of removed tabs.
     */
    override fun getItemId(position: Int): Long {
        return getTabId(position).toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return dynamicTabs.any { it.fragmentTabId.toLong() == itemId }
    }
}
