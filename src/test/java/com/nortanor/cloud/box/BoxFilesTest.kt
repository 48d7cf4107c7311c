/*
 * Checks the Files tab's box operations end to end. Each test scripts WebDAV answers on the
 * BoxServer rule, runs a BoxFilesRepository call or an OperationIntent operation, and then checks
 * the request sent and the rows BoxFilesManager holds in Room. Operations return flows, and
 * first() takes their result inside runBlocking. Most tests start from syncedRoot, so Room already
 * holds the root, the Docs folder and the 5-byte a.txt. Rows are re-read with boxFile after each
 * call rather than taken from objects read before it.
 */
package com.nortanor.cloud.box

import com.nortanor.cloud.R
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.RemoteFileAction
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.nextcloud.operations.OperationIntent
import com.owncloud.android.lib.common.operations.RemoteOperationResult.ResultCode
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

/** E1, E2, E6, E7, E8, E9: the Files tab's folder sync and file operations on the box. */
@RunWith(RobolectricTestRunner::class)
class BoxFilesTest {
    @get:Rule val box = BoxServer()
    private val repo = BoxFilesRepository()
    private val files = BoxFilesManager.INSTANCE

    /** The root synced once with a folder and a file, as the Files tab shows it. */
    private fun syncedRoot() = runBlocking {
        box.login()
        // Each Entry is a path and an etag, with a size for files; the root's etag here is r1.
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"), Entry("/a.txt", "f1", size = 5))
        val root = repo.getRootFolder()
        assertTrue(OperationIntent.SyncFolder(root).operation.runOperation().first().isSuccess)
        root
    }

    @Test
    fun e1_syncFillsRoomFromPropfindAndDropsVanishedChildren() = runBlocking {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"), Entry("/a.txt", "f1", size = 5))
        val root = repo.getRootFolder()
        assertTrue(OperationIntent.SyncFolder(root).operation.runOperation().first().isSuccess)
        assertEquals(5L, boxFile("/a.txt")!!.length)
        assertTrue(boxFile("/Docs/")!!.isFolder)
        // Depth 1 means the sync asks for the folder and its direct children only.
        assertEquals("1", box.requests("PROPFIND", BoxServer.dav("/")).first().getHeader("Depth"))
        // With sort type 0, the first page of ten lists /Docs/ before /a.txt.
        assertEquals(listOf("/Docs/", "/a.txt"), repo.getChildrenListByPage("/", 0, 10, com.nortanor.cloud.data.FileSorts.getSortsType(0)).map { it.remotePath })

        // Folders come first. Next sync: a.txt is gone on the box, so it leaves Room too.
        box.folder("/", Entry("/", "r2"), Entry("/Docs/", "d1"))
        // Synced again from the row now in Room; a.txt is missing from the new answer.
        OperationIntent.SyncFolder(boxFile("/")!!).operation.runOperation().first()
        assertNull(boxFile("/a.txt"))
        assertEquals(listOf("/Docs/"), files.getChildrenList("/").map { it.remotePath })
    }

    @Test
    fun e1_etagCheckUnchangedKeepsSyncedEtag_changedClearsIt_goneRemovesFolder() = runBlocking {
        syncedRoot()
        val docs = boxFile("/Docs/")!!
        // The box answers with the etag the row was synced with, or d1 if there is none; the next
        // line stores d1 as synced, so the box and the row agree.
        box.folder("/Docs/", Entry("/Docs/", docs.etagSynced.ifEmpty { "d1" }))
        docs.etagSynced = "d1"; files.update(docs)
        // With the same etag the check reports ETAG_UNCHANGED, and etagSynced stays d1.
        assertEquals(ResultCode.ETAG_UNCHANGED, repo.checkFolderChange(boxFile("/Docs/")!!).first().code)
        assertEquals("d1", boxFile("/Docs/")!!.etagSynced)

        box.folder("/Docs/", Entry("/Docs/", "d2"))
        // The box now says d2, so the check reports ETAG_CHANGED and empties etagSynced.
        assertEquals(ResultCode.ETAG_CHANGED, repo.checkFolderChange(boxFile("/Docs/")!!).first().code)
        assertEquals("", boxFile("/Docs/")!!.etagSynced)

        // A 404 for the folder means it is gone on the box, and its row is removed.
        box.on("PROPFIND", BoxServer.dav("/Docs/"), 404)
        assertFalse(repo.checkFolderChange(boxFile("/Docs/")!!).first().isSuccess)
        assertNull(boxFile("/Docs/"))
    }

    @Test
    fun e2_createFolderSendsMkcolAndMarksParentForResync() = runBlocking {
        syncedRoot()
        box.on("MKCOL", BoxServer.dav("/New/"), 201)
        assertTrue(repo.createFolderOperation("/New/", 0).first().isSuccess)
        assertEquals(1, box.requests("MKCOL", BoxServer.dav("/New/")).size)
        // The root's etagSynced is emptied, the same mark the ETAG_CHANGED case leaves.
        assertEquals("", boxFile("/")!!.etagSynced)

        // A 405 refuses the MKCOL, and the operation must report failure.
        box.on("MKCOL", BoxServer.dav("/Bad/"), 405)
        assertFalse(repo.createFolderOperation("/Bad/", 0).first().isSuccess)
    }

    @Test
    fun e2_anExistingNameIsRefusedWithTheNameExistsText() {
        syncedRoot()
        val vm = hiltVm<com.nortanor.cloud.model.BoxFilesVM>().apply { firstLoad() }
        // Waited for because firstLoad sets the current folder asynchronously.
        await("the root shown") { vm.currentFolder != null }
        // Docs is already a child of the root after syncedRoot, so the name is refused.
        vm.createFolder("Docs")
        await("the refusal") { (vm.remoteFileActionData.value as? RemoteFileAction.CreateFolder)?.isNameValid == false }
        assertEquals(R.string.exist_folder_name, (vm.remoteFileActionData.value as RemoteFileAction.CreateFolder).errorRes)
    }

    @Test
    fun e6_renamingAFolderMovesItAndItsChildrenInRoom() = runBlocking {
        syncedRoot()
        // Docs gets a file and a subfolder, so the rename has children to carry.
        box.folder("/Docs/", Entry("/Docs/", "d1"), Entry("/Docs/x.txt", "x1"), Entry("/Docs/Sub/", "s1"))
        OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first()
        // This form of on takes a lambda that builds the response.
        box.on("MOVE", BoxServer.dav("/Docs/")) { MockResponse().setResponseCode(201) }
        val result = repo.renameFile("Papers", boxFile("/Docs/")!!).first()
        assertTrue(result.isSuccess)
        val move = box.requests("MOVE", BoxServer.dav("/Docs/")).single()
        // Only the last path segment changes, and the folder keeps its trailing slash.
        assertTrue(move.getHeader("Destination")!!.endsWith(BoxServer.dav("/Papers/")))
        assertNull(boxFile("/Docs/x.txt"))
        // The children get new paths, and their parent points at /Papers/.
        assertEquals("/Papers/", boxFile("/Papers/x.txt")!!.parent)
        assertEquals("/Papers/", boxFile("/Papers/Sub/")!!.parent)
        assertEquals("Papers", boxFile("/Papers/")!!.fileName)
    }

    @Test
    fun e6_renamingAFileUpdatesNameAndMimeType_failureLeavesRoom() = runBlocking {
        syncedRoot()
        box.on("MOVE", BoxServer.dav("/a.txt"), 201)
        assertTrue(repo.renameFile("b.png", boxFile("/a.txt")!!).first().isSuccess)
        // The MIME type follows the new .png extension.
        assertEquals("image/png", boxFile("/b.png")!!.mimeType)
        assertNull(boxFile("/a.txt"))

        // A 412 refuses the rename, and no row is made under the new name.
        box.on("MOVE", BoxServer.dav("/b.png"), 412)
        assertFalse(repo.renameFile("c.png", boxFile("/b.png")!!).first().isSuccess)
        assertNull(boxFile("/c.png"))
    }

    @Test
    fun e7_singleDeleteRemovesRow_notFoundCountsAsGone_serverErrorKeepsRow() = runBlocking {
        syncedRoot()
        box.on("DELETE", BoxServer.dav("/a.txt"), 204)
        assertTrue(repo.removeFile(boxFile("/a.txt")!!).isSuccess)
        assertNull(boxFile("/a.txt"))

        // A 500 fails the delete, and the row stays.
        box.on("DELETE", BoxServer.dav("/Docs/"), 500)
        assertFalse(repo.removeFile(boxFile("/Docs/")!!).isSuccess)
        assertTrue(boxFile("/Docs/") != null)
        box.on("DELETE", BoxServer.dav("/Docs/"), 404)
        // A 404 is reported as FILE_NOT_FOUND, yet the row is removed as if the delete had
        // succeeded.
        assertEquals(ResultCode.FILE_NOT_FOUND, repo.removeFile(boxFile("/Docs/")!!).code)
        assertNull(boxFile("/Docs/"))
    }

    @Test
    fun e8_moveWithOverwriteSendsOverwriteT_withoutSendsF_andRowFollows() = runBlocking {
        syncedRoot()
        val docs = boxFile("/Docs/")!!
        // Without overwrite the header is F, and the box's 412 leaves a.txt where it was.
        box.on("MOVE", BoxServer.dav("/a.txt"), 412)
        val skipped = OperationIntent.Move(boxFile("/a.txt")!!, docs, false).operation.runOperation().first()
        assertFalse(skipped.isSuccess)
        assertEquals("F", box.requests("MOVE", BoxServer.dav("/a.txt")).last().getHeader("Overwrite"))
        assertTrue(boxFile("/a.txt") != null)

        // With overwrite the header is T, and on 204 the row moves to /Docs/a.txt.
        box.on("MOVE", BoxServer.dav("/a.txt"), 204)
        assertTrue(OperationIntent.Move(boxFile("/a.txt")!!, docs, true).operation.runOperation().first().isSuccess)
        assertEquals("T", box.requests("MOVE", BoxServer.dav("/a.txt")).last().getHeader("Overwrite"))
        assertNull(boxFile("/a.txt"))
        assertEquals("/Docs/", boxFile("/Docs/a.txt")!!.parent)
    }

    @Test
    fun e8_copyKeepsSourceAndTargetsChosenFolder() = runBlocking {
        syncedRoot()
        box.on("COPY", BoxServer.dav("/a.txt"), 201)
        assertTrue(OperationIntent.Copy(boxFile("/a.txt")!!, boxFile("/Docs/")!!, false).operation.runOperation().first().isSuccess)
        // The target is the chosen folder plus the source's name: /Docs/a.txt.
        assertTrue(box.requests("COPY", BoxServer.dav("/a.txt")).single().getHeader("Destination")!!.endsWith(BoxServer.dav("/Docs/a.txt")))
        // A copy leaves the source row in place.
        assertTrue(boxFile("/a.txt") != null)
    }

    /** The root's a.txt (5 bytes) copied or moved over a 7-byte Docs/a.txt, the box refusing. */
    private fun overwriteTarget() = runBlocking {
        syncedRoot()
        // Lengths 5 and 7 tell the rows apart: if the length 7 survives at /Docs/a.txt, the source
        // did not replace the target.
        box.folder("/Docs/", Entry("/Docs/", "d1"), Entry("/Docs/a.txt", "f2", size = 7))
        OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first()
    }

    @Test
    fun e8_failedOverwriteCopyKeepsTheTargetRow() = runBlocking {
        overwriteTarget()
        box.on("COPY", BoxServer.dav("/a.txt"), 500)
        assertFalse(OperationIntent.Copy(boxFile("/a.txt")!!, boxFile("/Docs/")!!, true).operation.runOperation().first().isSuccess)
        // A failed copy with overwrite on must leave the 7-byte target.
        assertEquals(7L, boxFile("/Docs/a.txt")?.length)
    }

    @Test
    fun e8_failedOverwriteMoveKeepsTheTargetRow() = runBlocking {
        overwriteTarget()
        box.on("MOVE", BoxServer.dav("/a.txt"), 500)
        assertFalse(OperationIntent.Move(boxFile("/a.txt")!!, boxFile("/Docs/")!!, true).operation.runOperation().first().isSuccess)
        assertEquals(7L, boxFile("/Docs/a.txt")?.length)
        // A failed move also keeps the source row.
        assertTrue(boxFile("/a.txt") != null)
    }

    @Test
    fun e9_favouriteSendsProppatchAndStoresFlagOnlyOnSuccess() = runBlocking {
        syncedRoot()
        // A 207 with an empty multistatus body is the success answer here.
        box.on("PROPPATCH", BoxServer.dav("/a.txt"), 207, "<d:multistatus xmlns:d=\"DAV:\"/>")
        // The wanted flag is set on the object before the call, and favoriteSet sends it.
        val file = boxFile("/a.txt")!!.apply { favorite = true }
        assertTrue(repo.favoriteSet(file).first().isSuccess)
        // The PROPPATCH body carries the flag as 1.
        assertTrue(box.requests("PROPPATCH", BoxServer.dav("/a.txt")).single().body.readUtf8().contains("favorite>1<"))
        assertTrue(boxFile("/a.txt")!!.favorite)

        box.on("PROPPATCH", BoxServer.dav("/a.txt"), 500)
        // A 500 on unsetting leaves Room's flag true, because the flag is stored only when the box
        // accepts it.
        assertFalse(repo.favoriteSet(file.apply { favorite = false }).first().isSuccess)
        assertTrue(boxFile("/a.txt")!!.favorite)
    }
}
