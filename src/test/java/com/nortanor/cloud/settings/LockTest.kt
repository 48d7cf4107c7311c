/*
 * Tests the app lock against a fake cloud server with a signed-in account. It covers
 * UnlockActivity's PIN check, LockVM's rule for when to ask for the lock screen, and turning the
 * lock on from AutomaticLockActivity. locked writes a user with the lock on, and the MD5 of 123456
 * as the PIN, both to the database and to CloudApplication.cloudUserInfo, and the tests check
 * both. The lock-time test moves ActivityMonitor's lockTime back by an idle time, calls
 * isLockTime, and reads the next activity started on the shadow application. The setLockScreen
 * tests compare the request body with the stored and in-memory user.
 */
package com.nortanor.cloud.settings

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import com.draggable.library.extension.glide.MD5Utils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.account.settle
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.model.LockVM
import com.nortanor.cloud.ui.CloudAccountInfoActivity
import com.nortanor.cloud.ui.lock.AutomaticLockActivity
import com.nortanor.cloud.ui.lock.UnlockActivity
import com.nortanor.cloud.utils.ActivityMonitor
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** L5 unlocking the app and its lock-time rule, L6 turning the app lock on. */
@RunWith(RobolectricTestRunner::class)
class LockTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    private val app = RuntimeEnvironment.getApplication()

    /** The account with the app lock on: PIN 123456, locking after [minutes] in the background. */
    private fun locked(minutes: Int = 5, isUnLock: Int = 0) {
        // lockScreenPsWord holds the MD5 of the digits, never the digits themselves; isUnLock 1
        // marks an app left locked last time.
        val user = account.user.copy(lockScreenTime = minutes, isLockScreen = 1,
            lockScreenPsWord = MD5Utils.md5Encode("123456"), isUnLock = isUnLock)
        runBlocking { CloudUserManager.INSTANCE.insertUserInfo(user) }
        // Set in memory as well as in the database, so both copies of the account agree from the
        // start.
        CloudApplication.cloudUserInfo = user
    }

    /**
     * Each character's code goes to onKey with no event, as a press on the on-screen keypad.
     */
    private fun UnlockActivity.type(pin: String) = pin.forEach { onKey(it.code, null) }

    @Test
    fun l5_rightPinUnlocksWrongPinKeepsTheLock() {
        locked()
        val intent = Intent(app, UnlockActivity::class.java).putExtra(UnlockActivity.IS_UNLOCK, true)
        val screen = Robolectric.buildActivity(UnlockActivity::class.java, intent).setup().get()
        // Opening the screen with IS_UNLOCK stores isUnLock 1 before any digit is typed.
        await("the lock to be stored") { account.stored()?.isUnLock == 1 }

        // With a wrong PIN the screen stays open and the stored flag stays 1.
        screen.type("654321")
        settle()
        assertFalse(screen.isFinishing)
        assertEquals(1, account.stored()?.isUnLock)

        screen.type("123456")
        // With the right PIN the screen closes and isUnLock is cleared to 0, both in the database
        // and in memory.
        await("the screen to close") { screen.isFinishing }
        assertEquals(0, account.stored()?.isUnLock)
        assertEquals(0, CloudApplication.cloudUserInfo?.isUnLock)
    }

    /** The idle timer asks for the lock screen every minute while it is open: the open one is reused, typed digits kept. */
    @Test
    fun l5_theLockScreenAskedAgainIsTheOpenOne() {
        val info = app.packageManager.getActivityInfo(ComponentName(app, UnlockActivity::class.java), 0)
        // Only the manifest's launch mode is checked; single top makes a repeated request reach
        // the open screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode)
    }

    @Test
    fun l5_lockTimeRule() {
        val host = Robolectric.buildActivity(CloudAccountInfoActivity::class.java).setup().get()
        val vm = ViewModelProvider(host)[LockVM::class.java]
        fun unlockAsked(idleMinutes: Double): Boolean {
            // For example, 4.9 idle minutes puts lockTime 294000 ms before now.
            ActivityMonitor.get().lockTime = System.currentTimeMillis() - (idleMinutes * 60_000).toLong()
            vm.isLockTime(host)
            settle(200)
            // Robolectric removes the activity it returns from its queue, so each call sees only
            // the start it caused.
            return shadowOf(app).nextStartedActivity?.component?.className == UnlockActivity::class.java.name
        }

        locked(minutes = 5)
        // With a 5-minute lock time, 4.9 idle minutes does not ask and 5.1 does, so the boundary
        // lies between them.
        assertEquals(false, unlockAsked(4.9))
        assertEquals(true, unlockAsked(5.1))
        locked(minutes = 5, isUnLock = 1)   // left locked last time: ask at once
        assertEquals(true, unlockAsked(0.0))
        // With the lock off there is no request even after 60 idle minutes.
        CloudApplication.cloudUserInfo = account.user.copy(lockScreenTime = 5, isLockScreen = 0)
        assertEquals(false, unlockAsked(60.0))
        // A lock time of 0 with the lock on also never asks.
        CloudApplication.cloudUserInfo = account.user.copy(lockScreenTime = 0, isLockScreen = 1)
        assertEquals(false, unlockAsked(60.0))
    }

    @Test
    fun l6_turningTheLockOnStoresTimeAndPinOnServerAndPhone() {
        cs.reply("/app/setLockScreen")
        val screen = Robolectric.buildActivity(AutomaticLockActivity::class.java).setup().get()
        val vm = ViewModelProvider(screen)[LockVM::class.java]
        val pin = MD5Utils.md5Encode("246810")
        // Lock time 10 minutes, lock on (1) and the hashed PIN, the same values the body and
        // stored user are checked against.
        awaitNext(vm.setLockScreenData) { vm.setLockScreen(SignedIn.PHONE, 10, 1, pin) }

        val body = JSONObject(cs.request("/app/setLockScreen").body.readUtf8())
        assertEquals(SignedIn.PHONE, body.getString("accountName"))
        assertEquals(10 to 1, body.getInt("lockScreenTime") to body.getInt("isLockScreen"))
        assertEquals(pin, body.getString("lockScreenPsWord"))
        val stored = account.stored()!!
        assertEquals(Triple(10, 1, pin), Triple(stored.lockScreenTime, stored.isLockScreen, stored.lockScreenPsWord))
        assertEquals(1, CloudApplication.cloudUserInfo?.isLockScreen)
    }

    @Test
    fun l6_turningTheLockOnBeforeTheLockTimesHaveCome_leavesNoLoadingDialogUp() {
        // The account has no lock times stored and the screen's request for them gets none.
        val screen = Robolectric.buildActivity(AutomaticLockActivity::class.java).setup().get()
        // Waits until the screen has asked for the account, so the switch is tapped only after
        // that request.
        cs.request("/app/getAccount")
        settle()
        val switch = screen.binding.tvLock
        // A single ACTION_UP near the switch's right edge, halfway down, stands in for a tap.
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, switch.width - 1f, switch.height / 2f, 0))
        "123456123456".forEach { screen.dialog.onKey(it.code, null) }
        settle()

        // No loading dialog stays up, the switch stays off, and no setLockScreen request is sent.
        assertFalse(screen.mLoadingDialog.isShowing)
        assertFalse(switch.isActivated)
        assertFalse(cs.requested("/app/setLockScreen"))
    }

    @Test
    fun l6_lockIsNotStoredWhenTheServerRefusesIt() {
        cs.reply("/app/setLockScreen", "null", code = 400, msg = "no")
        val screen = Robolectric.buildActivity(AutomaticLockActivity::class.java).setup().get()
        val vm = ViewModelProvider(screen)[LockVM::class.java]
        awaitNext(vm.setLockScreenData) { vm.setLockScreen(SignedIn.PHONE, 10, 1, MD5Utils.md5Encode("246810")) }

        // After the refusal the stored and in-memory user keep the lock off and the PIN the
        // signed-in account had.
        assertEquals(0, account.stored()?.isLockScreen)
        assertEquals("", account.stored()?.lockScreenPsWord)
        assertEquals(0, CloudApplication.cloudUserInfo?.isLockScreen)
    }
}
