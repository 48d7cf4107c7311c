package com.nortanor.cloud.disk

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.ui.SearchCDActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test fixture: a signed-in cloud account and view models made by the app's Hilt factory. */
object AppVms {
    const val PHONE = "13800000000"
    const val GRANT = "test-access-grant"

    fun signIn() {
        CloudApplication.cloudUserInfo = CloudUserInfo("nick", "", GRANT, "tok", "", PHONE, "", lockScreenPsWord = null, lockScreenTimes = null)
    }

    /** A view model as a Hilt activity's default factory creates it. */
    fun <T : ViewModel> vm(cls: Class<T>): T {
        val host = Robolectric.buildActivity(SearchCDActivity::class.java).setup().get()
        return ViewModelProvider(host)[cls]
    }

    /** Runs the main looper (and gives IO threads time) until [cond] holds. */
    fun waitFor(what: String, millis: Long = 10_000, state: () -> Any? = { "" }, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(cond).getOrDefault(false)) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what; state: ${runCatching(state).getOrElse { it }}")
    }
}

/** Runs a blocking Room call off the main thread, as the app does. */
fun <T> offMain(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { e -> try { e.submit(block).get() } finally { e.shutdown() } }
