/*
 * Backs the wallet screens: each public method launches a coroutine in viewModelScope, mostly on
 * Dispatchers.IO, calls a repository, Web3Loader or a job helper, and publishes the outcome
 * through one of the lazily created LiveData fields with postValue. Web3 setup runs through
 * initWeb3, which fetches an InitWebBean into MMKV storage unless a contract address is already
 * saved, then triggers getAddressBalance; balance lookups depend on that stored configuration.
 * Earnings queries return Kotlin Result values: successes with non-null data are posted, failures
 * are only logged. Transfers are recorded with saveIfiSubgiftLog, which stores a local transaction
 * row and posts the hash, and selectWalletTransactionByPhone later re-checks every stored record
 * through transactionReceiptHash in background mode.
 */
package com.nortanor.cloud.model.web3

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.repository.web3.EarningsWalletRepositorySource
import com.nortanor.cloud.data.repository.web3.WalletRepositorySource
import com.nortanor.cloud.data.repository.web3.WalletTransactionRepository
import com.nortanor.cloud.data.web3.AccountAmountBean
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.data.web3.EarningsCashBean
import com.nortanor.cloud.data.web3.InitWebBean
import com.nortanor.cloud.data.web3.WalletBean
import com.nortanor.cloud.data.web3.WalletInfo
import com.nortanor.cloud.data.web3.WalletSecretBean
import com.nortanor.cloud.data.web3.WalletTransactionInfo
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.utils.MMKVUtils
import javax.inject.Inject
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

/**
 * Receives the wallet, earnings and transaction repositories by Hilt constructor injection; of the
 * shown methods only selectWalletTransactionByPhone uses mTransactionRepository directly, while
 * the job helpers are handed the whole VM as an argument.
 */
@HiltViewModel
class WalletVM @Inject constructor(
    private val mRepository: WalletRepositorySource,
    private val mEarningsRepository: EarningsWalletRepositorySource,
    internal val mTransactionRepository: WalletTransactionRepository,
    ) :
    ViewModel() {
    /**
     * Built on first access from CloudUserManagerFactory and used to write the wallet address for
     * a phone number in getAddressBalance and upAccountWalletAddress.
     */
    private val cloudUserManager by lazy(CloudUserManagerFactory)

    /**
     * 收益列表
     */
    val amountListData by lazy { MutableLiveData<List<EarningsAmountBean>>() }

    /**
     * 收益列表
     */
    val cashListData by lazy { MutableLiveData<List<EarningsCashBean>>() }

    /**
     * 账户金额
     */
    val accountAmountBeanData by lazy { MutableLiveData<AccountAmountBean>() }

    /**
     * 钱包余额
     */
    val balanceData by lazy { MutableLiveData<String?>() }

    /**
     * 交易回执
     */
    val transactionData by lazy { MutableLiveData<String?>() }

    /**
     * gas费
     */
    val gasData by lazy { MutableLiveData<String?>() }

    /**
     * 插入的钱包
     */
    val insertData by lazy { MutableLiveData<WalletSecretBean>() }

    /**
     * 钱包列表
     */
    val walletListData by lazy { MutableLiveData<List<WalletBean>>() }

    /**
     * 删除钱包设备结果
     */
    val deleteWalletDeviceData by lazy { MutableLiveData<Int>() }

    /**
     * Count of consecutive failed initWeb3 requests; it rises once per failure and returns to 0
     * only after it passes MAX.
     */
    var NUM = 0
    /**
     * Retry limit for initWeb3: with 3, a setup that keeps failing sends at most four requests,
     * the first plus three retries, before NUM resets.
     */
    var MAX = 3


    /**
     * Setup counts as done once a non-empty contract address is stored; initWeb3 uses this to skip
     * its network request, and getAddressBalance rechecks the same stored value.
     */
    fun isAddressBalance(): Boolean {
        return !MMKVUtils.getWeb3ContractAddress().isNullOrEmpty()
    }

    /**
     * 查询钱包余额
     */
    fun getAddressBalance() {
        // Runs on IO because it reads MMKV, the user record and the chain.
        viewModelScope.launch(Dispatchers.IO) {
            val contractAddress = MMKVUtils.getWeb3ContractAddress()
            // Without a contract address saved by initWeb3 there is nothing to query, so nothing
            // is posted to balanceData.
            if (contractAddress.isNullOrEmpty()) {
                return@launch
            }
            val web3Address = MMKVUtils.getWeb3Address()
            val cloudUserInfo = CloudApplication.getCloudUserInfo()
            if (cloudUserInfo?.walletAddress.isNullOrEmpty() || cloudUserInfo?.walletAddress == web3Address) {
                cloudUserManager.updateWalletAddress(cloudUserInfo?.phone, web3Address)
                cloudUserInfo?.walletAddress = web3Address
                CloudApplication.setCloudUserInfo(cloudUserInfo)
            }
            val walletaAddressBalance = Web3Loader.walletaAddressBalance(web3Address)
            // 第一次查询为空时再查询一次
            if (walletaAddressBalance.isNullOrEmpty()) {
                // A null or empty first result triggers exactly one more query, and that second
                // result is posted even if it is also null or empty.
                val walletaAddressBalance2 = Web3Loader.walletaAddressBalance(web3Address)
                balanceData.postValue(walletaAddressBalance2)
            } else {
                balanceData.postValue(walletaAddressBalance)
            }
        }
    }

    /**
     * 查询gas费
     */
    fun getGas() {
        viewModelScope.launch(Dispatchers.IO) {
            // The fee estimate is gas price times gas limit, for example a price of 2 and a limit
            // of 21000 give 42000, which fromWei then turns into the string posted to gasData.
            val asFun = Web3Loader.ethGasPrice().multiply(Web3Loader.ethGasLimit())
            val fromWei = Web3Loader.fromWei(asFun)
            gasData.postValue(fromWei)
        }
    }

    /**
     * 查询钱包交易nonce
     */
    fun ethGetTransactionCount(to: String, number: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The helper takes number before to, the reverse of this method's parameter order.
            ethGetTransactionCountJob(number, to, this@WalletVM)
        }
    }

    /**
     * ERC20转账
     */
    fun transferERC20(to: String, number: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // As above, number is passed before to.
            transferERC20Job(number, to, this@WalletVM)
        }
    }

    /**
     * 初始化web3
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun initWeb3() {
        // Launched on viewModelScope's default dispatcher, unlike the other methods; the HTTP call
        // suspends in await instead of blocking.
        viewModelScope.launch {
            // The account amount is refreshed on every call, including each retry below.
            getAccountAmount()
            if (isAddressBalance()) {
                // A stored contract address means setup already happened, so the request is
                // skipped.
                return@launch
            }
            val http = RxHttp.postJson(Web3Loader.TEST_URL)
            // typeOf().javaType needs the ExperimentalStdlibApi opt-in declared on this method;
            // the parser turns the response body into an InitWebBean.
            val await = http.toParser(SimpleParser<InitWebBean>(typeOf<InitWebBean>().javaType))
            // runCatching turns any request or parse failure into a failed Result, so the retry
            // branch below handles it instead of the coroutine throwing.
            val runCatching = kotlin.runCatching { await.await() }
            LogUtils.d("web3", "url:${runCatching}")
            if (runCatching.isSuccess) {
                val contentBean = runCatching.getOrThrow()
                LogUtils.d("web3", "url:${contentBean}")
                // Saving before getAddressBalance matters: that method reads the contract address
                // from MMKV and returns early without it.
                MMKVUtils.saveWeb3(contentBean)
                getAddressBalance()
            }
            // 失败时重试，超过MAX次后重置计数
            runCatching.exceptionOrNull()?.run {
                // Trace with MAX 3: failures one to three raise NUM to 1, 2 and 3 and each starts
                // a fresh initWeb3; the fourth failure makes NUM 4, the count resets and no
                // further attempt is made until initWeb3 is called again.
                NUM++
                if (NUM <= MAX) {
                    // Each retry is a new launched coroutine with its own getAccountAmount call,
                    // not a loop inside this one.
                    initWeb3()
                } else {
                    NUM = 0
                }
            }
        }
    }

    /**
     * 删除钱包设备
     */
    fun deleteWalletDevice(address: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val loginPhone = CloudApplication.getLoginPhone()
            // The repository returns a count for the login phone and address.
            val walletByPhone: Int = mRepository.deleteWalletDevice(loginPhone, address)
            // Only a positive count is posted, so a zero result leaves deleteWalletDeviceData
            // unchanged and observers hear nothing.
            if (walletByPhone > 0) {
                deleteWalletDeviceData.postValue(walletByPhone)
            }
        }
    }

    /**
     * 查询钱包并保存助记词
     */
    fun selectWalletByPrivatekey() {
        viewModelScope.launch(Dispatchers.IO) {
            val loginPhone = CloudApplication.getLoginPhone()
            val walletByPhone: WalletInfo? = mRepository.selectWalletByPhone(loginPhone)
            // A null wallet, or one whose mnemonics are null or empty, stores nothing.
            walletByPhone?.run {
                if (!mnemonics.isNullOrEmpty()) MMKVUtils.saveWeb3Mnemonic(mnemonics ?: "")
            }
        }
    }

    /**
     * 查询账户金额
     */
    fun getAccountAmount() {
        viewModelScope.launch(Dispatchers.IO) {
            val loginPhone = CloudApplication.getLoginPhone()
            val walletByPhone = mEarningsRepository.getAccountAmount(loginPhone)
            // A success carrying null posts nothing.
            if (walletByPhone.isSuccess) {
                val accountAmountBeanList = walletByPhone.getOrNull()
                if (accountAmountBeanList != null) {
                    accountAmountBeanData.postValue(accountAmountBeanList)
                }
            }
            // A failure is only logged, so accountAmountBeanData keeps whatever value it held
            // before.
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }

    /**
     * 查询设备收益金额
     * @param deviceNo 设备号
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun getDeviceCash(deviceNo: String, startTime: String, endTime: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val walletByPhone =
                mEarningsRepository.getDeviceCash(deviceNo, startTime, endTime)
            // getDeviceCash and getAccountCash both post into cashListData, so when both run the
            // one that finishes last decides what observers see.
            if (walletByPhone.isSuccess) {
                val accountAmountBeanList = walletByPhone.getOrNull()
                if (accountAmountBeanList != null) {
                    cashListData.postValue(accountAmountBeanList)
                }
            }
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }

    /**
     * 查询账户收益金额
     * @param accountName 账户
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun getAccountCash(accountName: String, startTime: String, endTime: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val walletByPhone =
                mEarningsRepository.getAccountCash(accountName, startTime, endTime)
            // Shares cashListData with getDeviceCash; failures are only logged.
            if (walletByPhone.isSuccess) {
                val accountAmountBeanList = walletByPhone.getOrNull()
                if (accountAmountBeanList != null) {
                    cashListData.postValue(accountAmountBeanList)
                }
            }
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }


    /**
     * 获取设备收益金额
     * @param address 钱包地址
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun getDeviceIfiAmount(address: String, startTime: String, endTime: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val walletByPhone =
                mEarningsRepository.getDeviceIfiAmount(address, startTime, endTime)
            // getDeviceIfiAmount and getAccountIfiAmount both post into amountListData, so the
            // later completion wins.
            if (walletByPhone.isSuccess) {
                val accountAmountBeanList = walletByPhone.getOrNull()
                if (accountAmountBeanList != null) {
                    amountListData.postValue(accountAmountBeanList)
                }
            }
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }

    /**
     * 获取账户收益金额
     * @param accountName 账户
     * @param address 钱包地址
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    fun getAccountIfiAmount(
        accountName: String,
        address: String,
        startTime: String,
        endTime: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val walletByPhone =
                mEarningsRepository.getAccountIfiAmount(accountName, address, startTime, endTime)
            // Shares amountListData with getDeviceIfiAmount; failures are only logged.
            if (walletByPhone.isSuccess) {
                val accountAmountBeanList = walletByPhone.getOrNull()
                if (accountAmountBeanList != null) {
                    amountListData.postValue(accountAmountBeanList)
                }
            }
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }

    /**
     * 查看交易回执
     * @param from 转出地址
     * @param to 转入地址
     * @param ifiAmount 金额
     * @param transactionHash 交易hash
     * @param isBackstage 是否后台模式
     */
    fun transactionReceiptHash(
        from: String,
        to: String,
        ifiAmount: String,
        transactionHash: String,
        isBackstage: Boolean = false,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // The helper receives isBackstage and the hash first and from, to and ifiAmount last,
            // a different order than this method declares.
            transactionReceiptHashJob(
                isBackstage,
                transactionHash,
                this@WalletVM,
                from,
                to,
                ifiAmount
            )
        }
    }

    /**
     * 保存转账记录
     * @param from 钱包转账地址
     * @param to 转入的地址
     * @param ifiAmount 金额
     * @param transactionHash 交易hash
     */
    fun saveIfiSubgiftLog(
        from: String,
        to: String,
        ifiAmount: String,
        transactionHash: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val walletByPhone = mEarningsRepository.saveIfiSubgiftLog(
                from,
                to,
                ifiAmount,
                transactionHash,
            )
            // Three outcomes: success with true records the transfer locally as type 1 and posts
            // the hash, success with false posts nothing, and a failure posts null to
            // transactionData.
            if (walletByPhone.isSuccess) {
                val accountIfiSubgiftTransfer = walletByPhone.getOrThrow()
                LogUtils.d("web3", "saveIfiSubgiftLog：$accountIfiSubgiftTransfer")
                if (accountIfiSubgiftTransfer) {
                    // insertWalletTransactionInfo launches its own coroutine, so the hash is
                    // posted without waiting for the local insert to finish.
                    insertWalletTransactionInfo(
                        from,
                        to,
                        ifiAmount,
                        transactionHash,
                        1
                    )
                    transactionData.postValue(transactionHash)
                }
            }
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                transactionData.postValue(null)
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }

    companion object {
        private val TAG = WalletVM::class.java.simpleName
    }


    /**
     * 加载钱包
     */
    fun loadWallet(type: Int, key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // type and key are forwarded unchanged to loadWalletJob.
            loadWalletJob(type, key, this@WalletVM)
        }
    }


    /**
     * 创建keystore文件
     */
    fun createWe3KeyStoreFile() {
        viewModelScope.launch(Dispatchers.IO) {
            // The helper takes no arguments and posts nothing here.
            createWe3KeyStoreFileJob()
        }
    }

    /**
     * 上传账户钱包地址
     */
    fun upAccountWalletAddress(bean: WalletSecretBean, type: Int = 0) {
        viewModelScope.launch(Dispatchers.IO) {
            val loginPhone = CloudApplication.getLoginPhone()
            val walletByPhone = mEarningsRepository.upAccountWalletAddress(
                loginPhone, bean.address
            )
            // The server must accept the address before anything changes locally: then the user
            // record is updated, a WalletInfo row is inserted, and insertData receives the bean
            // only if the returned row id is positive.
            if (walletByPhone.isSuccess) {
                val accountIfiSubgiftTransfer = walletByPhone.getOrThrow()
                LogUtils.d("web3", "saveIfiSubgiftLog：$accountIfiSubgiftTransfer")
                if (accountIfiSubgiftTransfer) {
                    cloudUserManager.updateWalletAddress(loginPhone, bean.address)
                    val walletInfo = WalletInfo(bean, loginPhone)
                    val long = mRepository.insertWallet(walletInfo)
                    if (long > 0) {
                        insertData.postValue(bean)
                    }
                }
            }
            val exceptionOrNull = walletByPhone.exceptionOrNull()
            if (exceptionOrNull != null) {
                transactionData.postValue(null)
                LogUtils.d("web3", "错误：${exceptionOrNull}")
            }
        }
    }

    fun insertWalletTransactionInfo(
        from: String,
        to: String,
        ifiAmount: String,
        transactionHash: String,
        type: Int,
    ) {
        // The insert runs asynchronously; callers such as saveIfiSubgiftLog do not wait for it.
        viewModelScope.launch(Dispatchers.IO) {
            insertWalletTransactionInfoJob(
                transactionHash, type, from, to, ifiAmount,
                this@WalletVM
            )
        }
    }

    /**
     * 查看待转账记录
     */
    fun selectWalletTransactionByPhone() {
        viewModelScope.launch(Dispatchers.IO) {
            val loginPhone = CloudApplication.getLoginPhone()
            val walletByPhone: List<WalletTransactionInfo> =
                mTransactionRepository.selectWalletTransactionByPhone(loginPhone)
            LogUtils.d("web3,", "待转账记录：${walletByPhone.size}")
            // Each record gets its own transactionReceiptHash call with isBackstage true, and each
            // of those launches a separate coroutine, so all records are checked concurrently
            // rather than one after another.
            for (item in walletByPhone) {
                 transactionReceiptHash(
                    item.from,
                    item.to,
                    item.ifiAmount,
                    item.transactionHash,
                    true
                )
            }
        }
    }

}
