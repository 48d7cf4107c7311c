/*
 * Wallet and token helper over web3j. It derives credentials from a mnemonic, a private key or the
 * newest keystore file, reads token balances through an eth_call to the configured contract, signs
 * and sends ERC20 transfers, and reads receipts. Contract address, chain id, gas limit and the
 * saved wallet come from MMKVUtils at call time; the node address is read once, when web3j is
 * first used. Network methods block on send() and turn every failure into null, 0 or a default, so
 * on the main thread Android's network exception also just ends as that value.
 */
package com.nortanor.cloud.di.web3

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.web3.WalletSecretBean
import com.nortanor.cloud.utils.MMKVUtils
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.security.SecureRandom
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.FunctionReturnDecoder
import org.web3j.abi.TypeReference
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.Type
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.crypto.Bip44WalletUtils
import org.web3j.crypto.Credentials
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.MnemonicUtils
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.TransactionEncoder
import org.web3j.crypto.WalletUtils
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.core.methods.request.Transaction
import org.web3j.protocol.http.HttpService
import org.web3j.tx.gas.DefaultGasProvider
import org.web3j.utils.Convert
import org.web3j.utils.Numeric

/**
 * web3 钱包：助记词、私钥、keystore 钱包的加载，余额、gas、ERC20 转账与交易回执。
 * 地址均为设置项（系统属性），默认指向本机。
 */
object Web3Loader {
    private const val TAG = "web3"

    /**
     * 以太坊 JSON-RPC 节点地址（系统属性 web3.rpc.url）
     */
    val RPC_URL: String
        get() = System.getProperty("web3.rpc.url") ?: "http://127.0.0.1:8545"

    /**
     * web3 配置（合约地址、链 id、gas 上限）的请求地址（系统属性 web3.init.url）
     */
    val TEST_URL: String
        get() = System.getProperty("web3.init.url") ?: "http://127.0.0.1:8545/web3/init"

    /**
     * 积分商城网页（系统属性 web3.shop.url）
     */
    val INTEGRAL_SHOP_URL: (phone: String, address: String) -> String = { phone, address ->
        "${System.getProperty("web3.shop.url") ?: "http://127.0.0.1:9528/#/"}?phone=$phone&address=$address"
    }

    /**
     * ERC20 转账的 gas 上限，未取到配置时使用
     */
    private val ERC20_GAS_LIMIT: BigInteger = BigInteger.valueOf(60_000L)

    /**
     * Built on first use, so RPC_URL is read only once; changing the system property afterwards
     * does not move this client.
     */
    private val web3j: Web3j by lazy { Web3j.build(HttpService(RPC_URL)) }

    /**
     * keystore 文件目录（应用 files 目录下）
     */
    private val keystoreDir: File
        get() = File(CloudApplication.appContext.filesDir, "keystore").apply { mkdirs() }

    /**
     * keystore 密码：当前登录手机号
     */
    private val keystorePassword: String
        get() = CloudApplication.getLoginPhone()

    /**
     * 生成 12 个单词的 BIP-39 助记词（空格分隔）
     */
    fun getMnemonicWords(): String {
        // 16 bytes is 128 bits of entropy. BIP-39 adds a 4-bit checksum and splits the 132 bits
        // into 11-bit words, giving 12 words.
        val entropy = ByteArray(16)
        SecureRandom().nextBytes(entropy)
        return MnemonicUtils.generateMnemonic(entropy)
    }

    /**
     * 助记词加载钱包（BIP-44 路径 m/44'/60'/0'/0/0），并保存 keystore 文件
     */
    fun loadWalletByMnemonic(mnemonics: String): WalletSecretBean {
        val credentials = Bip44WalletUtils.loadBip44Credentials("", mnemonics)
        // Every call writes a new keystore file, even for a wallet already saved;
        // loadKeystoreWallet reads the newest one first.
        createWe3KeyStoreFile(credentials.ecKeyPair)
        return toSecretBean(credentials, mnemonics)
    }

    /**
     * 私钥加载钱包
     * @param isSave 是否保存 keystore 文件（设备钱包不保存）
     */
    fun loadWalletByPrivateKey(privateKey: String, isSave: Boolean = true): WalletSecretBean {
        val credentials = Credentials.create(privateKey)
        if (isSave) {
            createWe3KeyStoreFile(credentials.ecKeyPair)
        }
        return toSecretBean(credentials, null)
    }

    /**
     * 读取最新的 keystore 文件钱包，没有或无法解密时为 null
     */
    fun loadKeystoreWallet(): WalletSecretBean? {
        // Newest file first. A directory that cannot be listed gives null at once, and an empty
        // one ends the loop with null.
        val files = keystoreDir.listFiles()?.sortedByDescending { it.lastModified() } ?: return null
        for (file in files) {
            // A file that fails to decrypt with the current login phone, such as one written under
            // another login, is logged and the next older file is tried.
            val credentials = runCatching { WalletUtils.loadCredentials(keystorePassword, file) }
                .onFailure { LogUtils.d(TAG, "keystore:${file.name} $it") }
                .getOrNull()
            if (credentials != null) {
                return toSecretBean(credentials, null)
            }
        }
        return null
    }

    /**
     * 生成 keystore 文件，返回文件名，失败时为 null
     */
    fun createWe3KeyStoreFile(ecKeyPair: ECKeyPair): String? {
        // false selects web3j's light scrypt parameters; the returned name is the file web3j
        // created in keystoreDir.
        return runCatching { WalletUtils.generateWalletFile(keystorePassword, ecKeyPair, keystoreDir, false) }
            .onFailure { LogUtils.d(TAG, "createWe3KeyStoreFile:$it") }
            .getOrNull()
    }

    /**
     * 查询钱包地址的代币余额（合约 balanceOf），失败时为 null
     */
    fun walletaAddressBalance(address: String): String? {
        return runCatching {
            val function = Function(
                "balanceOf",
                listOf<Type<*>>(Address(address)),
                listOf<TypeReference<*>>(object : TypeReference<Uint256>() {})
            )
            val transaction = Transaction.createEthCallTransaction(
                address, MMKVUtils.getWeb3ContractAddress(), FunctionEncoder.encode(function)
            )
            val response = web3j.ethCall(transaction, DefaultBlockParameterName.LATEST).send()
            // When the reply holds no value, decoding or result[0] throws, and runCatching returns
            // null.
            val result = FunctionReturnDecoder.decode(response.value, function.outputParameters)
            // Turns the raw uint256 into a token amount; for example, 1500000000000000000 becomes
            // "1.5".
            fromWei(result[0].value as BigInteger)
        }.onFailure { LogUtils.d(TAG, "walletaAddressBalance:$it") }.getOrNull()
    }

    /**
     * 数量转 wei（18 位小数）
     */
    fun toWei(number: String): BigInteger {
        // toBigInteger drops digits past the 18th decimal, so "1.5" gives 1500000000000000000 but
        // a fraction smaller than one wei gives 0.
        return Convert.toWei(number, Convert.Unit.ETHER).toBigInteger()
    }

    /**
     * wei 转数量（18 位小数）
     */
    fun fromWei(value: BigInteger): String {
        // stripTrailingZeros and toPlainString keep the text short and free of exponents, so
        // 10000000000000000000 wei gives "10", not "10.000…" or "1E+1".
        return Convert.fromWei(BigDecimal(value), Convert.Unit.ETHER).stripTrailingZeros().toPlainString()
    }

    /**
     * 节点的 gas 价格，失败时用 web3j 的默认值
     */
    fun ethGasPrice(): BigInteger {
        return runCatching { web3j.ethGasPrice().send().gasPrice }
            .onFailure { LogUtils.d(TAG, "ethGasPrice:$it") }
            .getOrDefault(DefaultGasProvider.GAS_PRICE)
    }

    /**
     * 配置的 gas 上限
     */
    fun ethGasLimit(): BigInteger {
        val gasLimit = MMKVUtils.getWeb3GasLimit()
        // Zero or a negative value falls back to 60000.
        return if (gasLimit > 0) BigInteger.valueOf(gasLimit) else ERC20_GAS_LIMIT
    }

    /**
     * 以本地钱包按当前 nonce 转账 ERC20，回调交易 hash（失败时为 null）
     */
    fun ethGetTransactionCount(to: String, value: BigInteger, callback: (String?) -> Unit) {
        transferERC20(
            MMKVUtils.getWeb3Address(),
            to,
            MMKVUtils.getWeb3PrivateKey(),
            ethGasPrice(),
            ethGasLimit(),
            value,
            callback
        )
    }

    /**
     * ERC20 转账：私钥签名（nonce 取自 from 的交易数），回调交易 hash（失败时为 null）
     */
    fun transferERC20(
        from: String,
        to: String,
        privateKey: String,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
        value: BigInteger,
        callback: (String?) -> Unit
    ) {
        val hash = runCatching {
            val credentials = Credentials.create(privateKey)
            // PENDING counts transactions sent but not yet mined, so two quick transfers get
            // nonces n and n+1 instead of both using n.
            val nonce = web3j.ethGetTransactionCount(from, DefaultBlockParameterName.PENDING)
                .send().transactionCount
            val function = Function(
                "transfer",
                listOf<Type<*>>(Address(to), Uint256(value)),
                emptyList<TypeReference<*>>()
            )
            // The transaction goes to the token contract with no ether attached; recipient and
            // amount travel only inside the encoded transfer call data.
            val rawTransaction = RawTransaction.createTransaction(
                nonce, gasPrice, gasLimit, MMKVUtils.getWeb3ContractAddress(), FunctionEncoder.encode(function)
            )
            // The stored chain id is text. When it is not a number, the transaction is signed in
            // the older form, without an EIP-155 chain id.
            val chainId = MMKVUtils.getWeb3ChainId().toLongOrNull()
            val signed = if (chainId != null) {
                TransactionEncoder.signMessage(rawTransaction, chainId, credentials)
            } else {
                TransactionEncoder.signMessage(rawTransaction, credentials)
            }
            val response = web3j.ethSendRawTransaction(Numeric.toHexString(signed)).send()
            if (response.hasError()) {
                LogUtils.d(TAG, "transferERC20:${response.error.message}")
                null
            } else {
                response.transactionHash
            }
        }.onFailure { LogUtils.d(TAG, "transferERC20:$it") }.getOrNull()
        // The callback runs once, on the calling thread, after all network work; null stands for
        // both a node rejection and any thrown error.
        callback(hash)
    }

    /**
     * 查询交易回执：1 成功，2 失败，0 未上链或查询失败
     */
    fun transactionReceiptHash(transactionHash: String, callback: (Int) -> Unit) {
        val receipt = runCatching {
            web3j.ethGetTransactionReceipt(transactionHash).send().transactionReceipt.orElse(null)
        }.onFailure { LogUtils.d(TAG, "transactionReceiptHash:$it") }.getOrNull()
        callback(
            when {
                // 0 stands for both not yet mined and a failed query, so the same value means
                // either case.
                receipt == null -> 0
                receipt.isStatusOK -> 1
                else -> 2
            }
        )
    }

    /**
     * Keys are zero-padded and 0x-prefixed: 64 hex digits for the 32-byte private key and 128 for
     * the 64-byte public key. A key whose top byte is zero therefore still gives fixed-length
     * text.
     */
    private fun toSecretBean(credentials: Credentials, mnemonics: String?): WalletSecretBean {
        val ecKeyPair = credentials.ecKeyPair
        return WalletSecretBean(
            credentials.address,
            Numeric.toHexStringWithPrefixZeroPadded(ecKeyPair.privateKey, 64),
            Numeric.toHexStringWithPrefixZeroPadded(ecKeyPair.publicKey, 128),
            mnemonics
        )
    }
}
