/*
 * Tests the box's downloader through BoxFilesVM and DisDownVM. add() posts a URL with
 * ncDownloaderNew and returns the first string posted to disDownloadData. That string is empty for
 * a statuscode 0 answer, the dis_down_repeat text for statuscode 200 with an empty result, and
 * 下载失败 for an HTTP 500. The second test serves one active row and waits until DisDownVM reports
 * activity and the row is stored with its gid and size.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.db.disdown.DisDownloadManager
import com.nortanor.cloud.model.BoxFilesVM
import com.nortanor.cloud.model.DisDownVM
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G1, G2: adding an offline (URL/magnet) download on the box's downloader and watching the list. */
@RunWith(RobolectricTestRunner::class)
class OfflineDownloadTest {
    @get:Rule val box = BoxServer()

    private fun add(vm: BoxFilesVM, url: String): String? {
        // value starts as null, so a posted empty string still ends the wait and is returned as
        // is.
        var value: String? = null
        vm.disDownloadData.observeForever { value = it }
        vm.ncDownloaderNew(url)
        await("the downloader's answer") { value != null }
        return value
    }

    @Test
    fun g1_acceptedDownloadPostsEmpty_repeatAndFailureAreReported() {
        box.login()
        box.on("POST", "/apps/ncdownloader/new") { okhttp3.mockwebserver.MockResponse().setBody("""{"result":"gid1","statuscode":0}""") }
        val vm = hiltVm<BoxFilesVM>()
        assertEquals("", add(vm, "magnet:?xt=urn:btih:abc"))
        val sent = box.requests("POST", "/apps/ncdownloader/new").single()
        // The URL travels unchanged in the JSON body under text-input-value.
        assertEquals("magnet:?xt=urn:btih:abc", JSONObject(sent.body.readUtf8()).getString("text-input-value"))

        box.on("POST", "/apps/ncdownloader/new") { okhttp3.mockwebserver.MockResponse().setBody("""{"result":"","statuscode":200,"message":"dup"}""") }
        val vm2 = hiltVm<BoxFilesVM>()
        assertEquals(com.nortanor.cloud.CloudApplication.getAppContext().getString(com.nortanor.cloud.R.string.dis_down_repeat), add(vm2, "http://x.test/f"))

        box.on("POST", "/apps/ncdownloader/new", 500)
        // The HTTP 500 case expects this literal text, while the repeat case above compares with a
        // string resource.
        assertEquals("下载失败", add(hiltVm(), "http://x.test/g"))
    }

    /** The stored active rows (the DAO is blocking, so it is read off the main thread as the app does). */
    private fun activeRows() = java.util.concurrent.Executors.newSingleThreadExecutor()
        .submit<List<com.nortanor.cloud.data.disdown.DisDownAllInfo>> { DisDownloadManager.INSTANCE.selectDisDownloadActiveList() }.get()

    @Test
    fun g2_activeDownloadsAreStoredAndShown() {
        box.login()
        box.on("POST", "/apps/ncdownloader/status/active") {
            // file_size is expected as "1.2GB", the part of filename's second element before the
            // '|', not file_info.total "1.2 GB" with its space.
            MockResponse().setBody("""{"counter":{"active":1,"complete":0,"fail":0,"waiting":0,"ytdl":0},"row":[{"data_gid":"g1","filename":["movie.mkv","1.2GB|2026-12-15"],"progress":["40%"],"speed":["1MB/s"],"file_info":{"downloaded":"0.5 GB","file_url":"http://x.test/movie.mkv","gid":"g1","total":"1.2 GB"}}]}""")
        }
        val vm = hiltVm<DisDownVM>()
        var active: Boolean? = null
        vm.isActiveData.observeForever { active = it }
        vm.ncDownloaderActive()
        // The table is re-read on each poll, since the row may be stored after isActiveData has
        // posted.
        await("the active list") { active != null && activeRows().isNotEmpty() }
        assertEquals(true, active)
        assertEquals("g1", activeRows().single().data_gid)
        assertEquals("1.2GB", activeRows().single().file_size)
    }
}
