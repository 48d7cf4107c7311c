/*
 * Runs the Home tab pre-sync against a scripted box: servePages answers every getFileList POST
 * with the page its pageNumber names, and each test counts those requests and reads what was
 * stored in Room. The sync runs off the test thread, so each test waits for a stored row or a
 * request count before asserting.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.model.MainTabVM
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E17: the Home tab's fast index pre-sync of all box files into Room, page by page. */
@RunWith(RobolectricTestRunner::class)
class PreSyncTest {
    @get:Rule val box = BoxServer()

    /**
     * Three entries over pages 1 and 2; every other page number gets an empty array, which ends
     * paging before totalCount is reached.
     */
    private val pages = mapOf(
        1 to """[{"remotePath":"files","mimeType":"DIR","etag":"r"},{"remotePath":"files/Docs","mimeType":"DIR","etag":"d","fileid":"2"}]""",
        2 to """[{"remotePath":"files/Docs/x.txt","mimeType":"text/plain","size":3,"etag":"x","fileid":"7"}]""",
    )

    private fun servePages(totalCount: Int) = box.on("POST", "/apps/xwcapp/getFileList") { req ->
        val page = JSONObject(req.body.readUtf8()).getInt("pageNumber")
        MockResponse().setBody("""{"statuscode":200,"totalCount":$totalCount,"data":${pages[page] ?: "[]"}}""")
    }

    @Test
    fun e17_pagesAreFetchedUntilTotalCountThenStoredInRoom() {
        box.login()
        servePages(totalCount = 3)
        hiltVm<MainTabVM>().preSyncWork()
        await("the indexed file") { boxFile("/Docs/x.txt") != null }
        // 2 entries from page 1 plus 1 from page 2 reach totalCount 3, so page 3 is never asked
        // for.
        assertEquals(2, box.requests("POST", "/apps/xwcapp/getFileList").size)
        assertEquals(3L, boxFile("/Docs/x.txt")!!.length)
        assertEquals("/Docs/", boxFile("/Docs/x.txt")!!.parent)
    }

    @Test
    fun e17_anEmptyPageEndsThePagingWhenTotalCountIsNotReached() {
        box.login()
        servePages(totalCount = 5)
        hiltVm<MainTabVM>().preSyncWork()
        await("the indexed file") { boxFile("/Docs/x.txt") != null }
        // Only 3 of the 5 promised entries exist, so page 3 comes back empty and stops the paging.
        assertEquals(3, box.requests("POST", "/apps/xwcapp/getFileList").size)
    }

    @Test
    fun e17_aFailingFullSearchWithNothingStoredIsRetriedThreeTimes() {
        box.login()
        box.on("POST", "/apps/xwcapp/getFileList", 500)
        box.on("SEARCH", "/remote.php/dav/", 500)
        hiltVm<MainTabVM>().preSyncWork()
        await("the retried searches") { box.requests("SEARCH", "/remote.php/dav/").size >= 4 }
        // Leaves time for a fifth search to arrive, so exactly 4 means one attempt plus three
        // retries.
        Thread.sleep(1000)
        assertEquals(4, box.requests("SEARCH", "/remote.php/dav/").size)
    }
}
