package com.nortanor.cloud.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.di.message.RxHttpLoader
import com.nortanor.cloud.model.EmailCodeVM
import com.nortanor.cloud.ui.CloudAccountInfoActivity
import com.nortanor.cloud.ui.EmailBindActivity
import com.nortanor.cloud.ui.EmailUnbindActivity
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.NickSetActivity
import com.nortanor.cloud.ui.PhoneModifySuccessActivity
import com.nortanor.cloud.ui.PhoneNewActivity
import com.nortanor.cloud.ui.SettingsActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** B6-B12 and A8: what a signed-in user does with the cloud account. */
@RunWith(RobolectricTestRunner::class)
class AccountInfoTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    /**
     * Every request body's accountName is compared to this number.
     */
    private val phone = SignedIn.PHONE

    /**
     * With start given, the intent comes from intentOf(start), so a screen's own static start
     * method fills in the extras it needs. Otherwise the intent is a bare one for cls. setup()
     * runs create, start, resume and visible, so views exist and click handlers are bound when
     * open returns.
     */
    private fun <T : Activity> open(cls: Class<T>, start: ((android.content.Context) -> Unit)? = null): T {
        val app = RuntimeEnvironment.getApplication()
        val intent = if (start == null) Intent(app, cls) else intentOf(start)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Taps the confirm button of the shown tip dialog. */
    private fun confirmDialog() {
        // The dialog may only appear after the earlier click has been handled, hence the wait.
        // Among the shown dialogs, the last one still showing that has the confirm view is tapped,
        // so a dismissed earlier dialog is never chosen.
        await("the tip dialog") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.dst_confirm_tv) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.dst_confirm_tv) != null }
            .findViewById<View>(R.id.dst_confirm_tv).performClick()
    }

    private fun awaitSignedOut() {
        // Signed out means both the stored account and the in-memory
        // CloudApplication.cloudUserInfo are null; checking only one could pass while the other
        // still holds the user.
        await("the account to be wiped") { account.stored() == null && CloudApplication.cloudUserInfo == null }
    }

    @Test
    fun b6_exitAccountWipesItLocallyAndOpensLogin() {
        val settings = open(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.ase_exit_account_tv).performClick()
        confirmDialog()

        awaitStarted(LoginActivity::class.java)
        awaitSignedOut()
        // No request at all: leaving the account is local only, unlike deleting it in b7.
        assertEquals(0, cs.server.requestCount)
    }

    @Test
    fun b7_deleteAccountCancelsItOnTheServerAndSignsOut() {
        // Given only a path, the reply is taken as accepted and login opens. The next test passes
        // "false" as the body, and the app keeps the account.
        cs.reply("/app/cancelAccount")
        val info = open(CloudAccountInfoActivity::class.java)
        info.findViewById<View>(R.id.acai_delete_account_tv).performClick()
        confirmDialog()

        awaitStarted(LoginActivity::class.java)
        assertEquals(phone, JSONObject(cs.request("/app/cancelAccount").body.readUtf8()).getString("accountName"))
        awaitSignedOut()
    }

    @Test
    fun b7_accountIsKeptWhenTheServerRefusesTheDeletion() {
        cs.reply("/app/cancelAccount", "false")
        val info = open(CloudAccountInfoActivity::class.java)
        info.findViewById<View>(R.id.acai_delete_account_tv).performClick()
        confirmDialog()

        // Waiting for the request before settle makes the checks run after the app has handled the
        // refusal, not before the call was even sent.
        cs.request("/app/cancelAccount")
        settle()
        assertEquals("tok-1", account.stored()?.token)
        assertTrue(CloudApplication.isCloudLogin)
        // No activity was started, so login never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun b8_accountInfoShowsNickPhoneAndEmail() {
        val info = open(CloudAccountInfoActivity::class.java)
        assertEquals("Ann", info.findViewById<TextView>(R.id.acai_nick_tv).text.toString())
        assertEquals(phone, info.findViewById<TextView>(R.id.acai_phone_num_tv).text.toString())
        assertEquals("ann@mail.test", info.findViewById<TextView>(R.id.acai_email_address_tv).text.toString())
    }

    private fun nickScreen(nick: String): NickSetActivity {
        // The completed toolbar item is fired through performIdentifierAction, which runs the same
        // handler as a tap. The screen is returned so callers can check isFinishing.
        val screen = open(NickSetActivity::class.java) { NickSetActivity.start(it, account.user) }
        screen.findViewById<EditText>(R.id.ans_nick_edt).setText(nick)
        screen.findViewById<Toolbar>(R.id.ans_toolbar).menu.performIdentifierAction(R.id.mtc_action_completed, 0)
        return screen
    }

    @Test
    fun b9_setNicknameOnTheServerAndInTheStoredAccount() {
        cs.reply("/app/upAccount")
        val screen = nickScreen("Ann_2")
        val body = JSONObject(cs.request("/app/upAccount").body.readUtf8())
        assertEquals(phone to "Ann_2", body.getString("accountName") to body.getString("nickname"))
        await("the screen to close") { screen.isFinishing }
        assertEquals("Ann_2", account.stored()?.nickName)
        assertEquals("Ann_2", CloudApplication.cloudUserInfo?.nickName)
    }

    @Test
    fun b9_nicknameRules_refusedNickOrServerErrorKeepTheOldOne() {
        nickScreen("Ann 2")          // a space is not allowed
        settle()
        // The nickname is refused before any call is made.
        assertFalse(cs.requested("/app/upAccount"))

        // An error answer whose code is not the one a8 uses: the screen stays open, the old nick
        // stays, and the user stays signed in.
        cs.reply("/app/upAccount", "null", code = 400, msg = "busy")
        val screen = nickScreen("Bob")
        cs.request("/app/upAccount")
        settle()
        assertFalse(screen.isFinishing)
        assertEquals("Ann", account.stored()?.nickName)
        assertTrue("only an invalid token signs out", CloudApplication.isCloudLogin)
    }

    @Test
    fun b10_changePhoneChecksTheNewNumberSendsItACodeAndUpdatesTheAccount() {
        // A failing check here means the new number has no account yet, so a code is sent. The
        // next test answers the check with success, and no code follows.
        cs.reply("/storageNode/checkAccountName", "false", code = 400, msg = "not registered")
        cs.reply("/storageNode/sendTelCode", "\"sent\"")
        cs.reply("/app/upAccountName")
        // 111111 is the code for the old number handed over through start. It comes back as code
        // in the upAccountName body, while 222222 is newCode.
        val screen = open(PhoneNewActivity::class.java) { PhoneNewActivity.start(it, "111111") }
        screen.findViewById<EditText>(R.id.apn_phone_edt).setText("13900000002")
        screen.findViewById<View>(R.id.apn_get_code_tv).performClick()
        assertEquals("13900000002", cs.request("/storageNode/sendTelCode").requestUrl!!.queryParameter("tel"))
        screen.findViewById<EditText>(R.id.apn_code_edt).setText("222222")
        screen.findViewById<View>(R.id.apn_submit_tv).performClick()

        awaitStarted(PhoneModifySuccessActivity::class.java)
        val body = JSONObject(cs.request("/app/upAccountName").body.readUtf8())
        assertEquals(phone, body.getString("accountName"))
        assertEquals("13900000002", body.getString("newAccountName"))
        assertEquals("111111" to "222222", body.getString("code") to body.getString("newCode"))
        // Changing the number ends with the user signed out.
        awaitSignedOut()
    }

    @Test
    fun b10_aNumberThatAlreadyHasAnAccountGetsNoCode() {
        cs.reply("/storageNode/checkAccountName")
        val screen = open(PhoneNewActivity::class.java) { PhoneNewActivity.start(it, "111111") }
        screen.findViewById<EditText>(R.id.apn_phone_edt).setText("13900000003")
        screen.findViewById<View>(R.id.apn_get_code_tv).performClick()
        cs.request("/storageNode/checkAccountName")
        settle()
        assertFalse(cs.requested("/storageNode/sendTelCode"))
    }

    @Test
    fun b10_aCodeTheServerFailedToSend_canBeAskedForAgain() {
        cs.reply("/storageNode/checkAccountName", "false", code = 400, msg = "not registered")
        val screen = open(PhoneNewActivity::class.java) { PhoneNewActivity.start(it, "111111") }
        val getCode = screen.findViewById<View>(R.id.apn_get_code_tv)
        // A cooldown an earlier test's send left in this process runs out first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(getCode.isEnabled)
        screen.findViewById<EditText>(R.id.apn_phone_edt).setText("13900000002")
        getCode.performClick()
        cs.request("/storageNode/sendTelCode")   // unanswered: HTTP 404
        // After the failed send, the get-code button must become tappable again so the user can
        // ask once more.
        await("the get-code button to take a tap again") { getCode.isEnabled }
    }

    @Test
    fun b11_bindEmailStoresItAfterTheServerAccepts() {
        cs.reply("/app/setAccountEmail")
        val screen = open(EmailBindActivity::class.java)
        // ViewModelProvider on the screen returns the screen's own EmailCodeVM. bindEmail
        // therefore runs through the same view model, and the result is the value awaited from
        // bindEmailResponseData after the call.
        val vm = ViewModelProvider(screen)[EmailCodeVM::class.java]
        val result = awaitNext(vm.bindEmailResponseData) { vm.bindEmail("new@mail.test", "4321") }

        assertTrue(result.isSuccess)
        val body = JSONObject(cs.request("/app/setAccountEmail").body.readUtf8())
        // Type 1 binds an address; b12 checks that type 2 unbinds one.
        assertEquals(1, body.getInt("type"))
        assertEquals("new@mail.test" to "4321", body.getString("email") to body.getString("emailCode"))
        assertEquals(phone, body.getString("accountName"))
        assertEquals("new@mail.test", account.stored()?.email)
        assertEquals("new@mail.test", CloudApplication.cloudUserInfo?.email)
    }

    @Test
    fun b11_aCodeSentThenTheAddressEdited_bindsTheAddressTheCodeWentTo() {
        cs.reply("/storageNode/sendEmail")
        cs.reply("/app/setAccountEmail")
        val screen = open(EmailBindActivity::class.java)
        val email = screen.findViewById<EditText>(R.id.aeb_email_edt)
        val bar = screen.findViewById<Toolbar>(R.id.aeb_toolbar)
        email.setText("first@mail.test")
        screen.findViewById<View>(R.id.aeb_send_email_tv).performClick()
        assertEquals("first@mail.test", cs.request("/storageNode/sendEmail").requestUrl!!.queryParameter("email"))
        // The completed item's title turning into operate_edit marks that the send has finished.
        await("the code to be sent") { bar.menu.findItem(R.id.mtc_action_completed).title.toString() == screen.getString(R.string.operate_edit) }

        // The edit action unlocks the field; the user changes the address, then enters the mailed code.
        bar.menu.performIdentifierAction(R.id.mtc_action_completed, 0)
        email.setText("second@mail.test")
        screen.findViewById<View>(R.id.aeb_enter_code_tv).performClick()
        "123456".forEach { screen.onKey(it.code, null) }

        val body = JSONObject(cs.request("/app/setAccountEmail").body.readUtf8())
        // The bound address is the one the code was mailed to, not the text edited afterwards.
        assertEquals("first@mail.test" to "123456", body.getString("email") to body.getString("emailCode"))
    }

    @Test
    fun b12_unbindEmailClearsItOnTheServerAndLocally() {
        cs.reply("/app/setAccountEmail")
        val screen = open(EmailUnbindActivity::class.java)
        assertEquals("ann@mail.test", screen.findViewById<TextView>(R.id.aeu_email_info_tv).text.toString())
        screen.findViewById<View>(R.id.aeu_unbind_email_tv).performClick()
        confirmDialog()

        await("the screen to close") { screen.isFinishing }
        val body = JSONObject(cs.request("/app/setAccountEmail").body.readUtf8())
        assertEquals(2 to "ann@mail.test", body.getInt("type") to body.getString("email"))
        // Unbinding stores an empty string, not null, in both places.
        assertEquals("", account.stored()?.email)
        assertEquals("", CloudApplication.cloudUserInfo?.email)
    }

    @Test
    fun b11_b12_failedOrImpossibleEmailChangesLeaveTheStoredEmail() {
        cs.reply("/app/setAccountEmail", "null", code = 400, msg = "bad code")
        val vm = ViewModelProvider(open(EmailBindActivity::class.java))[EmailCodeVM::class.java]
        assertTrue(awaitNext(vm.bindEmailResponseData) { vm.bindEmail("new@mail.test", "0000") }.isFailure)
        assertEquals("ann@mail.test", account.stored()?.email)

        // Without a bound e-mail there is nothing to unbind: no request at all.
        val before = cs.server.requestCount
        CloudApplication.cloudUserInfo = account.user.copy(email = "")
        assertTrue(awaitNext(vm.unbindEmailResponseData) { vm.unbindEmail() }.isFailure)
        // The request count is unchanged, so unbindEmail failed without reaching the server.
        assertEquals(before, cs.server.requestCount)
    }

    @Test
    fun a8_invalidTokenOnAnyCallLogsOutEverywhere() {
        // Code 500201 comes back on a nickname call, and the test expects it to sign the user out
        // everywhere.
        cs.reply("/app/upAccount", "null", code = 500201, msg = "token expired")
        // The push-logout call goes to this machine's server instead of the app's push host.
        val pushLogout = RxHttpLoader.LOGOUT
        val base = cs.server.url("/")
        // LOGOUT builds the push-logout URL from deviceNo and uid. It is a shared static, so the
        // finally block puts the original back for later tests.
        RxHttpLoader.LOGOUT = { deviceNo, uid -> "${base}nfyl-server/deleteRegisterId.do?deviceNo=$deviceNo&uid=$uid" }
        try {
            nickScreen("Ann_3")

            // The failing call carried the stored token tok-1.
            assertEquals("tok-1", cs.request("/app/upAccount").getHeader("token"))
            val restart = awaitStarted(LoginActivity::class.java)
            // Login starts with FLAG_ACTIVITY_CLEAR_TASK, so the signed-in screens are gone from
            // the task.
            assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            cs.request("/nfyl-server/deleteRegisterId.do")
            awaitSignedOut()
        } finally {
            RxHttpLoader.LOGOUT = pushLogout
        }
    }
}
