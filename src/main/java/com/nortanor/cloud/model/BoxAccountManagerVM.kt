/*
 * Holds the account-management screen state: it loads the box's user list, attaches avatar URLs
 * matched to each user, drops one reserved user, and publishes the result through LiveData. It
 * also deletes a user and reports which name the outcome belongs to, and triggers a bound-device
 * list request. Every operation runs in viewModelScope, and results are set with value on that
 * scope's dispatcher.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxAccountBase
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.data.repository.AccountManagerRepositorySource
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource
import com.nortanor.cloud.data.repository.MyBoxRepositorySource
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.nextcloud.data.OCSUsers
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class BoxAccountManagerVM @Inject constructor(
    private val mRepository: CreateAccountRepositorySource,
    private val mAccountRepository: AccountManagerRepositorySource,
    private val mMyBoxRepository: MyBoxRepositorySource,
    private val cloudRemote: CloudRemoteSource
) : ViewModel() {
    companion object {
        private val TAG = BoxAccountManagerVM::class.java.simpleName
    }

    private val _userMapResponse by lazy { MutableLiveData<List<BoxAccountBase>>() }

    /**
     * Exposes the same instance as the private mutable field, read-only to observers.
     */
    val userMapResponse: LiveData<List<BoxAccountBase>> by lazy { _userMapResponse }

    private val _deleteAccountResponse by lazy { MutableLiveData<DeleteAccountResult>() }

    val deleteAccountResponse: LiveData<DeleteAccountResult> by lazy { _deleteAccountResponse }


    fun requestBoxUserList() {
        viewModelScope.launch {
            val result = mRepository.requestBoxUserList()
            if (result.isSuccess) {
                val responseObj = result.getOrThrow()
                LogUtils.dTag(TAG, "requestBoxUserList it:$responseObj")
                // A failed request or an empty user map both publish an empty list, so observers
                // always get a value.
                if (responseObj.users.isNullOrEmpty()) {
                    _userMapResponse.value = ArrayList<BoxAccountBase>()
                    return@launch
                }
                // If the avatar request fails, users are still published, just without avatars.
                val avatarResponse =
                    cloudRemote.getAvatarByDeviceNo(CloudApplication.deviceKey)
                if (avatarResponse.isSuccess) {
                    val headMap = avatarResponse.getOrThrow()
                    LogUtils.dTag(TAG, "头像 $responseObj")
                    _userMapResponse.value =
                        convertAndSortList(responseObj.users!!.values.toMutableList(), headMap)
                } else {
                    _userMapResponse.value =
                        convertAndSortList(responseObj.users!!.values.toMutableList())
                }

            } else {
                _userMapResponse.value = ArrayList()
            }
        }
    }

    private fun convertAndSortList(
        list: List<OCSUsers>,
        headMap: Map<String, String>? = null
    ): List<BoxAccountBase> {
        val accounts: MutableList<BoxAccountInfo> = ArrayList<BoxAccountInfo>()
        val filterAccounts: MutableList<BoxAccountBase> = ArrayList()
        for (name in list) {
            // Collects at most this user's avatar; if several keys match ignoring case, the last
            // one wins.
            val headMaps: MutableMap<String, String> = LinkedHashMap()
            headMap?.let { map ->
                // 头像的 key 与账号 id 忽略大小写匹配
                map.filter { entry ->
                    val matched = entry.key.lowercase(Locale.getDefault()) ==
                            name.id?.lowercase(Locale.getDefault())
                    if (matched) {
                        headMaps[name.id ?: ""] = entry.value
                    }
                    matched
                }
            }
            val info = BoxAccountInfo(
                name,
                headMaps.get(name.id)
            )
            accounts.add(info)
        }
        if (accounts.isNotEmpty()) {
            // Removes the user whose id equals ImHttpUtils.IM_FILE_USER; output keeps the input
            // order.
            filterAccounts.addAll(accounts.filter { !(it is BoxAccountInfo && it.id ==
                ImHttpUtils.IM_FILE_USER
            )})
        }
        return filterAccounts
    }

    /**
     * Pairs the deleted name with its result so an observer can tell which deletion finished.
     */
    data class DeleteAccountResult(val name: String, val result: Result<Any>)

    fun deleteAccount(info: BoxAccountInfo) {
        viewModelScope.launch {
            // Requires a non-null id; a null id throws here, inside the coroutine.
            val userName = info.id!!
            val result = mRepository.deleteUser(userName)
            _deleteAccountResponse.value = DeleteAccountResult(userName, result)
        }
    }

    fun requestBindDeviceList() {
        viewModelScope.launch {
            // Publishes nothing through this ViewModel's LiveData.
            mMyBoxRepository.requestAccountList()
        }
    }
}
