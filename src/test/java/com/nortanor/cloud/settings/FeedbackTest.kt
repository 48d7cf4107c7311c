/*
 * Tests the feedback screen and FeedBackVM against a fake cloud server while an account is signed
 * in. The first test drives the real layout: the submit button turns on only once the detail text
 * is long enough, a click posts /app/addFeedback, and the test checks the JSON body and waits for
 * the form to clear. The second test uploads a picture through the view model and checks the
 * multipart request and the URL it gets back.
 */
package com.nortanor.cloud.settings

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.R
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.model.FeedBackVM
import com.nortanor.cloud.ui.FeedBackActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** L8 feedback: the text with the account as contact, and the pictures uploaded first. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    @Test
    fun l8_feedbackNeedsFiveCharactersAndIsSentUnderTheAccountPhone() {
        cs.reply("/app/addFeedback")
        val screen = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val detail = screen.findViewById<EditText>(R.id.afb_detail_edt)
        val submit = screen.findViewById<View>(R.id.afb_submit_tv)
        // "slow" has four characters, one short of five, so submit stays off; "slow sync", with
        // nine, turns it on.
        detail.setText("slow")
        assertFalse(submit.isEnabled)
        detail.setText("slow sync")
        assertTrue(submit.isEnabled)
        submit.performClick()

        val body = JSONObject(cs.request("/app/addFeedback").body.readUtf8())
        assertEquals("slow sync", body.getString("described"))
        assertEquals(SignedIn.PHONE, body.getString("createdBy"))
        // No picture was added, so url goes out as an empty string.
        assertEquals("", body.getString("url"))
        // Only checks that a creation time is present, not its format.
        assertTrue(body.getString("createdTime").isNotEmpty())
        // The form is cleared only after the request completes, so the test polls for it instead
        // of asserting at once.
        await("the form to be cleared") { detail.text.isEmpty() }
    }

    @Test
    fun l8_pictureIsUploadedAsAFilePartAndGivesItsUrl() {
        cs.reply("/attachment/upload", "\"http://127.0.0.1/storageImage/p1.jpg\"")
        val screen = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val vm = ViewModelProvider(screen)[FeedBackVM::class.java]
        val picture = File(screen.cacheDir, "p1.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        // uploadResult pairs the local path with the result, so a caller can tell which picture a
        // URL belongs to.
        val (path, result) = awaitNext(vm.uploadResult) { vm.uploadImage(picture.path) }

        assertEquals(picture.path, path)
        assertEquals("http://127.0.0.1/storageImage/p1.jpg", result.getOrThrow())
        val upload = cs.request("/attachment/upload")
        assertTrue(upload.getHeader("Content-Type")!!.startsWith("multipart/"))
        val part = upload.body.readUtf8()
        // The picture is sent as the form part file under its local file name; the body is the
        // assertion message on failure.
        assertTrue(part, part.contains("name=\"file\"; filename=\"p1.jpg\""))
        // The upload carries the token header tok-1.
        assertEquals("tok-1", upload.getHeader("token"))
    }
}
