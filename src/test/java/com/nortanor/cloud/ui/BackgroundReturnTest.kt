/*
 * Robolectric tests of what the app does when its screens leave and come back to the front. The
 * first test builds a P2P tunnel to a box, stops and restarts a screen twice, and uses the tunnel
 * event's timeStamp to tell whether the link was rebuilt. The second checks the app's foreground
 * state with two copies of one screen. noBox runs after each test and stops the tunnel, lets
 * database work settle, then clears the box login, so state held in CloudApplication and
 * P2PAgentManager does not reach the next test.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.ActivityMonitor
import com.nortanor.cloud.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A9: leaving the app keeps the time for the lock; coming back after more than 90 s rebuilds the P2P link. */
@RunWith(RobolectricTestRunner::class)
class BackgroundReturnTest {
    @get:Rule val account = SignedIn()

    @After fun noBox() {
        P2PAgentManager.forceStop("test end")
        settleDbs()
        CloudApplication.setBoxLoginInfo(null)
    }

    @Test
    fun a9_leavingKeepsTheTime_aReturnAfter90sRebuildsTheTunnel() {
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        val screen = Robolectric.buildActivity(CloudAccountInfoActivity::class.java).setup()
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(SignedIn.PHONE, UID, "ann", "boxpass1"))
        P2PAgentManager.start(UID, 0)
        await("the P2P tunnel") { P2PAgentManager.isConnectedByUid(UID) }

        screen.pause().stop()
        // On leaving, the app must write its lock time into the stored account as backstageTime;
        // the test waits until the two match.
        await("the time kept") { account.stored()!!.backstageTime == ActivityMonitor.get().lockTime }
        // The event's timeStamp marks when the tunnel last linked, so an unchanged value after the
        // return means no rebuild.
        val linked = P2PAgentManager.p2PEvent.timeStamp
        screen.restart().resume()
        // This return comes straight after leaving, well under 90 s, so the link must be kept.
        assertEquals("a short absence keeps the link", linked, P2PAgentManager.p2PEvent.timeStamp)

        screen.pause().stop()
        // The app measures the absence by the wall clock: it left 91 s ago.
        CloudApplication::class.java.getDeclaredField("idleStartTime").apply { isAccessible = true }.set(null, System.currentTimeMillis() - 91_000)
        screen.restart().resume()
        // A rebuild shows as a later timeStamp together with a connected tunnel.
        await("the link rebuilt") { P2PAgentManager.p2PEvent.timeStamp > linked && P2PAgentManager.isConnectedByUid(UID) }
    }

    @Test
    fun a9_stoppingTheLowerOfTwoSameScreensKeepsTheAppInFront() {
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        // Clearing the set drops screens left over from earlier tests, so only the two built here
        // count.
        CloudApplication.mActivitySet.clear()
        val lower = Robolectric.buildActivity(CloudAccountInfoActivity::class.java).setup()
        Robolectric.buildActivity(CloudAccountInfoActivity::class.java).setup()
        // The upper copy is still started, so stopping a screen of the same class must not send
        // the app to the background.
        lower.pause().stop()
        assertFalse(CloudApplication.appInBackground())
    }

    private companion object {
        const val UID = "ABCDEFGHIJ0123456789"
    }
}
