/*
 * Drives WalletVM end to end under Robolectric against two MockWebServers: a JSON-RPC node kept
 * for the whole run and an account server started fresh for each test. The node's dispatcher logs
 * every call in sent and answers from the rpc function, so a test chooses replies per method and
 * can then inspect what the wallet sent. The account server's replies depend on the request path
 * and on csCode. Each test calls one WalletVM method, waits for a LiveData value or a database row
 * to appear, then checks stored settings, the decoded signed transaction or the recorded requests.
 */
package com.nortanor.cloud.wallet

import com.nortanor.cloud.db.web3.WalletTransactionManager
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.disk.AppVms
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.disk.offMain
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.utils.MMKVUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.web3j.crypto.TransactionDecoder
import java.math.BigInteger

/** Web3 wallet (M) through WalletVM, against a stand-in JSON-RPC node and account server. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * The companion holds what outlives a single test instance: the fixed wallet values, the
     * shared node, and the rpc function and sent log that the node's dispatcher reads on its own
     * thread.
     */
    companion object {
        const val WORDS = "test test test test test test test test test test test junk"
        const val KEY = "0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80"
        const val ADDRESS = "0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266"
        const val CONTRACT = "0x5fbdb2315678afecb367f032d93f642f64180aa3"
        const val TO = "0x70997970c51812dc3a010c7d01b50e0d17dc79c8"

        /** Web3Loader builds its client once, so the node stays at one address for the whole run. */
        val node by lazy { MockWebServer().also { it.start(); System.setProperty("web3.rpc.url", it.url("/").toString()) } }
        /**
         * Maps a JSON-RPC method name to the raw JSON of its reply, and by default answers null to
         * every method. Because it lives in the companion, a function set by one test stays in
         * place for the tests that run after it.
         */
        @Volatile var rpc: (String) -> String = { "null" }
        /**
         * The server thread appends to this list while the test thread reads it, so both sides
         * lock on the list itself.
         */
        val sent = ArrayList<JSONObject>()
    }

    /**
     * JUnit builds a new WalletTest for each test method, so each test gets a new account server
     * and csCode starts again at 200.
     */
    private val cs = MockWebServer()
    private var csCode = 200

    @Before
    fun setUp() {
        node.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val call = JSONObject(request.body.readUtf8())
                synchronized(sent) { sent += call }
                val result = rpc(call.getString("method"))
                // A reply starting with { becomes the JSON-RPC error member, which is how the
                // rejected-transfer test makes eth_sendRawTransaction fail. The request's id is
                // echoed so the client can match the reply to its call.
                val body = if (result.startsWith("{")) """{"jsonrpc":"2.0","id":${call.get("id")},"error":$result}"""
                else """{"jsonrpc":"2.0","id":${call.get("id")},"result":$result}"""
                return MockResponse().setBody(body).setHeader("Content-Type", "application/json")
            }
        }
        cs.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse()
                .setBody(when {
                    // csCode is checked before the path, so any code other than 200 makes every
                    // path return that code in the body while the HTTP status stays 200.
                    csCode != 200 -> """{"code":$csCode,"msg":"refused","data":null}"""
                    request.path!!.startsWith("/web3/init") -> """{"contract":"$CONTRACT","chain_id":"31337","gasLimit":90000}"""
                    request.path!!.startsWith("/accountDeviceAmount/getAccountAmount") -> """{"code":200,"msg":"ok","data":{"accountDeviceAmountVos":[],
                        "accountName":"${AppVms.PHONE}","cashCommAmount":"1","cashYesterdayAmount":"0","integralCommAmount":"42.5","integralYesterdayAmount":"2"}}"""
                    else -> """{"code":200,"msg":"ok","data":true}"""
                })
                .setHeader("Content-Type", "application/json")
        }
        cs.start()
        // Set again in every test because cs is restarted each time and may listen on a different
        // port, unlike the node.
        System.setProperty("cloud.base.url", cs.url("/").toString())
        AppVms.signIn()
        // Drops any calls made before the test body runs, including any made during sign-in, so
        // sent holds only what the test itself triggers.
        synchronized(sent) { sent.clear() }
    }

    @After
    fun tearDown() = cs.shutdown()

    private fun walletVm() = AppVms.vm(WalletVM::class.java)

    @Test
    fun m2_importByMnemonicGivesTheBip44AddressAndStoresIt() {
        val vm = walletVm()
        vm.loadWallet(0, WORDS)
        waitFor("wallet") { vm.insertData.value != null }
        assertEquals(ADDRESS, vm.insertData.value!!.address.lowercase())
        assertEquals(KEY, vm.insertData.value!!.privateKey)
        // takeRequest returns the oldest request cs has recorded and not yet handed out, so this
        // passes only if the address upload is the first request cs receives in this test.
        assertTrue(cs.takeRequest().path!!.endsWith("app/upAccountWalletAddress"))
    }

    @Test
    fun m1_createdWalletCanBeReadBackFromItsKeystore() {
        val words = Web3Loader.getMnemonicWords()
        assertEquals(12, words.split(" ").size)
        val vm = walletVm()
        vm.loadWallet(0, words)
        waitFor("wallet") { vm.insertData.value != null }
        assertEquals(vm.insertData.value!!.address, Web3Loader.loadKeystoreWallet()!!.address)
    }

    @Test
    fun m2_importByPrivateKey_refusedByServerIsNotStored() {
        csCode = 500
        val vm = walletVm()
        // Seeded with a non-null value so that the wait below can pass only once the view model
        // clears transactionData after the refusal.
        vm.transactionData.value = "x"
        vm.loadWallet(1, KEY)
        waitFor("refusal") { vm.transactionData.value == null }
        assertNull(vm.insertData.value)
    }

    @Test
    fun m5_balanceIsTheTokenBalanceOfTheWalletInWholeUnits() {
        MMKVUtils.saveWeb3ContractAddress(CONTRACT)
        MMKVUtils.saveWeb3Address(ADDRESS)
        // The eth_call result is a single 32-byte ABI word, hence the padding to 64 hex digits;
        // the test expects this raw amount to be shown as 1.5 whole units.
        rpc = { if (it == "eth_call") "\"0x" + "14d1120d7b160000".padStart(64, '0') + "\"" else "null" }
        val vm = walletVm()
        vm.getAddressBalance()
        waitFor("balance") { vm.balanceData.value != null }
        assertEquals("1.5", vm.balanceData.value)
        val call = synchronized(sent) { sent.first { it.getString("method") == "eth_call" } }
        assertEquals(CONTRACT, call.getJSONArray("params").getJSONObject(0).getString("to"))
    }

    @Test
    fun m6_transferSignsAnErc20TransferAtTheNodesNonceAndRecordsTheHash() {
        MMKVUtils.saveWeb3ContractAddress(CONTRACT)
        MMKVUtils.saveWeb3Address(ADDRESS)
        MMKVUtils.saveWeb3PrivateKey(KEY)
        MMKVUtils.saveWeb3ChainId("31337")
        val hash = "0x" + "ab".repeat(32)
        rpc = {
            when (it) {
                "eth_gasPrice" -> "\"0x4a817c800\""
                "eth_getTransactionCount" -> "\"0x7\""
                "eth_sendRawTransaction" -> "\"$hash\""
                else -> "null"
            }
        }
        val vm = walletVm()
        vm.transferERC20(TO, "2")
        // The transaction row is written off the main thread, so the test polls the database until
        // a row carrying the node's hash appears.
        waitFor("record") { offMain { WalletTransactionManager.INSTANCE.selectWalletTransactionByPhone(AppVms.PHONE) }.any { it.transactionHash == hash } }
        val raw = synchronized(sent) { sent.first { it.getString("method") == "eth_sendRawTransaction" } }
        val tx = TransactionDecoder.decode(raw.getJSONArray("params").getString(0))
        assertEquals(BigInteger.valueOf(7), tx.nonce)
        assertEquals(CONTRACT, tx.to)
        // The call data ends in the amount as a 32-byte word in base units: transferring "2" at 18
        // decimals gives 2 × 10^18, written in hex and left-padded to 64 digits.
        assertTrue(tx.data.endsWith(BigInteger.TWO.multiply(BigInteger.TEN.pow(18)).toString(16).padStart(64, '0')))
    }

    @Test
    fun m6_transferRejectedByTheNodePostsNoHash() {
        MMKVUtils.saveWeb3ContractAddress(CONTRACT)
        MMKVUtils.saveWeb3Address(ADDRESS)
        MMKVUtils.saveWeb3PrivateKey(KEY)
        rpc = {
            when (it) {
                "eth_sendRawTransaction" -> """{"code":-32000,"message":"insufficient funds"}"""
                "eth_gasPrice" -> "\"0x1\""
                else -> "\"0x0\""
            }
        }
        // Records from earlier tests may already be stored, so the check compares the count before
        // and after instead of expecting none.
        val before = offMain { WalletTransactionManager.INSTANCE.selectWalletTransactionByPhone(AppVms.PHONE) }.size
        val vm = walletVm()
        vm.transactionData.value = "x"
        vm.transferERC20(TO, "1")
        waitFor("no hash") { vm.transactionData.value == null }
        assertEquals(before, offMain { WalletTransactionManager.INSTANCE.selectWalletTransactionByPhone(AppVms.PHONE) }.size)
    }

    @Test
    fun m3_benefitsOverviewShowsTheAccountsAmounts() {
        val vm = walletVm()
        vm.getAccountAmount()
        waitFor("amounts") { vm.accountAmountBeanData.value != null }
        assertEquals("42.5", vm.accountAmountBeanData.value!!.integralCommAmount)
        assertTrue(cs.takeRequest().path!!.contains("accountName=${AppVms.PHONE}"))
    }

    @Test
    fun m8_initWeb3StoresTheContractSettingsOnce() {
        // Replaces any contract address saved by earlier tests, so the wait below passes only
        // after initWeb3 has written CONTRACT.
        MMKVUtils.saveWeb3ContractAddress("")
        System.setProperty("web3.init.url", cs.url("/web3/init").toString())
        val vm = walletVm()
        vm.initWeb3()
        waitFor("contract") { MMKVUtils.getWeb3ContractAddress() == CONTRACT }
        assertEquals("31337", MMKVUtils.getWeb3ChainId())
        assertEquals(90000L, MMKVUtils.getWeb3GasLimit())
        assertTrue(vm.isAddressBalance())
    }
}
