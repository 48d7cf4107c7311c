/*
 * Handles the lock-screen settings and unlock checks for the cloud account, and reports each
 * outcome through its own LiveData. Each public method launches a coroutine in viewModelScope,
 * calls a repository or the CloudUserManager singleton, and posts a result for observers to read.
 * setLockScreen writes new settings to the server, then to the local store, then to
 * CloudApplication.cloudUserInfo, and stops at the first failure. isLockTime reads only
 * CloudApplication.cloudUserInfo, so it sees new settings only after they have been copied there.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.draggable.library.extension.glide.MD5Utils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.repository.LockRepositorySource
import com.nortanor.cloud.data.repository.MainTabRepositorySource
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.ui.lock.UnlockActivity
import com.nortanor.cloud.utils.ActivityMonitor
import com.nortanor.cloud.utils.DateUtils
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LockVM @Inject constructor(
    val mRepository: LockRepositorySource,
    private val mMainTabRepository: MainTabRepositorySource
) : ViewModel() {

    /**
     * Carries the isLockScreen value that was requested. It is posted on success and on failure
     * alike, so observers cannot use it to tell whether the change worked.
     */
    val setLockScreenData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Set to true only when the entered password matches the stored one.
     */
    val isLockScreenData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Set to true only when the server accepts the custom time and the account refresh that
     * follows also succeeds.
     */
    val customizeLockData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val cloudAccountInfoData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val updateIsUnLockData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private val cloudUserManager: CloudUserManager by lazy {
        CloudUserManager.INSTANCE
    }

    /*
    设置屏幕是否锁定
     */
    fun setLockScreen(
        accountName: String,
        lockScreenTime: Int,
        isLockScreen: Int,
        lockScreenPsWord: String
    ) {
        viewModelScope.launch {
            val resultWrapper =
                mRepository.setLockScreen(accountName, lockScreenTime, isLockScreen, lockScreenPsWord)
            // A server failure returns here, before the local store or the in-memory user is
            // touched.
            if (!resultWrapper.isSuccess) {
                setLockScreenData.postValue(isLockScreen)
                return@launch
            }
            val updateLock = cloudUserManager.updateLock(accountName, lockScreenTime, isLockScreen, lockScreenPsWord)
            // A result of zero or less means no local row changed, so the in-memory copy keeps its
            // old settings.
            if(updateLock<=0){
                setLockScreenData.postValue(isLockScreen)
                return@launch
            }
            val userInfo = cloudUserManager.getCloudUserInfo()
            // These are safe calls, so if no user is stored, null is assigned to
            // CloudApplication.cloudUserInfo.
            userInfo?.lockScreenTime = lockScreenTime
            userInfo?.isLockScreen = isLockScreen
            userInfo?.lockScreenPsWord = lockScreenPsWord
            CloudApplication.cloudUserInfo = userInfo
            setLockScreenData.postValue(isLockScreen)
        }
    }

    /*
    校验锁屏密码是否与本地保存的一致
     */
    fun isLockPass(pass: String) {
        viewModelScope.launch {
            val cloudUserInfo = cloudUserManager.getCloudUserInfo()
            // A missing user or an empty stored password always gives false. Otherwise
            // md5Encode(pass) is compared with the stored string, so the stored value must already
            // be in that encoded form.
            if (cloudUserInfo != null && !cloudUserInfo.lockScreenPsWord.isNullOrEmpty()) {
                val md5Encode = MD5Utils.md5Encode(pass)
                if (md5Encode == cloudUserInfo.lockScreenPsWord) {
                    isLockScreenData.postValue(true)
                } else {
                    isLockScreenData.postValue(false)
                }
            } else {
                isLockScreenData.postValue(false)
            }
        }
    }

    /*
    是否到锁屏时间
     */
    fun isLockTime(context: Context) {
        viewModelScope.launch {
            val cloudUserInfo = CloudApplication.cloudUserInfo
            // A lockScreenTime of 0 turns timed locking off, and nothing is started.
            if (cloudUserInfo != null && cloudUserInfo.lockScreenTime != 0) {
                var backstageTime = ActivityMonitor.get().lockTime
                LogUtils.w("通知栏进入", "时间：$backstageTime")
                // An in-memory lockTime of 0 means none was recorded, so the persisted
                // backstageTime is used instead.
                if (backstageTime == 0L) {
                    backstageTime = cloudUserInfo.backstageTime
                    LogUtils.w("通知栏进", "时间：$backstageTime")
                }
                // For example, with a threshold of 300000 ms, a diffTime of 400000 ms opens
                // UnlockActivity, but 200000 ms does not, unless isUnLock is 1.
                val diffTime = (System.currentTimeMillis() - backstageTime)
                val lockScreenTime = DateUtils.millisecByMinute(cloudUserInfo.lockScreenTime)
                LogUtils.w("通知栏","时间：$diffTime  $lockScreenTime")
                // isUnLock == 1 forces the unlock screen whatever the elapsed time. In every case
                // the screen opens only when isLockState is true.
                if (diffTime > lockScreenTime||cloudUserInfo.isUnLock==1) {
                    if(cloudUserInfo.isLockState) {
                        UnlockActivity.start(
                            context,
                            true
                        )
                    }
                }
            }
        }
    }

    /*
    设置自定义锁屏
     */
    fun setCustomizeLockScreenTime(accountName: String, customizeLockScreenTime: Int) {
        viewModelScope.launch {
            val resultWrapper =
                mRepository.setCustomizeLockScreenTime(accountName, customizeLockScreenTime)

            if (!resultWrapper.isSuccess) {
                customizeLockData.postValue(false)
                return@launch
            }
            // After the server accepts the custom time, the account info is fetched again, and the
            // outcome of that fetch decides what is posted.
            val requestCloudAccountInfo = mMainTabRepository.requestCloudAccountInfo()
            if (requestCloudAccountInfo.isSuccess) {
                customizeLockData.postValue(true)
            } else {
                customizeLockData.postValue(false)
            }
        }
    }

    /*
    获取最新云账号信息
     */
    fun requestCloudAccountInfo() {
        viewModelScope.launch {
            val requestCloudAccountInfo = mMainTabRepository.requestCloudAccountInfo()
            if (requestCloudAccountInfo.isSuccess) {
                cloudAccountInfoData.postValue(true)
            } else {
                cloudAccountInfoData.postValue(false)
            }
        }
    }

    /*
    是否锁定
     */
    fun updateIsUnLock(phone: String, isLock: Int) {
        viewModelScope.launch {
            val updateIsUnLock = cloudUserManager.updateIsUnLock(phone, isLock)
            // Posts only when clearing the flag (isLock 0) actually changed a row. Setting the
            // lock, or an update that changes nothing, posts nothing at all.
            if (updateIsUnLock > 0 && isLock == 0) {
                updateIsUnLockData.postValue(true)
            }
        }
    }
}
