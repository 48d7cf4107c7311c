/*
 * Exercises the my-downloads folder at BoxFile.OFFLINE_DOWNLOAD_PATH. The first test asks
 * BoxFolderDetailVM whether the folder exists on a root that lacks it and expects false.
 * autoCreateFolder then sends a MKCOL to the folder's dav path. After that the test serves the
 * folder, syncs root and folder, and checks that film.mp4 is stored under it while .lastmodified
 * is not. The second test opens BoxFolderDetailActivity through its start method and waits until
 * the toolbar shows the folder's name once a root sync lists the new folder.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.model.BoxFolderDetailVM
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.appcompat.widget.Toolbar
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.BoxFolderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E16: the Home "my downloads" folder, created on the box when missing; its index file is hidden. */
@RunWith(RobolectricTestRunner::class)
class MyDownloadsTest {
    @get:Rule val box = BoxServer()
    /**
     * path ends in a slash: it is joined directly with "film.mp4" to form a child path and is
     * compared with that child's parent.
     */
    private val path = BoxFile.OFFLINE_DOWNLOAD_PATH

    @Test
    fun e16_missingFolderIsReportedThenCreatedWithMkcol_itsIndexFileIsNotListed() {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        val vm = hiltVm<BoxFolderDetailVM>()
        var exists: Boolean? = null
        vm.targetFolderExistData.observeForever { exists = it }
        // exists starts as null so the wait ends only once a Boolean is posted, and that Boolean
        // must be false.
        vm.checkTargetFolderExist(path, path)
        await("the folder check") { exists != null }
        assertEquals(false, exists)

        // The MKCOL answers 201; the wait only needs the request recorded.
        box.on("MKCOL", BoxServer.dav(path), 201)
        vm.autoCreateFolder(path)
        await("the MKCOL") { box.requests("MKCOL", BoxServer.dav(path)).isNotEmpty() }

        box.folder(path, Entry(path, "o1"), Entry("$path.lastmodified", "l1"), Entry("${path}film.mp4", "m1", mime = "video/mp4"))
        box.folder("/", Entry("/", "r2"), Entry("/Docs/", "d1"), Entry(path, "o1"))
        // The root is synced first so that a row for path exists for boxFile(path)!! on the next
        // line.
        runBlocking { OperationIntent.SyncFolder(boxFile("/")!!).operation.runOperation().first() }
        runBlocking { OperationIntent.SyncFolder(boxFile(path)!!).operation.runOperation().first() }
        assertEquals(path, boxFile("${path}film.mp4")!!.parent)
        // No row is stored for the folder's .lastmodified entry, while its sibling film.mp4 is
        // stored.
        assertNull(boxFile("$path.lastmodified"))
    }

    @Test
    fun e16_theFirstVisitOpensTheFolderItCreates() {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        // The MKCOL answer, the root that now lists the folder, and the empty folder are all
        // registered before the screen starts, because the screen sends the MKCOL without being
        // asked.
        box.on("MKCOL", BoxServer.dav(path), 201)
        box.folder("/", Entry("/", "r2"), Entry("/Docs/", "d1"), Entry(path, "o1"))
        box.folder(path, Entry(path, "o1"))
        // Home's "my downloads" shortcut.
        val home = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The bare Activity only records the intent that start builds; that intent is then
        // replayed into BoxFolderDetailActivity.
        BoxFolderDetailActivity.start(home, path, path, true)
        val screen = Robolectric.buildActivity(BoxFolderDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val toolbar = screen.findViewById<Toolbar>(R.id.abfd_toolbar)
        await("the MKCOL") { box.requests("MKCOL", BoxServer.dav(path)).isNotEmpty() }
        // The root's sync (a SyncFolderWorker the app starts) lists the new folder; the screen then opens it.
        runWorker(com.nortanor.cloud.workers.SyncFolderWorker::class.java, "/")
        // File(path).name drops the trailing slash, so "/x/" is expected as "x".
        await("the created folder opened") { toolbar.title == java.io.File(path).name }
    }
}
