/*
 * Keeps a box account's default flag and avatar in step between a remote service and the local
 * login store. setDefaultBox and updateAvatar first call the remote source, and only if that call
 * succeeds do they write the matching change through BoxLoginManager, so a failed remote call
 * leaves local records as they were. Each method hands the remote Result back to the caller.
 */
package com.nortanor.cloud.data.repository

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.db.BoxLoginManager
import javax.inject.Inject

class BoxAccountInfoRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource,
) : BoxAccountInfoRepositorySource {

    /**
     * Lazy, so the BoxLoginManager singleton is first read when a success callback runs.
     */
    private val boxLoginManager by lazy { BoxLoginManager.INSTANCE }

    override suspend fun setDefaultBox(
        phoneNum: String,
        boxUid: String,
        boxUser: String,
        isDefault: Int,
    ): Result<Boolean> {
        // With isDefault 1, the clear for the whole phone must run before updateDefault, or it
        // would wipe the flag just set; any other value, such as 0, only clears this box.
        return cloudRemote.setIsDefault(phoneNum, boxUid, boxUser, isDefault).onSuccess {
            //设置默认box
            if (isDefault == 1) {
                //取消改手机其他所有box的默认标示
                boxLoginManager.updateUnDefaultByPhone(phoneNum)
                //设置box默认
                boxLoginManager.updateDefault(phoneNum, boxUid, boxUser)
            } else {
                //取消设置默认box
                boxLoginManager.updateUnDefault(phoneNum, boxUid, boxUser)
            }
        }
    }

    override suspend fun uploadImage(filePath: String, boxLoginInfo: BoxLoginInfo): Result<String> {
        return cloudRemote.uploadImage(filePath).also {
            LogUtils.dTag(TAG, "uploadImage result:$it")
        }
    }

    override suspend fun updateAvatar(url: String, boxLoginInfo: BoxLoginInfo): Result<Boolean> {
        // The avatar is saved locally only after the remote update succeeds, and the log after it
        // records success and failure alike.
        return cloudRemote.upAccountDevice(
            boxLoginInfo.phone,
            boxLoginInfo.deviceNo,
            boxLoginInfo.deviceUser,
            boxLoginInfo.devicePassword,
            avatar = url
        ).onSuccess {
            boxLoginManager.updateAvatar(
                boxLoginInfo.phone,
                boxLoginInfo.deviceNo,
                boxLoginInfo.deviceUser,
                url
            )
        }.also {
            LogUtils.dTag(TAG, "updateAvatar result:$it")
        }
    }


    companion object {
        private const val TAG = "BoxAccountInfoRepository"
    }
}
