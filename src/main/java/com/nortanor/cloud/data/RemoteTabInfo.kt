/*
 * Defines the two tabs of the remote screen. Each tab has a position and a title, which is read
 * from a string resource through the application context when the tab is built. getList builds
 * both tabs in position order. Each tab then maps its position to a fragment: position 0 yields
 * ControlFragment, and any other position yields MirrorFragment.
 */
package com.nortanor.cloud.data

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.remote.ControlFragment
import com.nortanor.cloud.ui.remote.MirrorFragment

/**
 * The title is resolved in the constructor, so the application context must exist before any tab
 * is created.
 */
class RemoteTabInfo(position: Int, @StringRes tabRes: Int) :
    SimpleTab(
        position,
        CloudApplication.getAppContext().getString(tabRes)
    ) {
    companion object {
        /** 遥控 */
        const val KEY_POSITION_CONTROL = 0

        /** 镜像 */
        const val KEY_POSITION_MIRROR = 1
        fun getList(): List<SimpleTab> {
            return arrayListOf(
                RemoteTabInfo(KEY_POSITION_CONTROL, R.string.remote_control_tab_text),
                RemoteTabInfo(KEY_POSITION_MIRROR, R.string.remote_mirror_tab_text)
            )
        }
    }

    override fun getFragmentTabId(): Int {
        return position
    }

    /**
     * The intent is ignored, so both overloads return the same fragment.
     */
    override fun getFragment(intent: Intent): Fragment {
        return getFragment()
    }

    override fun getFragment(): Fragment {
        if (position == KEY_POSITION_CONTROL) {
            return ControlFragment.newInstance()
        }
        return MirrorFragment.newInstance()
    }
}
