/*
 * Tests box login and binding through LoginBoxVM and through the QR scan controller, against the
 * BoxServer rule. awaitNext observes a LiveData before triggering the call, so each result it
 * returns is the one that call posted. Requests to the box and to the cloud endpoints scripted
 * with box.cs are both read back with box.requests.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.model.LoginBoxVM
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.controller.ScanLinkBoxController
import com.nortanor.cloud.p2p.P2PAgentManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C1, C2, C3: connecting the P2P tunnel to a box and logging in to it with a box user and password. */
@RunWith(RobolectricTestRunner::class)
class BoxDeviceTest {
    @get:Rule val box = BoxServer(boxLogin = false, cloud = true)

    @Test
    fun c1_c3_loginConnectsTunnelChecksUserSavesLoginThenBinds() {
        val vm = hiltVm<LoginBoxVM>()
        // The one call connects the P2P tunnel, checks the box user and stores the login, as the
        // asserts below check.
        val result = awaitNext(vm.loginBoxResult) { vm.loginBox(BoxServer.UID, BoxServer.USER, BoxServer.PASS) }
        assertTrue(result.isSuccess)
        assertTrue(P2PAgentManager.isConnectedByUid(BoxServer.UID))
        val auth = box.requests("GET", "/ocs/v2.php/cloud/user").single().getHeader("Authorization")!!
        // This is Basic auth of the literal "ann:boxpass1", so it holds only while BoxServer.USER
        // and PASS have those values.
        assertEquals("Basic " + java.util.Base64.getEncoder().encodeToString("ann:boxpass1".toByteArray()), auth)
        assertEquals(BoxServer.UID, CloudApplication.boxLoginInfo!!.deviceNo)
        assertEquals("ann", CloudApplication.boxUserInfo!!.id)
        assertTrue(CloudApplication.isCanLoginBox)

        // Scripted only now, since the bind step runs after login.
        box.cs("POST", "/app/addAccountDevice", "\"ok\"")
        assertTrue(awaitNext(vm.boxBindResult) { vm.bindBox(BoxServer.UID, BoxServer.USER, "enc") }.isSuccess)
        val bind = JSONObject(box.requests("POST", "/app/addAccountDevice").single().body.readUtf8())
        assertEquals(BoxServer.UID, bind.getString("deviceNo"))
        assertEquals(BoxServer.USER, bind.getString("deviceUserName"))
        // The password passed to bindBox goes into the body unchanged.
        assertEquals("enc", bind.getString("devicePsWord"))
    }

    @Test
    fun c3_wrongPasswordIsRefusedAndNoLoginIsKept() {
        box.on("GET", "/ocs/v2.php/cloud/user", 401)
        val vm = hiltVm<LoginBoxVM>()
        val result = awaitNext(vm.loginBoxResult) { vm.loginBox(BoxServer.UID, BoxServer.USER, "wrong") }
        assertFalse(result.isSuccess)
        // The box's 401 reaches the caller as httpCode, and no login info is kept.
        assertEquals(401, result.httpCode)
        assertNull(CloudApplication.boxLoginInfo)
        assertFalse(CloudApplication.isCanLoginBox)
    }

    @Test
    fun c2_scannedMemberQrLogsInToTheBoxThenBindsItToTheCloudAccount() {
        box.cs("POST", "/app/addAccountDevice", "\"ok\"")
        val screen = org.robolectric.Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val controller = ScanLinkBoxController(screen)
        // The scanned text is JSON naming the device, its user and its password.
        val qr = """{"deviceNo":"${BoxServer.UID}","deviceUser":"bob","devicePwd":"bobpass1"}"""
        controller.parseScanResult(androidx.activity.result.ActivityResult(1, android.content.Intent().putExtra("key_scan_result", qr)))
        // The controller works in the background, so the test waits for the bind request itself.
        await("the bind request") { box.requests("POST", "/app/addAccountDevice").isNotEmpty() }
        // The login uses the user from the QR code, not BoxServer.USER.
        assertEquals("bob", CloudApplication.boxLoginInfo!!.deviceUser)
        val bind = JSONObject(box.requests("POST", "/app/addAccountDevice").single().body.readUtf8())
        assertEquals("bob", bind.getString("deviceUserName"))
        assertEquals("bobpass1", bind.getString("devicePsWord"))
    }
}
