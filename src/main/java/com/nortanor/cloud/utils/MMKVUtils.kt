/*
 * Keeps app settings and account data in the default MMKV store, with one key constant per value
 * and a get/save pair per key that falls back to a fixed default when the key is absent. Many
 * getters also have a read-only Kotlin property that calls them, renamed for the JVM with @JvmName
 * so its getter does not clash with the function of the same name. The privacy flag and the launch
 * ad are also held in fields, so later reads can skip the store, and their setters update the
 * field and the store together. saveCloudDiskUrl validates before it stores and also pushes the
 * URL into HttpInfo.URL, while saveWeb3 and saveWeb3Wallet split a bean across several keys.
 */
package com.nortanor.cloud.utils

import com.blankj.utilcode.util.RegexUtils
import com.tencent.mmkv.MMKV
import com.nortanor.cloud.data.ad.AdLaunchBean
import com.nortanor.cloud.data.web3.InitWebBean
import com.nortanor.cloud.data.web3.WalletSecretBean
import com.nortanor.cloud.ui.adapter.BoxMediaAdapter

object MMKVUtils {
    private const val TAG = "MMKVUtils"
    private const val KEYS_SHOW_GUIDE = "KEYS_SHOW_GUIDE"
    private const val KEYS_SHOW_PRIVACY = "KEYS_SHOW_PRIVACY"
    private const val LUANCH_AD = "luanch_ad"
    /**
     * Sort values; the file and search sort getters below default to 0, the same value as
     * SORT_BY_NAME.
     */
    const val SORT_BY_NAME = 0
    const val SORT_BY_TIME = 1
    const val SORT_BY_SIZE = 2

    private const val FILE_SORT = "file_sort"
    private const val FILE_VIEW_TYPE = "file_view_type"

    private const val CD_FILE_SORT = "cd_file_sort"
    private const val CD_FILE_VIEW_TYPE = "cd_file_view_type"

    private const val USE_WIFI_ONLY = "USE_WIFI_ONLY"

    private const val SEARCH_SORT ="search_sort"
    private const val SEARCH_CD_SORT ="search_cd_sort"
    private const val SEARCH_VIEW_TYPE ="SEARCH_VIEW_TYPE"
    private const val SEARCH_CD_VIEW_TYPE ="SEARCH_CD_VIEW_TYPE"

    private const val CLOUD_DISK_URL = "CLOUD_DISK_URL"

    private const val MEDIA_GRID_COUNT = "MEDIA_GRID_COUNT"

    private const val MEDIA_SORT_POSITION = "MEDIA_SORT_POSITION"
    /**
     * The stored key string is MEDIA_SHOW_TYPE even though the constant says POSITION, and
     * changing the string would leave values saved under the old key unread.
     */
    private const val MEDIA_SHOW_POSITION = "MEDIA_SHOW_TYPE"
    private const val MEDIA_TIME_TYPE = "MEDIA_TIME_TYPE"

    private const val IM_USER_ID = "im_user_id"
    private const val IM_IS_DESTROY = "im_is_destroy"

    private const val WEB3_MNEMONIC= "web3_mnemonic" //助记词
    private const val WEB3_ADDRESS= "web3_address" //钱包地址
    private const val WEB3_PRIVATE_KEY= "web3_private_key" //私钥
    private const val WEB3_PUBLIC_KEY= "web3_public_key" //公钥
    private const val WEB3_CHAIN_ID= "web3_chain_id"
    private const val WEB3_CONTRACT_ADDRESS= "web3_contract_address"
    private const val WEB3_CURRENT_DATE= "web3_current_date"
    private const val WEB3_GAS_LIMIT= "web3_gas_limit"
    private const val WEB3_INIT= "web3_init"

    private const val BADGE_NUMBER= "badge_number"

    /**
     * Opened on first use, so MMKV.initialize must already have run before any member here touches
     * mKv.
     */
    private val mKv by lazy { MMKV.defaultMMKV() }

    /**
     * 是否显示过新手引导
     */
    fun getShowGuide() = mKv.decodeBool(KEYS_SHOW_GUIDE)
    @get:JvmName("showGuideValue") val showGuide: Boolean get() = getShowGuide()

    fun setShowGuide(showGuide: Boolean) {
        mKv.encode(KEYS_SHOW_GUIDE, showGuide)
    }

    /**
     * 是否显示过隐私弹框
     */
    var privacy = false

    /**
     * Only a true value is cached: while privacy is false, every call decodes the store again, and
     * once it is true the store is no longer read; for example, a stored true is decoded on the
     * first call and then returned from the field.
     */
    fun getShowPrivacy ():Boolean{
        if (!privacy) {
            privacy = mKv.decodeBool(KEYS_SHOW_PRIVACY)
        }
        return privacy
    }

    /**
     * Field and store are written together so they stay equal; after setting false, getShowPrivacy
     * goes back to reading the store on each call.
     */
    fun setShowPrivacy(showPrivacy: Boolean) {
        privacy = showPrivacy
        mKv.encode(KEYS_SHOW_PRIVACY, showPrivacy)
    }
    /**
     * Both accessors get JVM names because the default getShowPrivacy and setShowPrivacy would
     * clash with the functions above.
     */
    @get:JvmName("showPrivacyValue") @set:JvmName("showPrivacyValue")
    var showPrivacy: Boolean get() = getShowPrivacy(); set(value) = setShowPrivacy(value)

    fun getFileSort() = mKv.decodeInt(FILE_SORT, 0)
    @get:JvmName("fileSortValue") val fileSort: Int get() = getFileSort()

    fun saveFileSort(position: Int) {
        mKv.encode(FILE_SORT, position)
    }

    fun getCDFileSort() = mKv.decodeInt(CD_FILE_SORT, 0)
    val cdFileSort: Int get() = getCDFileSort()

    fun saveCDFileSort(position: Int) {
        mKv.encode(CD_FILE_SORT, position)
    }

    fun isFileGridViewType() = mKv.decodeBool(FILE_VIEW_TYPE, false)
    @get:JvmName("isFileGridViewTypeValue") val isFileGridViewType: Boolean get() = isFileGridViewType()

    fun saveFileGridViewType(gridType: Boolean) {
        mKv.encode(FILE_VIEW_TYPE, gridType)
    }

    fun isCDFileGridViewType() = mKv.decodeBool(CD_FILE_VIEW_TYPE, false)
    @get:JvmName("isCDFileGridViewTypeValue") val isCDFileGridViewType: Boolean get() = isCDFileGridViewType()

    fun saveCDFileGridViewType(gridType: Boolean) {
        mKv.encode(CD_FILE_VIEW_TYPE, gridType)
    }

    /**
     * 获取媒体文件 列表展示 网格数
     */
    fun getMediaGridCount() = mKv.decodeInt(MEDIA_GRID_COUNT, BoxMediaAdapter.GridInfo.GRID_3.gridCount)
    /**
     * Falls back to the GRID_3 count of BoxMediaAdapter.GridInfo when no grid count was saved.
     */
    @get:JvmName("mediaGridCountValue") val mediaGridCount: Int get() = getMediaGridCount()

    /**
     * 保存媒体文件 列表展示 网格数
     */
    fun saveMediaGridCount(gridCount: Int) {
        mKv.encode(MEDIA_GRID_COUNT, gridCount)
    }


    fun getMediaSortPosition() = mKv.decodeInt(MEDIA_SORT_POSITION, 0)

    fun saveMediaSortPosition(position: Int) {
        mKv.encode(MEDIA_SORT_POSITION, position)
    }

    /**
     * The only Int getter here whose default is -1 instead of 0 or a grid count.
     */
    fun getMediaShowPosition() = mKv.decodeInt(MEDIA_SHOW_POSITION, -1)

    fun saveMediaShowPosition(position: Int) {
        mKv.encode(MEDIA_SHOW_POSITION, position)
    }

    fun isSearchGridViewType() = mKv.decodeBool(SEARCH_VIEW_TYPE, false)
    @get:JvmName("isSearchGridViewTypeValue") val isSearchGridViewType: Boolean get() = isSearchGridViewType()

    fun saveSearchViewType(gridType: Boolean) {
        mKv.encode(SEARCH_VIEW_TYPE, gridType)
    }

    fun isSearchCDGridViewType() = mKv.decodeBool(SEARCH_CD_VIEW_TYPE, false)
    @get:JvmName("isSearchCDGridViewTypeValue") val isSearchCDGridViewType: Boolean get() = isSearchCDGridViewType()

    fun saveSearchCDViewType(gridType: Boolean) {
        mKv.encode(SEARCH_CD_VIEW_TYPE, gridType)
    }

    fun saveUseWifiOnly(useWifiOnly: Boolean) {
        mKv.encode(USE_WIFI_ONLY, useWifiOnly)
    }

    fun isUseWifiOnly() = mKv.decodeBool(USE_WIFI_ONLY, false)
    @get:JvmName("isUseWifiOnlyValue") val isUseWifiOnly: Boolean get() = isUseWifiOnly()

    fun getSearchSort() = mKv.decodeInt(SEARCH_SORT, 0)
    @get:JvmName("searchSortValue") val searchSort: Int get() = getSearchSort()

    fun saveSearchSort(position: Int) {
        mKv.encode(SEARCH_SORT, position)
    }

    fun getSearchCDSort() = mKv.decodeInt(SEARCH_CD_SORT, 0)

    fun saveSearchCDSort(position: Int) {
        mKv.encode(SEARCH_CD_SORT, position)
    }


    /**
     * An absent key and a null from decodeString both come back as an empty string.
     */
    fun getCloudDiskUrl() = mKv.decodeString(CLOUD_DISK_URL, "") ?: ""

    /**
     * Changes nothing unless the URL passes RegexUtils.isURL and HttpInfo.URL.getUrlHost finds a
     * non-empty host; rejected input is dropped without any error. On success HttpInfo.URL is set
     * before the store, so the in-memory setting and the stored one both change.
     */
    fun saveCloudDiskUrl(url: String) {
        val host = HttpInfo.URL.getUrlHost(url)
        if (RegexUtils.isURL(url) && host.isNotEmpty()) {
            HttpInfo.URL.setCloudDiskUrl(url)
            mKv.encode(CLOUD_DISK_URL, url)
        }
    }


    /**
     * 我的用户id
     */
    fun getImUid() = mKv.decodeString(IM_USER_ID) ?: ""
    @get:JvmName("imUidValue") val imUid: String get() = getImUid()

    fun saveImUid(uid: String) {
        mKv.encode(IM_USER_ID, uid)
    }

    /**
     * decodeBool without a default returns false when the key is absent.
     */
    fun getImIsDestroy() = mKv.decodeBool(IM_IS_DESTROY)
    @get:JvmName("imIsDestroyValue") val imIsDestroy: Boolean get() = getImIsDestroy()

    fun saveImIsDestroy(isDestroy: Boolean) {
        mKv.encode(IM_IS_DESTROY, isDestroy)
    }
    /**
     * Web3密钥
     */
    fun saveWeb3Mnemonic(mnemonic: String) {
        mKv.encode(WEB3_MNEMONIC, mnemonic)
    }

    /**
     * Each Web3 string getter maps a missing key to an empty string.
     */
    fun getWeb3Mnemonic(): String {
        return mKv.decodeString(WEB3_MNEMONIC) ?: ""
    }

    fun saveWeb3Address(address: String) {
        mKv.encode(WEB3_ADDRESS, address)
    }

    fun getWeb3Address(): String {
        return mKv.decodeString(WEB3_ADDRESS) ?: ""
    }

    fun saveWeb3PrivateKey(privateKey: String) {
        mKv.encode(WEB3_PRIVATE_KEY, privateKey)
    }

    fun getWeb3PrivateKey(): String {
        return mKv.decodeString(WEB3_PRIVATE_KEY) ?: ""
    }

    fun saveWeb3PublicKey(publicKey: String) {
        mKv.encode(WEB3_PUBLIC_KEY, publicKey)
    }

    fun getWeb3PublicKey(): String {
        return mKv.decodeString(WEB3_PUBLIC_KEY) ?: ""
    }

    fun saveWeb3ChainId(chainId: String) {
        mKv.encode(WEB3_CHAIN_ID, chainId)
    }

    fun getWeb3ChainId(): String {
        return mKv.decodeString(WEB3_CHAIN_ID) ?: ""
    }

    fun saveWeb3ContractAddress(contractAddress: String) {
        mKv.encode(WEB3_CONTRACT_ADDRESS, contractAddress)
    }

    fun getWeb3ContractAddress(): String {
        return mKv.decodeString(WEB3_CONTRACT_ADDRESS) ?: ""
    }

    fun saveWeb3CurrentDate(currentDate: Long) {
        mKv.encode(WEB3_CURRENT_DATE, currentDate)
    }

    /**
     * decodeLong without a default returns 0 when nothing was saved; the gas limit getter behaves
     * the same.
     */
    fun getWeb3CurrentDate(): Long {
        return mKv.decodeLong(WEB3_CURRENT_DATE)
    }

    fun saveWeb3GasLimit(gasLimit: Long) {
        mKv.encode(WEB3_GAS_LIMIT, gasLimit)
    }
    fun getWeb3GasLimit(): Long {
        return mKv.decodeLong(WEB3_GAS_LIMIT)
    }

    /**
     * Stores three fields of the init bean under separate keys; the current date key is left as it
     * was.
     */
    fun saveWeb3(bean: InitWebBean) {
        saveWeb3ContractAddress(bean.contract)
        saveWeb3ChainId(bean.chain_id)
        saveWeb3GasLimit(bean.gasLimit)
    }


    /**
     * 钱包操作
     *
     */
    fun saveWeb3Wallet(bean: WalletSecretBean) {
        // Address and both keys are stored as given, while null or empty mnemonics are stored as
        // an empty string, so getWeb3Mnemonic returns the same value in both cases.
        saveWeb3Address(bean.address)
        saveWeb3PrivateKey(bean.privateKey)
        saveWeb3PublicKey(bean.publicKey)
        if (bean.mnemonics.isNullOrEmpty()) {
            saveWeb3Mnemonic("")
        } else {
            saveWeb3Mnemonic(bean.mnemonics)
        }

    }

    /**
     * Overwrites the six Web3 string keys with empty strings rather than removing them; gas limit
     * and current date keep their stored values.
     */
    fun ClearWeb3Wallet() {
        saveWeb3Address("")
        saveWeb3PrivateKey("")
        saveWeb3PublicKey("")
        saveWeb3Mnemonic("")
        saveWeb3ChainId("")
        saveWeb3ContractAddress("")
    }

    /**
     * In-memory copy of the launch ad, set by saveLuanchAd or by the first getLuanchAd call that
     * finds it null.
     */
    var mAdLaunchBean: AdLaunchBean? = null


    /**
     * 广告轮播信息
     */
    fun saveLuanchAd(bean: AdLaunchBean?) {
        mAdLaunchBean = bean
        mKv.encode(LUANCH_AD, bean)
    }

    /**
     * Decodes the store only while the field is null, via decodeParcelable, so AdLaunchBean must
     * be Parcelable; after that every caller gets the same cached instance until saveLuanchAd
     * replaces it.
     */
    fun getLuanchAd(): AdLaunchBean? {
        if (mAdLaunchBean == null) {
            mAdLaunchBean =
                mKv.decodeParcelable(LUANCH_AD, AdLaunchBean::class.java)
        }
        return mAdLaunchBean
    }
    @get:JvmName("luanchAdValue") val luanchAd: AdLaunchBean? get() = getLuanchAd()

    /**
     *保存角标数字
     */
    fun saveBadgeNumber (number: Int) {
        mKv.encode(BADGE_NUMBER, number)
    }

    fun getBadgeNumber() = mKv.decodeInt(BADGE_NUMBER, 0)
    fun getMediaTimeType() = mKv.decodeInt(MEDIA_TIME_TYPE, 0)

    fun saveMediaTimeType(timeType: Int) {
        mKv.encode(MEDIA_TIME_TYPE, timeType)
    }
}
