package com.nortanor.cloud.box

import androidx.lifecycle.LiveData
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.model.AccountManagerVM
import com.nortanor.cloud.model.BoxAccountInfoVM
import com.nortanor.cloud.model.LoginBoxVM
import com.nortanor.cloud.model.MyBoxVM
import com.nortanor.cloud.model.RemarkSetVM
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C4-C8: the changed box password, my boxes from the cloud server, switching the active login, remark, unbind, default box. */
@RunWith(RobolectricTestRunner::class)
class BoxSwitchTest {
    @get:Rule val box = BoxServer()

    @Before fun cs() { System.setProperty("cloud.base.url", "http://127.0.0.1:10080/") }
    @After fun noCs() { System.clearProperty("cloud.base.url") }

    private val logins = BoxLoginManager.INSTANCE

    private fun <T> next(live: LiveData<T>, action: () -> Unit): T {
        var value: T? = null
        live.observeForever { value = it }
        action()
        await("$live") { value != null }
        return value!!
    }

    private fun cs(method: String, path: String, data: String = "true", code: Int = 200) =
        box.on(method, path) { MockResponse().setBody("""{"code":$code,"msg":"m","data":$data}""") }

    private fun stored(user: String) = runBlocking { logins.getBoxLoginInfo(BoxServer.PHONE, BoxServer.UID, user) }

    /** My device list as the cloud server holds it: ann (current) and bob on the same box. */
    private fun myBoxes(): List<BoxLoginInfo> {
        box.login()
        cs("GET", "/app/getAccountDevice", """[
            {"deviceNo":"${BoxServer.UID}","deviceUserName":"ann","devicePsWord":"boxpass1","isDefault":1,"remark":"home"},
            {"deviceNo":"${BoxServer.UID}","deviceUserName":"bob","devicePsWord":"bobpass1","isDefault":0}]""")
        val vm = hiltVm<MyBoxVM>()
        vm.requestBoxInfoList()
        await("both logins in Room") { stored("bob") != null }
        return runBlocking { logins.getBoxInfoListByPhone(BoxServer.PHONE) }
    }

    @Test
    fun c5_listFromCloudServerIsStoredThenSwitchingLogsInAsTheOtherUser() {
        assertEquals(setOf("ann", "bob"), myBoxes().map { it.deviceUser }.toSet())
        assertEquals(BoxServer.PHONE, box.requests("GET", "/app/getAccountDevice").single().requestUrl!!.queryParameter("accountName"))

        val vm = hiltVm<MyBoxVM>()
        assertTrue(next(vm.loginBoxResult) { vm.switchLoginBox(stored("bob")!!) }.isSuccess)
        assertEquals("bob", CloudApplication.boxLoginInfo!!.deviceUser)
        assertEquals("bob", CloudApplication.boxUserInfo!!.id)
    }

    @Test
    fun c5_switchWithAStalePasswordKeepsTheCurrentLogin() {
        myBoxes()
        box.on("GET", "/ocs/v2.php/cloud/user", 401)
        val vm = hiltVm<MyBoxVM>()
        assertFalse(next(vm.loginBoxResult) { vm.switchLoginBox(stored("bob")!!) }.isSuccess)
        assertEquals("ann", CloudApplication.boxLoginInfo!!.deviceUser)
    }

    @Test
    fun c6_remarkIsStoredOnlyAfterTheCloudServerAccepts() {
        myBoxes()
        cs("PUT", "/app/upAccountDevice")
        val vm = hiltVm<RemarkSetVM>()
        assertTrue(next(vm.updateRemarkResponse) { vm.requestSetRemark("Bob's", stored("bob")!!) }.isSuccess)
        assertTrue(box.requests("PUT", "/app/upAccountDevice").single().body.readUtf8().contains("Bob's"))
        assertEquals("Bob's", stored("bob")!!.remark)

        cs("PUT", "/app/upAccountDevice", "false", code = 500)
        val vm2 = hiltVm<RemarkSetVM>()
        assertFalse(next(vm2.updateRemarkResponse) { vm2.requestSetRemark("x", stored("bob")!!) }.isSuccess)
        assertEquals("Bob's", stored("bob")!!.remark)
    }

    @Test
    fun c7_unbindDeletesOnCloudServerThenLocally() {
        myBoxes()
        cs("DELETE", "/app/delAccountDevice")
        val vm = hiltVm<AccountManagerVM>()
        val done = next(vm.accountUnbindData) { vm.unBindAccount(1, BoxServer.PHONE, BoxServer.UID, "bob") }
        assertEquals(1, done.position)
        val sent = JSONObject(box.requests("DELETE", "/app/delAccountDevice").single().body.readUtf8())
        assertEquals("bob", sent.getString("deviceUserName"))
        assertNull(stored("bob"))
        assertTrue(stored("ann") != null)
    }

    @Test
    fun c8_makingBobDefaultClearsAnnsDefault() {
        myBoxes()
        assertTrue(stored("ann")!!.isDefault)
        cs("PUT", "/app/setIsDefault")
        val vm = hiltVm<BoxAccountInfoVM>()
        assertTrue(next(vm.setDefaultResult) { vm.setDefault(stored("bob")!!.apply { isDefault = true }) }.isSuccess)
        assertTrue(stored("bob")!!.isDefault)
        assertFalse(stored("ann")!!.isDefault)
    }

    @Test
    fun c4_reenteredPasswordIsStoredOnTheCloudServerForThisBox() {
        box.login()
        cs("PUT", "/app/upAccountDevice")
        val vm = hiltVm<LoginBoxVM>()
        assertTrue(next(vm.updatePasswordResponse) { vm.updatePassword(BoxServer.UID, "ann", "encNew") }.isSuccess)
        val sent = JSONObject(box.requests("PUT", "/app/upAccountDevice").single().body.readUtf8())
        assertEquals(BoxServer.UID, sent.getString("deviceNo"))
        assertEquals("ann", sent.getString("deviceUserName"))
        assertEquals("encNew", sent.getString("devicePsWord"))
    }
}
