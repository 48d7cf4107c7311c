/*
 * Robolectric test of push handling. push sends the broadcast the app's receiver listens for, then
 * idles the main looper so each push is handled before the next check. The badge count is stored
 * through MMKVUtils, starts at 3, and must rise only while the one screen is stopped.
 */
package com.nortanor.cloud.ui

import android.content.Intent
import android.os.Looper
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J17: push notifications reach the manifest's PushReceiver; in the background they raise the badge, in front they don't count. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @get:Rule val account = SignedIn()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun j17_inTheBackgroundTwoPushesRaiseTheBadgeAndATapOpensTheSplash_inFrontOneIsNotCounted() {
        MMKVUtils.setShowPrivacy(true)
        // Starting at 3 shows that pushes add to the stored count: two arrivals in the background
        // give 5.
        MMKVUtils.saveBadgeNumber(3)
        val screen = Robolectric.buildActivity(CloudAccountInfoActivity::class.java).setup()
        screen.pause().stop()
        push("arrived", 1)
        push("arrived", 2)
        assertEquals(5, MMKVUtils.getBadgeNumber())

        push("opened", 2)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // Starting a screen from a receiver needs FLAG_ACTIVITY_NEW_TASK; clear-top is also
        // expected.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags)

        screen.restart().resume()
        push("arrived", 3)
        // Back in front, an arrival leaves the badge at 5.
        assertEquals(5, MMKVUtils.getBadgeNumber())
        screen.pause().stop().destroy()
    }

    /** The push service's broadcast to the app's receiver, with the extras the push stand-in reads. */
    private fun push(kind: String, id: Int) {
        // The package and category limit the broadcast to the app's own receiver; kind, id, title
        // and content are the extras it reads.
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.packageName).setPackage(app.packageName)
            .putExtra("kind", kind).putExtra("id", id).putExtra("title", "Cloud").putExtra("content", "hello $id"))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
