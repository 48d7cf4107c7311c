/*
 * Tests avatar upload through PersonalVM against a fake cloud server, with an account signed in by
 * the SignedIn rule. Each test first scripts replies for /attachment/upload and
 * /app/upAccountDevice. upload then stores a box login, writes a three-byte picture to the cache
 * folder and waits for the next uploadAvatarResult. The checks read the body sent to
 * upAccountDevice and the avatar on the login row that stored reads back.
 */
package com.nortanor.cloud.settings

import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.box.hiltVm
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.model.PersonalVM
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** L2 personal avatar: the picture is uploaded, then set on the box login at the cloud and on the phone. */
@RunWith(RobolectricTestRunner::class)
class AvatarTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    /**
     * These fixed values let stored() find the same row again by phone, device number and the user
     * me.
     */
    private val login = BoxLoginInfo(phone = SignedIn.PHONE, deviceNo = "DEVICE00000000000001", deviceUser = "me", devicePassword = "pw")
    /**
     * The !! fails the test at once if the login row is missing.
     */
    private fun stored() = runBlocking { BoxLoginManager.INSTANCE.getBoxLoginInfo(SignedIn.PHONE, login.deviceNo, "me") }!!

    private fun upload(): Result<String> {
        // The row is inserted first, so a stored login exists for the avatar to be set on.
        runBlocking { BoxLoginManager.INSTANCE.insert(login) }
        val vm = hiltVm<PersonalVM>()
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        return awaitNext(vm.uploadAvatarResult) { vm.uploadAvatar(picture.path, login) }
    }

    @Test
    fun l2_avatarIsUploadedThenSetOnTheBoxLoginAndKept() {
        // The upload replies with the JSON string "av1.jpg", which the test expects as the result
        // and as the new avatar name.
        cs.reply("/attachment/upload", "\"av1.jpg\"")
        cs.reply("/app/upAccountDevice")

        assertEquals("av1.jpg", upload().getOrThrow())
        val body = JSONObject(cs.request("/app/upAccountDevice").body.readUtf8())
        assertEquals("av1.jpg", body.getString("avatar"))
        assertEquals("me", body.getString("deviceUserName"))
        assertEquals("av1.jpg", stored().avatar)
    }

    @Test
    fun l2_refusedAvatarIsNotKept() {
        cs.reply("/attachment/upload", "\"av1.jpg\"")
        // Only the device update is refused, with code 400; the picture upload itself still
        // succeeds.
        cs.reply("/app/upAccountDevice", "null", 400, "refused")

        assertTrue(upload().isFailure)
        // Only checks that the avatar is not av1.jpg, whatever value the row held before.
        assertFalse(stored().avatar == "av1.jpg")
    }
}
