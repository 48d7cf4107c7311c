/*
 * Drives the box member screens and view models against one mock server that answers both the
 * box's OCS user API and the cloud server, because the rule is built with cloud enabled. Each test
 * first registers canned answers with ocs or cs, then gets a fresh view model through hiltVm,
 * reads its response through awaitNext and checks what the server recorded through box.requests.
 * Routes are kept per method and path until they are registered again, so a test can repeat a call
 * with a non-200 OCS statuscode to reach the failure branch. Tests that open screens drive the
 * Robolectric activity lifecycle and poll the views with await.
 */
package com.nortanor.cloud.box

import android.widget.TextView
import com.nortanor.cloud.R
import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.account.intentOf
import com.nortanor.cloud.data.BoxAccountCreate
import com.nortanor.cloud.ui.BoxAccountManagerActivity
import com.nortanor.cloud.ui.CreateBoxAccountActivity
import com.nortanor.cloud.ui.BoxAccountDetailActivity
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.model.AccountRemarkVM
import com.nortanor.cloud.model.BoxAccountDetailVM
import com.nortanor.cloud.model.BoxAccountManagerVM
import com.nortanor.cloud.model.CreateBoxAccountVM
import com.nortanor.cloud.model.ModifyAccountPwdVM
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D1-D7: the admin's list of box members and deleting one (Settings, child account manager). */
@RunWith(RobolectricTestRunner::class)
class BoxMembersTest {
    /**
     * With cloud set, BoxServer points cloud.base.url at the same mock server and signs ann in
     * before each test, so every view model here already has a logged-in box client.
     */
    @get:Rule val box = BoxServer(cloud = true)

    /**
     * Three accounts come back, but d1 expects only ann and bob to be listed, so the "share" entry
     * must be filtered out by the list code.
     */
    private val users = """{"users":{
        "ann":{"id":"ann","displayname":"Ann","enabled":true,"groups":["admin"]},
        "bob":{"id":"bob","displayname":"Bob","enabled":true,"groups":[]},
        "share":{"id":"share","displayname":"share","enabled":true,"groups":[]}}}"""

    @Test
    fun d1_membersListedWithAvatarsMatchedIgnoringCase_imFileUserHidden() {
        box.ocs("GET", "/ocs/v2.php/cloud/users/details", users)
        // The avatar map is keyed "BOB" while the user id is "bob"; d1 expects bob to get b.png,
        // so the key match must ignore case.
        box.cs("GET", "/storageNode/getAvatarByDeviceNo", """{"BOB":"b.png"}""")
        val vm = hiltVm<BoxAccountManagerVM>()
        val shown = awaitNext(vm.userMapResponse) { vm.requestBoxUserList() }.map { it as BoxAccountInfo }
        assertEquals(listOf("ann", "bob"), shown.map { it.id })
        assertEquals("b.png", shown[1].avatar)
        // The avatar lookup is asked for the box's UID from the login that BoxServer sets, not for
        // a user id.
        assertEquals(BoxServer.UID, box.requests("GET", "/storageNode/getAvatarByDeviceNo").single().requestUrl!!.queryParameter("deviceNo"))
    }

    @Test
    fun d2_aMemberCreatedOnTheScreenAbove_showsInTheListOnReturn() {
        box.ocs("GET", "/ocs/v2.php/cloud/users/details", """{"users":{"ann":{"id":"ann","displayname":"Ann","enabled":true,"groups":["admin"]}}}""")
        // The list screen also loads the group list, so without this route it would get the 404
        // default.
        box.ocs("GET", "/ocs/v2.php/cloud/groups", """{"groups":["admin"]}""")
        val list = org.robolectric.Robolectric.buildActivity(BoxAccountManagerActivity::class.java).setup()
        // Only the row views that are currently attached are scanned, so this checks what the
        // RecyclerView has laid out, not the adapter data.
        fun shows(name: String) = list.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.abam_info_rv).let { rv ->
            (0 until rv.childCount).any { rv.getChildAt(it).findViewById<TextView?>(R.id.iba_account_name_tv)?.text?.toString() == name } }
        await("ann in the list") { shows("ann") }

        // The create screen covers the list while it makes carl.
        list.pause().stop()
        box.ocs("POST", "/ocs/v2.php/cloud/users", """{"id":"carl"}""")
        // This replaces the earlier details answer, so the next reload of the list returns carl as
        // well. carl's displayname is empty, yet the test expects "carl" in the name view.
        box.ocs("GET", "/ocs/v2.php/cloud/users/details", """{"users":{"ann":{"id":"ann","displayname":"Ann","enabled":true,"groups":["admin"]},"carl":{"id":"carl","displayname":"","enabled":true,"groups":[]}}}""")
        val create = org.robolectric.Robolectric.buildActivity(CreateBoxAccountActivity::class.java,
            intentOf { CreateBoxAccountActivity.start(it, arrayOf(BoxAccountCreate("ann", "Ann"))) }).setup().get()
        create.findViewById<TextView>(R.id.acba_account_name_edt).text = "carl"
        create.findViewById<TextView>(R.id.acba_account_password_edt).text = "carlpass1"
        create.findViewById<TextView>(R.id.acba_account_password_confirm_edt).text = "carlpass1"
        // Tapping the toolbar's completed action submits the three fields above.
        create.getToolbar().menu.performIdentifierAction(R.id.mtc_action_completed, 0)
        // Created: the screen has posted its event and opens the hand-over QR.
        await("the hand-over QR") { org.robolectric.Shadows.shadowOf(create).nextStartedActivity != null }

        // Bringing the stopped list back to the foreground must refresh it; without a reload, carl
        // would never appear.
        list.restart().resume()
        await("carl in the list on return") { shows("carl") }
    }

    @Test
    fun d1_failedListShowsNothing() {
        // The HTTP status stays 200; only the envelope's statuscode changes, and the data is an
        // empty array. The view model must then emit an empty list rather than stale rows.
        box.ocs("GET", "/ocs/v2.php/cloud/users/details", "[]", status = 997)
        val vm = hiltVm<BoxAccountManagerVM>()
        assertEquals(emptyList<Any>(), awaitNext(vm.userMapResponse) { vm.requestBoxUserList() })
    }

    @Test
    fun d7_deleteMemberSendsOcsDelete_failureIsReported() {
        box.ocs("DELETE", "/ocs/v2.php/cloud/users/bob", "[]")
        val vm = hiltVm<BoxAccountManagerVM>()
        // The row is built the same way as the list builds it: an OCS user parsed by Gson, with no
        // avatar.
        val bob = BoxAccountInfo(com.google.gson.Gson().fromJson("""{"id":"bob","displayname":"Bob"}""", com.nortanor.nextcloud.data.OCSUsers::class.java), null)
        val done = awaitNext(vm.deleteAccountResponse) { vm.deleteAccount(bob) }
        // The response names the deleted user, so the screen can tell which row to drop.
        assertEquals("bob", done.name)
        assertTrue(done.result.isSuccess)
        assertEquals(1, box.requests("DELETE", "/ocs/v2.php/cloud/users/bob").size)

        // Registering the same route again replaces the answer, and a fresh view model then sees a
        // failing statuscode.
        box.ocs("DELETE", "/ocs/v2.php/cloud/users/bob", "[]", status = 101)
        val vm2 = hiltVm<BoxAccountManagerVM>()
        assertFalse(awaitNext(vm2.deleteAccountResponse) { vm2.deleteAccount(bob) }.result.isSuccess)
    }

    @Test
    fun d2_d3_createGroupAsFormThenMemberWithQuotaAndGroups() {
        box.ocs("POST", "/ocs/v2.php/cloud/groups", "[]")
        box.ocs("POST", "/ocs/v2.php/cloud/users", """{"id":"carl"}""")
        val vm = hiltVm<CreateBoxAccountVM>()
        assertTrue(awaitNext(vm.createGroupResponse) { vm.createGroup("family") }.isSuccess)
        // Group creation goes out as a form-encoded body, unlike user creation below, which is
        // sent as JSON.
        assertEquals("groupid=family", box.requests("POST", "/ocs/v2.php/cloud/groups").single().body.readUtf8())

        // The quota is passed as display text and reaches the server unchanged, as the assertion
        // on the "quota" field shows.
        val made = awaitNext(vm.createAccountResponse) { vm.createAccount("carl", "5 GB", "pw123456", "Carl", arrayOf("family")) }
        assertEquals("carl", made.getOrThrow().id)
        val sent = JSONObject(box.requests("POST", "/ocs/v2.php/cloud/users").single().body.readUtf8())
        assertEquals("carl", sent.getString("userid"))
        assertEquals("Carl", sent.getString("displayName"))
        assertEquals("5 GB", sent.getString("quota"))
        assertEquals("family", sent.getJSONArray("groups").getString(0))
    }

    @Test
    fun d4_disablingAMemberTellsTheBoxThenTheCloudServer_failureStopsThere() {
        box.ocs("PUT", "/ocs/v2.php/cloud/users/bob/disable", "[]")
        box.cs("POST", "/app/handAccountDevice")
        val vm = hiltVm<BoxAccountDetailVM>()
        assertTrue(awaitNext(vm.modifyEnabledResponse) { vm.modifyEnabled("bob", false) }.isSuccess)
        // The cloud server call can arrive after the view model has reported success, so it is
        // polled for separately.
        await("the cloud server call") { box.requests("POST", "/app/handAccountDevice").isNotEmpty() }
        val cloud = JSONObject(box.requests("POST", "/app/handAccountDevice").single().body.readUtf8())
        // The request names the box by its UID and carries status 2 for this disable.
        assertEquals(2, cloud.getInt("status"))
        assertEquals(BoxServer.UID, cloud.getString("deviceNo"))

        // The enable call now fails in OCS. The count staying at 1 shows that no cloud server call
        // follows a failed box call.
        box.ocs("PUT", "/ocs/v2.php/cloud/users/bob/enable", "[]", status = 101)
        val vm2 = hiltVm<BoxAccountDetailVM>()
        assertFalse(awaitNext(vm2.modifyEnabledResponse) { vm2.modifyEnabled("bob", true) }.isSuccess)
        assertEquals(1, box.requests("POST", "/app/handAccountDevice").size)
    }

    @Test
    fun d4_memberDetailsScreenOpensWithRemarkAndGroups() {
        box.ocs("GET", "/ocs/v2.php/cloud/groups", """{"groups":["admin","family"]}""")
        // Only bob's own group is set; the groups route lists admin too.
        val bob = BoxAccountInfo(com.google.gson.Gson().fromJson("""{"id":"bob","displayname":"Bob","groups":["family"],"quota":{"quota":1073741824}}""", com.nortanor.nextcloud.data.OCSUsers::class.java), null)
        val screen = org.robolectric.Robolectric.buildActivity(BoxAccountDetailActivity::class.java, intentOf { BoxAccountDetailActivity.start(it, bob) }).setup().get()
        assertEquals("Bob", screen.findViewById<TextView>(R.id.abad_account_remark_tv).text.toString())
        // The group view shows bob's groups, not the whole list from the groups route.
        assertEquals("family", screen.findViewById<TextView>(R.id.abad_group_tv).text.toString())
    }

    @Test
    fun d5_remarkIsSentAsDisplayname() {
        box.ocs("PUT", "/ocs/v2.php/cloud/users/bob", "[]")
        val vm = hiltVm<AccountRemarkVM>()
        assertTrue(awaitNext(vm.modifyRemarkResponse) { vm.modifyRemark("bob", "Bobby") }.isSuccess)
        val sent = JSONObject(box.requests("PUT", "/ocs/v2.php/cloud/users/bob").single().body.readUtf8())
        // A remark is stored as the OCS displayname field through the generic key/value edit.
        assertEquals("displayname", sent.getString("key"))
        assertEquals("Bobby", sent.getString("value"))
    }

    @Test
    fun d6_newPasswordOfOwnBoundLoginIsStoredOnTheCloudServerAndInRoom_nextBoxCallUsesIt() {
        // The current login is written to Room first, so the password change has a row to update
        // and the lookup below can find it.
        runBlocking { BoxLoginManager.INSTANCE.insert(CloudApplication.boxLoginInfo!!) }
        box.ocs("PUT", "/ocs/v2.php/cloud/users/ann", "[]")
        box.cs("PUT", "/app/upAccountDevice")
        box.ocs("GET", "/ocs/v2.php/cloud/users/details", users)
        // Each call uses a new view model and returns the Authorization header of the latest
        // details request, which shows the credentials the shared box client is using at that
        // moment.
        fun listedWith() = hiltVm<BoxAccountManagerVM>().let { awaitNext(it.userMapResponse) { it.requestBoxUserList() }
            box.requests("GET", "/ocs/v2.php/cloud/users/details").last().getHeader("Authorization") }
        // Before the change, the client signs in as ann with BoxServer.PASS.
        assertEquals(okhttp3.Credentials.basic("ann", "boxpass1"), listedWith())
        val vm = hiltVm<ModifyAccountPwdVM>()
        assertTrue(awaitNext(vm.modifyPasswordResponse) { vm.modifyAccountPassword("ann", "newpass99") }.isSuccess)
        val sent = JSONObject(box.requests("PUT", "/ocs/v2.php/cloud/users/ann").single().body.readUtf8())
        assertEquals("password", sent.getString("key"))
        // The cloud server's copy of the login gets the new password too.
        assertTrue(box.requests("PUT", "/app/upAccountDevice").single().body.readUtf8().contains("newpass99"))
        val stored = runBlocking { BoxLoginManager.INSTANCE.getBoxLoginInfo(BoxServer.PHONE, BoxServer.UID, "ann") }
        assertEquals("newpass99", stored!!.devicePassword)
        // Both the Room row and the in-memory user info must carry the new password.
        assertEquals("newpass99", CloudApplication.boxUserInfo!!.password)
        // The next box call already uses the new password, so the client is not left signed in
        // with the old one.
        assertEquals(okhttp3.Credentials.basic("ann", "newpass99"), listedWith())
        assertEquals("newpass99", box.login().credentials.authToken)
    }
}
