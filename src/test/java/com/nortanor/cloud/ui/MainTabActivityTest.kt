/*
 * Robolectric tests of the main tabbed screen: which bottom tabs show with and without a box
 * login, the account and version requests made after opening, the update dialog, adverts passed in
 * by intent, event-bus notices, and the scan that leads to the box login. Tests open the screen
 * through open, or build it directly when they need its controller to pause, stop, restart or take
 * a new intent. Time is moved forward by idling the main looper, for example 5 s to reach the
 * delayed cloud requests. Events are posted on the application-scoped EventBusCore.
 */
package com.nortanor.cloud.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.account.awaitStarted
import com.nortanor.cloud.account.intentOf
import com.nortanor.cloud.account.settle
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.event.AppUpdateEvent
import com.nortanor.cloud.event.LoginBoxFailEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.MMKVUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A4: an advert tapped while the main screen runs opens its page; A5: the main shell shows the cloud's tabs, all five once a box is logged in, and asks the cloud 5 s after opening; A6 with no new version, and a new one found after a download reported its progress; C2: a box bound under another screen shows all five on return; C2/C3: the 我的 header scan of a device number opens the box login once the tunnel is up. */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    @After fun noBox() {
        // A tunnel a test started ends on the main looper, which is reset after the test: let it end first.
        await("the tunnel to settle") { !P2PAgentManager.isConnecting() }
        settleDbs()
        CloudApplication.setBoxLoginInfo(null)
    }

    /**
     * Privacy is marked as shown and initWhenUserAgree runs before the screen is built, the same
     * order the other tests here follow by hand.
     */
    private fun open(): MainTabActivity {
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        return Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
    }

    @Test
    fun a5_cloudOnlyShowsCloudDiskAndPersonal_aBoxLoginShowsAllFive() {
        val main = open()
        val nav = main.findViewById<BottomNavigationView>(R.id.amt_nav_view)!!
        // Lists the ids of the visible menu items in menu order, so each comparison below checks
        // both which tabs show and their order.
        fun shown() = nav.menu.children.filter { it.isVisible }.map { it.itemId }.toList()
        await("the tabs") { nav.isShown }
        // Without a box login only the cloud disk and personal tabs are visible.
        assertEquals(listOf(R.id.navigation_net_disk, R.id.navigation_personal), shown())

        // Idling 5 s of main-looper time runs the delayed work that calls the account and version
        // endpoints.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The account query must carry the signed-in phone, and the version query type 0.
        assertEquals(SignedIn.PHONE, cs.request("/app/getAccount").requestUrl!!.queryParameter("accountName"))
        assertEquals("0", cs.request("/storageNode/getAppVersion").requestUrl!!.queryParameter("type"))

        // Setting the box login on the application alone must change the open screen's tabs; the
        // test waits for this rather than asserting at once.
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(SignedIn.PHONE, "ABCDEFGHIJ0123456789", "ann", "boxpass1"))
        await("the box's tabs") { shown().size == 5 }
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_box_files, R.id.navigation_net_disk,
            R.id.navigation_message_list, R.id.navigation_personal), shown())
    }

    @Test
    fun a6_aCloudWithNoNewVersion_answersNoDataAndNoDialogShows() {
        // A reply body of literally null is the cloud's answer when there is no new version.
        cs.reply("/storageNode/getAppVersion", "null")
        open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Reading the request confirms the check was made before the dialogs are counted.
        cs.request("/storageNode/getAppVersion")
        settle()
        // Only the update dialog counts: the permission dialogs may come up by then too.
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.dau_install_tv) != null })
    }

    @Test
    fun a6_anUpdateProgressBeforeTheCheckFindsANewVersion_leavesTheUpdateDialogFilledIn() {
        // The first check gets null, so no update dialog exists when the progress event arrives.
        cs.reply("/storageNode/getAppVersion", "null")
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        val screen = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        cs.request("/storageNode/getAppVersion")
        settle()
        // A download started elsewhere (关于我们) reports its progress here too.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(AppUpdateEvent::class.java.name, AppUpdateEvent(40))
        // Lets the progress event be handled before the second check is set up.
        settle()

        // This reply carries a title, which the dialog must show unchanged.
        cs.reply("/storageNode/getAppVersion", """{"type":0,"title":"新版本 99999","versionCode":99999,"version":"9.9","url":"http://127.0.0.1/app.apk"}""")
        // Handing the startMain intent to the running screen makes it check again; idling 5 s then
        // reaches that check.
        screen.newIntent(intentOf { MainTabActivity.startMain(it) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The update dialog is told apart from other dialogs by its install view; lastOrNull picks
        // the newest.
        fun updateDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.dau_install_tv) != null }
        await("the update dialog") { updateDialog() != null }
        val dialog = updateDialog()!!
        // The title must come from the newer version's reply even though a progress event reached
        // the screen first.
        assertEquals("新版本 99999", dialog.findViewById<TextView>(R.id.dau_title_tv).text.toString())
        dialog.findViewById<View>(R.id.dau_close_iv).performClick()
        await("the dialog to close") { !dialog.isShowing }
    }

    @Test
    fun c2_aBoxBoundWhileAnotherScreenCoversIt_showsAllFiveTabsOnReturn() {
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        val screen = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val nav = screen.get().findViewById<BottomNavigationView>(R.id.amt_nav_view)!!
        await("the tabs") { nav.isShown }

        // The scan screen covers the main one while it binds the box.
        screen.pause().stop()
        // The box is bound while the screen is stopped, so its tabs can only update once it is
        // restarted and resumed.
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(SignedIn.PHONE, "ABCDEFGHIJ0123456789", "ann", "boxpass1"))
        screen.restart().resume()
        await("the box's tabs") { nav.menu.children.count { it.isVisible } == 5 }
    }

    @Test
    fun a4_anAdvertTappedWhileTheMainScreenRuns_opensThatAdvertsPage() {
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        // The advert URL travels in the startMain intent, and the screen must open WebActivity
        // with it under KEY_URL.
        val screen = Robolectric.buildActivity(MainTabActivity::class.java, intentOf { MainTabActivity.startMain(it, "http://ad.test/1") }).setup()
        assertEquals("http://ad.test/1", awaitStarted(WebActivity::class.java).getStringExtra("KEY_URL"))

        // The splash's advert, tapped on a later start, reaches the running main screen as a new intent.
        screen.newIntent(intentOf { MainTabActivity.startMain(it, "http://ad.test/2") })
        // The second advert's URL must reach WebActivity too, so the running screen handles new
        // intents as well as its first one.
        assertEquals("http://ad.test/2", awaitStarted(WebActivity::class.java).getStringExtra("KEY_URL"))
    }

    @Test
    fun c3_aMaintenanceNoticeForAnotherBoxUserWithNoBoxLogin_showsNoLoginFailDialog() {
        val main = open()
        await("the tabs") { main.findViewById<BottomNavigationView>(R.id.amt_nav_view)!!.isShown }
        // The notice names user "bob" with maintenance mode while no box login exists.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
            LoginBoxFailEvent::class.java.name,
            LoginBoxFailEvent("bob", RemoteOperationResult.ResultCode.MAINTENANCE_MODE), 0L)
        settle()
        // The text such a dialog would show is built from the same string resource and the current
        // boxLoginName; no showing dialog may carry it.
        val failText = main.getString(R.string.login_box_unauthorized_title, CloudApplication.boxLoginName)
        assertEquals(emptyList<Any>(), ShadowDialog.getShownDialogs().filter {
            it.isShowing && it.findViewById<TextView>(R.id.dsb_content_tv)?.text?.toString() == failText })
    }

    @Test
    fun c2_theHeaderScanOfADeviceNumber_opensTheBoxLoginOnceTheTunnelIsUp() {
        // Camera permission is granted beforehand, so the click opens the scan screen without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val main = open()
        // Selecting the personal tab brings up the header that holds the scan button.
        main.findViewById<BottomNavigationView>(R.id.amt_nav_view)!!.selectedItemId = R.id.navigation_personal
        await("the header's scan") { main.findViewById<View>(R.id.iph_scan_iv)?.isShown == true }
        main.findViewById<View>(R.id.iph_scan_iv).performClick()
        val scan = awaitStarted(ScanQRCodeActivity::class.java)
        // The scan returns its result as an activity result, with the device number under
        // key_scan_result.
        shadowOf(main).receiveResult(scan, 0, android.content.Intent().putExtra("key_scan_result", "ABCDEFGHIJ0123456789"))
        // The box login screen must receive the scanned number under KEY_BOX_UID once the tunnel
        // is up.
        assertEquals("ABCDEFGHIJ0123456789", awaitStarted(LoginBoxActivity::class.java).getStringExtra("KEY_BOX_UID"))
        // The tunnel started for this login is stopped here, before noBox waits for tunnels to
        // settle.
        P2PAgentManager.forceStop("test end")
    }
}
