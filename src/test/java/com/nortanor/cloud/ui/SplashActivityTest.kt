package com.nortanor.cloud.ui

import com.nortanor.cloud.AppHost
import com.nortanor.cloud.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start of the app from its launcher: privacy consent, guide, login. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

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
}
