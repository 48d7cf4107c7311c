/*
 * Main-tab ViewModel that starts repository calls in viewModelScope and publishes box login info,
 * app version checks and cloud account info through LiveData. Auto-upload and user sync first
 * check box login, P2P or network state, and open a box client when the box is not linked. Wallet
 * handling ends in upAccountWalletAddress, which uploads an address and only then records it in
 * the user manager, the wallet table, MMKV and the application's cached user info.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.luck.picture.lib.basic.PictureSelectionQueryModel
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.CloudAccountResponse
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import com.nortanor.cloud.data.repository.MainTabRepositorySource
import com.nortanor.cloud.data.repository.SettingsRepositorySource
import com.nortanor.cloud.data.repository.web3.EarningsWalletRepositorySource
import com.nortanor.cloud.data.repository.web3.WalletRepositorySource
import com.nortanor.cloud.data.web3.WalletInfo
import com.nortanor.cloud.data.web3.WalletSecretBean
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.nextcloud.data.remote.NextCloudServer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MainTabVM @Inject constructor(
    private val mRepository: MainTabRepositorySource,
    private val mBoxRepository: BoxFilesRepository,
    private val mCDRepository: CloudDiskRepositorySource,
    private val mEarningsRepository: EarningsWalletRepositorySource,
    private val mWalletRepository: WalletRepositorySource,
    private val mSettingsRepository: SettingsRepositorySource
) : ViewModel() {

    companion object {
        private const val TAG = "MainTabVM"
    }

    private val cloudUserManager by lazy {
        CloudUserManager.INSTANCE
    }


    private val _loginInfoResult by lazy {
        MutableLiveData<List<BoxLoginInfo>>()
    }
    /**
     * Returns the same MutableLiveData instance as the private backing field.
     */
    val loginInfoResult by lazy {
        _loginInfoResult
    }
    /**
     * viewModelScope runs on the main dispatcher by default, so setting value directly is allowed
     * here.
     */
    fun checkBoxLoginInfoList() {
        viewModelScope.launch {
            val loginInfoList = mRepository.checkBoxLoginInfoList()
            _loginInfoResult.value = loginInfoList
        }
    }

    /**
     * Does nothing unless the app reports that a box login is possible; the settings and network
     * checks below run on the IO dispatcher.
     */
    fun checkAutoUpload(pictureSelector: PictureSelectionQueryModel) {
        if (!CloudApplication.isCanLoginBox()) {
            return
        }
        LogUtils.dTag(TAG, "checkAutoUpload~~")
        viewModelScope.launch(Dispatchers.IO) {
            if (!CloudApplication.isLinkBox()) {
                // 如果链接未连接,先获取盒子的token
                NextCloudServer.getLoginBoxUserClient()
            }
            // A null settings object counts as auto-upload off, and the upload is skipped.
            val userSettings = mSettingsRepository.getUserSettings()
            val isAutoUpload = userSettings?.autoUpload ?: false
            val idList = userSettings?.autoUploadBucketIds
            LogUtils.dTag(TAG, "checkAutoUpload isAutoUpload:$isAutoUpload  idList:$idList")
            if (isAutoUpload && !idList.isNullOrEmpty()) {
                val isOnlyWifi = MMKVUtils.isUseWifiOnly
                val wifiConnected = NetworkUtils.isWifiConnected()
                LogUtils.dTag(TAG, "checkAutoUpload isUseWifiOnly:$isOnlyWifi  wifiConnected:$wifiConnected")
                // && binds tighter than ||, so the upload runs when Wi-Fi-only is off, or when it
                // is on and Wi-Fi is connected; Wi-Fi-only on with Wi-Fi off skips it.
                if (isOnlyWifi && wifiConnected || !isOnlyWifi) {
                    mRepository.checkAutoUploadFolder(idList, pictureSelector)
                }
            }
        }
    }

    private val _appVersionInfoResult by lazy {
        MutableLiveData<Result<AppVersionResponse>>()
    }
    val appVersionInfoResult by lazy {
        _appVersionInfoResult
    }
    /**
     * postValue is used, so the result can be delivered from whatever thread the repository
     * resumes on.
     */
    fun requestAppUpdate() {
        viewModelScope.launch {
            val versionResponse = mRepository.requestAppUpdate()
            _appVersionInfoResult.postValue(versionResponse)
        }
    }

    /**
     * Does nothing when there is no cached cloud user; otherwise logs in again with that user's
     * access and token.
     */
    fun requestCloudDiskToken() {
        viewModelScope.launch {
            LogUtils.dTag(TAG, "disk token invalid request new token")
            val userInfo = CloudApplication.cloudUserInfo
            userInfo?.let {
                mCDRepository.loginCloudDisk(it.access, it.token)
            }
        }
    }

    private val _cloudAccountInfoResult by lazy {
        MutableLiveData<Result<CloudAccountResponse>>()
    }
    val cloudAccountInfoResult by lazy {
        _cloudAccountInfoResult
    }
    /**
     * The account result is posted whether it succeeded or failed, and the cloud disk URL is
     * requested only while the stored URL is empty.
     */
    fun requestCloudAccountInfo() {
        viewModelScope.launch {
            val result = mRepository.requestCloudAccountInfo()
            _cloudAccountInfoResult.postValue(result)
            if (HttpInfo.URL.getCloudDiskUrl(false).isEmpty()) {
                val value = mCDRepository.requestCloudDiskUrl()
                LogUtils.dTag(TAG, "requestCloudDiskUrl:$value")
            }
            if (result.isSuccess) {
                val response = result.getOrNull() ?: return@launch
            }
        }
    }

    /**
     * No upload happens when no wallet can be built from the stored private key.
     */
    private fun loadWallet() {
        viewModelScope.launch(Dispatchers.IO) {
            val walletBean = Web3Loader.loadWalletByPrivateKey(MMKVUtils.getWeb3PrivateKey())
            if (walletBean != null) {
                upAccountWalletAddress(walletBean)
            }
        }
    }

    /**
     * Prefers the wallet stored for the login phone; if none exists, one is built from mnemonic
     * words. Either wallet is saved to MMKV and then its address is uploaded.
     */
    private suspend fun selectWallet() {
        viewModelScope.launch(Dispatchers.IO) {
            val tel = CloudApplication.getLoginPhone()
            val wallet = mWalletRepository.selectWalletByPhone(tel)
            if (wallet != null) {
                val walletBean = WalletSecretBean(wallet)
                MMKVUtils.saveWeb3Wallet(walletBean)
                upAccountWalletAddress(walletBean)
            } else {
                val walletBean = Web3Loader.loadWalletByMnemonic(Web3Loader.getMnemonicWords())
                MMKVUtils.saveWeb3Wallet(walletBean)
                upAccountWalletAddress(walletBean)
            }
        }
    }

    fun upAccountWalletAddress(bean: WalletSecretBean) {
        viewModelScope.launch(Dispatchers.IO) {
            val tel = CloudApplication.getLoginPhone()
            val result = mEarningsRepository.upAccountWalletAddress(tel, bean.getAddress())
            // Local records change only when the call succeeds and returns true; a failed or false
            // result leaves every store untouched.
            if (result.isSuccess && result.getOrThrow()) {
                cloudUserManager.updateWalletAddress(tel, bean.getAddress())
                val wallet = WalletInfo(bean, tel)
                mWalletRepository.insertWallet(wallet)
                MMKVUtils.saveWeb3Wallet(bean)
                val userInfo = CloudApplication.cloudUserInfo
                val walletAddress = userInfo?.walletAddress
                // The cached address is replaced only when it is empty or already equal. For
                // example, a cached "A" with a new address "B" keeps "A", even though the database
                // and MMKV now hold "B".
                if (walletAddress.isNullOrEmpty() || walletAddress == bean.getAddress()) {
                    userInfo?.walletAddress = bean.getAddress()
                    CloudApplication.cloudUserInfo = userInfo
                }
            }
        }
    }

    fun getAd() {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.getAd()
        }
    }

    /**
     * Treated as the first load when the box root has no cached children; the repository count is
     * a Long, so it is compared with 0L.
     */
    suspend fun isFirstLoad(): Boolean {
        return mBoxRepository.getAllChildrenCount(BoxFile.ROOT_PATH) == 0L
    }

    // 预先执行快速同步
    fun preSyncWork() {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.fastSyncWork()
        }
    }

    /**
     * The guards run synchronously on the caller's thread and return early when P2P is
     * disconnected, box login is not possible, or the box user is already synced; a null box user
     * still goes on to fetch a client.
     */
    fun checkUserSync() {
        val connected = P2PAgentManager.isConnected()
        if (!connected) return
        val canLoginBox = CloudApplication.isCanLoginBox()
        if (!canLoginBox) return
        val userInfo = CloudApplication.getBoxUserInfo()
        if (userInfo?.isSync == true) return
        viewModelScope.launch(Dispatchers.IO) {
            LogUtils.dTag(TAG, "checkUserSync")
            NextCloudServer.getLoginBoxUserClient()
        }
    }
}
