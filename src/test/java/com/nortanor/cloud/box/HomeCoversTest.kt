/*
 * Drives the Home tab end to end under the CloudServer, box and SignedIn rules. It points the app
 * at the box, starts the P2P agent and waits for the tunnel, then syncs four root photos and
 * serves two places and two face groups. PhotoLocationVM and PhotoRecognitionVM store these. The
 * test then opens MainTabActivity and selects Home once its item is visible. It waits until both
 * the places row and the people row of the album list show two covers, then checks that clicking a
 * people cover starts PhotoRecognitionActivity.
 */
package com.nortanor.cloud.box

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.awaitStarted
import com.nortanor.cloud.box.BoxServer.Entry
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.model.PhotoLocationVM
import com.nortanor.cloud.model.PhotoRecognitionVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.home.PhotoRecognitionActivity
import com.nortanor.nextcloud.operations.OperationIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** F1: Home's 地点 and 人物 rows show a cover of each stored place and face group. */
@RunWith(RobolectricTestRunner::class)
class HomeCoversTest {
    /**
     * Built with boxLogin = false and kept as a field so the chain can place it. RuleChain starts
     * CloudServer, then box, then SignedIn, and ends them in reverse; the test calls box.login()
     * itself once the tunnel is up.
     */
    private val box = BoxServer(boxLogin = false)
    @get:Rule val rules: RuleChain = RuleChain.outerRule(CloudServer()).around(box).around(SignedIn())

    @Test
    fun f1_homesPlacesAndPeopleRowsShowACoverOfEachStoredGroup() {
        // The login info and the P2P agent use the same BoxServer.UID, and nothing is requested
        // from the box until isConnectedByUid reports it.
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(SignedIn.PHONE, BoxServer.UID, BoxServer.USER, BoxServer.PASS))
        P2PAgentManager.start(BoxServer.UID, 0)
        await("the P2P tunnel") { P2PAgentManager.isConnectedByUid(BoxServer.UID) }
        box.login()
        // Four photos, p0 to p3. face(n) below ties face id n to pn.jpg, so Ann holds p0 and p1,
        // and Bob holds p2 and p3.
        box.folder("/", Entry("/", "r1"), *Array(4) { Entry("/p$it.jpg", "e$it", 10, mime = "image/jpeg") })
        runBlocking { OperationIntent.SyncFolder(BoxFilesRepository().getRootFolder()).operation.runOperation().first() }
        box.on("GET", "/apps/maps/photos") {
            MockResponse().setBody("""[{"fileId":1,"lat":30.25,"lng":120.16,"city":"Hangzhou","path":"/p0.jpg"},
                {"fileId":2,"lat":39.9,"lng":116.4,"city":"Beijing","path":"/p1.jpg"}]""")
        }
        fun face(id: Int) = """{"thumbUrl":"/t$id","fileUrl":"/apps/files/?dir=/&scrollto=p$id.jpg","faceId":$id}"""
        box.on("GET", "/apps/facerecognition/clusters") {
            MockResponse().setBody("""{"enabled":true,"clusters":[{"name":"Ann","count":2,"id":7,"faces":[${face(0)},${face(1)}]},
                {"name":"Bob","count":2,"id":8,"faces":[${face(2)},${face(3)}]}]}""")
        }
        // the 地点 and 人物 screens store the places and face groups
        var places = -1
        // places starts at -1 so that a posted totalCount of 0 is told apart from no value; the
        // wait needs exactly 2.
        hiltVm<PhotoLocationVM>().apply { photoLocationData.observeForever { places = it.totalCount } }.reload()
        var faces = false
        hiltVm<PhotoRecognitionVM>().apply { photoRecognitionData.observeForever { if (it.syncSuccess) faces = true } }.firstLoad()
        await("the stored places and faces") { places == 2 && faces }

        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.amt_nav_view)
        await("the box's tabs") { nav.menu.findItem(R.id.navigation_home).isVisible }
        nav.selectedItemId = R.id.navigation_home
        // Returns an empty list while the album list or the row's holder is not laid out yet, so
        // the wait can keep polling. A child counts as a cover only if it contains imac_cover_iv.
        fun covers(row: Int): List<View> {
            val rows = main.findViewById<RecyclerView>(R.id.fh_media_album_rv) ?: return emptyList()
            val inner = rows.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<ViewGroup>(R.id.ihmr_album_rv) ?: return emptyList()
            return (0 until inner.childCount).map { inner.getChildAt(it) }.filter { it.findViewById<View>(R.id.imac_cover_iv) != null }
        }
        // Adapter positions 2 and 3 are the 地点 and 人物 rows. Each needs two covers: one per stored
        // place (Hangzhou, Beijing) and one per group (Ann, Bob).
        await("the covers of 地点 and 人物") { covers(2).size == 2 && covers(3).size == 2 }
        // Clicking the first 人物 cover must start PhotoRecognitionActivity.
        covers(3)[0].performClick()
        awaitStarted(PhotoRecognitionActivity::class.java)
    }
}
