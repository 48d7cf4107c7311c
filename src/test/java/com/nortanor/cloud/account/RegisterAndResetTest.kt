/*
 * Exercises the password-setting screens, started through their own static starters so the intents
 * those starters build are the ones tested. passwordScreen captures the intent with intentOf and
 * builds PasswordSetActivity from it, so the phone and the code "654321" in every request body
 * come from that intent. The tests check that each request carries only the MD5 of the new
 * password and which screen opens next. They also check the Room row through the SignedIn rule.
 */
package com.nortanor.cloud.account

import android.content.Intent
import android.widget.EditText
import com.blankj.utilcode.util.EncryptUtils
import com.google.android.material.textfield.TextInputLayout
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.PasswordSetActivity
import com.nortanor.cloud.ui.ResetAccountSubmitActivity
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

/** B3 register, B4 reset password, B5 retrieve the account by e-mail: the password screens. */
@RunWith(RobolectricTestRunner::class)
class RegisterAndResetTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn(signIn = false)

    private val phone = SignedIn.PHONE
    private fun md5(s: String) = EncryptUtils.encryptMD5ToString(s).lowercase()

    /**
     * start is one of PasswordSetActivity's static starters taking a context, a phone and a code;
     * the intent it sends is caught rather than started, then used to build the screen.
     */
    private fun passwordScreen(start: (android.content.Context, String, String) -> Unit): PasswordSetActivity {
        val intent = intentOf { start(it, phone, "654321") }
        return Robolectric.buildActivity(PasswordSetActivity::class.java, intent).setup().get()
    }

    /**
     * Fills both fields; confirm defaults to the same text, so only a mismatch test passes it.
     */
    private fun PasswordSetActivity.enter(password: String, confirm: String = password) {
        findViewById<EditText>(R.id.aps_password_edt).setText(password)
        findViewById<EditText>(R.id.aps_password_confirm_edt).setText(confirm)
    }

    @Test
    fun b3_registerSendsTheHashedPasswordAndSignsIn() {
        cs.reply("/storageNode/register", """{"nikename":"","token":"tok-new"}""")
        val screen = passwordScreen(PasswordSetActivity::startRegister)
        screen.enter("newpass123")
        screen.findViewById<android.view.View>(R.id.aps_confirm_tv).performClick()

        awaitStarted(MainTabActivity::class.java)
        val body = JSONObject(cs.request("/storageNode/register").body.readUtf8())
        assertEquals(phone, body.getString("accountName"))
        // Register sends md5(password) alone, without the timestamped key that /doLogin uses.
        assertEquals(md5("newpass123"), body.getString("accountPassWord"))
        assertEquals("654321", body.getString("code"))
        assertEquals("tok-new", account.stored()?.token)
    }

    @Test
    fun b3_passwordRulesOfThePasswordScreen() {
        val screen = passwordScreen(PasswordSetActivity::startRegister)
        val confirm = screen.findViewById<android.view.View>(R.id.aps_confirm_tv)
        // The confirm button follows the length as the text changes, with no wait: 7 characters
        // keep it off and 8 turn it on.
        screen.enter("1234567")
        assertFalse("7 characters are too short", confirm.isEnabled)
        screen.enter("12345678")
        assertTrue("8 characters are enough", confirm.isEnabled)

        // Both entries have eight characters, so the button is on, but they differ in the last
        // digit; the click must show the mismatch error and send nothing.
        screen.enter("12345678", "12345679")
        confirm.performClick()
        settle()
        assertEquals(screen.getString(R.string.error_set_password),
            screen.findViewById<TextInputLayout>(R.id.aps_pwd_confirm_edt_lyt).error?.toString())
        assertFalse(cs.requested("/storageNode/register"))
    }

    @Test
    fun b4_resetPasswordWhileSignedInSignsOutAndReturnsToLogin() {
        // The test signs in first, so the reset has an account to sign out of.
        account.signIn()
        cs.reply("/storageNode/setAccountPs")
        val screen = passwordScreen(PasswordSetActivity::startResetPassword)
        screen.enter("otherpass9")
        screen.findViewById<android.view.View>(R.id.aps_confirm_tv).performClick()

        awaitStarted(LoginActivity::class.java)
        val body = JSONObject(cs.request("/storageNode/setAccountPs").body.readUtf8())
        // The field here is accountPsWord, not the accountPassWord that register uses.
        assertEquals(phone to md5("otherpass9"), body.getString("accountName") to body.getString("accountPsWord"))
        assertEquals("654321", body.getString("code"))
        // The sign-out may finish after the login screen starts, so the row is awaited rather than
        // read once.
        await("the sign-out") { account.stored() == null }
        assertNull(CloudApplication.cloudUserInfo)
    }

    @Test
    fun b5_newPasswordForAnAccountFoundByEmail() {
        cs.reply("/storageNode/setAccountNameAndPs")
        // The arguments map to email, emailCode, accountName and code in the body, as the asserts
        // below check.
        val intent = intentOf { ResetAccountSubmitActivity.start(it, "ann@mail.test", "E-77", "13900000002", "P-88") }
        val screen = Robolectric.buildActivity(ResetAccountSubmitActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.aras_password_edt).setText("freshpass1")
        screen.findViewById<EditText>(R.id.aras_password_confirm_edt).setText("freshpass1")
        screen.findViewById<android.view.View>(R.id.aras_confirm_tv).performClick()

        awaitStarted(LoginActivity::class.java)
        val body = JSONObject(cs.request("/storageNode/setAccountNameAndPs").body.readUtf8())
        assertEquals("ann@mail.test", body.getString("email"))
        assertEquals("E-77", body.getString("emailCode"))
        assertEquals("13900000002", body.getString("accountName"))
        assertEquals("P-88", body.getString("code"))
        assertEquals(md5("freshpass1"), body.getString("accountPsWord"))
    }
}
