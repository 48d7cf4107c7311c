/*
 * Turns the app's account, device, favorites, sharing, feedback and earnings calls into request
 * objects for CloudService. Each method builds a parameter object from its arguments and returns
 * the service's Result unchanged. Most methods are pass-throughs. The ones with logic hash
 * passwords to lowercase MD5 hex, sign the login with a timestamp, wrap a local image in a
 * multipart body, or fold cached file data into one favorite or share request. The class keeps no
 * mutable state, but addAccountDevice and addShareLink read CloudApplication.loginPhone, so that
 * value must be set before they run.
 */
package com.nortanor.cloud.data.remote

import android.util.SparseArray

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.utils.DateUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.AccountCashParam
import com.nortanor.cloud.data.AccountEmailParam
import com.nortanor.cloud.data.AccountIfiAmountParam
import com.nortanor.cloud.data.AccountResetByEmailParam
import com.nortanor.cloud.data.AccountUpdateParam
import com.nortanor.cloud.data.AccountWalletAddressParam
import com.nortanor.cloud.data.AdvertResponse
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.BindBoxParam
import com.nortanor.cloud.data.BoxInfoParam
import com.nortanor.cloud.data.BoxInfoResponse
import com.nortanor.cloud.data.CloudAccountResponse
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.CloudDiskInfoResponse
import com.nortanor.cloud.data.CollectionListParam
import com.nortanor.cloud.data.CollectionListResponse
import com.nortanor.cloud.data.CollectionParam
import com.nortanor.cloud.data.CollectionResponse
import com.nortanor.cloud.data.CustomizeLockScreenTimeParam
import com.nortanor.cloud.data.DeleteAccountParam
import com.nortanor.cloud.data.DeviceCashParam
import com.nortanor.cloud.data.DeviceIfiAmountParam
import com.nortanor.cloud.data.FeedBackParam
import com.nortanor.cloud.data.IfiSubgiftLogParam
import com.nortanor.cloud.data.LockScreenParam
import com.nortanor.cloud.data.LoginParam
import com.nortanor.cloud.data.LoginResponse
import com.nortanor.cloud.data.ModifyParam
import com.nortanor.cloud.data.NickSetParam
import com.nortanor.cloud.data.RegisterParam
import com.nortanor.cloud.data.SetDefaultBoxParam
import com.nortanor.cloud.data.ShareLinkParam
import com.nortanor.cloud.data.ShareListParam
import com.nortanor.cloud.data.ShareListResponse
import com.nortanor.cloud.data.ShareUrlCacheData
import com.nortanor.cloud.data.UpdateParam
import com.nortanor.cloud.data.UrlsInfoParam
import com.nortanor.cloud.data.web3.AccountAmountBean
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.data.web3.EarningsCashBean

import java.io.File
import java.util.Locale

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Gets its CloudService through constructor injection. Every override ends in exactly one
 * cloudService call, so a change to a service signature only needs the matching method here
 * updated.
 */
class CloudRemote @Inject constructor(private val cloudService: CloudService) :
    CloudRemoteSource {

    override suspend fun register(
        phoneNum: String,
        password: String,
        code: String
    ): Result<LoginResponse> {
        // The service receives the MD5 hex digest of the password, forced to lowercase, not the
        // raw password. doLogin, setAccountPs and resetAccount hash the same way, so the stored
        // value and later login signatures agree.
        val md5PW = EncryptUtils.encryptMD5ToString(password).lowercase(Locale.getDefault())
        val param = RegisterParam(phoneNum, md5PW, code)
        return cloudService.register(param)
    }

    override suspend fun doLogin(phoneNum: String, password: String): Result<LoginResponse> {
        // One formatted timestamp is used both inside the sign and as a separate field of
        // LoginParam, so the signed time and the sent time are always identical.
        val now = DateUtils.getYearDataFormat(System.currentTimeMillis())
        val md5PW = EncryptUtils.encryptMD5ToString(password).lowercase(Locale.getDefault())
        // The sign is the lowercase MD5 of phone, timestamp and password digest joined with no
        // separator. For example, phone "p", time "T" and digest "h" give md5("pTh").
        val sign = EncryptUtils.encryptMD5ToString("$phoneNum$now$md5PW").lowercase(
            Locale.getDefault()
        )
        // Only the phone, sign and timestamp are sent. Neither the password nor its digest appears
        // in the login request.
        val param = LoginParam(phoneNum, sign, now)
        return cloudService.doLogin(param)
    }

    override suspend fun checkAccountName(phoneNum: String): Result<Boolean> {
        return cloudService.checkAccountName(phoneNum)
    }

    override suspend fun telCodeLogin(phoneNum: String, code: String): Result<LoginResponse> {
        return cloudService.telCodeLogin(phoneNum, code)
    }

    override suspend fun sendTelCode(phoneNum: String): Result<String> {
        return cloudService.sendTelCode(phoneNum)
    }

    override suspend fun checkTelCode(phoneNum: String, code: String): Result<Boolean> {
        return cloudService.checkTelCode(phoneNum, code)
    }

    override suspend fun setAccountPs(
        phoneNum: String,
        password: String,
        code: String
    ): Result<Boolean> {
        // Hashes the new password exactly as register does, so a reset password can be checked by
        // the same doLogin signing.
        val md5PW = EncryptUtils.encryptMD5ToString(password).lowercase(Locale.getDefault())
        val param = ModifyParam(phoneNum, md5PW, code)
        return cloudService.setAccountPs(param)
    }

    override suspend fun getCloudDiskInfo(phoneNum: String): Result<CloudDiskInfoResponse> {
        return cloudService.getCloudDiskInfo(phoneNum)
    }

    override suspend fun getAccountDevice(phoneNum: String): Result<List<BoxInfoResponse>> {
        return cloudService.getAccountDevice(phoneNum)
    }

    override suspend fun getAccount(phoneNum: String): Result<CloudAccountResponse> {
        return cloudService.getAccount(phoneNum)
    }

    override suspend fun checkAccountDevice(
        phoneNum: String,
        boxUid: String,
        boxUser: String
    ): Result<String> {
        // checkAccountDevice and delAccountDevice build the same BoxInfoParam shape, with owner
        // phone, box uid and box user.
        val param = BoxInfoParam(phoneNum, boxUid, boxUser)
        return cloudService.checkAccountDevice(param)
    }

    override suspend fun addAccountDevice(
        boxUid: String,
        boxUser: String,
        boxPassword: String
    ): Result<String> {
        // The owning account comes from CloudApplication.loginPhone rather than from an argument,
        // so the box is bound to whichever phone is stored there when this runs.
        val param = BindBoxParam(CloudApplication.loginPhone, boxUid, boxUser, boxPassword)
        return cloudService.addAccountDevice(param)
    }

    override suspend fun delAccountDevice(
        phoneNum: String,
        boxUid: String,
        boxUser: String
    ): Result<Boolean> {
        val param = BoxInfoParam(phoneNum, boxUid, boxUser)
        return cloudService.delAccountDevice(param)
    }

    override suspend fun upAccountDevice(
        phoneNum: String,
        boxUid: String,
        boxUser: String,
        boxPassword: String,
        remark: String?,
        avatar: String?
    ): Result<Boolean> {
        // The nullable remark and avatar are passed through as null. The box password is sent as
        // given, without the MD5 step used for account passwords.
        val param = UpdateParam(phoneNum, boxUid, boxUser, boxPassword, remark, avatar)
        return cloudService.upAccountDevice(param)
    }

    override suspend fun setIsDefault(
        phoneNum: String,
        boxUid: String,
        boxUser: String,
        isDefault: Int
    ): Result<Boolean> {
        // isDefault is forwarded as an Int with no range check here, so the caller decides which
        // values are meaningful.
        val param = SetDefaultBoxParam(phoneNum, boxUid, boxUser, isDefault)
        return cloudService.setIsDefault(param)
    }

    override suspend fun addFeedback(
        type: Int,
        described: String,
        url: String,
        createdTime: String,
        createdBy: String
    ): Result<Boolean> {
        // createdTime is a caller-formatted string and is not reformatted here, unlike the
        // DateUtils-formatted times in collection and addShareLink.
        val param = FeedBackParam(type, described, url, createdTime, createdBy)
        return cloudService.addFeedback(param)
    }

    override suspend fun requestAppUpdate(): Result<AppVersionResponse> {
        return cloudService.requestNewAppVersion()
    }

    override suspend fun uploadImage(filePath: String): Result<String> {
        val file = File(filePath)
        // Every upload is labelled image/jpg whatever the file's real type. OkHttp reads the file
        // only when the body is written, so a missing path fails during the service call, not
        // here.
        val fileRqBody = file.asRequestBody("image/jpg".toMediaTypeOrNull())
        // The multipart form field is named "file", and the part's filename is the last path
        // segment of filePath.
        val body: MultipartBody = MultipartBody.Builder().addFormDataPart(
            "file",
            file.name,
            fileRqBody
        )
            .build()
        return cloudService.upload(body)
    }

    override suspend fun collectionList(
        page: Int,
        size: Int,
        accountName: String,
        parent: String?
    ): Result<CollectionListResponse> {
        // Paging values travel as separate service arguments, while the account and the optional
        // parent folder go in the body param.
        val param = CollectionListParam(accountName, parent)
        return cloudService.collectionList(page, size, param)
    }

    override suspend fun collection(cdFile: CloudDiskFile, url: String): Result<CollectionResponse> {
        // A modifiedTime of 0 means no time is known, so the current clock is used. A file with
        // modifiedTime 0 is therefore stored as favorited "now".
        val modifyTime =
            if (cdFile.modifiedTime == 0L) System.currentTimeMillis() else cdFile.modifiedTime
        val accountName = cdFile.phone
        val parent = cdFile.parent
        // A file with an empty parent is placed under the H5 collection root for its bucket, so
        // FavoriteFather is never the empty string for root-level files.
        val realParent =
            if (parent.isEmpty()) CloudDiskFile.getH5CollectionRootPath(cdFile.bucketName) else parent
        // Folders get a trailing File.separator, so "docs" becomes "docs/" on Android, and their
        // size is sent as 0. Files keep their name and real length. The account phone fills both
        // favoriteSonId and favoriteFileMasterId.
        val param = CollectionParam(
            favoriteSonId = accountName,
            FavoriteFather = realParent,
            FavoriteFatherUrl = url,
            favoriteFileMime = cdFile.mimeType,
            favoriteFileName = cdFile.fileName + if (cdFile.isFolder) File.separator else "",
            favoriteFileMs = if (cdFile.isFolder) 0 else cdFile.length,
            favoriteFileTime = DateUtils.getYearDataFormat(modifyTime),
            favoriteFileMasterId = accountName
        )
        // Logs the whole request under TAG at debug level, including account name and URL.
        LogUtils.dTag(TAG, "collection param:${param}")
        return cloudService.collection(param)
    }

    override suspend fun collectionCancel(favoriteId: Long): Result<Boolean> {
        return cloudService.collectionCancel(favoriteId)
    }

    override suspend fun collectionBatchCancel(favoriteIds: LongArray): Result<Boolean> {
        return cloudService.collectionBatchCancel(favoriteIds)
    }

    override suspend fun addShareLink(
        shareInfoMap: SparseArray<ShareUrlCacheData>
    ): Result<String> {
        // An empty string means "not yet taken". Each of these three values is filled from the
        // first non-null cache entry and then left alone.
        var accountName = ""
        var parent = ""
        val urlInfos: MutableList<UrlsInfoParam> = mutableListOf()
        var shareLinkExpireTime = ""

        // With an empty SparseArray the loop is skipped, and the request goes out with empty
        // account, parent and expiry strings and no urls.
        val size = shareInfoMap.size()
        if (size > 0) {
            for (index in 0 until size) {
                // Walks by position with valueAt, so the SparseArray keys are ignored and entries
                // are visited in ascending key order. Null values are skipped entirely.
                val shareUrlCacheData = shareInfoMap.valueAt(index)
                if (shareUrlCacheData != null) {
                    // Only the first entry's parent is used, falling back to the bucket's share
                    // root when it is empty. Later entries in other folders are still recorded
                    // under this first parent.
                    if (parent.isEmpty()) {
                        parent = shareUrlCacheData.cdFile.parent.ifEmpty { CloudDiskFile.getShareRootPath(shareUrlCacheData.cdFile.bucketName) }
                    }
                    if (accountName.isEmpty()) {
                        accountName = shareUrlCacheData.cdFile.phone
                    }
                    // Expiry is the first entry's createTime plus timeValid, scaled by 1000 from
                    // seconds to milliseconds. For example, createTime 1_000_000 with timeValid
                    // 3600 gives 1_000_000 + 3_600_000 = 4_600_000 ms before formatting.
                    if (shareLinkExpireTime.isEmpty()) {
                        shareLinkExpireTime = DateUtils.getYearDataFormat(
                            shareUrlCacheData.createTime + shareUrlCacheData.timeValid * 1000
                        )
                    }
                    // Every entry adds one UrlsInfoParam. A null shareUrl is sent as an empty
                    // string, not dropped, so urls keeps one item per non-null entry.
                    urlInfos.add(
                        UrlsInfoParam(
                            parent,
                            shareUrlCacheData.shareUrl ?: "",
                            shareUrlCacheData.cdFile.mimeType,
                            shareUrlCacheData.cdFile.fileName,
                            shareUrlCacheData.cdFile.length
                        )
                    )
                }
            }
        }
        // accountName comes from the files' phone, while fileShareMasterId comes from
        // CloudApplication.loginPhone. The two can differ if the files belong to another account.
        // The share time is taken at call time.
        val param = ShareLinkParam(
            accountName = accountName,
            fileShareFather = parent,
            urls = urlInfos,
            fileShareTime = DateUtils.getYearDataFormat(System.currentTimeMillis()),
            fileShareMasterId = CloudApplication.loginPhone,
            fileShareExpirationTime = shareLinkExpireTime
        )
        return cloudService.addShareLink(param)
    }

    override suspend fun shareList(
        page: Int,
        size: Int,
        accountName: String,
        parent: String?,
        type: Int?,
        groupType: String?
    ): Result<ShareListResponse> {
        // All filter fields except accountName are nullable and passed as is, so leaving them null
        // is decided by the caller.
        val param = ShareListParam(accountName, parent, type, groupType)
        return cloudService.shareList(page, size, param)
    }

    override suspend fun removeShareFiles(shareIds: LongArray): Result<Boolean> {
        // Maps removeShareFiles onto the service's batch cancel, one request for all ids.
        return cloudService.shareFilesBatchCancel(shareIds)
    }

    override suspend fun getAd(): Result<AdvertResponse> {
        return cloudService.getAd()
    }

    override suspend fun updateNick(phoneNum: String, nick: String): Result<Boolean> {
        val param = NickSetParam(phoneNum, nick)
        // Changing the nickname goes through the general upAccount endpoint with a NickSetParam
        // body.
        return cloudService.upAccount(param)
    }

    override suspend fun checkDeviceId(uid: String): Result<Any> {
        return cloudService.checkDeviceId(uid)
    }

    override suspend fun checkAccountNameDeviceNo(
        deviceNo: String,
        accountName: String
    ): Result<Any> {
        return cloudService.checkAccountNameDeviceNo(deviceNo, accountName)
    }

    override suspend fun setLockScreen(
        accountName: String,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenPsWord: String?
    ): Result<Boolean> {
        // The lock-screen password is forwarded exactly as received, possibly null, with no
        // hashing step here.
        val param =
            LockScreenParam(accountName, lockScreenTime, isLockScreen, lockScreenPsWord)
        return cloudService.setLockScreen(param)
    }

    override suspend fun setCustomizeLockScreenTime(
        accountName: String,
        customizeLockScreenTime: Int
    ): Result<Boolean> {
        val param =
            CustomizeLockScreenTimeParam(accountName, customizeLockScreenTime)
        return cloudService.setCustomizeLockScreenTime(param)
    }

    override suspend fun verifyToken(token: String): Result<Any> {
        return cloudService.verifyToken(token)
    }

    override suspend fun sendEmail(email: String): Result<Any> {
        return cloudService.sendEmail(email)
    }

    override suspend fun checkEmailCode(email: String, code: String): Result<Any> {
        return cloudService.checkEmailCode(email, code)
    }

    override suspend fun checkEmail(email: String): Result<Boolean> {
        return cloudService.checkEmail(email)
    }

    override suspend fun getAccountNameByEmail(email: String): Result<String> {
        return cloudService.getAccountNameByEmail(email)
    }

    override suspend fun upAccountName(
        newAccountName: String,
        code: String?,
        newCode: String?,
        phone: String
    ): Result<Boolean> {
        // Argument order differs between the method and the param: phone is last in the signature
        // but first in AccountUpdateParam.
        val param = AccountUpdateParam(phone, newAccountName, code, newCode)
        return cloudService.upAccountName(param)
    }

    override suspend fun bindEmail(email: String, emailCode: String, phone: String): Result<Boolean> {
        // Binding sends 1 together with the email code. unbindEmail sends 2 with no code, relying
        // on AccountEmailParam's default for the missing field.
        val param = AccountEmailParam(1, emailCode, email, phone)
        return cloudService.setAccountEmail(param)
    }

    override suspend fun unbindEmail(email: String, phone: String): Result<Boolean> {
        val param = AccountEmailParam(2, email = email, accountName = phone)
        return cloudService.setAccountEmail(param)
    }

    override suspend fun resetAccount(
        code: String,
        emailCode: String,
        email: String,
        accountName: String,
        accountPsWord: String
    ): Result<Boolean> {
        // The reset carries both a code and an email code, plus the new password hashed like
        // register so the new credentials work with doLogin.
        val md5PW = EncryptUtils.encryptMD5ToString(accountPsWord).lowercase(Locale.getDefault())
        val param = AccountResetByEmailParam(code, emailCode, email, accountName, md5PW)
        return cloudService.setAccountNameAndPs(param)
    }

    override suspend fun deleteAccount(accountName: String): Result<Boolean> {
        val param = DeleteAccountParam(accountName)
        return cloudService.deleteAccount(param)
    }

    override suspend fun getAccountAmount(accountName: String): Result<AccountAmountBean> {
        return cloudService.getAccountAmount(accountName)
    }

    override suspend fun getAccountCash(
        accountName: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>> {
        // The account, device and IFI earnings queries pass the start and end strings unchanged,
        // so the caller must supply them in the format the server expects.
        val param = AccountCashParam(accountName, startTime, endTime)
        return cloudService.getAccountCash(param)
    }

    override suspend fun getDeviceCash(
        deviceNo: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsCashBean>> {
        val param = DeviceCashParam(deviceNo, startTime, endTime)
        return cloudService.getDeviceCash(param)
    }

    override suspend fun getDeviceIfiAmount(
        address: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsAmountBean>> {
        val param = DeviceIfiAmountParam(address, startTime, endTime)
        return cloudService.getDeviceIfiAmount(param)
    }

    override suspend fun getAccountIfiAmount(
        accountName: String,
        address: String,
        startTime: String,
        endTime: String
    ): Result<List<EarningsAmountBean>> {
        // The account IFI query needs both the account name and a wallet address, while the device
        // query uses only the address.
        val param = AccountIfiAmountParam(accountName, address, startTime, endTime)
        return cloudService.getAccountIfiAmount(param)
    }

    override suspend fun saveIfiSubgiftLog(
        from: String,
        to: String,
        ifiAmount: String,
        transactionHash: String
    ): Result<Boolean> {
        val param = IfiSubgiftLogParam(from, to, ifiAmount, transactionHash)
        // The transfer amount and transaction hash are strings and are sent without parsing or
        // validation.
        return  cloudService.saveIfiSubgiftLog(param)
    }

    override suspend fun upAccountWalletAddress(
        accountName: String,
        walletAddress: String?
    ): Result<Boolean> {
        // A null walletAddress is forwarded as null inside the param, not turned into an empty
        // string.
        val param = AccountWalletAddressParam(accountName, walletAddress)
        return cloudService.upAccountWalletAddress(param)
    }

    override suspend fun getAvatarByDeviceNo(accountName: String): Result<Map<String, String>> {
        return cloudService.getAvatarByDeviceNo(accountName)
    }

    companion object {
        /**
         * Tag for LogUtils output, used by the debug log in collection.
         */
        private const val TAG = "CloudRemote"
    }

}
