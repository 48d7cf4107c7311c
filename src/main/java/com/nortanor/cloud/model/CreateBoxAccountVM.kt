/*
 * Runs box group and user-account operations through the injected repository in viewModelScope
 * coroutines and publishes each outcome as a Result on its own LiveData, kept as a private mutable
 * field with a public read-only view. Creating a group posts its result and, only on success,
 * reloads the group list, so groupsResponse refreshes without a separate call. Deletions are
 * reported with the group name attached.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource
import com.nortanor.nextcloud.data.OCSCreateUserRep
import com.nortanor.nextcloud.data.OCSGroups
import com.nortanor.nextcloud.data.OCSUserParam
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CreateBoxAccountVM @Inject constructor(
    private val mRepository: CreateAccountRepositorySource
) :
    ViewModel() {

    private val _groupsResponse: MutableLiveData<Result<OCSGroups>> by lazy {
        MutableLiveData<Result<OCSGroups>>()
    }

    /**
     * Exposes the same instance as the mutable field, so observers see every value set on it.
     */
    val groupsResponse: LiveData<Result<OCSGroups>> by lazy { _groupsResponse }

    private val _createGroupResponse: MutableLiveData<Result<Any>> by lazy {
        MutableLiveData<Result<Any>>()
    }

    val createGroupResponse: LiveData<Result<Any>> by lazy { _createGroupResponse }

    private val _deleteGroupResponse: MutableLiveData<DeleteGroupResult> by lazy {
        MutableLiveData()
    }

    val deleteGroupResponse: LiveData<DeleteGroupResult> by lazy { _deleteGroupResponse }

    private val _createAccountResponse: MutableLiveData<Result<OCSCreateUserRep>> by lazy {
        MutableLiveData<Result<OCSCreateUserRep>>()
    }

    val createAccountResponse: LiveData<Result<OCSCreateUserRep>> by lazy { _createAccountResponse }

    fun requestGroups() {
        viewModelScope.launch {
            viewModelScope.launch {
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here.
                _groupsResponse.value = mRepository.requestBoxGroups()
            }
        }
    }

    fun createGroup(groupName: String) {
        viewModelScope.launch {
            val createResult = mRepository.createGroup(groupName)
            _createGroupResponse.value = createResult
            // A failed creation leaves groupsResponse as it was; only success triggers a reload.
            if (createResult.isSuccess) {
                requestGroups()
            }
        }
    }

    fun deleteGroup(groupName: String) {
        viewModelScope.launch {
            // Wraps the repository result with the name so an observer can tell which group it
            // belongs to when several deletions are in flight.
            _deleteGroupResponse.value =
                DeleteGroupResult(groupName, mRepository.deleteGroup(groupName))
        }
    }

    fun createAccount(
        nameText: String,
        quotaValue: String,
        passwordText: String,
        remarkText: String,
        groups: Array<String>
    ) {
        viewModelScope.launch {
            // nameText becomes the user id and remarkText the display name; the quota string is
            // passed on unchanged.
            val userParam = OCSUserParam(
                userid = nameText,
                password = passwordText,
                displayName = remarkText,
                groups = groups,
                quota = quotaValue
            )
            _createAccountResponse.value = mRepository.createUser(userParam)
        }
    }

    companion object {
        private const val TAG = "CreateBoxAccountVM"
    }

    /**
     * Pairs a deleted group's name with the repository's result for that deletion.
     */
    data class DeleteGroupResult(val name: String, val result: Result<Any>)
}
