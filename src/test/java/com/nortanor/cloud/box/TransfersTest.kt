/*
 * Checks the transfer rows that uploads and downloads keep in their Room managers, and the workers
 * that act on them, against a scripted box. Each test syncs /Docs/ through syncedDocs, queues work
 * through a repository or view model, then runs the queue worker and the transfer worker by hand,
 * reading the row by remote path after each step. States are asserted as the code sets them: 0
 * after queueing, 1 after the queue worker, 3 when paused, 5 for a failed download. Tests that
 * need their own file relist /Docs/ with a fresh folder etag beside the new entry and sync it
 * again.
 */
package com.nortanor.cloud.box

import android.view.View
import androidx.work.ListenableWorker
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.repository.BoxFolderRepository
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.model.DownloadListVM
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.cloud.workers.UploadWorker
import com.nortanor.cloud.workers.DownloadWorker
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** E3, E4, E6, E12: uploading phone files to the box, downloading box files to the phone and the transfer rows behind the transfer list. */
@RunWith(RobolectricTestRunner::class)
class TransfersTest {
    @get:Rule val box = BoxServer()
    private val repo = BoxFilesRepository()
    private val downloads = DownloadFileManager.INSTANCE

    /**
     * Returns null when no row exists for the path; the tests use this both to wait for queueing
     * and to confirm removal or renaming.
     */
    private fun queued(path: String) = runBlocking { downloads.getFileByRemotePath(path) }

    /**
     * Two syncs in order: the root sync stores the /Docs/ row that the second SyncFolder needs.
     * a.txt is listed with size 5, the length of the hello body served later.
     */
    private fun syncedDocs() = runBlocking {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
        OperationIntent.SyncFolder(repo.getRootFolder()).operation.runOperation().first()
        box.folder("/Docs/", Entry("/Docs/", "d1"), Entry("/Docs/a.txt", "f1", size = 5))
        OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first()
    }

    @Test
    fun e4_downloadQueuesARowThenTheWorkerSavesTheFileAndCompletesIt() {
        syncedDocs()
        box.on("GET", BoxServer.dav("/Docs/a.txt")) { MockResponse().setBody("hello") }
        repo.startDownload(listOf(boxFile("/Docs/a.txt")!!), 0, "")
        await("the queued download") { queued("/Docs/a.txt") != null }
        // State 0: queued, not yet picked up by the queue worker.
        assertEquals(0, queued("/Docs/a.txt")!!.state)
        // The queue worker the repository starts moves the row to waiting and starts its DownloadWorker.
        runWorker(DownloadQueueWorker::class.java, androidx.work.Data.EMPTY)
        assertEquals(1, queued("/Docs/a.txt")!!.state)

        assertTrue(runWorker(DownloadWorker::class.java, "/Docs/a.txt") is ListenableWorker.Result.Success)
        val row = queued("/Docs/a.txt")!!
        assertTrue(row.isCompleted)
        assertEquals("hello", File(row.storagePath).readText())
        assertTrue(row.storagePath.startsWith(com.nortanor.cloud.CloudApplication.sAppDirPath!!))
        assertTrue(box.requests("GET", BoxServer.dav("/Docs/a.txt")).single().getHeader("Authorization")!!.startsWith("Basic "))
    }

    @Test
    fun e4_serverErrorMarksTheDownloadFailed() {
        // Its own file: WorkManager's queue outlives the test's app under Robolectric.
        syncedDocs()
        box.folder("/Docs/", Entry("/Docs/", "d2"), Entry("/Docs/a.txt", "f1", size = 5), Entry("/Docs/e.txt", "e1", size = 5))
        runBlocking { OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first() }
        // The GET for e.txt fails with a 500, so the worker must return Failure and leave the row
        // in state 5.
        box.on("GET", BoxServer.dav("/Docs/e.txt"), 500)
        repo.startDownload(listOf(boxFile("/Docs/e.txt")!!), 0, "")
        await("the queued download") { queued("/Docs/e.txt") != null }
        runWorker(DownloadQueueWorker::class.java, androidx.work.Data.EMPTY)
        assertTrue(runWorker(DownloadWorker::class.java, "/Docs/e.txt") is ListenableWorker.Result.Failure)
        assertEquals(5, queued("/Docs/e.txt")!!.state)
    }

    @Test
    fun e6_renamingAFolderRepointsItsDownloadRows() = runBlocking {
        syncedDocs()
        repo.startDownload(listOf(boxFile("/Docs/a.txt")!!), 0, "")
        await("the queued download") { queued("/Docs/a.txt") != null }
        // The rename goes out as a WebDAV MOVE of the folder; 201 answers it as created.
        box.on("MOVE", BoxServer.dav("/Docs/"), 201)
        assertTrue(repo.renameFile("Papers", boxFile("/Docs/")!!).first().isSuccess)
        // The download row follows the rename: nothing is left under the old path, and the new
        // row's parent is the renamed folder.
        assertEquals(null, queued("/Docs/a.txt"))
        assertEquals("/Papers/", queued("/Papers/a.txt")!!.parent)
    }

    @Test
    fun e3_smallFileIsCopiedQueuedThenPutToTheChosenFolder() {
        syncedDocs()
        val local = File(com.nortanor.cloud.CloudApplication.getAppContext().cacheDir, "note.txt").apply { writeText("hi there") }
        runBlocking { BoxFolderRepository().startUploadFile(listOf(LocalFile("file://" + local.path, local.path, local.length())), boxFile("/Docs/")!!) }
        val uploads = UploadFileManager.INSTANCE
        fun row() = runBlocking { uploads.getFileByRemotePath("/Docs/note.txt") }
        // Read straight after startUploadFile returns, with no await, so the row must already be
        // stored in state 0 by then.
        assertEquals(0, row()!!.state)
        runWorker(UploadQueueWorker::class.java, androidx.work.Data.EMPTY)
        // State 1 once the queue worker has started its UploadWorker.
        assertEquals(1, row()!!.state)

        box.on("PUT", BoxServer.dav("/Docs/note.txt"), 201)
        assertTrue(runWorker(UploadWorker::class.java, "/Docs/note.txt") is ListenableWorker.Result.Success)
        // The single PUT must carry the local file's contents.
        assertEquals("hi there", box.requests("PUT", BoxServer.dav("/Docs/note.txt")).single().body.readUtf8())
        assertTrue(row()!!.isCompleted)
    }

    @Test
    fun e3_aFileUploadedBeforeIsPutAgain() {
        syncedDocs()
        val local = File(com.nortanor.cloud.CloudApplication.getAppContext().cacheDir, "again.txt").apply { writeText("twice") }
        box.on("PUT", BoxServer.dav("/Docs/again.txt"), 201)
        // Each round queues, runs both workers and then clears WorkManager with workRan, so the
        // second round's queueing is not held back by the first round's still-enqueued work.
        repeat(2) {
            runBlocking { BoxFolderRepository().startUploadFile(listOf(LocalFile("file://" + local.path, local.path, local.length())), boxFile("/Docs/")!!) }
            runWorker(UploadQueueWorker::class.java, androidx.work.Data.EMPTY)
            assertTrue(runWorker(UploadWorker::class.java, "/Docs/again.txt") is ListenableWorker.Result.Success)
            workRan()
        }
        // Two PUTs: a file uploaded before is sent again rather than skipped.
        assertEquals(2, box.requests("PUT", BoxServer.dav("/Docs/again.txt")).size)
    }

    @Test
    fun e3_queueStartsAtMostTwoUploadsWhenRunningRowsLostTheirWorker() {
        syncedDocs()
        val names = listOf("q1.txt", "q2.txt", "q3.txt", "q4.txt")
        // Four local files, all queued in one startUploadFile call.
        val locals = names.map { File(com.nortanor.cloud.CloudApplication.getAppContext().cacheDir, it).apply { writeText("queued") } }
        runBlocking { BoxFolderRepository().startUploadFile(locals.map { LocalFile("file://" + it.path, it.path, it.length()) }, boxFile("/Docs/")!!) }
        val uploads = UploadFileManager.INSTANCE
        fun rows() = runBlocking { names.map { uploads.getFileByRemotePath("/Docs/$it")!! } }
        // Two rows were uploading when their workers went away; two more wait.
        runBlocking { rows().take(2).forEach { it.running(); uploads.update(it) } }
        // running() changed the first two rows in memory and update stored them, so the queue
        // worker finds two rows marked running with no worker behind them.
        runWorker(UploadQueueWorker::class.java, androidx.work.Data.EMPTY)
        // The two orphaned rows are started again and fill the limit of two, so the other two stay
        // queued at 0.
        assertEquals(listOf(1, 1, 0, 0), rows().map { it.state })
    }

    @Test
    fun e4_aFileDownloadedBeforeIsDownloadedAgain() {
        // Its own file, as above.
        syncedDocs()
        // Relisting /Docs/ with t.txt and a new folder etag, then syncing again, stores the extra
        // file.
        box.folder("/Docs/", Entry("/Docs/", "d4"), Entry("/Docs/t.txt", "t1", size = 5))
        runBlocking { OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first() }
        box.on("GET", BoxServer.dav("/Docs/t.txt")) { MockResponse().setBody("hello") }
        repeat(2) {
            repo.startDownload(listOf(boxFile("/Docs/t.txt")!!), 0, "")
            // Waiting for state 0 matters in the second round: the first round's completed row
            // already matches the path, so this passes only once the lookup returns a fresh queued
            // row.
            await("a new queued download") { queued("/Docs/t.txt")?.state == 0 }
            runWorker(DownloadQueueWorker::class.java, androidx.work.Data.EMPTY)
            assertTrue(runWorker(DownloadWorker::class.java, "/Docs/t.txt") is ListenableWorker.Result.Success)
            // Clears the round's enqueued work before the next startDownload.
            workRan()
        }
        // The second finds the saved copy and completes without fetching it again.
        assertEquals(2, runBlocking { downloads.getAllList() }.count { it.remotePath == "/Docs/t.txt" && it.isCompleted })
    }

    @Test
    fun e12_transferListPausesThenDeletesADownload() {
        syncedDocs()
        repo.startDownload(listOf(boxFile("/Docs/a.txt")!!), 0, "")
        await("the queued download") { queued("/Docs/a.txt") != null }
        val vm = hiltVm<DownloadListVM>()
        // pause() is applied to the row object first and the view model gets that changed row; the
        // stored state reaching 3 shows the pause was written.
        vm.pauseList(listOf(queued("/Docs/a.txt")!!.apply { pause() }))
        await("the paused row") { queued("/Docs/a.txt")!!.state == 3 }
        // removeList gets a fresh read of the now paused row; deletion shows as the lookup turning
        // null.
        vm.removeList(listOf(queued("/Docs/a.txt")!!))
        await("the removed row") { queued("/Docs/a.txt") == null }
    }

    @Test
    fun e12_aDownloadCancelledWhilePausedIsNotFetchedAgain() {
        // Its own file, as above.
        syncedDocs()
        // 65536 bytes sent at 1024 bytes per 100 ms take about 6.4 s, which keeps the download
        // running while the background thread pauses it.
        box.folder("/Docs/", Entry("/Docs/", "d5"), Entry("/Docs/slow.bin", "s1", size = 65536))
        runBlocking { OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first() }
        box.on("GET", BoxServer.dav("/Docs/slow.bin")) {
            MockResponse().setBody(okio.Buffer().write(ByteArray(65536))).throttleBody(1024, 100, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        repo.startDownload(listOf(boxFile("/Docs/slow.bin")!!), 0, "")
        await("the queued download") { queued("/Docs/slow.bin") != null }
        runWorker(DownloadQueueWorker::class.java, androidx.work.Data.EMPTY)
        // The user pauses the running download, then cancels it while its worker waits for a resume.
        Thread {
            // Waits until the GET has reached the box, so the pause lands on a transfer in
            // progress.
            while (box.requests("GET", BoxServer.dav("/Docs/slow.bin")).isEmpty()) Thread.sleep(20)
            com.nortanor.cloud.workers.BaseCoroutineWorker.pauseWork(queued("/Docs/slow.bin")!!)
            while (queued("/Docs/slow.bin")!!.state != 3) Thread.sleep(20)
            // Gives the worker time to settle into waiting for a resume before the stop.
            Thread.sleep(300)
            com.nortanor.cloud.workers.BaseCoroutineWorker.stopWork(queued("/Docs/slow.bin")!!)
        }.apply { isDaemon = true }.start()
        // Blocks the test thread until the worker ends while the daemon thread above pauses and
        // then stops it; being a daemon, that thread does not keep the JVM alive if it is still
        // polling.
        assertTrue(runWorker(DownloadWorker::class.java, "/Docs/slow.bin") is ListenableWorker.Result.Failure)
        // One GET: after the pause and the stop the file is not requested again.
        assertEquals(1, box.requests("GET", BoxServer.dav("/Docs/slow.bin")).size)
    }

    @Test
    fun e12_tappingADoneRowSelectsItAndOffersDelete() {
        // Its own file, as above.
        syncedDocs()
        box.folder("/Docs/", Entry("/Docs/", "d3"), Entry("/Docs/a.txt", "f1", size = 5), Entry("/Docs/d.txt", "g1", size = 5))
        runBlocking { OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first() }
        box.on("GET", BoxServer.dav("/Docs/d.txt")) { MockResponse().setBody("hello") }
        repo.startDownload(listOf(boxFile("/Docs/d.txt")!!), 0, "")
        await("the queued download") { queued("/Docs/d.txt") != null }
        runWorker(DownloadQueueWorker::class.java, androidx.work.Data.EMPTY)
        assertTrue(runWorker(DownloadWorker::class.java, "/Docs/d.txt") is ListenableWorker.Result.Success)
        // Opened after the download completed, so the list has a done row to show.
        val list = Robolectric.buildActivity(TransmissionListActivity::class.java).setup().get()
        // The status icon exists once the row is bound; clicking it selects the row.
        await("the done row") { list.findViewById<View?>(R.id.itl_statue_icon_iv) != null }
        list.findViewById<View>(R.id.itl_statue_icon_iv).performClick()
        // The bar of actions offered for the selected rows.
        val bar = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ftl_operate_rv)
        // A done row's selection offers one action: delete.
        await("the selection bar") { bar.visibility == View.VISIBLE && bar.adapter?.itemCount == 1 }
    }
}
