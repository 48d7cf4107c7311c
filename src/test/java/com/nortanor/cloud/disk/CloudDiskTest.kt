/*
 * Exercises the cloud-disk view models against a local Storj store in a temporary directory and a
 * MockWebServer that answers both the account server and the gateway. Objects are written and
 * listed straight through Uplink with the signed-in grant, while mirrored rows are read through
 * CloudDiskFileManager, so each test compares store keys and Room rows after the app acts. Most
 * tests put objects, call browse to reload the tab and wait until Room matches, and only then act,
 * since row() needs existing rows. The dispatcher logs each method and path with its body, and the
 * favourites map keeps server-side state between list and delete calls.
 */
package com.nortanor.cloud.disk

import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.db.CloudDiskDb
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.model.CDFolderVM
import com.nortanor.cloud.model.CloudDiskVM
import com.nortanor.cloud.utils.MMKVUtils
import io.storj.Access
import io.storj.ObjectListOption
import io.storj.Uplink
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.viewpager2.widget.ViewPager2
import com.nortanor.cloud.R
import com.nortanor.cloud.ui.MyFavoriteActivity
import com.nortanor.cloud.ui.fragment.FavoriteCDFragment
import java.nio.file.Files
import android.content.Intent
import android.os.Looper
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Cloud disk (H) on the local Storj stand-in, through the tab's view models. */
@RunWith(RobolectricTestRunner::class)
class CloudDiskTest {
    private val server = MockWebServer()
    /**
     * requests and bodies grow in step under the requests lock, so the index of a request line in
     * one list is the index of its body in the other.
     */
    private val requests = ArrayList<String>()
    private val bodies = ArrayList<String>()
    /**
     * Server-side favourites by id: list replies are built from it and a DELETE removes by id, so
     * unfavouring changes the next list. It starts with ids 1 and 2 for a.txt and b.txt.
     */
    private val favourites = mutableMapOf(1 to "a.txt", 2 to "b.txt")

    @Before
    fun setUp() {
        // Each test gets a new, empty store directory through this property.
        System.setProperty("io.storj.local.dir", Files.createTempDirectory("storj").toString())
        // One stand-in for the account server (CS) and the cloud-disk gateway (CD).
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Query strings are cut off so paths compare exactly; the pageList branch reads
                // its page parameter from requestUrl instead.
                val path = request.path!!.substringBefore('?')
                // The body is read once here; tests read it later from bodies, not from the
                // request.
                val sent = request.body.readUtf8()
                synchronized(requests) { requests += "${request.method} $path"; bodies += sent }
                val body = when {
                    // The login is told apart from other JSON-RPC calls by its method name in the
                    // body; every other webrpc call, such as a presign, gets the url result.
                    path == "/minio/webrpc" && sent.contains("web.Login") -> """{"jsonrpc":"2.0","id":1,"result":{"token":"cdtok","uiVersion":"1"}}"""
                    path == "/minio/webrpc" -> """{"jsonrpc":"2.0","id":1,"result":{"url":"127.0.0.1/f"}}"""
                    request.method == "POST" && path == "/recommend" -> """{"code":200,"msg":"ok","data":"KEY1"}"""
                    // Each page returns one record whose id, url and name carry the page number,
                    // and pages is 2; page=2 yields id 2 and s2.txt, so gathering both pages gives
                    // two shares.
                    path == "/recommend/pageList" -> request.requestUrl!!.queryParameter("page")!!.let { page ->
                        """{"code":200,"msg":"ok","data":{"pages":2,"total":2,"isChange":true,"records":[{"id":$page,"accountName":"${AppVms.PHONE}",
                        "path":"","url":"127.0.0.1/s$page","contentType":"text/plain","name":"s$page.txt","size":3,
                        "effectiveDate":"2099-01-01 00:00:00","createdTime":"2026-12-15 10:00:00"}]}}"""
                    }
                    // Built from the map on each call: with both entries the reply has total 2 and
                    // records for id 1 a.txt and id 2 b.txt.
                    path == "/collection/pageList" -> favourites.entries.joinToString(",", """{"code":200,"msg":"ok","data":{"pages":1,"total":${favourites.size},"records":[""", "]}}") { (id, name) ->
                        """{"id":$id,"accountName":"${AppVms.PHONE}","path":"","contentType":"text/plain","name":"$name","size":3}""" }
                    // The id is the last path segment, so DELETE /collection/1 removes a.txt from
                    // later lists.
                    request.method == "DELETE" && path.startsWith("/collection/") ->
                        favourites.remove(path.substringAfterLast('/').toInt()).let { """{"code":200,"msg":"ok","data":true}""" }
                    path == "/recommend/batchDeleteByIds" -> """{"code":200,"msg":"ok","data":true}"""
                    // Every favouriting returns id 7, the value h10 expects on the row.
                    request.method == "POST" && path == "/collection" ->
                        """{"code":200,"msg":"ok","data":{"id":7,"path":"","name":"b.txt","contentType":"text/plain","size":3}}"""
                    else -> """{"code":500,"msg":"none","data":null}"""
                }
                return MockResponse().setBody(body).setHeader("Content-Type", "application/json")
            }
        }
        server.start()
        // The base URL keeps its trailing slash; the disk URL saved next has it trimmed off.
        System.setProperty("cloud.base.url", server.url("/").toString())
        AppVms.signIn()
        MMKVUtils.saveCloudDiskUrl(server.url("").toString().trimEnd('/'))
        settleDbs()
        // The disk tables are emptied so rows() sees only this test's sync.
        CloudDiskDb.resetDb()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each key gets the three bytes "abc" in bucket "default", created if missing; commit makes
     * the object visible to listings.
     */
    private fun put(vararg keys: String) = Uplink().openProject(Access.parse(AppVms.GRANT)).use { p ->
        p.ensureBucket("default")
        keys.forEach { k -> p.uploadObject("default", k).apply { write("abc".toByteArray()) }.commit() }
    }

    /**
     * Recursive listing, so folder markers such as "photos/." appear as keys.
     */
    private fun keys(): List<String> = Uplink().openProject(Access.parse(AppVms.GRANT)).use { p ->
        p.listObjects("default", ObjectListOption.recursive()).map { it.key }.sorted()
    }

    /**
     * Rows are listed by remotePath; a marker key "docs/." shows up as the row "docs/".
     */
    private fun rows(): List<String> = runBlocking { CloudDiskFileManager.INSTANCE.getAllList() }.map { it.remotePath }.sorted()

    /**
     * The !! fails the test at once when no row exists for the path.
     */
    private fun row(path: String): CloudDiskFile = runBlocking { CloudDiskFileManager.INSTANCE.getFileByRemotePath(path)!! }

    /** Opens the tab's root and waits until the bucket is mirrored in Room. */
    private fun browse(expected: List<String>): CloudDiskVM {
        val vm = AppVms.vm(CloudDiskVM::class.java)
        vm.reload()
        // Compares the whole sorted row list, so an extra or missing row keeps it waiting until
        // the timeout.
        waitFor("sync of $expected") { rows() == expected }
        return vm
    }

    @Test
    fun h2_browseMirrorsTheBucketAndListsTheRoot() {
        put("docs/.", "docs/a.txt", "b.txt")
        val vm = browse(listOf("b.txt", "docs/", "docs/a.txt"))
        // The root list holds only direct children: b.txt and docs/, not docs/a.txt.
        waitFor("root list") { vm.localResponseData.value?.fileList?.map { it.remotePath }?.sorted() == listOf("b.txt", "docs/") }
    }

    @Test
    fun h2_aOneLetterKeyIsMirroredAsAFile() {
        put("a", "b.txt")
        browse(listOf("a", "b.txt"))
        // A key with no slash and no dot marker is still a file, not a folder.
        assertFalse(row("a").isFolder())
    }

    @Test
    fun h3_createFolderStoresTheDotMarker_existingNameIsRefused() {
        put("b.txt")
        val vm = browse(listOf("b.txt"))
        vm.createFolder("photos")
        // Creating "photos" stores only the marker object "photos/.".
        waitFor("folder object") { keys() == listOf("b.txt", "photos/.") }
        // The creation lists the folder again by itself (a reload now would race that listing).
        waitFor("folder row", state = { rows() }) { rows() == listOf("b.txt", "photos/") }
        // The same name again is refused, and the store keeps its two keys.
        vm.createFolder("photos")
        waitFor("refusal") { (vm.remoteFileActionData.value as? com.nortanor.cloud.data.RemoteFileAction.CreateFolder)?.isNameValid == false }
        assertEquals(R.string.exist_folder_name, (vm.remoteFileActionData.value as com.nortanor.cloud.data.RemoteFileAction.CreateFolder).errorRes)
        assertEquals(listOf("b.txt", "photos/."), keys())
    }

    @Test
    fun h7_renameFolderMovesEveryObjectUnderItsPrefix() {
        // "a/bb.txt" shares the text prefix "a/b" with the folder "a/b/", and must stay where it
        // is after the rename.
        put("a/.", "a/b/.", "a/b/x.txt", "a/b/c/.", "a/b/c/y.txt", "a/bb.txt")
        val vm = browse(listOf("a/", "a/b/", "a/b/c/", "a/b/c/y.txt", "a/b/x.txt", "a/bb.txt"))
        vm.renameFile("d", row("a/b/"))
        // Every key under a/b/, nested c/ included, moves under a/d/.
        waitFor("renamed keys") { keys() == listOf("a/.", "a/bb.txt", "a/d/.", "a/d/c/.", "a/d/c/y.txt", "a/d/x.txt") }
        waitFor("renamed rows", state = { rows() }) { rows() == listOf("a/", "a/bb.txt", "a/d/", "a/d/c/", "a/d/c/y.txt", "a/d/x.txt") }
    }

    @Test
    fun h7_renameFileToAFreeNameMovesItsObject() {
        put("a.txt", "b.txt")
        val vm = browse(listOf("a.txt", "b.txt"))
        vm.renameFile("c.txt", row("a.txt"))
        waitFor("renamed key", state = { keys() }) { keys() == listOf("b.txt", "c.txt") }
    }

    @Test
    fun h7_renameFileRefusesANameTakenInTheSameFolder() {
        put("a.txt", "b.txt")
        val vm = browse(listOf("a.txt", "b.txt"))
        // b.txt already exists beside a.txt, so the rename is refused and no key changes.
        vm.renameFile("b.txt", row("a.txt"))
        waitFor("refusal") { (vm.remoteFileActionData.value as? com.nortanor.cloud.data.RemoteFileAction.Rename)?.isNameValid == false }
        assertEquals(listOf("a.txt", "b.txt"), keys())
    }

    @Test
    fun h8_moveFolderToRootKeepsItsContentInside() {
        put("a/.", "a/b/.", "a/b/x.txt")
        browse(listOf("a/", "a/b/", "a/b/x.txt"))
        val folderVm = AppVms.vm(CDFolderVM::class.java)
        folderVm.startMoveFiles(listOf(row("a/b/")))
        // Moving a/b/ lands it at the root as b/, with x.txt still inside it.
        waitFor("moved keys", state = { keys() }) { keys() == listOf("a/.", "b/.", "b/x.txt") }
        waitFor("moved rows", state = { rows() }) { rows() == listOf("a/", "b/", "b/x.txt") }
    }

    @Test
    fun h8_moveWithOverwriteDeletesTheTargetFirst() {
        put("a/.", "a/x.txt", "x.txt")
        browse(listOf("a/", "a/x.txt", "x.txt"))
        val folderVm = AppVms.vm(CDFolderVM::class.java)
        // a/x.txt is rewritten with five bytes, so the final length shows which copy survived.
        Uplink().openProject(Access.parse(AppVms.GRANT)).use { it.uploadObject("default", "a/x.txt").apply { write("newer".toByteArray()) }.commit() }
        folderVm.startMoveFilesByOverwrite(listOf(row("x.txt")), listOf(row("a/x.txt")))
        waitFor("moved") { keys() == listOf("a/.", "x.txt") }
        val len = Uplink().openProject(Access.parse(AppVms.GRANT)).use { it.statObject("default", "x.txt").systemMetadata.contentLength }
        // Length 5 rather than 3 shows that x.txt now holds the bytes of the moved a/x.txt, not
        // the old root file.
        assertEquals(5L, len)
    }

    @Test
    fun h9_deleteFolderRemovesEveryObjectUnderIt() {
        put("a/.", "a/x.txt", "a/c/.", "a/c/y.txt", "keep.txt")
        val vm = browse(listOf("a/", "a/c/", "a/c/y.txt", "a/x.txt", "keep.txt"))
        vm.removeFiles(listOf(row("a/")))
        // Removing a/ deletes its nested folder and files; keep.txt stays.
        waitFor("deleted") { keys() == listOf("keep.txt") }
        // Rows are checked after a fresh reload.
        vm.reload()
        waitFor("rows gone", state = { rows() }) { rows() == listOf("keep.txt") }
    }

    @Test
    fun h10_favouriteStoresTheServerIdOnTheRow() {
        put("b.txt")
        val vm = browse(listOf("b.txt"))
        vm.favoriteSet(row("b.txt"))
        // On timeout, prints the row's favourite flag and id beside the request log.
        waitFor("favourite", state = { row("b.txt").let { it.favorite to it.favoriteId } to requests }) {
            // 7 comes from the POST /collection reply.
            row("b.txt").favoriteId == 7L && vm.favoriteSetResult.value != null
        }
        assertTrue(vm.favoriteSetResult.value!!.second.isSuccess)
        assertTrue(synchronized(requests) { requests.contains("POST /collection") })
    }

    @Test
    fun h10_favouritesTabListsBoth_unfavouringOneLeavesTheOther() {
        put("a.txt", "b.txt", "c.txt")
        browse(listOf("a.txt", "b.txt", "c.txt"))
        val screen = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup().get()
        // Switching the pager to index 1 shows the favourites tab.
        screen.findViewById<ViewPager2>(R.id.amf_view_pager).currentItem = 1
        // Looked up on each call rather than kept, so it always returns the fragment currently
        // attached.
        val tab = { screen.supportFragmentManager.fragments.filterIsInstance<FavoriteCDFragment>().single() }
        val shown = { tab().getAdapter().data.map { it.remotePath }.sorted() }
        waitFor("two favourites", state = shown) { shown() == listOf("a.txt", "b.txt") }
        // a.txt has id 1 in the favourites map, hence the DELETE /collection/1 checked below.
        tab().onOperateCollection(listOf(tab().getAdapter().data.first { it.remotePath == "a.txt" }))
        waitFor("one favourite", state = shown) { shown() == listOf("b.txt") }
        assertTrue(synchronized(requests) { requests.contains("DELETE /collection/1") })
    }

    @Test
    fun h10_favouritesTabOpensTheShareSheetOnceAfterItsViewIsRebuilt() {
        val screen = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup().get()
        screen.findViewById<ViewPager2>(R.id.amf_view_pager).currentItem = 1
        val tab = { screen.supportFragmentManager.fragments.filterIsInstance<FavoriteCDFragment>().single() }
        waitFor("the favourites tab") { tab().isResumed }
        val favourites = tab()
        // Detach then attach destroys and recreates the fragment's view on the same instance; the
        // final count of one chooser shows only one handler reacts to the event.
        screen.supportFragmentManager.beginTransaction().detach(favourites).commitNow()
        screen.supportFragmentManager.beginTransaction().attach(favourites).commitNow()
        waitFor("the rebuilt tab") { tab().isResumed && tab().view != null }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains activities started so far, so only starts caused by the event are counted.
        while (app.nextStartedActivity != null) Unit
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "s.txt").apply { writeText("abc") }
        // Posts a finished-download event for s.txt straight onto the application-scoped bus with
        // no delay.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(DownloadCDFile::class.java.name, DownloadCDFile(remotePath = "s.txt", storagePath = file.path, completedAction = 104), 0L)
        val sheets = ArrayList<Intent>()
        // Drains every started intent and keeps only choosers.
        val collect = { generateSequence { app.nextStartedActivity }.filterTo(sheets) { it.action == Intent.ACTION_CHOOSER } }
        waitFor("the share sheet") { collect(); sheets.isNotEmpty() }
        // Ten more rounds of idling, 20 ms apart, give a second chooser time to appear before the
        // count.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); collect(); Thread.sleep(20) }
        assertEquals(1, sheets.size)
    }

    @Test
    fun h11_shareLinkPresignsForTheChosenValidityThenRegistersTheShare() {
        put("b.txt")
        val vm = browse(listOf("b.txt"))
        // 7 * 86400 = 604800 seconds, the expiry checked in the presign body.
        vm.requestValidShareUrl(listOf(row("b.txt")), 7 * 86400L)
        waitFor("presigned url") { vm.linkShareResult.value?.size() == 1 }
        assertEquals("127.0.0.1/f", vm.linkShareResult.value!!.valueAt(0).shareUrl)
        // Takes the first webrpc post, so the presign must be the first call to that path in this
        // test.
        val presign = synchronized(requests) { bodies[requests.indexOf("POST /minio/webrpc")] }
        assertTrue(presign, presign.contains("web.PresignedGet") && presign.contains("\"expiry\":604800"))
        vm.addShareLink()
        waitFor("share key") { vm.addShareLinResult.value != null }
        assertEquals("KEY1", vm.addShareLinResult.value!!.getOrThrow())
        // Exact match on "POST /recommend" skips the pageList path.
        val share = synchronized(requests) { bodies[requests.indexOf("POST /recommend")] }
        assertTrue(share, share.contains("127.0.0.1/f") && share.contains("b.txt"))
    }

    @Test
    fun h13_searchFindsStoredFilesByName_documentSearchKeepsOnlyDocuments() {
        put("docs/.", "docs/report.pdf", "report.jpg", "other.txt")
        browse(listOf("docs/", "docs/report.pdf", "other.txt", "report.jpg").sorted())
        val search = AppVms.vm(com.nortanor.cloud.model.SearchCDVM::class.java)
        // A name search for "report" matches docs/report.pdf and report.jpg, but not the folder
        // docs/.
        search.startSearch("report", com.nortanor.cloud.ui.SearchCDActivity.TYPE_SEARCH_CD_FILE_NAME)
        waitFor("name search", state = { search.localResponseData.value?.fileList }) {
            search.localResponseData.value?.fileList?.map { it.remotePath }?.sorted() == listOf("docs/report.pdf", "report.jpg")
        }
        // The document search drops report.jpg and keeps only the PDF.
        search.startSearch("report", com.nortanor.cloud.ui.SearchCDActivity.TYPE_SEARCH_CD_DOCUMENT)
        waitFor("document search", state = { search.localResponseData.value?.fileList?.map { it.remotePath } }) {
            search.localResponseData.value?.fileList?.map { it.remotePath } == listOf("docs/report.pdf")
        }
    }


    @Test
    fun h13_searchNextPageLoadsTheRowsAfterTheFirstPage() {
        // Two-digit numbers (report01 to report25) make text order equal number order in the
        // sorted lists.
        val names = (1..25).map { "report%02d.txt".format(it) }
        put(*names.toTypedArray())
        browse(names)
        val search = AppVms.vm(com.nortanor.cloud.model.SearchCDVM::class.java)
        search.startSearch("report", com.nortanor.cloud.ui.SearchCDActivity.TYPE_SEARCH_CD_FILE_NAME)
        waitFor("first page", state = { search.localResponseData.value?.fileList?.size }) {
            // The first page holds 20 of the 25 matches.
            search.localResponseData.value?.fileList?.size == 20
        }
        val first = search.localResponseData.value!!
        assertTrue(first.hasMore && first.syncSuccess)
        // The next load starts after the 20 rows already shown and returns the remaining 5.
        search.nextLoad(20)
        waitFor("next page", state = { search.localResponseData.value?.let { it.firstLoad to it.fileList?.size } }) {
            search.localResponseData.value?.let { !it.firstLoad && it.fileList?.size == 5 } == true
        }
        // Both pages together give all 25 names, so no row is lost or repeated.
        assertEquals(names, (first.fileList!! + search.localResponseData.value!!.fileList!!).map { it.remotePath }.sorted())
    }

    @Test
    fun h12_myShareListGathersEveryPage_cancelRemovesTheShare() {
        val vm = AppVms.vm(com.nortanor.cloud.model.MyShareListVM::class.java)
        vm.firstLoad()
        // Two pages with one record each give the two shares.
        waitFor("two shares", state = { vm.localResponseData.value?.fileList }) { vm.localResponseData.value?.fileList?.size == 2 }
        // serverId 1 is the record from page 1.
        val first = vm.localResponseData.value!!.fileList!!.first { it.serverId == 1L }
        vm.removeShareFiles(listOf(first))
        waitFor("cancelled") { vm.removeShareFilesResult.value?.second?.isSuccess == true }
        assertTrue(synchronized(requests) { requests.contains("DELETE /recommend/batchDeleteByIds") })
        // Only the share with serverId 2 stays in Room.
        assertEquals(listOf(2L), runBlocking { com.nortanor.cloud.db.ShareFileManager.INSTANCE.getAllShareList() }.map { it.serverId })
    }

    @Test
    fun h1_cloudDiskSignInStoresTheGatewayTokenAndReusesIt() {
        val vm = AppVms.vm(CloudDiskVM::class.java)
        // The first sign-in posts the grant to webrpc and gets the token cdtok.
        vm.loginCloudDisk(AppVms.GRANT, "tok")
        waitFor("token") { vm.loginCloudDiskResult.value == "cdtok" }
        val login = synchronized(requests) { bodies[requests.indexOf("POST /minio/webrpc")] }
        assertTrue(login, login.contains(AppVms.GRANT))
        // A different view model class still gets the stored token, so only one webrpc post is
        // made in all.
        val again = AppVms.vm(CDFolderVM::class.java)
        again.loginCloudDisk(AppVms.GRANT, "tok")
        waitFor("cached token") { again.loginCloudDiskResult.value == "cdtok" }
        assertEquals(1, synchronized(requests) { requests.count { it == "POST /minio/webrpc" } })
    }
}
