/*
 * Tests the phone's box logins: fetching the device list from the cloud server into Room,
 * switching the active login (also to another box), setting a remark, unbinding, the default flag
 * and storing a re-entered password. myBoxes is the shared setup that loads ann and bob into Room
 * through MyBoxVM. stored reads one row back from Room by phone, box UID and user. Every call runs
 * on a fresh view model from hiltVm. Failure cases register an error answer for the same route and
 * then check that Room or CloudApplication still hold the earlier values.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.account.awaitNext
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.AccountManagerVM
import com.nortanor.cloud.model.BoxAccountInfoVM
import com.nortanor.cloud.model.LoginBoxVM
import com.nortanor.cloud.model.MyBoxVM
import com.nortanor.cloud.model.RemarkSetVM
import com.nortanor.cloud.p2p.P2PConnectInfo
import com.nortanor.cloud.ui.MyBoxActivity
import com.nortanor.cloud.ui.adapter.MyBoxAdapter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** C4-C8: the changed box password, my boxes from the cloud server, switching the active login (also to another box once its tunnel is up), remark, unbind, default box. */
@RunWith(RobolectricTestRunner::class)
class BoxSwitchTest {
    @get:Rule val box = BoxServer(cloud = true)

    private val logins = BoxLoginManager.INSTANCE

    /**
     * The result is null when Room has no row for that user.
     */
    private fun stored(user: String) = runBlocking { logins.getBoxLoginInfo(BoxServer.PHONE, BoxServer.UID, user) }

    /** My device list as the cloud server holds it: ann (current) and bob on the same box. */
    private fun myBoxes(): List<BoxLoginInfo> {
        // The passwords in the list match BoxServer's login. ann is marked default with 1 and bob
        // not with 0, and only ann has a remark.
        box.cs("GET", "/app/getAccountDevice", """[
            {"deviceNo":"${BoxServer.UID}","deviceUserName":"ann","devicePsWord":"boxpass1","isDefault":1,"remark":"home"},
            {"deviceNo":"${BoxServer.UID}","deviceUserName":"bob","devicePsWord":"bobpass1","isDefault":0}]""")
        val vm = hiltVm<MyBoxVM>()
        // The request has no response awaited here; Room is polled until bob's row appears
        // instead.
        vm.requestBoxInfoList()
        await("both logins in Room") { stored("bob") != null }
        return runBlocking { logins.getBoxInfoListByPhone(BoxServer.PHONE) }
    }

    @Test
    fun c5_listFromCloudServerIsStoredThenSwitchingLogsInAsTheOtherUser() {
        assertEquals(setOf("ann", "bob"), myBoxes().map { it.deviceUser }.toSet())
        // The device list is asked for by the phone number passed as accountName.
        assertEquals(BoxServer.PHONE, box.requests("GET", "/app/getAccountDevice").single().requestUrl!!.queryParameter("accountName"))

        val vm = hiltVm<MyBoxVM>()
        // The switch signs in with bob's stored password. BoxServer's user-record route echoes the
        // Basic-auth user, so the new user info has the id bob.
        assertTrue(awaitNext(vm.loginBoxResult) { vm.switchLoginBox(stored("bob")!!) }.isSuccess)
        assertEquals("bob", CloudApplication.boxLoginInfo!!.deviceUser)
        assertEquals("bob", CloudApplication.boxUserInfo!!.id)
    }

    @Test
    fun c5_aSwitchWaitingForTheOtherBoxsTunnel_isDoneWhenAnotherBoxReportsConnectedFirst() {
        val other = "ZYXWVUTSRQ9876543210"
        box.cs("GET", "/app/getAccountDevice", """[
            {"deviceNo":"${BoxServer.UID}","deviceUserName":"ann","devicePsWord":"boxpass1","isDefault":1},
            {"deviceNo":"$other","deviceUserName":"dan","devicePsWord":"danpass1","isDefault":0}]""")
        val screen = Robolectric.buildActivity(MyBoxActivity::class.java).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.amb_info_rv)
        // Looks up the adapter position of dan's row and returns its holder, which stays null
        // until that row is laid out.
        fun dan() = rows.findViewHolderForAdapterPosition((rows.adapter as MyBoxAdapter).data.indexOfFirst { it is BoxLoginInfo && it.deviceUser == "dan" })
        await("dan's row") { dan() != null }
        dan()!!.itemView.performClick()
        // Tapping dan's row opens a confirm dialog; its confirm button starts the switch.
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.dst_confirm_tv).performClick()

        // While dan's box connects, the current box's tunnel reports itself connected.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
            P2PConnectEvent::class.java.name, P2PConnectEvent(BoxServer.UID, P2PConnectInfo.P2P_CONNECTED_ALREADY), 0L)
        // The event named the current box's UID, yet the switch to dan's box must still finish.
        await("the switch to dan's box") { CloudApplication.boxLoginInfo?.deviceNo == other }
        assertEquals("dan", CloudApplication.boxLoginInfo!!.deviceUser)
    }

    @Test
    fun c5_switchWithAStalePasswordKeepsTheCurrentLogin() {
        myBoxes()
        // The user-record check now answers 401, so signing in with bob's password fails.
        box.on("GET", "/ocs/v2.php/cloud/user", 401)
        val vm = hiltVm<MyBoxVM>()
        assertFalse(awaitNext(vm.loginBoxResult) { vm.switchLoginBox(stored("bob")!!) }.isSuccess)
        // After the failed switch, ann is still the active login.
        assertEquals("ann", CloudApplication.boxLoginInfo!!.deviceUser)
    }

    @Test
    fun c6_remarkIsStoredOnlyAfterTheCloudServerAccepts() {
        myBoxes()
        box.cs("PUT", "/app/upAccountDevice")
        val vm = hiltVm<RemarkSetVM>()
        // The remark goes to the cloud server first, and the Room row is checked only after it
        // accepts.
        assertTrue(awaitNext(vm.updateRemarkResponse) { vm.requestSetRemark("Bob's", stored("bob")!!) }.isSuccess)
        assertTrue(box.requests("PUT", "/app/upAccountDevice").single().body.readUtf8().contains("Bob's"))
        assertEquals("Bob's", stored("bob")!!.remark)

        // An envelope with code 500 and data false must be reported as a failure and leave the
        // earlier remark in Room.
        box.cs("PUT", "/app/upAccountDevice", "false", code = 500)
        val vm2 = hiltVm<RemarkSetVM>()
        assertFalse(awaitNext(vm2.updateRemarkResponse) { vm2.requestSetRemark("x", stored("bob")!!) }.isSuccess)
        assertEquals("Bob's", stored("bob")!!.remark)
    }

    @Test
    fun c7_unbindDeletesOnCloudServerThenLocally() {
        myBoxes()
        box.cs("DELETE", "/app/delAccountDevice")
        val vm = hiltVm<AccountManagerVM>()
        // The list position passed in comes back in the response, so the screen can remove that
        // row.
        val done = awaitNext(vm.accountUnbindData) { vm.unBindAccount(1, BoxServer.PHONE, BoxServer.UID, "bob") }
        assertEquals(1, done.position)
        val sent = JSONObject(box.requests("DELETE", "/app/delAccountDevice").single().body.readUtf8())
        // The delete request names the unbound user in its JSON body.
        assertEquals("bob", sent.getString("deviceUserName"))
        assertNull(stored("bob"))
        // Unbinding bob must not touch ann's row.
        assertTrue(stored("ann") != null)
    }

    @Test
    fun c8_makingBobDefaultClearsAnnsDefault() {
        myBoxes()
        assertTrue(stored("ann")!!.isDefault)
        box.cs("PUT", "/app/setIsDefault")
        val vm = hiltVm<BoxAccountInfoVM>()
        // bob's row is sent with its flag already set to true. After success, ann's flag is
        // cleared in Room, so only bob is left as default.
        assertTrue(awaitNext(vm.setDefaultResult) { vm.setDefault(stored("bob")!!.apply { isDefault = true }) }.isSuccess)
        assertTrue(stored("bob")!!.isDefault)
        assertFalse(stored("ann")!!.isDefault)
    }

    @Test
    fun c4_reenteredPasswordIsStoredOnTheCloudServerForThisBox() {
        box.cs("PUT", "/app/upAccountDevice")
        val vm = hiltVm<LoginBoxVM>()
        assertTrue(awaitNext(vm.updatePasswordResponse) { vm.updatePassword(BoxServer.UID, "ann", "encNew") }.isSuccess)
        val sent = JSONObject(box.requests("PUT", "/app/upAccountDevice").single().body.readUtf8())
        assertEquals(BoxServer.UID, sent.getString("deviceNo"))
        assertEquals("ann", sent.getString("deviceUserName"))
        // The password value reaches the cloud server exactly as it was passed in.
        assertEquals("encNew", sent.getString("devicePsWord"))
    }
}
