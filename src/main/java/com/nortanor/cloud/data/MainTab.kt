/*
 * Describes each main tab as a sealed subclass that pairs a position with its fragment's tab id,
 * class and a factory. The fragment getter calls newInstance() on every read rather than caching,
 * so a caller should keep the fragment it attaches. Default positions are home 0, file 0, cloud
 * disk 2, messages 3 and personal 4, and all of them can be reassigned.
 */
package com.nortanor.cloud.data

import androidx.fragment.app.Fragment
import com.nortanor.cloud.ui.fragment.BoxFilesFragment
import com.nortanor.cloud.ui.fragment.CloudDiskFragment
import com.nortanor.cloud.ui.fragment.MessageListFragment
import com.nortanor.cloud.ui.fragment.PersonalFragment
import com.nortanor.cloud.ui.home.HomeFragment

/**
 * 功能描述:首页Tab数据
 */
sealed class MainTab(open var position: Int) {

    abstract val fragmentTabId: Int
    /**
     * A getter, not stored: each read calls newInstance() again.
     */
    abstract val fragment: Fragment
    /**
     * Gives the fragment type without creating an instance.
     */
    abstract val fragmentClass: Class<*>

    /**
     * Overriding position gives the subclass its own backing field, so reads and writes go through
     * the subclass while the base field keeps the constructor value.
     */
    class HomeTab(
        override var position: Int = 0
    ) : MainTab(position) {
        override val fragmentTabId: Int
            get() = HomeFragment.fragmentTabId
        override val fragment: Fragment
            get() = HomeFragment.newInstance()
        override val fragmentClass: Class<*>
            get() = HomeFragment::class.java
    }

    class FileTab(override var position: Int = 0) : MainTab(position) {
        override val fragmentTabId: Int
            get() = BoxFilesFragment.fragmentTabId
        override val fragment: Fragment
            get() = BoxFilesFragment.newInstance()
        override val fragmentClass: Class<*>
            get() = BoxFilesFragment::class.java
    }

    class CloudDiskTab(override var position: Int = 2) : MainTab(position) {
        override val fragmentTabId: Int
            get() = CloudDiskFragment.fragmentTabId
        override val fragment: Fragment
            get() = CloudDiskFragment.newInstance()
        override val fragmentClass: Class<*>
            get() = CloudDiskFragment::class.java
    }

    class MessageListTab(override var position: Int = 3) : MainTab(position) {
        override val fragmentTabId: Int
            get() = MessageListFragment.fragmentTabId
        override val fragment: Fragment
            get() = MessageListFragment.newInstance()
        override val fragmentClass: Class<*>
            get() = MessageListFragment::class.java
    }

    class PersonalTab(override var position: Int = 4) : MainTab(position) {
        override val fragmentTabId: Int
            get() = PersonalFragment.fragmentTabId
        override val fragment: Fragment
            get() = PersonalFragment.newInstance()
        override val fragmentClass: Class<*>
            get() = PersonalFragment::class.java
    }
}
