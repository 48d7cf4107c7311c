/*
 * Declares the suspending contract for the app's cloud-account calls: login and registration,
 * phone and email codes, device binding, profile, shares, favorites, earnings queries and
 * lock-screen settings. Every method is a suspend function, so it must be called from a coroutine,
 * and each wraps its outcome in a Kotlin Result that callers branch on for success or failure.
 * Arguments are plain strings, numbers and arrays, not request objects. The interface holds no
 * state and requires no order of calls.
 */
package com.nortanor.cloud.data.remote

import android.util.SparseArray
import com.nortanor.cloud.data.AdvertResponse
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.CloudAccountResponse
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.CloudDiskInfoResponse
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.LoginResponse
import com.nortanor.cloud.data.ShareListResponse
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.data.web3.AccountAmountBean
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.data.web3.EarningsCashBean

/**
 * Six members (verifyToken, sendEmail, checkEmailCode, checkAccountNameDeviceNo, checkDeviceId,
 * setLockScreen) return Result<Any>, so their success value must be cast before any use; the rest
 * return typed payloads.
 */
interface CloudRemoteSource {
    suspend fun doLogin(phoneNum: String, password: String): Result<LoginResponse>

    suspend fun sendTelCode(phoneNum: String): Result<String>

    suspend fun telCodeLogin(phoneNum: String, code: String): Result<LoginResponse>

    suspend fun getAccountNameByEmail(email: String): Result<String>

    suspend fun addAccountDevice(boxUid: String, boxUser: String, boxPassword: String): Result<String>

    suspend fun register(phoneNum: String, password: String, code: String): Result<LoginResponse>

    suspend fun checkTelCode(phoneNum: String, code: String): Result<Boolean>

    suspend fun checkAccountName(phoneNum: String): Result<Boolean>

    suspend fun addFeedback(type: Int, described: String, url: String, createdTime: String, createdBy: String): Result<Boolean>

    suspend fun uploadImage(filePath: String): Result<String>

    suspend fun verifyToken(token: String): Result<Any>

    suspend fun requestAppUpdate(): Result<AppVersionResponse>

    suspend fun checkAccountDevice(phoneNum: String, boxUid: String, boxUser: String): Result<String>

    suspend fun setIsDefault(phoneNum: String, boxUid: String, boxUser: String, isDefault: Int): Result<Boolean>

    suspend fun delAccountDevice(phoneNum: String, boxUid: String, boxUser: String): Result<Boolean>

    suspend fun getAccountDevice(phoneNum: String): Result<List<BoxInfoResponse>>

    suspend fun getAccount(phoneNum: String): Result<CloudAccountResponse>

    suspend fun getCloudDiskInfo(phoneNum: String): Result<CloudDiskInfoResponse>

    suspend fun setAccountPs(phoneNum: String, password: String, code: String): Result<Boolean>

    suspend fun updateNick(phoneNum: String, nick: String): Result<Boolean>

    suspend fun getAd(): Result<AdvertResponse>

    suspend fun deleteAccount(accountName: String): Result<Boolean>

    /**
     * remark and avatar default to null, so callers that change only the box credentials can leave
     * them out; the four other strings must be passed on every call.
     */
    suspend fun upAccountDevice(
        phoneNum: String,
        boxUid: String,
        boxUser: String,
        boxPassword: String,
        remark: String? = null,
        avatar: String? = null
    ): Result<Boolean>

    /**
     * The share entries come in a SparseArray, keyed by primitive int, and the whole batch yields
     * one String in the Result rather than one value per entry.
     */
    suspend fun addShareLink(shareInfoMap: SparseArray<ShareUrlCacheData>): Result<String>

    /**
     * parent, type and groupType default to null and can be omitted; page and size pass through as
     * given, with no range check at this level.
     */
    suspend fun shareList(page: Int, size: Int, accountName:String, parent: String?=null, type: Int?=null, groupType: String?=null): Result<ShareListResponse>

    /**
     * Takes the ids as a primitive LongArray, so several shares go in one call and a single
     * Boolean reports the outcome for the whole batch.
     */
    suspend fun removeShareFiles(shareIds: LongArray): Result<Boolean>

    /**
     * Follows the same paging shape as shareList, but with only parent as an optional filter.
     */
    suspend fun collectionList(page: Int, size: Int, accountName:String, parent: String?=null): Result<CollectionListResponse>

    suspend fun collectionCancel(favoriteId: Long): Result<Boolean>

    suspend fun checkEmail(email: String): Result<Boolean>

    suspend fun sendEmail(email: String): Result<Any>

    suspend fun checkEmailCode(email: String, code: String): Result<Any>

    suspend fun bindEmail(email: String, emailCode: String, phone: String): Result<Boolean>

    suspend fun unbindEmail(email: String, phone: String): Result<Boolean>

    suspend fun checkAccountNameDeviceNo(deviceNo: String, accountName: String): Result<Any>

    /**
     * code and newCode are both nullable, so the signature permits a request carrying neither;
     * phone is always required.
     */
    suspend fun upAccountName(
        newAccountName: String,
        code: String?,
        newCode: String?,
        phone: String
    ): Result<Boolean>

    /**
     * walletAddress is nullable, so a caller may pass null where an address would otherwise go.
     */
    suspend fun upAccountWalletAddress(
        accountName: String,
        walletAddress: String?,
    ): Result<Boolean>

    suspend fun getAccountAmount(accountName: String): Result<AccountAmountBean>

    /**
     * This earnings query and the three after it take startTime and endTime as plain Strings, so
     * this interface fixes no date format and checks no range; each returns a list, which may be
     * empty.
     */
    suspend fun getAccountCash(
        accountName: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>>

    suspend fun getAccountIfiAmount(
        accountName: String,
        address: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsAmountBean>>

    suspend fun getDeviceCash(
        deviceNo: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>>

    suspend fun getDeviceIfiAmount(
        address: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsAmountBean>>

    suspend fun getAvatarByDeviceNo(accountName: String): Result<Map<String, String>>

    /**
     * ifiAmount and transactionHash are Strings, so the amount is passed as text, with no numeric
     * parsing or rounding at this level.
     */
    suspend fun saveIfiSubgiftLog(
        _from: String,
        _to: String,
        ifiAmount: String,
        transactionHash: String,
    ): Result<Boolean>

    suspend fun checkDeviceId(uid: String): Result<Any>

    suspend fun collection(cdFile: CloudDiskFile, url: String): Result<CollectionResponse>

    suspend fun collectionBatchCancel(favoriteIds: LongArray): Result<Boolean>

    /**
     * All five arguments are non-null Strings, so a reset needs every code and credential supplied
     * together.
     */
    suspend fun resetAccount(
        code: String,
        emailCode: String,
        email: String,
        accountName: String,
        accountPsWord: String
    ): Result<Boolean>

    suspend fun setCustomizeLockScreenTime(
        accountName:String,
        customizeLockScreenTime:Int
    ): Result<Boolean>

    /**
     * lockScreenTime and isLockScreen are Ints while lockScreenPsWord is nullable, so a call can
     * omit the password.
     */
    suspend fun setLockScreen(
        accountName:String,
        lockScreenTime:Int,
        isLockScreen:Int,
        lockScreenPsWord:String?
    ): Result<Any>
}
