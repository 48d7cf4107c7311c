/*
 * Tests place and face data stored on synced photos. syncTwoPhotosPlacing logs in, syncs p1.jpg
 * and p2.jpg, and serves a maps answer where p1 is in Hangzhou, Xihu and p2 is whatever JSON the
 * caller passes. PhotoLocationVM.reload then stores the places and reports the group count. The
 * other tests check the place search's single header, that favouriting and searching a folder
 * keeps its photo's place, and that eight successive scans leave every photo with both place and
 * faces. They also check the face-group rename request and its status 400 reply.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.data.repository.SearchRepository
import com.nortanor.cloud.event.SearchAllBoxFileEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.HomeVM
import com.nortanor.cloud.model.LocationGroup
import com.nortanor.cloud.model.PhotoLocationSearchVM
import com.nortanor.cloud.model.PhotoLocationVM
import com.nortanor.cloud.model.PhotoRecognitionVM
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.nortanor.nextcloud.operations.OperationIntent
import com.owncloud.android.lib.resources.files.SearchRemoteOperation.SearchType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** F3, F4: photos by place (the box's maps app) and renaming a face group (its face recognition app). */
@RunWith(RobolectricTestRunner::class)
class PhotosTest {
    @get:Rule val box = BoxServer()

    /** Syncs the box's root with p1.jpg (placed in Hangzhou, Xihu) and p2.jpg, which the maps app places as [second]. */
    private fun syncTwoPhotosPlacing(second: String) {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/p1.jpg", "a", mime = "image/jpeg"), Entry("/p2.jpg", "b", mime = "image/jpeg"))
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        box.on("GET", "/apps/maps/photos") {
            // $second is spliced in raw, so the caller must pass one complete JSON object.
            MockResponse().setBody("""[{"fileId":1,"lat":30.25,"lng":120.16,"province":"Zhejiang","city":"Hangzhou","district":"Xihu","path":"/p1.jpg"}, $second]""")
        }
    }

    @Test
    fun f3_placesAreStoredOnKnownPhotos_pointsWithoutCoordinatesAreSkipped() {
        // lat and lng are 0.0 with no city: the expected total of 1 means this point forms no
        // group, and p2 keeps a null photoLocation.
        syncTwoPhotosPlacing("""{"fileId":2,"lat":0.0,"lng":0.0,"path":"/p2.jpg"}""")
        var total = -1
        val vm = hiltVm<PhotoLocationVM>()
        vm.photoLocationData.observeForever { total = it.totalCount }
        vm.reload()
        await("the grouped places") { total == 1 }
        assertEquals("Hangzhou", boxFile("/p1.jpg")!!.photoLocation!!.city)
        assertNull(boxFile("/p2.jpg")!!.photoLocation)
    }

    @Test
    fun f3_aPlaceSearchHeadsItsGroupsWithTheirProvinceAndCityOnce() {
        // Same province and city as p1 but another district, giving two groups and a total of 2.
        syncTwoPhotosPlacing("""{"fileId":2,"lat":30.26,"lng":120.17,"province":"Zhejiang","city":"Hangzhou","district":"Shangcheng","path":"/p2.jpg"}""")
        var total = -1
        hiltVm<PhotoLocationVM>().apply { photoLocationData.observeForever { total = it.totalCount } }.reload()
        await("the places") { total == 2 }
        var found: List<LocationGroup>? = null
        hiltVm<PhotoLocationSearchVM>().apply { photoLocationSearchData.observeForever { found = it.fileList } }.startSearch("h")
        await("the search") { found != null }
        // One header, then the two district groups. Its title is province and city joined with no
        // separator, "ZhejiangHangzhou", and it appears once even though both groups share it.
        assertEquals(listOf(true, false, false), found!!.map { it.isHeader })
        assertEquals("ZhejiangHangzhou", found!![0].headerTitle)
        assertEquals(setOf("Xihu", "Shangcheng"), found!!.drop(1).map { it.groupName }.toSet())
    }

    @Test
    fun f3_e15_aPhotoKeepsItsPlaceWhenItsFolderIsFavourited_theFavouritesListTheFolderAlone() {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Trip/", "t1"))
        box.folder("/Trip/", Entry("/Trip/", "t1"), Entry("/Trip/p1.jpg", "a", mime = "image/jpeg"))
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        // /Trip/ is synced after the root, so boxFile("/Trip/") already exists to start its sync.
        runBlocking { OperationIntent.SyncFolder(boxFile("/Trip/")!!).operation.runOperation().first() }
        box.on("GET", "/apps/maps/photos") { MockResponse().setBody("""[{"fileId":1,"lat":30.25,"lng":120.16,"city":"Hangzhou","path":"/Trip/p1.jpg"}]""") }
        var total = -1
        hiltVm<PhotoLocationVM>().apply { photoLocationData.observeForever { total = it.totalCount } }.reload()
        await("the place") { total == 1 }

        // The PROPPATCH that favouriting sends is answered 207 with an empty multistatus.
        box.on("PROPPATCH", BoxServer.dav("/Trip/"), 207, "<d:multistatus xmlns:d=\"DAV:\"/>")
        // The stored row is set to favorite = true before it is passed to favoriteSet.
        runBlocking { BoxFilesRepository().favoriteSet(boxFile("/Trip/")!!.apply { favorite = true }).first() }
        // The favourite search answer lists only the folder, marked favourite. After it runs,
        // p1.jpg must keep its place, and the first favourites page must hold /Trip/ alone.
        box.on("SEARCH", "/remote.php/dav/") { MockResponse().setResponseCode(207).setBody(BoxServer.multistatus(Entry("/Trip/", "t1", favorite = true))) }
        runBlocking { OperationIntent.Search("", SearchType.FAVORITE_SEARCH).operation.runOperation().first() }
        assertEquals("Hangzhou", boxFile("/Trip/p1.jpg")!!.photoLocation!!.city)
        assertEquals(listOf("/Trip/"), runBlocking { SearchRepository().getFavoriteListByPage(20, 0, FileSorts.getSortsType(1)) }.map { it.remotePath })
    }

    @Test
    fun f4_afterEachScanEveryPhotoKeepsBothItsPlaceAndItsFaces() {
        box.login()
        // Eight photos, p0 to p7, are synced once; pass n of the loop then serves places and faces
        // for p0 to p(n-1).
        box.folder("/", Entry("/", "r1"), *Array(8) { Entry("/p$it.jpg", "e$it", mime = "image/jpeg") })
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        val vm = hiltVm<HomeVM>()
        var places = 0
        var faces = 0
        // These are counters rather than flags, because each pass waits until both have counted
        // exactly n successes. An extra or a missing success in either leaves it unequal to n.
        vm.photoLocationData.observeForever { if (it.syncSuccess) places++ }
        vm.photoRecognitionData.observeForever { if (it.syncSuccess) faces++ }
        // At each scan's end the box has placed and recognised one photo more; the app asks for both side by side.
        for (n in 1..8) {
            // For n = 3 this is 0 until 3: p0, p1 and p2 are placed and sit in Ann with count 3.
            val photos = 0 until n
            box.on("GET", "/apps/maps/photos") { MockResponse().setBody(photos.joinToString(",", "[", "]") { """{"fileId":$it,"lat":30.25,"lng":120.16,"city":"Hangzhou","path":"/p$it.jpg"}""" }) }
            box.on("GET", "/apps/facerecognition/clusters") {
                MockResponse().setBody("""{"enabled":true,"clusters":[{"name":"Ann","count":$n,"id":7,"faces":[${photos.joinToString(",") { """{"thumbUrl":"/t$it","fileUrl":"/apps/files/?dir=/&scrollto=p$it.jpg","faceId":$it}""" }}]}]}""")
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(SearchAllBoxFileEvent::class.java.name, SearchAllBoxFileEvent(SearchAllBoxFileEvent.STATE_END, CloudApplication.boxUniqueName), 0L)
            await("scan $n's places and faces") { places == n && faces == n }
            // Every photo handled so far, not only the newest, must still carry both a
            // photoLocation and photoRecognitions.
            photos.forEach { assertNotNull("/p$it.jpg", boxFile("/p$it.jpg")!!.photoLocation); assertNotNull("/p$it.jpg", boxFile("/p$it.jpg")!!.photoRecognitions) }
        }
    }

    @Test
    fun f4_renamingAFaceGroupPutsTheNewNameWithTheGroupId_status400IsNoSuccess() {
        box.login()
        // The new name goes in the path (/person/Mum) and the group id in the JSON body.
        box.on("PUT", "/apps/facerecognition/person/Mum") { MockResponse().setBody("""{"status":200,"message":"ok"}""") }
        val vm = hiltVm<PhotoRecognitionVM>()
        var result: Result<com.nortanor.nextcloud.data.BaseNcResponse>? = null
        vm.renameRecognitionData.observeForever { result = it }
        vm.renameRecognitionGroup(3, "Mum", "")
        await("the rename") { result != null }
        // Both replies are HTTP 200 and differ only in the body's status. 200 gives isSuccess true
        // and 400 gives false, so success follows the body's status.
        assertTrue(result!!.getOrThrow().isSuccess)
        assertEquals(3, JSONObject(box.requests("PUT", "/apps/facerecognition/person/Mum").single().body.readUtf8()).getInt("groupId"))

        box.on("PUT", "/apps/facerecognition/person/Mum") { MockResponse().setBody("""{"status":400,"message":"exists"}""") }
        // Reset so that the next wait ends only on the second rename's result.
        result = null
        vm.renameRecognitionGroup(3, "Mum", "")
        await("the second rename") { result != null }
        assertFalse(result!!.getOrThrow().isSuccess)
    }
}
