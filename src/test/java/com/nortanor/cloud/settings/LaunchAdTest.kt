/*
 * Checks that MainTabVM.getAd asks /advert/getByType for type 2 and downloads the ad's attachment
 * from /storageImage. It then checks that the ad is kept through MMKVUtils with its url, remote
 * path and a local storage path. The file at that path must hold exactly the served bytes. A
 * CloudAccountInfoActivity owns the view model and gives the cache folder.
 */
package com.nortanor.cloud.settings

import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.await
import com.nortanor.cloud.model.MainTabVM
import com.nortanor.cloud.ui.CloudAccountInfoActivity
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.MMKVUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A4: the launch ad is fetched from the cloud and its picture kept for the next start. */
@RunWith(RobolectricTestRunner::class)
class LaunchAdTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val account = SignedIn()

    @Test
    fun a4_adIsFetchedAndItsPictureStoredForTheSplash() {
        val host = Robolectric.buildActivity(CloudAccountInfoActivity::class.java).setup().get()
        DirInfo.IMG.makeDir(host.cacheDir.path)   // the app's folders, made once consent is given
        val picture = byteArrayOf(7, 7, 7, 7)
        // The attachment is a bare file name; the test expects the picture to be fetched from
        // /storageImage/ followed by that name, which is served on the next line.
        cs.reply("/advert/getByType", """{"id":1,"type":2,"attachment":"ad1.jpg","url":"http://127.0.0.1/promo"}""")
        cs.file("/storageImage/ad1.jpg", picture)

        ViewModelProvider(host)[MainTabVM::class.java].getAd()

        // The ad type travels as the query parameter type.
        assertEquals("2", cs.request("/advert/getByType").requestUrl!!.queryParameter("type"))
        cs.request("/storageImage/ad1.jpg")
        // The ad is written after the download finishes, so the test polls until it is there.
        await("the ad to be kept") { MMKVUtils.getLuanchAd() != null }
        val ad = MMKVUtils.getLuanchAd()!!
        assertEquals("http://127.0.0.1/promo" to "ad1.jpg", ad.url to ad.remotePath)
        // The kept file must be byte for byte the picture the server served.
        assertArrayEquals(picture, File(ad.storagePath!!).readBytes())
    }
}
