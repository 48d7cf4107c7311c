/*
 * Tests the media views over a synced root holding a.jpg, b.jpg and v.mp4. The dashboard test
 * serves one placed photo and one face group. It posts the end-of-scan SearchAllBoxFileEvent on
 * the application-scoped event bus and waits for HomeVM's four albums to report 2 photos, 1 video,
 * 1 place and 1 group. The album test loads BoxMediaVM with setTimeType(1, 0) and expects the two
 * images. It then removes a.jpg and checks for one DELETE on the box and a stored count of 1.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.event.SearchAllBoxFileEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BoxMediaVM
import com.nortanor.cloud.model.HomeVM
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** F1, F2: the home dashboard's albums and the photo album with its selection delete. */
@RunWith(RobolectricTestRunner::class)
class PhotoAlbumsTest {
    @get:Rule val box = BoxServer()

    /** Two photos and a video on the box, listed into the app's table as the Files tab does. */
    private fun media() {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/a.jpg", "a", 10, mime = "image/jpeg"),
            Entry("/b.jpg", "b", 10, mime = "image/jpeg"), Entry("/v.mp4", "v", 10, mime = "video/mp4"))
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
    }

    @Test
    fun f1_afterTheBoxScanTheDashboardCountsPhotosVideosPlacesAndPeople() {
        media()
        box.on("GET", "/apps/maps/photos") { MockResponse().setBody("""[{"fileId":1,"lat":30.25,"lng":120.16,"province":"Zhejiang","city":"Hangzhou","district":"Xihu","path":"/a.jpg"}]""") }
        box.on("GET", "/apps/facerecognition/clusters") {
            MockResponse().setBody("""{"enabled":true,"clusters":[{"name":"Ann","count":2,"id":7,"faces":[
                {"thumbUrl":"/t1","fileUrl":"/apps/files/?dir=/&scrollto=a.jpg","faceId":1},{"thumbUrl":"/t2","fileUrl":"/apps/files/?dir=/&scrollto=b.jpg","faceId":2}]}]}""")
        }
        val vm = hiltVm<HomeVM>()
        // -1 marks an album not yet reported. Each slot is written only on a syncSuccess value, in
        // the order photos, videos, places, people.
        val counts = IntArray(4) { -1 }
        vm.myPhotoData.observeForever { if (it.syncSuccess) counts[0] = it.totalCount }
        vm.myVideoData.observeForever { if (it.syncSuccess) counts[1] = it.totalCount }
        vm.photoLocationData.observeForever { if (it.syncSuccess) counts[2] = it.totalCount }
        vm.photoRecognitionData.observeForever { if (it.syncSuccess) counts[3] = it.totalCount }
        // No load method is called on HomeVM here; posting this end event for
        // CloudApplication.boxUniqueName is what the four counts wait on.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(SearchAllBoxFileEvent::class.java.name, SearchAllBoxFileEvent(SearchAllBoxFileEvent.STATE_END, CloudApplication.boxUniqueName), 0L)
        await("the dashboard's albums") { counts.none { it < 0 } }
        assertEquals(listOf(2, 1, 1, 1), counts.toList())
    }

    @Test
    fun f2_thePhotoAlbumListsOnlyImages_deletingASelectedPhotoRemovesItOnTheBox() {
        media()
        // The expected DELETE path is the dav path with a.jpg's leading slash percent-encoded,
        // ending in /%2Fa.jpg.
        box.on("DELETE", BoxServer.dav("/a.jpg").replace("/a.jpg", "/%2Fa.jpg"), 204)
        val vm = hiltVm<BoxMediaVM>()
        var shown: BaseFiles<BoxFile>? = null
        vm.localResponseData.observeForever { shown = it }
        vm.setTimeType(1, 0)
        vm.firstLoad()
        await("the photo album") { shown != null }
        assertEquals(2, shown!!.totalCount)
        // The list also holds header rows and rows with an empty remotePath. Filtering those out
        // leaves the two images, matching totalCount 2, without v.mp4.
        assertEquals(setOf("/a.jpg", "/b.jpg"), shown!!.fileList!!.filter { it.remotePath.isNotEmpty() && !it.isHeader }.map { it.remotePath }.toSet())

        vm.removeBoxFiles(listOf(boxFile("/a.jpg")!!))
        // Waits until the local row for /a.jpg is gone.
        await("the delete") { boxFile("/a.jpg") == null }
        assertEquals(1, box.received.count { it.method == "DELETE" })
        // With argument 1 the count is 1: b.jpg, the image left. v.mp4 is still stored but not
        // counted.
        assertEquals(1L, runBlocking { com.nortanor.cloud.db.BoxFilesManager.INSTANCE.getMediaCount(1) })
    }
}
