/*
 * Checks the Home shortcut grid. After setting the box login and starting the P2P agent, it opens
 * MainTabActivity and selects Home once it is visible. It finds the shortcut whose name label
 * shows the my_download_title string by walking the whole window's view tree, clicks that label's
 * parent and inspects the next started activity's intent.
 */
package com.nortanor.cloud.box

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.BoxFolderDetailActivity
import com.nortanor.cloud.ui.MainTabActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E13, E16: the Home tab's shortcut grid, here its "my downloads" entry. */
@RunWith(RobolectricTestRunner::class)
class HomeShortcutsTest {
    private val box = BoxServer(boxLogin = false)
    @get:Rule val rules: RuleChain = RuleChain.outerRule(CloudServer()).around(box).around(SignedIn())

    /**
     * Pre-order, depth-first walk: the view itself first, then each child of a ViewGroup
     * recursively. Being a lazy sequence, firstOrNull stops at the first match.
     */
    private fun View.all(): Sequence<View> = sequence {
        yield(this@all)
        if (this@all is android.view.ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
    }

    @Test
    fun e16_homesMyDownloadsShortcutOpensTheFolder() {
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(SignedIn.PHONE, BoxServer.UID, BoxServer.USER, BoxServer.PASS))
        P2PAgentManager.start(BoxServer.UID, 0)
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.amt_nav_view)
        await("the box's tabs") { nav.menu.findItem(R.id.navigation_home).isVisible }
        nav.selectedItemId = R.id.navigation_home
        val title = main.getString(R.string.my_download_title)
        // Matches by id and by text, so other shortcuts sharing ihgi_name_tv are skipped; the cast
        // assumes that id is on a TextView.
        fun shortcut() = main.window.decorView.all().firstOrNull { it.id == R.id.ihgi_name_tv && (it as TextView).text == title }
        await("the shortcuts") { shortcut() != null }
        (shortcut()!!.parent as View).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(BoxFolderDetailActivity::class.java.name, started.component!!.className)
        // The folder path extra is the title wrapped in slashes: "/<title>/".
        assertEquals("/$title/", started.getStringExtra(BoxFolderDetailActivity.KEY_FOLDER_PATH))
    }
}
