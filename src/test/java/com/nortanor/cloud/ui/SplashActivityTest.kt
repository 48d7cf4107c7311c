package com.nortanor.cloud.ui

import android.os.Looper
import android.view.View
import com.nortanor.cloud.AppHost
import com.nortanor.cloud.R
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.data.ad.AdLaunchBean
import com.nortanor.cloud.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start of the app from its launcher: privacy consent, guide, login; A4: the launch advert. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule val account = SignedIn(signIn = false)

    @Test
    fun firstStartAsksConsentThenGuideThenLogin_laterStartSkipsTheDialog() {
        val host = AppHost()
        host.startProviders()

        // First start: the launcher's splash waits for consent in the privacy dialog.
        assertTrue(host.launch() is SplashActivity)
        assertTrue(host.advance() is SplashActivity)
        val privacy = host.shownDialogs().single()
        assertNotNull(privacy.findViewById<android.view.View>(R.id.dpa_confirm_tv))

        // Agreeing closes the dialog and opens the guide; entering from it opens the login screen.
        assertTrue(host.click(R.id.dpa_confirm_tv) is GuideActivity)
        assertFalse(privacy.isShowing)
        assertTrue(host.swipeToAndClick(R.id.ag_guide_enter_tv) is LoginActivity)

        // A later start: the consent the app stored is kept, so no dialog; with no local account the
        // splash leads to the login screen by itself.
        host.closeAll()
        assertTrue(host.launch() is SplashActivity)
        assertEquals(emptyList<Any>(), host.shownDialogs())
        assertTrue(host.advance() is LoginActivity)
    }

    @Test
    fun a4_tappingTheLaunchAdvertDuringItsCountdown_opensTheMainScreenOnce() {
        account.signIn()
        MMKVUtils.setShowPrivacy(true)
        MMKVUtils.setShowGuide(true)
        MMKVUtils.saveLuanchAd(AdLaunchBean("http://ad.test/1", null, "/sdcard/ad.png"))
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val advert = splash.findViewById<View>(R.id.ap_ad_container)
            await("the advert") { advert.isShown }

            advert.performClick()
            // The countdown's three seconds pass while the main screen opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            val app = RuntimeEnvironment.getApplication()
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            assertEquals(listOf(MainTabActivity::class.java.name), started.map { it.component?.className })
        } finally {
            // The stored advert is cached in memory, where the next test's splash would find it.
            MMKVUtils.saveLuanchAd(null)
        }
    }
}
