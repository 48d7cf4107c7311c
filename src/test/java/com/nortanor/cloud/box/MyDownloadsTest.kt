package com.nortanor.cloud.box

import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.model.BoxFolderDetailVM
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** E16: the Home "my downloads" folder, created on the box when missing; its index file is hidden. */
@RunWith(RobolectricTestRunner::class)
class MyDownloadsTest {
    @get:Rule val box = BoxServer()
    private val path = BoxFile.OFFLINE_DOWNLOAD_PATH

    @Test
    fun e16_missingFolderIsReportedThenCreatedWithMkcol_itsIndexFileIsNotListed() {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        val vm = hiltVm<BoxFolderDetailVM>()
        var exists: Boolean? = null
        vm.targetFolderExistData.observeForever { exists = it }
        vm.checkTargetFolderExist(path, path)
        await("the folder check") { exists != null }
        assertEquals(false, exists)

        box.on("MKCOL", BoxServer.dav(path), 201)
        vm.autoCreateFolder(path)
        await("the MKCOL") { box.requests("MKCOL", BoxServer.dav(path)).isNotEmpty() }

        box.folder(path, Entry(path, "o1"), Entry("$path.lastmodified", "l1"), Entry("${path}film.mp4", "m1", mime = "video/mp4"))
        box.folder("/", Entry("/", "r2"), Entry("/Docs/", "d1"), Entry(path, "o1"))
        runBlocking { OperationIntent.SyncFolder(boxFile("/")!!).operation.runOperation().first() }
        runBlocking { OperationIntent.SyncFolder(boxFile(path)!!).operation.runOperation().first() }
        assertEquals(path, boxFile("${path}film.mp4")!!.parent)
        assertNull(boxFile("$path.lastmodified"))
    }
}
