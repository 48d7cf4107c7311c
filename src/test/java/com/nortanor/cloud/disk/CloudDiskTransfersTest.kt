/*
 * Moves files between the phone, the cloud disk and the box by driving the view models, then
 * running the app's workers one at a time with runWorker. A BoxServer rule plays the box, and a
 * MockWebServer answers the gateway's upload and download paths and the quota call, recording each
 * request in got. Large uploads and downloads go through a local Storj store in a fresh temporary
 * directory. Each transfer waits for the Room row a view model inserts, runs the queue worker,
 * then the file worker for one path, and checks the store or server and the row; setUp presets a
 * disk token and clears any cached disk info.
 */
package com.nortanor.cloud.disk

import androidx.work.Data
import androidx.work.ListenableWorker
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.box.BoxServer
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.box.boxFile
import com.nortanor.cloud.box.runWorker
import com.nortanor.cloud.box.workRan
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.db.CloudDiskDb
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.db.DownloadCDFileManager
import com.nortanor.cloud.db.DownloadCDFolderManager
import com.nortanor.cloud.db.UploadCDFileManager
import com.nortanor.cloud.db.UploadFileManager
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.model.BoxFolderVM
import com.nortanor.cloud.model.CDFolderVM
import com.nortanor.cloud.model.CloudDiskVM
import com.nortanor.cloud.model.UploadCDListVM
import com.nortanor.cloud.ui.DocPreviewActivity
import com.nortanor.cloud.ui.FolderChooseActivity
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.workers.DownloadCDFolderWorker
import com.nortanor.cloud.workers.DownloadCDQueueWorker
import com.nortanor.cloud.workers.DownloadCDWorker
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.DownloadWorker
import com.nortanor.cloud.workers.UploadCDQueueWorker
import com.nortanor.cloud.workers.UploadCDWorker
import com.nortanor.cloud.workers.UploadQueueWorker
import com.nortanor.cloud.workers.UploadWorker
import com.nortanor.nextcloud.operations.OperationIntent
import io.storj.Access
import io.storj.Uplink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList

/** H4, H5, H6, H14, I1-I3: transfers between the phone, the cloud disk (gateway + local Storj) and the box. */
@RunWith(RobolectricTestRunner::class)
class CloudDiskTransfersTest {
    /**
     * A JUnit rule, so the box server is started and stopped around each test.
     */
    @get:Rule val box = BoxServer()
    private val gateway = MockWebServer()
    /**
     * Copy-on-write because the server's threads append while the test reads.
     */
    private val got = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * 1L shl 40 is 1,099,511,627,776 bytes, reported as storageLimit; the no-space test lowers it
     * to 3, below its five-byte file.
     */
    private var spaceLimit = 1L shl 40

    @Before
    fun setUp() {
        System.setProperty("io.storj.local.dir", Files.createTempDirectory("storj").toString())
        // The cloud-disk gateway and the account server's quota, on one server.
        gateway.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                got += request
                // encodedPath leaves out the query, so the download's token parameter does not
                // affect the match.
                val path = request.requestUrl!!.encodedPath
                return when {
                    // Any PUT under /minio/upload/ succeeds, whatever the key.
                    request.method == "PUT" && path.startsWith("/minio/upload/") ->
                        MockResponse().setBody("""{"jsonrpc":"2.0","id":1,"result":{}}""")
                    // Only docs/a.txt can be fetched from the gateway; other downloads in these
                    // tests read the store.
                    request.method == "GET" && path == "/minio/download/default/docs/a.txt" -> MockResponse().setBody("text of a")
                    // spaceLimit is read on each request, so a test can change it before it starts
                    // its upload.
                    path == "/app/getCloudDiskInfo" ->
                        MockResponse().setBody("""{"code":200,"msg":"ok","data":{"storageUsed":0,"storageLimit":$spaceLimit}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        gateway.start()
        System.setProperty("cloud.base.url", gateway.url("/").toString())
        AppVms.signIn()
        // Cleared so no disk info from an earlier test remains in the application.
        CloudApplication.cloudDiskInfo = null
        MMKVUtils.saveCloudDiskUrl(gateway.url("").toString().trimEnd('/'))
        // This preset token is what h4 expects in the Authorization header and h6 in the token
        // query parameter.
        CloudApplication.setCloudDiskToken("cdtok", System.currentTimeMillis())
        settleDbs()
        CloudDiskDb.resetDb()
    }

    @After
    fun tearDown() = gateway.shutdown()

    /**
     * Opens a new project on each call; callers close it with use.
     */
    private fun store() = Uplink().openProject(Access.parse(AppVms.GRANT))

    private fun put(key: String, text: String = "abc") = store().use { p ->
        p.ensureBucket("default")
        p.uploadObject("default", key).apply { write(text.toByteArray()) }.commit()
    }

    /** The tab's sync of the whole bucket into Room. */
    private fun browse(vararg expected: String) {
        AppVms.vm(CloudDiskVM::class.java).reload()
        // Compares sorted lists, so the expected names can be given in any order.
        waitFor("sync") { runBlocking { CloudDiskFileManager.INSTANCE.getAllList() }.map { it.remotePath }.sorted() == expected.sorted() }
    }

    private fun cd(path: String) = runBlocking { CloudDiskFileManager.INSTANCE.getFileByRemotePath(path)!! }
    private fun upCD(path: String) = runBlocking { UploadCDFileManager.INSTANCE.getFileByRemotePath(path) }
    private fun downCD(path: String) = runBlocking { DownloadCDFileManager.INSTANCE.getFileByRemotePath(path) }
    /**
     * Only uploads send PUT to the gateway, so this is the list of small-file uploads.
     */
    private fun puts() = got.filter { it.method == "PUT" }
    /** Puts [name] ("sea") in the store, lists it and asks for its download, until its row is there. */
    private fun queueDownload(name: String) {
        put(name, "sea")
        browse(name)
        AppVms.vm(CloudDiskVM::class.java).download(listOf(cd(name)))
        await("the file row") { downCD(name) != null }
    }

    private fun phoneFile(name: String, text: String) =
        File(CloudApplication.getAppContext().cacheDir, name).apply { writeText(text) }.let { LocalFile("file://" + it.path, it.path, it.length()) }

    /**
     * Waits for the upload row, runs the queue worker once with empty data, then runs the upload
     * worker for remotePath and returns its result.
     */
    private fun uploadQueued(remotePath: String): ListenableWorker.Result {
        await("the upload row") { upCD(remotePath) != null }
        runWorker(UploadCDQueueWorker::class.java, Data.EMPTY)
        return runWorker(UploadCDWorker::class.java, remotePath)
    }

    @Test
    fun h4_smallFileIsPutToTheGatewayWithTheDiskToken() {
        AppVms.vm(CDFolderVM::class.java).startUploadFile(listOf(phoneFile("n.txt", "hello")))
        assertTrue(uploadQueued("n.txt") is ListenableWorker.Result.Success)
        val put = puts().single { it.requestUrl!!.encodedPath == "/minio/upload/default/n.txt" }
        assertEquals("Bearer cdtok", put.getHeader("Authorization"))
        assertEquals("hello", put.body.readUtf8())
        assertTrue(upCD("n.txt")!!.isCompleted)
    }

    @Test
    fun h4_largeFileGoesToTheStoreInParts() {
        val big = File(CloudApplication.getAppContext().cacheDir, "big.bin")
        // A sparse file of MID_PART_SIZE + 5 bytes whose last five bytes are "tail!".
        RandomAccessFile(big, "rw").use { it.setLength(UploadCDWorker.MID_PART_SIZE + 5); it.seek(UploadCDWorker.MID_PART_SIZE); it.write("tail!".toByteArray()) }
        put("x.txt")
        browse("x.txt")
        AppVms.vm(CDFolderVM::class.java).startUploadFile(listOf(LocalFile("", big.path, big.length())))
        assertTrue(uploadQueued("big.bin") is ListenableWorker.Result.Success)
        // No gateway PUT: the large file goes to the store instead.
        assertTrue(puts().isEmpty())
        val info = store().use { it.statObject("default", "big.bin") }
        assertEquals(big.length(), info.systemMetadata.contentLength)
        // Reading from offset MID_PART_SIZE returns exactly the last five bytes, which shows the
        // final part landed at the right offset.
        val tail = store().use { p -> p.downloadObject("default", "big.bin", io.storj.ObjectDownloadOption.offset(UploadCDWorker.MID_PART_SIZE)).readBytes() }
        assertEquals("tail!", String(tail))
    }

    @Test
    fun h4_noSpaceFailsTheUploadWithoutSendingIt() {
        // 3 bytes is below the five bytes of "hello".
        spaceLimit = 3
        AppVms.vm(CDFolderVM::class.java).startUploadFile(listOf(phoneFile("full.txt", "hello")))
        assertTrue(uploadQueued("full.txt") is ListenableWorker.Result.Failure)
        // The failed row keeps completedAction -100, and nothing was sent to the gateway.
        assertEquals(-100, upCD("full.txt")!!.completedAction)
        assertTrue(puts().isEmpty())
    }

    @Test
    fun h5_fileAndFolderDownloadsSaveTheStoreObjectsOnThePhone() {
        put("docs/."); put("docs/a.txt", "text of a"); put("docs/sub/."); put("docs/sub/b.txt", "bee"); put("c.txt", "sea")
        browse("c.txt", "docs/", "docs/a.txt", "docs/sub/", "docs/sub/b.txt")
        // The folder was listed long ago: its own worker lists it again before its files join the queue.
        runBlocking { CloudDiskFileManager.INSTANCE.updateList(listOf(cd("docs/").apply { syncTime = 0 })) }
        AppVms.vm(CloudDiskVM::class.java).download(listOf(cd("c.txt"), cd("docs/")))
        // The folder's row is inserted after the file's, and the queue worker starts the folder from it.
        await("the file and folder rows") { downCD("c.txt") != null && runBlocking(Dispatchers.IO) { DownloadCDFolderManager.INSTANCE.getDownloadFolderList().isNotEmpty() } }
        // One queue run starts both the file download and the folder's own worker.
        runWorker(DownloadCDQueueWorker::class.java, Data.EMPTY)
        assertTrue(runWorker(DownloadCDWorker::class.java, "c.txt") is ListenableWorker.Result.Success)
        assertEquals("sea", File(downCD("c.txt")!!.storagePath).readText())
        // The queue run started the folder's worker for docs/.
        assertTrue(DownloadCDFolderWorker.isRunning("docs/"))
        runWorker(DownloadCDFolderWorker::class.java, "docs/")
        // Each poll runs the queue worker again until the sub-folder's file row reaches state 1.
        waitFor("the sub-folder's file queued") { runWorker(DownloadCDQueueWorker::class.java, Data.EMPTY); downCD("docs/sub/b.txt")?.state == 1 }
        assertTrue(runWorker(DownloadCDWorker::class.java, "docs/sub/b.txt") is ListenableWorker.Result.Success)
        assertEquals("bee", File(downCD("docs/sub/b.txt")!!.storagePath).readText())
        assertTrue(downCD("docs/sub/b.txt")!!.isCompleted)
    }

    @Test
    fun h5_aFileDownloadedBeforeIsDownloadedAgain() {
        put("twice.txt", "sea")
        browse("twice.txt")
        repeat(2) {
            AppVms.vm(CloudDiskVM::class.java).download(listOf(cd("twice.txt")))
            // The second round also expects a fresh row at state 0, even though the first download
            // finished.
            await("a new file row") { downCD("twice.txt")?.state == 0 }
            runWorker(DownloadCDQueueWorker::class.java, Data.EMPTY)
            assertTrue(runWorker(DownloadCDWorker::class.java, "twice.txt") is ListenableWorker.Result.Success)
            assertEquals("sea", File(downCD("twice.txt")!!.storagePath).readText())
            workRan()
        }
    }

    @Test
    fun h5_aFinishedDownloadLeavesNeitherTheObjectNorTheSavedFileOpen() {
        queueDownload("open.txt")
        runWorker(DownloadCDQueueWorker::class.java, Data.EMPTY)
        assertTrue(runWorker(DownloadCDWorker::class.java, "open.txt") is ListenableWorker.Result.Success)
        val saved = File(downCD("open.txt")!!.storagePath).canonicalPath
        val store = File(System.getProperty("io.storj.local.dir")).canonicalPath
        // Lists what this process has open through /proc/self/fd links; entries that fail to read
        // are skipped.
        val open = File("/proc/self/fd").listFiles()!!.mapNotNull { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() }
        assertEquals(emptyList<String>(), open.filter { it == saved || it.startsWith(store) })
    }

    @Test
    fun h5_aLongerOldCopyOnThePhoneIsReplacedByTheDownload() {
        queueDownload("old.txt")
        // Writes a longer old copy at the path the download uses; reading back only "sea" shows
        // the old text was replaced, not just overwritten at the start.
        File(CloudDiskFile.getStoragePath("old.txt", downCD("old.txt")!!.phone)).apply { parentFile!!.mkdirs(); writeText("an older, longer text") }
        runWorker(DownloadCDQueueWorker::class.java, Data.EMPTY)
        assertTrue(runWorker(DownloadCDWorker::class.java, "old.txt") is ListenableWorker.Result.Success)
        assertEquals("sea", File(downCD("old.txt")!!.storagePath).readText())
    }

    @Test
    fun h4_aFileUploadedBeforeIsPutAgain() {
        repeat(2) {
            AppVms.vm(CDFolderVM::class.java).startUploadFile(listOf(phoneFile("r.txt", "again")))
            await("a new upload row") { upCD("r.txt")?.state == 0 }
            assertTrue(uploadQueued("r.txt") is ListenableWorker.Result.Success)
            workRan()
        }
        // Two rounds give two PUTs for the same key.
        assertEquals(2, puts().count { it.requestUrl!!.encodedPath == "/minio/upload/default/r.txt" })
    }

    @Test
    fun h6_documentPreviewFetchesTheFileFromTheGatewayWithTheToken() {
        put("docs/."); put("docs/a.txt", "text of a")
        browse("docs/", "docs/a.txt")
        val list = Robolectric.buildActivity(com.nortanor.cloud.ui.SearchCDActivity::class.java).setup().get()
        DocPreviewActivity.start(list, cd("docs/a.txt"))
        // The intent that start() launched is used to build the preview activity.
        Robolectric.buildActivity(DocPreviewActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        waitFor("the saved copy") { File(cd("docs/a.txt").existStoragePath).let { it.isFile && it.readText() == "text of a" } }
        val get = got.single { it.requestUrl!!.encodedPath == "/minio/download/default/docs/a.txt" }
        // The preview sends the token as a query parameter, not as a header.
        assertEquals("cdtok", get.requestUrl!!.queryParameter("token"))
    }

    @Test
    fun h14_transferListPausesThenRemovesAnUpload() {
        AppVms.vm(CDFolderVM::class.java).startUploadFile(listOf(phoneFile("p.txt", "hello")))
        await("the upload row") { upCD("p.txt") != null }
        val vm = AppVms.vm(UploadCDListVM::class.java)
        // pause() is called on the row before it is passed, and the stored row is then awaited at
        // state 3.
        vm.pauseList(listOf(upCD("p.txt")!!.apply { pause() }))
        await("the paused row") { upCD("p.txt")!!.state == 3 }
        vm.removeList(listOf(upCD("p.txt")!!))
        await("the removed row") { upCD("p.txt") == null }
    }

    @Test
    fun h14_transferListListsADoneUpload() {
        AppVms.vm(CDFolderVM::class.java).startUploadFile(listOf(phoneFile("d.txt", "done")))
        assertTrue(uploadQueued("d.txt") is ListenableWorker.Result.Success)
        val vm = AppVms.vm(UploadCDListVM::class.java).apply { firstLoad() }
        await("the done row") { vm.localResponseData.value!!.fileList.any { (it as UploadCDFile).remotePath == "d.txt" && it.isCompleted } }
        // Exactly one upload counts as completed.
        assertEquals(1, vm.localResponseData.value!!.completedCount)
    }

    @Test
    fun i1_boxFileIsDownloadedThenPutToTheChosenCloudFolder() {
        runBlocking {
            box.login()
            box.folder("/", Entry("/", "r1"), Entry("/a.txt", "f1", size = 5))
            // Syncs the box root into local data, so boxFile can find /a.txt.
            OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first()
        }
        // The box's WebDAV GET for /a.txt returns the five bytes "boxed".
        box.on("GET", BoxServer.dav("/a.txt")) { MockResponse().setBody("boxed") }
        put("docs/.")
        browse("docs/")
        // Queues a box download first; the cloud upload to "docs/" is checked only after that
        // download worker succeeds.
        AppVms.vm(CDFolderVM::class.java).startBackupBoxFile(listOf(boxFile("/a.txt")!!), "docs/")
        await("the box download row") { runBlocking { com.nortanor.cloud.db.DownloadFileManager.INSTANCE.getFileByRemotePath("/a.txt") } != null }
        runWorker(DownloadQueueWorker::class.java, Data.EMPTY)
        assertTrue(runWorker(DownloadWorker::class.java, "/a.txt") is ListenableWorker.Result.Success)
        // The upload path is the chosen folder plus the file name.
        assertTrue(uploadQueued("docs/a.txt") is ListenableWorker.Result.Success)
        assertEquals("boxed", puts().single { it.requestUrl!!.encodedPath == "/minio/upload/default/docs/a.txt" }.body.readUtf8())
    }

    @Test
    fun i2_cloudFileIsDownloadedThenPutToTheChosenBoxFolder() {
        runBlocking {
            box.login()
            box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
            OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first()
        }
        // The box answers the WebDAV PUT with 201.
        box.on("PUT", BoxServer.dav("/Docs/e.txt"), 201)
        put("e.txt", "sea")
        browse("e.txt")
        AppVms.vm(BoxFolderVM::class.java).startBackupCloudDiskFile(listOf(cd("e.txt")), "/Docs/")
        await("the download row") { downCD("e.txt") != null }
        runWorker(DownloadCDQueueWorker::class.java, Data.EMPTY)
        assertTrue(runWorker(DownloadCDWorker::class.java, "e.txt") is ListenableWorker.Result.Success)
        // The box upload row is awaited only after the cloud download has succeeded.
        await("the box upload row") { runBlocking { UploadFileManager.INSTANCE.getFileByRemotePath("/Docs/e.txt") } != null }
        runWorker(UploadQueueWorker::class.java, Data.EMPTY)
        assertTrue(runWorker(UploadWorker::class.java, "/Docs/e.txt") is ListenableWorker.Result.Success)
        assertEquals("sea", box.requests("PUT", BoxServer.dav("/Docs/e.txt")).single().body.readUtf8())
    }

    @Test
    fun i3_chatFileSavedToTheCloudDiskIsUploadedToTheChosenFolder() {
        val chat = Robolectric.buildActivity(com.nortanor.cloud.ui.SearchCDActivity::class.java).setup().get()
        // What the chat's "my cloud disk" does with the chat file's local copy.
        FolderChooseActivity.startUpload(chat, arrayListOf(phoneFile("chat.txt", "from chat")), 2, FolderChooseActivity.TYPE_CD_FILE, null, true)
        val choose = Robolectric.buildActivity(FolderChooseActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        waitFor("the folder screen") { choose.findViewById<android.view.View>(com.nortanor.cloud.R.id.fcf_choose_folder_tv) != null }
        // Choosing the folder queues the upload that uploadQueued then waits for at the root path
        // chat.txt.
        choose.findViewById<android.view.View>(com.nortanor.cloud.R.id.fcf_choose_folder_tv)!!.performClick()
        assertTrue(uploadQueued("chat.txt") is ListenableWorker.Result.Success)
        assertEquals("from chat", puts().single().body.readUtf8())
    }
}

/**
 * Like waitFor, but with a 20-second timeout and no state for the message.
 */
private fun await(what: String, cond: () -> Boolean) = waitFor(what, 20_000, cond = cond)
