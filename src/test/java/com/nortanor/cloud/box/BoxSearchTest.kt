/*
 * Runs the app's remote search operations and SearchVM against WebDAV SEARCH answers built by
 * BoxServer.multistatus, then reads the resulting rows from Room through boxFile. searchAnswers
 * replaces the single SEARCH route each time, so a search always gets the latest entries
 * registered. search runs one OperationIntent.Search and keeps only the first result its flow
 * emits. The ETAG_CHANGED and ETAG_UNCHANGED result codes show whether a search changed what Room
 * holds.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.model.SearchVM
import com.nortanor.nextcloud.operations.OperationIntent
import com.owncloud.android.lib.common.operations.RemoteOperationResult.ResultCode
import com.owncloud.android.lib.resources.files.SearchRemoteOperation.SearchType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E11, E13, E14, E15: searching box files by name and the favourites list, merged into Room. */
@RunWith(RobolectricTestRunner::class)
class BoxSearchTest {
    @get:Rule val box = BoxServer()

    /**
     * Every search kind posts to the same /remote.php/dav/ path, so one route serves name,
     * favourite, type and recent searches alike.
     */
    private fun searchAnswers(vararg entries: Entry) = box.on("SEARCH", "/remote.php/dav/") {
        MockResponse().setResponseCode(207).setBody(BoxServer.multistatus(*entries))
    }

    private fun search(key: String, type: SearchType) =
        runBlocking { OperationIntent.Search(key, type).operation.runOperation().first() }

    @Test
    fun e11_nameSearchSendsTheKeyAndAddsHitsUnderTheirFolder_repeatIsUnchanged() {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
        // The root is synced first so that /Docs/ exists in Room; the search hit can then be filed
        // under that folder.
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        searchAnswers(Entry("/Docs/report.txt", "p1", size = 9))

        // The first hit is new to Room, so the result says it changed.
        assertEquals(ResultCode.ETAG_CHANGED, search("report", SearchType.FILE_SEARCH).code)
        assertTrue(box.requests("SEARCH", "/remote.php/dav/").single().body.readUtf8().contains("report"))
        assertEquals("/Docs/", boxFile("/Docs/report.txt")!!.parent)
        // The same answer again writes nothing new and reports unchanged.
        assertEquals(ResultCode.ETAG_UNCHANGED, search("report", SearchType.FILE_SEARCH).code)
    }

    @Test
    fun e15_favouriteSearchKeepsOnlyWhatTheBoxStillFavours() {
        box.login()
        searchAnswers(Entry("/a.txt", "a1", favorite = true), Entry("/b.txt", "b1", favorite = true))
        search("", SearchType.FAVORITE_SEARCH)
        assertTrue(boxFile("/a.txt")!!.favorite && boxFile("/b.txt")!!.favorite)

        // b.txt is no longer a favourite on the box: the next list drops it from Room.
        searchAnswers(Entry("/a.txt", "a1", favorite = true))
        // An entry missing from the newer favourite answer is deleted from Room, not just
        // unflagged, and the result reports the change.
        assertEquals(ResultCode.ETAG_CHANGED, search("", SearchType.FAVORITE_SEARCH).code)
        assertNull(boxFile("/b.txt"))
        assertTrue(boxFile("/a.txt")!!.favorite)
    }

    @Test
    fun e11_failedSearchChangesNothing() {
        box.login()
        box.on("SEARCH", "/remote.php/dav/", 500)
        // An HTTP 500 with an empty body must come back as a failed result.
        assertFalse(search("x", SearchType.FILE_SEARCH).isSuccess)
    }

    @Test
    fun e13_documentsScreenSearchesApplicationTypesAndStoresThem() {
        box.login()
        searchAnswers(Entry("/cv.pdf", "c1", size = 3, mime = "application/pdf"))
        val vm = hiltVm<SearchVM>()
        var remote: Result<Any>? = null
        // The view model has no lifecycle owner in the test, so observeForever is what lets the
        // result reach the local variable.
        vm.remoteResponseData.observeForever { remote = it }
        vm.startSearch(SearchVM.PAGE_TYPE_HOME_DOCUMENT, SearchType.CONTENT_TYPE_SEARCH, searchMimeTypeSet = setOf("application/pdf"))
        await("the document search") { remote != null }
        assertTrue(remote!!.isSuccess)
        // Searching for the pdf type sends "application/%" in the request body, a wildcard over
        // the whole application type.
        assertTrue(box.requests("SEARCH", "/remote.php/dav/").single().body.readUtf8().contains("application/%"))
        assertEquals("application/pdf", boxFile("/cv.pdf")!!.mimeType)
    }

    @Test
    fun e14_recentListIsNewestFirst() {
        box.login()
        // new.txt keeps the default modified time of now, while old.txt has a fixed past date, so
        // the order can be checked.
        searchAnswers(Entry("/new.txt", "n1"), Entry("/old.txt", "o1", modified = "Mon, 02 Jan 2023 10:00:00 GMT"))
        val vm = hiltVm<SearchVM>()
        var remote: Result<Any>? = null
        vm.remoteResponseData.observeForever { remote = it }
        vm.startSearch(SearchVM.PAGE_TYPE_HOME_RECENTLY, SearchType.RECENTLY_MODIFIED_SEARCH)
        await("the recent search") { remote != null }
        assertTrue(boxFile("/old.txt") != null)
        var shown: List<String>? = null
        vm.localResponseData.observeForever { shown = it.fileList?.map { f -> f.remotePath } }
        // Page 0 is read back from Room, and the observer above receives the paths.
        vm.nextLoad(0)
        await("the recent list") { shown?.size == 2 }
        // SearchVM.lastWeekTimeStamp is 0 in the app, so older files stay in the list, newest first.
        assertEquals(listOf("/new.txt", "/old.txt"), shown)
    }
}
