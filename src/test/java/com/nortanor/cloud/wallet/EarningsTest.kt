/*
 * Robolectric test of WalletVM's earnings history requests. Canned replies from the fake account
 * server are read back through the ViewModel's LiveData. The JSON bodies the server received are
 * then checked field by field. The two calls run one after the other, and each is awaited with
 * awaitNext before its request is inspected.
 */
package com.nortanor.cloud.wallet

import com.nortanor.cloud.account.CloudServer
import com.nortanor.cloud.account.SignedIn.Companion.PHONE
import com.nortanor.cloud.account.SignedIn
import com.nortanor.cloud.account.awaitNext
import com.nortanor.cloud.disk.AppVms
import com.nortanor.cloud.model.web3.WalletVM
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M4 earnings history: the account's token amounts and a device's cash for a month, from the account server. */
@RunWith(RobolectricTestRunner::class)
class EarningsTest {
    @get:Rule val cs = CloudServer()
    @get:Rule val signedIn = SignedIn()

    @Test
    fun m4_amountsPerAccountAndCashPerDeviceForTheMonth() {
        // The token amount is sent as a decimal string and must come back as the same string, with
        // no numeric conversion.
        cs.reply("/accountDeviceAmount/getAccountIfiAmount", """[{"createdTime":null,"deviceNo":"DEV1","ifiAmount":"1500000000000000000",
            "repTime":"2026-12-02","type":3,"walletAddress":"${WalletTest.ADDRESS}","accountName":"$PHONE","transactionHash":null,"from":null,"to":null}]""")
        cs.reply("/accountDeviceAmount/getDeviceCash", """[{"cashAmount":2.5,"deviceNo":"DEV1","deviceNos":null,"onlineTime":24,"repTime":"2026-12-02"}]""")
        val vm = AppVms.vm(WalletVM::class.java)

        val amounts = awaitNext(vm.amountListData) { vm.getAccountIfiAmount(PHONE, WalletTest.ADDRESS, "2026-12-01", "2027-01-01") }
        assertEquals("1500000000000000000", amounts.single().ifiAmount)
        // The parameters travel in a JSON body rather than the URL, so the body is parsed and read
        // by key.
        val asked = JSONObject(cs.request("/accountDeviceAmount/getAccountIfiAmount").body.readUtf8())
        // Each key maps to its value in the body, in the order of the expected list.
        assertEquals(listOf(PHONE, WalletTest.ADDRESS, "2026-12-01", "2027-01-01"),
            listOf("accountName", "address", "startTime", "endTime").map(asked::getString))

        val cash = awaitNext(vm.cashListData) { vm.getDeviceCash("DEV1", "2026-12-01", "2027-01-01") }
        // A delta of 0.0 demands exactly 2.5.
        assertEquals(2.5, cash.single().cashAmount, 0.0)
        // The cash request must name the device asked for.
        assertEquals("DEV1", JSONObject(cs.request("/accountDeviceAmount/getDeviceCash").body.readUtf8()).getString("deviceNo"))
    }
}
