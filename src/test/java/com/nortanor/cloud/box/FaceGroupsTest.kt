/*
 * Sets up face groups on the BoxServer rule and checks what the app does with them. groups() logs
 * in, syncs three root photos into the local table, serves a two-cluster face recognition answer
 * and drives PhotoRecognitionVM.firstLoad until a sync succeeds. Every test therefore starts with
 * Ann (id 7) and Bob stored. detail() loads one group's photos through PhotoRecognitionDetailVM,
 * opened by name or by id. The tests check the move request's JSON body and the regrouping after
 * it, that id 7 does not also match a group with id 70, and that name search is case sensitive.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.BaseFiles
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.model.PhotoRecognitionDetailVM
import com.nortanor.cloud.model.PhotoRecognitionVM
import com.nortanor.cloud.model.PhotoRecognitionSearchVM
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** F5, F6: a face group's photos, moving photos between groups, and searching groups by name. */
@RunWith(RobolectricTestRunner::class)
class FaceGroupsTest {
    @get:Rule val box = BoxServer()

    /** Three photos on the box; the box's face recognition puts a.jpg and b.jpg in "Ann" (7) and c.jpg in "Bob" (8, or [bobId]). */
    private fun groups(bobId: Int = 8) {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/a.jpg", "a", 10, mime = "image/jpeg"),
            Entry("/b.jpg", "b", 10, mime = "image/jpeg"), Entry("/c.jpg", "c", 10, mime = "image/jpeg"))
        // Waits for the sync operation's first emission, so the three files are in the table
        // before the clusters are fetched.
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        // Builds one face entry. The photo's file name appears only in the fileUrl's scrollto
        // parameter, so face(2, "b.jpg") ties face id 2 to /b.jpg.
        fun face(id: Int, name: String) = """{"thumbUrl":"/t$id","fileUrl":"/apps/files/?dir=/&scrollto=$name","faceId":$id}"""
        box.on("GET", "/apps/facerecognition/clusters") {
            MockResponse().setBody("""{"enabled":true,"clusters":[{"name":"Ann","count":2,"id":7,"faces":[${face(1, "a.jpg")},${face(2, "b.jpg")}]},
                {"name":"Bob","count":1,"id":$bobId,"faces":[${face(3, "c.jpg")}]}]}""")
        }
        // the People screen fetches the groups into the app's table
        var synced = false
        // The flag is set only on a value with syncSuccess, so an earlier non-success value does
        // not end the wait.
        hiltVm<PhotoRecognitionVM>().apply { photoRecognitionData.observeForever { if (it.syncSuccess) synced = true } }.firstLoad()
        await("the face groups") { synced }
    }

    /**
     * group is Any because the tests pass either a name ("Ann") or an Int id (7) to initGroupInfo.
     * The result is the file list of the first value that arrives, which the !! requires to be
     * non-null.
     */
    private fun detail(vm: PhotoRecognitionDetailVM, group: Any): List<BoxFilePhotoRecognition> {
        var shown: BaseFiles<BoxFilePhotoRecognition>? = null
        vm.photoRecognitionDetailData.observeForever { shown = it }
        vm.initGroupInfo(group)
        vm.firstLoad()
        await("the group's photos") { shown != null }
        return shown!!.fileList!!
    }

    @Test
    fun f5_aGroupShowsItsPhotos_movingOneToAnotherGroupSendsItsFaceAndRegroupsIt() {
        groups()
        val vm = hiltVm<PhotoRecognitionDetailVM>()
        val ann = detail(vm, "Ann")
        assertEquals(setOf("/a.jpg", "/b.jpg"), ann.map { it.remotePath }.toSet())

        // Registered only now, so that the detachAll PUT gets a status-200 body.
        box.on("PUT", "/apps/facerecognition/cluster/detachAll") { MockResponse().setBody("""{"status":200,"message":"ok"}""") }
        var moved: Result<*>? = null
        vm.moveToExistData.observeForever { moved = it }
        vm.moveToExistRecognitionGroup("Bob", 8, 1, ann.filter { it.remotePath == "/b.jpg" })
        await("the move") { moved != null }
        // The single recorded PUT must carry target group 8 and, per source group, its id 7 and
        // the moved faces' ids as a string: b.jpg's face id 2 gives "2".
        val sent = JSONObject(box.requests("PUT", "/apps/facerecognition/cluster/detachAll").single().body.readUtf8())
        assertEquals(8, sent.getInt("groupId"))
        assertEquals("2", sent.getJSONArray("groupList").getJSONObject(0).getString("faceIds"))
        assertEquals(7, sent.getJSONArray("groupList").getJSONObject(0).getInt("id"))
        // The clusters answer is still the original one, so this grouping (Bob with b.jpg and
        // c.jpg, Ann with a.jpg alone) cannot come from a fresh fetch of it.
        assertEquals(setOf("/b.jpg", "/c.jpg"), detail(hiltVm(), "Bob").map { it.remotePath }.toSet())
        assertEquals(listOf("/a.jpg"), detail(hiltVm(), "Ann").map { it.remotePath })
    }

    @Test
    fun f5_aGroupOpenedByIdCountsOnlyItsOwnPhotos_notThoseOfAGroupWhoseIdStartsWithItsDigits() {
        // Bob gets id 70, whose digits start with Ann's 7. Opening group 7 must list only a.jpg
        // and b.jpg with totalCount 2, without c.jpg.
        groups(bobId = 70)
        val vm = hiltVm<PhotoRecognitionDetailVM>()
        var shown: BaseFiles<BoxFilePhotoRecognition>? = null
        vm.photoRecognitionDetailData.observeForever { shown = it }
        vm.initGroupInfo(7)
        vm.firstLoad()
        await("the group's photos") { shown != null }
        assertEquals(setOf("/a.jpg", "/b.jpg"), shown!!.fileList!!.map { it.remotePath }.toSet())
        assertEquals(2, shown!!.totalCount)
    }

    @Test
    fun f6_searchingPeopleMatchesGroupNamesCaseSensitively() {
        groups()
        val vm = hiltVm<PhotoRecognitionSearchVM>()
        var found: List<String>? = null
        vm.photoRecognitionSearchData.observeForever { found = it.fileList?.map { f -> f.groupName } }
        // "An" finds "Ann". Then "bob" against "Bob" must post an empty list rather than nothing.
        // found is reset to null first, so the second wait ends only on that new value.
        vm.startSearch("An")
        await("the search") { found != null }
        assertEquals(listOf("Ann"), found)
        found = null
        vm.startSearch("bob")
        await("the second search") { found != null }
        assertEquals(emptyList<String>(), found)
    }
}
