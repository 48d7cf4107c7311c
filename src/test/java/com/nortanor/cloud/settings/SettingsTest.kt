/*
 * Robolectric tests for the personal, settings and about screens, run against a fake account
 * server (cs) and a signed-in account rule. Each test opens a screen through open and drives it by
 * clicks. It then checks the request the fake server received, the stored data, or the intent that
 * tap takes from the application shadow. Results that arrive asynchronously are waited for with
 * await or awaitNext rather than asserted at once.
 */
package com.nortanor.cloud.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.account.awaitStarted
import com.nortanor.cloud.account.settle
import com.nortanor.cloud.db.CloudDiskManager
import com.nortanor.cloud.model.PersonalVM
import kotlinx.coroutines.runBlocking
import com.nortanor.cloud.ui.AboutUsActivity
import com.nortanor.cloud.ui.AgreementActivity
import com.nortanor.cloud.ui.CloudAccountInfoActivity
import com.nortanor.cloud.ui.SettingsActivity
import com.nortanor.cloud.ui.lock.AutomaticLockActivity
import com.nortanor.cloud.ui.lock.UnlockActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** L1 personal overview, L3 settings hub, L7 clear cache, L9 about (with A3 and A6's version check). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Canned replies are registered by path with reply, and received requests are read back by
     * path with request.
     */
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup takes the activity through create, start, post-create, resume and visible, so the
     * screen is laid out before a test looks up its views.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>) =
        Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()

    /**
     * Clicks the view, calls settle(100), then takes the oldest started intent not yet consumed; a
     * click that starts nothing fails with "nothing opened".
     */
    private fun tap(screen: android.app.Activity, id: Int): Intent {
        screen.findViewById<View>(id).performClick()
        settle(100)
        return checkNotNull(shadowOf(app).nextStartedActivity) { "nothing opened" }
    }

    @Test
    fun l1_cloudSpaceIsFetchedForTheAccountAndKept() {
        // storageUsed is read back from the ViewModel's result and storageLimit from the database,
        // so both the response and the stored copy are covered.
        cs.reply("/app/getCloudDiskInfo", """{"storageUsed":2048,"storageLimit":1073741824,"bandwidthUsed":0,"bandwidthLimit":0}""")
        val vm = ViewModelProvider(open(CloudAccountInfoActivity::class.java))[PersonalVM::class.java]
        // The request is made inside the block given to awaitNext, which hands back the LiveData's
        // value as a Result.
        val result = awaitNext(vm.cloudDiskResponse) { vm.requestDiskInfo() }

        // The disk-info query must name the signed-in phone under accountName.
        assertEquals(SignedIn.PHONE, cs.request("/app/getCloudDiskInfo").requestUrl!!.queryParameter("accountName"))
        assertEquals(2048L, result.getOrThrow().storageUsed)
        // The stored record may appear after the reply is delivered, so the test polls until one
        // exists for the phone before reading it.
        await("the space to be stored") { runBlocking { CloudDiskManager.INSTANCE.getInfoByPhone(SignedIn.PHONE) } != null }
        assertEquals(1073741824L, runBlocking { CloudDiskManager.INSTANCE.getInfoByPhone(SignedIn.PHONE) }!!.storageLimit)
    }

    @Test
    fun l3_settingsLeadToAboutAccountAndLockScreens() {
        val settings = open(SettingsActivity::class.java)
        assertEquals(AboutUsActivity::class.java.name, tap(settings, R.id.ase_about_us_tv).component!!.className)
        assertEquals(CloudAccountInfoActivity::class.java.name, tap(settings, R.id.ase_cloud_account_info_tv).component!!.className)
        // Without a lock the lock item sets one up; with a lock it first asks for the PIN.
        assertEquals(AutomaticLockActivity::class.java.name, tap(settings, R.id.tv_lock).component!!.className)
        // The same settings screen is reused after the flag changes, so the lock item must read
        // isLockScreen when clicked, not when the screen opened.
        CloudApplication.cloudUserInfo = account.user.copy(isLockScreen = 1)
        assertEquals(UnlockActivity::class.java.name, tap(settings, R.id.tv_lock).component!!.className)
        // Box items are hidden without a box.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.ase_device_account_manager_tv).visibility)
    }

    @Test
    fun l7_clearCacheEmptiesTheAppCache() {
        // A 4096-byte file inside a subfolder of the cache shows that clearing removes nested
        // content, not only top-level files.
        val cached = File(app.cacheDir, "thumbs/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val settings = open(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.ase_clear_cache_tv).performClick()
        // The confirm dialog is found by its confirm view because other dialogs may also be
        // showing; the last matching one is clicked.
        await("the dialog") { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.dst_confirm_tv) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.dst_confirm_tv) != null }
            .findViewById<View>(R.id.dst_confirm_tv).performClick()

        await("the cache to be emptied") { !cached.exists() }
        // The thumbs folder must be gone while cacheDir itself remains, so clearing deletes the
        // cache's contents and keeps the directory.
        assertFalse(File(app.cacheDir, "thumbs").exists())
        assertTrue(app.cacheDir.exists())
    }

    @Test
    fun l9_aboutShowsTheVersionAndAnnouncesANewerOne() {
        // The about screen is expected to treat versionCode 99999 as newer than the running app
        // and show its badge.
        cs.reply("/storageNode/getAppVersion", """{"type":0,"versionCode":99999,"version":"9.9","url":"http://127.0.0.1/app.apk"}""")
        val about = open(AboutUsActivity::class.java)
        // The version check sends type 0 as a query parameter.
        assertEquals("0", cs.request("/storageNode/getAppVersion").requestUrl!!.queryParameter("type"))
        await("the new-version badge") { about.findViewById<View>(R.id.aau_update_badge_iv).visibility == View.VISIBLE }
        assertEquals(about.getString(R.string.app_version_has_new), about.findViewById<TextView>(R.id.aau_update_version_tip_tv).text.toString())
        // Whatever the version text is, it must not be empty.
        assertTrue(about.findViewById<TextView>(R.id.aau_app_version_info_tv).text.isNotEmpty())

        // A3: the agreement link opens the agreement page.
        val agreement = tap(about, R.id.aau_service_agreement_tv)
        assertEquals(AgreementActivity::class.java.name, agreement.component!!.className)
    }

    @Test
    fun l9_noBadgeWhenTheServerHasNoNewerVersion() {
        // versionCode 0 must not count as newer, so no badge may show.
        cs.reply("/storageNode/getAppVersion", """{"type":0,"versionCode":0,"version":"0","url":"http://127.0.0.1/app.apk"}""")
        val about = open(AboutUsActivity::class.java)
        // Reading the request confirms the check was made; settle then lets the reply be handled
        // before the badge is checked.
        cs.request("/storageNode/getAppVersion")
        settle()
        // The test checks "not VISIBLE" rather than a single value, so both GONE and INVISIBLE
        // pass.
        assertFalse(about.findViewById<View>(R.id.aau_update_badge_iv).visibility == View.VISIBLE)
    }
}
