/*
 * Drives the login screens under Robolectric against the local cloud server and checks both the
 * HTTP traffic and what the app keeps afterwards. Each test first scripts the replies it needs
 * with cs.reply, since any unscripted path answers 404. It then acts on the screen, waits with
 * awaitStarted or await, and only after that reads the recorded requests. The SignedIn rule starts
 * every test signed out, and its stored() reads the Room row for SignedIn.PHONE, so null there
 * means no account was kept.
 */
package com.nortanor.cloud.account

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.EncryptUtils
import com.google.android.material.textfield.TextInputLayout
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.VerificationCodeActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** B1, B2: signing in to the cloud account with a password or an SMS code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn(signIn = false)

    private val phone = SignedIn.PHONE

    /**
     * Builds a resumed LoginActivity, types the fixed phone and the given password, and taps
     * login; the screen is returned so a caller can read the field errors it sets.
     */
    private fun loginWith(password: String): LoginActivity {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.al_phone_edt).setText(phone)
        screen.findViewById<EditText>(R.id.al_password_edt).setText(password)
        screen.findViewById<android.view.View>(R.id.al_login_tv).performClick()
        return screen
    }

    /**
     * Lowercased hex MD5, the form the request body is compared against.
     */
    private fun md5(s: String) = EncryptUtils.encryptMD5ToString(s).lowercase()

    @Test
    fun b1_passwordLoginSignsTheRequestKeepsTheAccountAndOpensMain() {
        // The default reply is code 200 with data true, which lets the flow go on past the account
        // check to /doLogin.
        cs.reply("/storageNode/checkAccountName")
        cs.reply("/doLogin", """{"nikename":"Ann","token":"tok-9","email":"a@mail.test"}""")

        loginWith("secret88")

        awaitStarted(MainTabActivity::class.java)
        // cs.request waits for the request, so this holds even if the check is sent late.
        assertEquals(phone, cs.request("/storageNode/checkAccountName").requestUrl!!.queryParameter("accountName"))
        // Signed out, requests carry no token header.
        assertEquals(null, cs.request("/storageNode/checkAccountName").getHeader("token"))
        // The password never leaves the phone: key = md5(phone + timestamp + md5(password)).
        val body = JSONObject(cs.request("/doLogin").body.readUtf8())
        assertEquals(phone, body.getString("accountName"))
        // Recomputed from the timestamp the app put in the body, for example md5("13800000001" +
        // timestamp + md5("secret88")).
        assertEquals(md5(phone + body.getString("timestamp") + md5("secret88")), body.getString("key"))
        // The token from the /doLogin data must land both in the Room row and in CloudApplication.
        assertEquals("tok-9", account.stored()?.token)
        assertTrue(CloudApplication.isCloudLogin)
        assertEquals("tok-9", CloudApplication.token)
    }

    @Test
    fun b1_passwordOutside8To20CharactersIsRefusedWithoutARequest() {
        // 7 and 21 characters, one step outside each end of the 8 to 20 range.
        for (password in listOf("1234567", "x".repeat(21))) {
            val screen = loginWith(password)
            // No request is expected, so there is nothing to wait on; settle gives the app 700 ms
            // of real time to send one if it would.
            settle()
            assertEquals(screen.getString(R.string.error_password_limit),
                screen.findViewById<TextInputLayout>(R.id.al_pwd_edt_lyt).error?.toString())
        }
        // Checked after both attempts, so neither length may reach the server.
        assertFalse(cs.requested("/storageNode/checkAccountName"))
        assertFalse(cs.requested("/doLogin"))
    }

    @Test
    fun b1_unknownPhoneIsReportedAndNoLoginIsTried() {
        // Code 400 makes the account check fail, which must stop the flow before /doLogin.
        cs.reply("/storageNode/checkAccountName", "false", code = 400, msg = "no such account")
        val screen = loginWith("secret88")
        // The error is set only after the reply comes back, hence the wait.
        await("the phone error") { screen.findViewById<TextInputLayout>(R.id.al_phone_edt_lyt).error != null }
        assertEquals(screen.getString(R.string.error_phone_response),
            screen.findViewById<TextInputLayout>(R.id.al_phone_edt_lyt).error.toString())
        assertFalse(cs.requested("/doLogin"))
        assertFalse(CloudApplication.isCloudLogin)
    }

    @Test
    fun b1_thirdWrongPasswordOffersPasswordHelp() {
        cs.reply("/storageNode/checkAccountName")
        // Every /doLogin answers code 400, so each of the three attempts fails.
        cs.reply("/doLogin", "null", code = 400, msg = "wrong password")
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.al_phone_edt).setText(phone)
        val pwdLayout = screen.findViewById<TextInputLayout>(R.id.al_pwd_edt_lyt)
        // Looked up anew on each call: the newest showing dialog that has the dst_content_tv text
        // view, or null.
        val tip = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.dst_content_tv) != null } }
        for (attempt in 1..3) {
            screen.findViewById<EditText>(R.id.al_password_edt).setText("wrongpass$attempt")
            screen.findViewById<android.view.View>(R.id.al_login_tv).performClick()
            // The first two failures only mark the password field; the dialog must not appear
            // until the third.
            if (attempt < 3) {
                await("wrong password $attempt") { pwdLayout.error != null }
                assertEquals(screen.getString(R.string.error_password), pwdLayout.error.toString())
                assertEquals(null, tip())
            }
        }
        await("the login help dialog") { tip() != null }
        assertEquals(screen.getString(R.string.error_login), tip()!!.findViewById<TextView>(R.id.dst_content_tv).text.toString())
        // A failed login writes no user row.
        assertEquals(null, account.stored())
    }

    @Test
    fun b2_smsCodeLoginSendsTheCodeChecksItAndSignsIn() {
        cs.reply("/storageNode/sendTelCode", "\"sent\"")
        cs.reply("/storageNode/checkTelCode")
        cs.reply("/telCodeLogin", """{"nikename":"Ann","token":"tok-sms"}""")
        // The screen reads the phone and action type 0 from these extras, which start the
        // code-login path this test covers.
        val intent = Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity::class.java)
            .putExtra("KEY_PHONE", phone).putExtra(VerificationCodeActivity.KEY_ACTION_TYPE, 0)
        val screen = Robolectric.buildActivity(VerificationCodeActivity::class.java, intent).setup().get()
        // The code is requested on setup alone, with no tap, and the request carries the phone as
        // tel.
        assertEquals(phone, cs.request("/storageNode/sendTelCode").requestUrl!!.queryParameter("tel"))

        // Typing the six digits is enough to start the check; no button is pressed.
        screen.findViewById<EditText>(R.id.avc_verify_edt).setText("123456")

        awaitStarted(MainTabActivity::class.java)
        assertEquals("123456", cs.request("/storageNode/checkTelCode").requestUrl!!.queryParameter("code"))
        val login = cs.request("/telCodeLogin").requestUrl!!
        assertEquals(phone to "123456", login.queryParameter("tel") to login.queryParameter("code"))
        assertEquals("tok-sms", account.stored()?.token)
        assertTrue(CloudApplication.isCloudLogin)
    }

    @Test
    fun b2_aCodeTheServerFailedToSend_canBeAskedForAgain() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity::class.java)
            .putExtra("KEY_PHONE", phone).putExtra(VerificationCodeActivity.KEY_ACTION_TYPE, 0)
        val screen = Robolectric.buildActivity(VerificationCodeActivity::class.java, intent).setup().get()
        // No reply is scripted, so the send fails with 404; request() only waits until the request
        // is made.
        cs.request("/storageNode/sendTelCode")   // unanswered: HTTP 404
        // After the failed send, the resend view must become tappable again within await's 10 s
        // limit.
        await("the resend button to take a tap again") { screen.findViewById<TextView>(R.id.avc_count_down_tv).isEnabled }
    }
}
