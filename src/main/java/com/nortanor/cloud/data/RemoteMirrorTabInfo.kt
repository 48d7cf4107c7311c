/*
 * Describes the three tabs of the network-drive mirror screen, each with a position constant and a
 * title resolved through the application context. The companion's list builds new tab objects on
 * every access. getFragment maps a tab's position to a newly created fragment. Both overloads give
 * the same result, and the position also serves as the tab id.
 */
package com.nortanor.cloud.data

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.remote.MirrorFileFragment
import com.nortanor.cloud.ui.remote.MirrorMediaFragment
import com.nortanor.cloud.ui.remote.MirrorRecentlyFragment

/**
 * 网盘镜像目录的的页签单元
 */
class RemoteMirrorTabInfo(position: Int, @StringRes tabRes: Int) :
    SimpleTab(position, CloudApplication.getAppContext().getString(tabRes)) {
    /**
     * Because list is a getter, each read constructs three tabs and calls getString three times.
     */
    companion object {
        // 每次获取都会新建页签列表
        val list: List<SimpleTab>
            get() = arrayListOf(
                RemoteMirrorTabInfo(KEY_POSITION_MIRROR_FILE, R.string.title_box_files),
                RemoteMirrorTabInfo(KEY_POSITION_MIRROR_MEDIA, R.string.title_box_media),
                RemoteMirrorTabInfo(KEY_POSITION_MIRROR_RECENTLY, R.string.my_recently_title)
            )

        const val KEY_POSITION_MIRROR_FILE = 0 //网络链接列表页面
        const val KEY_POSITION_MIRROR_MEDIA = 1 //网络链接媒体页面
        const val KEY_POSITION_MIRROR_RECENTLY = 2 //网络链接最近页面
    }

    /**
     * 获取当前需要显示的fragment
     */
    override fun getFragment(intent: Intent): Fragment {
        // The intent is ignored, so the fragment is never filled with data from it.
        return getFragment()
    }

    /**
     * 获取当前需要显示的fragment,不进行填充已有数据
     */
    override fun getFragment(): Fragment = when (position) {
            KEY_POSITION_MIRROR_FILE -> {
                MirrorFileFragment.newInstance()
            }
            KEY_POSITION_MIRROR_MEDIA -> {
                MirrorMediaFragment.newInstance()
            }
            KEY_POSITION_MIRROR_RECENTLY -> {
                MirrorRecentlyFragment.newInstance()
            }
            else -> {
                // Unknown positions fall back to the file list, so position 5 yields a
                // MirrorFileFragment.
                MirrorFileFragment.newInstance()
            }
        }

    /**
     * The tab id equals the position, so the listed tabs have ids 0, 1 and 2.
     */
    override fun getFragmentTabId(): Int = position
}
