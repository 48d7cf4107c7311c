/*
 * Drives two ways a synced box file leaves the app: the preview screen fetches a document and
 * hands it to a viewer app, and a download queued for sharing is sent through the chooser. synced
 * prepares both by syncing the root and then /Docs/ into Room and serving the file's body over
 * WebDAV. assertSharedFile then checks that the outgoing intent carries a file-provider URI for
 * the downloaded copy with the expected contents.
 */
package com.nortanor.cloud.box

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import androidx.work.ListenableWorker
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.model.BoxFilesVM
import com.nortanor.cloud.ui.DocPreviewActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.DownloadWorker
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E5, E10: a box document opened (fetched, then handed to a viewer app) and a box file sent to another app. */
@RunWith(RobolectricTestRunner::class)
class PreviewShareTest {
    @get:Rule val box = BoxServer()
    private val app get() = CloudApplication.getAppContext() as android.app.Application

    /**
     * The root must be synced first, because the second SyncFolder needs the /Docs/ row the first
     * one stores; the entry's size is the body's length so the listing matches what the GET
     * serves.
     */
    private fun synced(name: String, body: String) = runBlocking {
        box.login()
        box.folder("/", Entry("/", "r1"), Entry("/Docs/", "d1"))
        OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first()
        box.folder("/Docs/", Entry("/Docs/", "d1"), Entry("/Docs/$name", "f1", size = body.length.toLong()))
        OperationIntent.SyncFolder(boxFile("/Docs/")!!).operation.runOperation().first()
        box.on("GET", BoxServer.dav("/Docs/$name")) { MockResponse().setBody(body) }
        boxFile("/Docs/$name")!!
    }

    /** The screen the file is tapped on. */
    private fun host() = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /** A content URI of the app's file provider for the downloaded [local] file. */
    private fun assertSharedFile(uri: Uri, local: String, text: String) {
        assertEquals("${app.packageName}.provider", uri.authority)
        assertEquals(java.io.File(local).name, uri.lastPathSegment)
        assertEquals(text, java.io.File(local).readText())
    }

    @Test
    fun e5_documentIsFetchedFromTheBoxThenOpenedWithAViewerApp() {
        val file = synced("a.pdf", "%PDF-1.4 box")
        // A PDF viewer is installed on the phone (the X5 reader is not).
        val viewer = ComponentName("org.viewer", "org.viewer.View")
        // Registers an activity with an ACTION_VIEW filter for application/pdf so a PDF view
        // intent resolves to an app on the shadowed package manager.
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addDataType("application/pdf") })

        val files = host()
        DocPreviewActivity.start(files, file)
        // Under Robolectric, start only records the intent on the host, so the preview activity is
        // built from that recorded intent to receive the same extras.
        val activity = Robolectric.buildActivity(DocPreviewActivity::class.java, shadowOf(files).nextStartedActivity).setup().get()
        val openWith = activity.findViewById<View>(R.id.adp_other_app_open_tv)
        // The open-with action turning visible is taken as the sign that the document has been
        // fetched.
        await("the fetched document") { openWith.visibility == View.VISIBLE }
        // Exactly one GET, carrying Basic credentials from the login.
        assertTrue(box.requests("GET", BoxServer.dav("/Docs/a.pdf")).single().getHeader("Authorization")!!.startsWith("Basic "))

        openWith.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The VIEW intent must point at the downloaded copy in existStoragePath, not at the box
        // path.
        assertSharedFile(view.data!!, file.existStoragePath, "%PDF-1.4 box")
    }

    @Test
    fun e10_forwardDownloadsTheFileThenSendsItThroughTheChooser() {
        val file = synced("n.txt", "note")
        // The row is written asynchronously after this call, hence the await below.
        hiltVm<BoxFilesVM>().download(listOf(file), 4)
        val rows = DownloadFileManager.INSTANCE
        fun row() = runBlocking { rows.getFileByRemotePath("/Docs/n.txt") }
        await("the queued download") { row() != null }
        // WorkManager's scheduler does not fire here, so the queue worker and then the
        // DownloadWorker are run by hand, in that order.
        runWorker(DownloadQueueWorker::class.java, androidx.work.Data.EMPTY)
        assertTrue(runWorker(DownloadWorker::class.java, "/Docs/n.txt") is ListenableWorker.Result.Success)
        // The finished row says "downloaded for sharing", which the Files screen answers by sending it on.
        val done = row()!!
        assertTrue(done.isShareDownloadAlready)

        val files = host()
        // Passes the row's local and remote paths, so the file sent is the one the worker wrote.
        MainTabActivity.shareToOtherApp(files, done.storagePath, done.remotePath)
        val chooser = shadowOf(files).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent, which carries the file as EXTRA_STREAM.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertSharedFile(send.getParcelableExtra(Intent.EXTRA_STREAM)!!, done.storagePath, "note")
    }
}
