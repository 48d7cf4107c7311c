/*
 * Drives auto-backup and the unfinished-upload queries against a fake box server and the app's
 * local databases under Robolectric. Both backup tests go through check, which logs in to the box,
 * lists phoneFolder under the root, answers MKCOL on it with 201, stores settings with auto-upload
 * on or off, and asks MainTabVM to check auto-upload. The tests then read which MKCOL requests the
 * box recorded. The last test fills the upload table directly and reads SettingsVM's answers
 * through awaitNext.
 */
package com.nortanor.cloud.settings

import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.account.settle
import com.nortanor.cloud.box.BoxServer
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.box.await
import com.nortanor.cloud.box.boxFile
import com.nortanor.cloud.box.hiltVm
import com.nortanor.cloud.data.UpDownloadState
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.data.UserSettings
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.db.UserSettingsManager
import com.nortanor.cloud.model.MainTabVM
import com.nortanor.cloud.model.SettingsVM
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** L4 auto-backup of the phone's albums: with it on, the box's backup folder is made and synced before uploading. */
@RunWith(RobolectricTestRunner::class)
class AutoBackupTest {
    @get:Rule val box = BoxServer()

    /**
     * One path string is used for the box listing, the MKCOL route and the upload rows' remote
     * path and parent, so the requests and rows all match on it exactly.
     */
    private val phoneFolder = "/\u6211\u7684\u624b\u673a/"

    private fun check(on: Boolean) {
        box.login()
        // The root listing already names phoneFolder, as entry p1 beside the root r1, yet with
        // auto-upload on the test still expects an MKCOL for it.
        box.folder("/", Entry("/", "r1"), Entry(phoneFolder, "p1"))
        // Folder creation succeeds with 201; the test with auto-upload off checks that this route
        // is never hit.
        box.on("MKCOL", BoxServer.dav(phoneFolder), 201)
        // Stored before checkAutoUpload runs, so the check sees this autoUpload value; one album
        // bucket, id 1, is chosen.
        runBlocking { UserSettingsManager.INSTANCE.insert(UserSettings(autoUpload = on, autoUploadBucketIds = setOf(1L))) }
        val screen = Robolectric.buildActivity(LoginActivity::class.java).create().get()
        hiltVm<MainTabVM>().checkAutoUpload(SettingsActivity.getPictureSelectorModel(screen))
    }

    @Test
    fun l4_withAutoBackupOnThePhoneFolderIsMadeOnTheBox() {
        check(on = true)
        await("the phone folder on the box") { boxFile(phoneFolder) != null }
        assertTrue(box.requests("MKCOL", BoxServer.dav(phoneFolder)).isNotEmpty())
    }

    @Test
    fun l4_withAutoBackupOffNothingIsAskedOfTheBox() {
        check(on = false)
        // There is no event to await, so the test waits 1500 ms to give any background call time
        // to reach the box before it asserts that none came.
        settle(1500)
        assertTrue(box.requests("MKCOL", BoxServer.dav(phoneFolder)).isEmpty())
    }

    @Test
    fun l4_offAsksOnlyWhileAnAutoUploadIsUnfinishedAndClearsOnlyThat() {
        val uploads = UploadFileManager.INSTANCE
        // Each row carries the tag auto_upload; only its state differs, and the state decides
        // whether the row counts as unfinished.
        fun add(name: String, state: Int) = runBlocking {
            uploads.insertList(listOf(UploadFile(remotePath = phoneFolder + name, parent = phoneFolder, state = state, tag = "auto_upload")))
        }
        val vm = hiltVm<SettingsVM>()
        add("done.jpg", UpDownloadState.STATE_COMPLETED)
        // With only a completed row the answer is false; adding a waiting row below turns it true.
        assertFalse(awaitNext(vm.hasUploadTaskResponse) { vm.checkAutoUploadTask() })
        add("pending.jpg", UpDownloadState.STATE_WAITING)
        assertTrue(awaitNext(vm.hasUploadTaskResponse) { vm.checkAutoUploadTask() })
        vm.clearUnCompletedAutoUploadTask()
        settle()
        // After clearing, only done.jpg is left: the waiting row is removed and the completed one
        // is kept.
        assertEquals(listOf(phoneFolder + "done.jpg"), runBlocking { uploads.getAllList() }.map { it.remotePath })
    }
}
