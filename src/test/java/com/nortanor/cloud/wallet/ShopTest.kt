/*
 * Robolectric tests of the personal page's shop and NFT links. personalRow shows the adapter's
 * item list in a bare RecyclerView on a host activity, so the links can be clicked without the
 * real personal screen. The started WebActivity is then built from the captured intent, so its web
 * view's last loaded URL and JS bridge can be read. Page URLs come from the system properties
 * web3.shop.url and web3.nft.url; tearDown clears the shop one after every test, and the NFT test
 * clears its own.
 */
package com.nortanor.cloud.wallet

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortanor.cloud.R
import com.nortanor.cloud.account.SignedIn.Companion.PHONE
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.awaitStarted
import com.nortanor.cloud.ui.SearchCDActivity
import com.nortanor.cloud.ui.WebActivity
import com.nortanor.cloud.ui.adapter.PersonalItemAdapter
import com.nortanor.cloud.ui.benefits.NotImportWalletActivity
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.web.js.WebJsInterface
import com.nortanor.cloud.di.web3.Web3Loader
import org.web3j.crypto.ECKeyPair
import com.tencent.smtt.sdk.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** M7 integral shop: the personal page's link opens the shop page with the phone and wallet address, and its JS bridge answers the address; NFT with no wallet opens only the import prompt. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    @get:Rule val signedIn = SignedIn()

    @After
    fun tearDown() { System.clearProperty("web3.shop.url") }

    @Test
    fun m7_integralLinkOpensTheShopWithPhoneAndAddress() {
        System.setProperty("web3.shop.url", "http://shop.test/#/")
        // The stored address is added to the shop URL together with the signed-in phone.
        MMKVUtils.saveWeb3Address(WalletTest.ADDRESS)
        personalRow().findViewById<View>(R.id.tv_integral).performClick()

        val web = Robolectric.buildActivity(WebActivity::class.java, awaitStarted(WebActivity::class.java)).setup().get()
        // The shadow of the wrapped system web view records the loaded URL and the registered JS
        // interfaces.
        val page = shadowOf(web.findViewById<WebView>(R.id.aws_web).systemWebView)
        // The query parameters follow the "#/" fragment exactly as given in the property.
        assertEquals("http://shop.test/#/?phone=$PHONE&address=${WalletTest.ADDRESS}", page.lastLoadedUrl)
        // The bridge registered as "obj" must answer the same stored address.
        assertEquals(WalletTest.ADDRESS, (page.getJavascriptInterface("obj") as WebJsInterface).getAddress())
    }

    @Test
    fun m7_nftWithNoWalletOpensOnlyTheImportPrompt() {
        // An empty stored address is what this test treats as having no wallet.
        MMKVUtils.saveWeb3Address("")
        personalRow().findViewById<View>(R.id.tv_nft).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(NotImportWalletActivity::class.java.name, app.nextStartedActivity?.component?.className)
        // A second started activity would mean the NFT page opened too, so nothing may follow the
        // prompt.
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun m7_nftWithAKeystoreWalletButNoStoredAddressOpensTheNftPage() {
        System.setProperty("web3.nft.url", "http://nft.test/#/upload")
        try {
            // A keystore file is written from the test key parsed as hex, so a wallet exists while
            // the stored address stays empty; the NFT link must then open its page instead of the
            // import prompt.
            Web3Loader.createWe3KeyStoreFile(ECKeyPair.create(java.math.BigInteger(WalletTest.KEY.removePrefix("0x"), 16)))
            MMKVUtils.saveWeb3Address("")
            personalRow().findViewById<View>(R.id.tv_nft).performClick()

            val web = Robolectric.buildActivity(WebActivity::class.java, awaitStarted(WebActivity::class.java)).setup().get()
            assertEquals("http://nft.test/#/upload", shadowOf(web.findViewById<WebView>(R.id.aws_web).systemWebView).lastLoadedUrl)
        } finally {
            // Cleared in finally because tearDown clears only the shop URL.
            System.clearProperty("web3.nft.url")
        }
    }

    private fun personalRow(): RecyclerView {
        // SearchCDActivity serves only as the context and content holder for the list.
        val host = Robolectric.buildActivity(SearchCDActivity::class.java).setup().get()
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host)
            adapter = PersonalItemAdapter().apply { setList(PersonalItemAdapter.itemList) }
        }
        host.setContentView(list)
        // Idling lets the list lay out its rows, so the item views exist when a test looks them
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }
}
