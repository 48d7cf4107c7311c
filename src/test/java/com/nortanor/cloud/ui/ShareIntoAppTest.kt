/*
 * Robolectric test of sharing files into the app. With privacy and guide marked as shown, AppHost
 * starts the app's providers, and share hands two temporary files to the launcher's SEND filters
 * and returns the screen that opens. The upload screen must receive the files' absolute paths, in
 * order, under KEY_UPLOAD_PATH_LIST.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.AppHost
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.utils.MMKVUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A7: files another app shares go through the launcher's SEND filters to the upload screen. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoAppTest {
    @get:Rule val account = SignedIn()
    @get:Rule val tmp = TemporaryFolder()

    @Test
    fun a7_filesSharedByAnotherAppOpenTheUploadScreenWithTheirPaths() {
        MMKVUtils.setShowPrivacy(true)
        MMKVUtils.setShowGuide(true)
        // A text file and a binary file are shared together, so one share carries files of
        // different types.
        val files = listOf(tmp.newFile("a.txt").apply { writeText("a") }, tmp.newFile("b.jpg").apply { writeBytes(byteArrayOf(1, 2)) })
        val host = AppHost()
        host.startProviders()

        val upload = host.share(files)

        assertTrue(upload is ExternalUploadActivity)
        assertArrayEquals(files.map { it.absolutePath }.toTypedArray(), upload.intent.getStringArrayExtra(ExternalUploadActivity.KEY_UPLOAD_PATH_LIST))
    }
}
