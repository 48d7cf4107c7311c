/*
 * Manages login to a box's Nextcloud server and keeps one authenticated OwnCloudClient per
 * process, plus server info cached per box uid. getLoginBoxUserClient is the entry point. When the
 * cached client does not match the current box user, it takes a mutex and calls
 * checkBasicAuthorization. That call brings up the P2P link and hands off to getUserInfo, which
 * verifies the credentials and only then builds, stores and publishes the client. mOwnClient,
 * changeUser and serverInfo are shared state across calls. resetOwnCloudClient clears the client
 * so that the next call logs in again, and failed logins are posted as LoginBoxFailEvent on the
 * application-scoped event bus.
 */
package com.nortanor.nextcloud.data.remote

import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudAccount
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.OwnCloudClientFactory
import com.owncloud.android.lib.common.OwnCloudClientManagerFactory
import com.owncloud.android.lib.common.OwnCloudCredentials
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory
import com.owncloud.android.lib.common.UserInfo
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.owncloud.android.lib.resources.status.OwnCloudVersion
import com.owncloud.android.lib.resources.users.GetUserInfoRemoteOperation
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.event.LoginBoxFailEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.nextcloud.operations.GetServerInfoOperation
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object NextCloudServer {


    private const val TAG = "NextCloudServer"

    /**
     * In milliseconds, so 30 000 ms; getUserInfo passes it as both default timeouts of the
     * logged-in client.
     */
    private const val MAX_TIME_OUT = 30 * 1000

    /**
     * Carries the uid of the box it was fetched for; checkAndSetServerStatus refetches only when
     * this is null or the uid differs.
     */
    private var serverInfo: GetServerInfoOperation.ServerInfo? = null

    /**
     * Server version treated as outdated.
     */
    private val OUTDATED_SERVER_VERSION = OwnCloudVersion.nextcloud_20

    /**
     * Serializes the login so that only one [OwnCloudClient] instance gets created.
     */
    private val mutex:Mutex = Mutex()
    /**
     * Null until getUserInfo succeeds, and null again after resetOwnCloudClient.
     */
    private var mOwnClient: OwnCloudClient? = null
    /**
     * While true, getLoginBoxUserClient skips its login attempt and only waits for or returns the
     * existing client; getUserInfo sets it back to false on each of its returns.
     */
    private var changeUser = false
    suspend fun checkBasicAuthorization(
        boxUid: String, boxUser: String, boxPassword: String
    ): RemoteOperationResult<*> {
        // The HTTP login below is only attempted after the P2P link to this box is up or has been
        // waited for.
        if (!P2PAgentManager.isConnectedByUid(boxUid)) {
            P2PAgentManager.start(boxUid, 0)
            P2PAgentManager.waitingP2PConnect(boxUid)
        }
        val credentials = OwnCloudCredentialsFactory.newBasicCredentials(boxUser, boxPassword)
        // The result is returned unchanged; on failure a LoginBoxFailEvent with the user name and
        // result code is also posted with a delay of 0L.
        return getUserInfo(boxUid, boxPassword, credentials).also { result ->
            if (!result.isSuccess) {
                val loginBoxFailEvent = LoginBoxFailEvent(
                    boxUser,
                    result.code
                )
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(LoginBoxFailEvent::class.java.name, loginBoxFailEvent, 0L)
            }
        }
    }


       /**
        * With mOwnClient null, isCurrentLoginClient is false, so the next getLoginBoxUserClient
        * logs in again unless changeUser was passed as true.
        */
       fun resetOwnCloudClient(changeUser:Boolean = false) {
            this.changeUser = changeUser
            mOwnClient = null
            CloudApplication.boxUserInfo?.isSync = false
    }

    fun isChangeUser():Boolean{
        return changeUser
    }

    /**
     * Carries no credentials; checkAndSetServerStatus uses it for the server info request.
     */
    fun getNotLoginClient(): OwnCloudClient {
        return OwnCloudClientManagerFactory.getDefaultSingleton().getClientFor(
           OwnCloudAccount(
                Uri.parse(HttpInfo.URL.getBoxUrl()),
                null
            ), CloudApplication.getAppContext()

        )
    }

    /**
     * Returns at once when P2P is not connected; otherwise polls every 500 ms for at most 20
     * rounds, about 10 s, until another login sets mOwnClient.
     */
    private suspend fun waitLoginClient() {
        if (!P2PAgentManager.isConnected) return
        var waitCount = 0
        while (mOwnClient == null && waitCount < 20) {
            delay(500)
            LogUtils.dTag(TAG, "waitLoginClient--------")
            waitCount++
        }
    }

     suspend fun getLoginBoxUserClient(): OwnCloudClient? {
         LogUtils.dTag(TAG,"getLoginBoxUserClient changeUser:$changeUser isCurrentLoginClient():${isCurrentLoginClient()}")
          // Login runs only outside change-user mode and when the cached client does not belong to
          // the current box user.
          if(!changeUser&&!isCurrentLoginClient()) {
              LogUtils.dTag(TAG,"getLoginBoxUserClient mOwnClient:$mOwnClient")
              mutex.withLock {
                  // Login failures are swallowed; the caller gets whatever client is set afterwards
                  runCatching {
                      // Checked again under the lock, so a coroutine that waited behind another's
                      // login finds the client already set and does not log in a second time.
                      if(!isCurrentLoginClient()) {
                          LogUtils.dTag(TAG,"getLoginBoxUserClient start:${CloudApplication.boxLoginInfo}")
                          CloudApplication.boxLoginInfo?.let {
                              checkBasicAuthorization(
                                  it.deviceNo,
                                  it.deviceUser,
                                  it.devicePassword
                              )
                          }
                      }
                  }
              }
          }
         // Login may have failed, been skipped or be running elsewhere; waiting here gives a
         // concurrent login time to publish its client.
         if (mOwnClient == null) {
             CloudApplication.boxLoginInfo?.let { loginInfo ->
                 P2PAgentManager.waitingP2PConnect(loginInfo.deviceNo)
                 waitLoginClient()
             }
         }

         // The comparison ignores case, so a client userId "Alice" and boxLoginName "alice" still
         // mark the user info as synced.
         if(!CloudApplication.isLinkBox && mOwnClient?.userId.equals(CloudApplication.boxLoginName,true)) {
             CloudApplication.boxUserInfo?.isSync = true
         }

         LogUtils.dTag(TAG,"getLoginBoxUserClient:${mOwnClient}   boxUserId:${mOwnClient?.userId}")

         return mOwnClient
    }

    /**
     * A null client gives an empty userId, which never equals a null id and cannot match while
     * isCanLoginBox is false.
     */
    private fun isCurrentLoginClient(): Boolean {
        val userId = mOwnClient?.userId ?: ""
          if(CloudApplication.isCanLoginBox&&(userId.equals(CloudApplication.boxUserInfo?.id,true))){
              return true
          }
        return false
    }


    private suspend fun getUserInfo(
        boxUid: String,
        password: String,
        credentials: OwnCloudCredentials?
    )
            : RemoteOperationResult<UserInfo> {
        LogUtils.dTag(TAG,"getUserInfo credentials:${credentials?.username}")
        val url = HttpInfo.URL.getBoxUrl()
        // Returns UNKNOWN_ERROR without any network call when there is no box URL or no
        // credentials.
        if (url.isEmpty() || credentials == null) {
            changeUser = false
            return RemoteOperationResult<UserInfo>(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
        }
        val uri = Uri.parse(url)
        val httpCredentials = credentials.toOkHttpCredentials()
        // The credentials are first checked with a separate Nextcloud client; the OwnCloudClient
        // kept for later calls is only built once this check succeeds.
        val nextcloudClient = OwnCloudClientFactory.createNextcloudClient(
            uri, credentials.username, httpCredentials, CloudApplication.getAppContext(), true
        )
        val userInfoResult = GetUserInfoRemoteOperation().execute(nextcloudClient)
        LogUtils.dTag(
            TAG,
            "GetUserInfoRemoteOperation  userInfoResult:${GsonUtils.toJson(userInfoResult)}"
        )
        // On failure, mOwnClient keeps its previous value.
        if (!userInfoResult.isSuccess) {
            changeUser = false
            return userInfoResult
        }
        val newClient = OwnCloudClientFactory.createOwnCloudClient(
            uri,
            CloudApplication.getAppContext(),
            true
        )
        newClient.setDefaultTimeouts(MAX_TIME_OUT, MAX_TIME_OUT)
        newClient.userId = userInfoResult.resultData!!.id
        newClient.credentials = credentials
        if (userInfoResult.resultData != null) {
            val boxUserInfo = BoxUserInfo(
                userInfoResult.resultData, CloudApplication.getLoginPhone(),
                boxUid,
                password
            )
            // Stored and made current before the client is published, so isCurrentLoginClient can
            // match the new client's userId against this id.
            BoxUserManager.INSTANCE.insertUserInfo(boxUserInfo)
            CloudApplication.boxUserInfo = boxUserInfo
        }
        LogUtils.dTag(
            TAG,
            "getUserInfo createOwnCloudClient boxUid:${boxUid} userId:${newClient.userId}  client.credentials:${newClient.credentials} " +
                    "client:$newClient"
        )
        mOwnClient = newClient
        changeUser = false
        return userInfoResult
    }

    /**
     * Fetches the server info and caches it for the given box.
     *
     * @param uid Uid of the box the cached info belongs to.
     */

    fun checkAndSetServerStatus(uid: String) {
        // For example, info cached for uid "A" and a call with "B" triggers a fetch, and a second
        // call with "B" makes no request.
        if (serverInfo == null || serverInfo?.boxUid != uid) {
            val getServerInfoOperation = GetServerInfoOperation()
            val ownClient = getNotLoginClient()
            // Sets 10 s timeouts on the client returned by the default manager.
            ownClient.setDefaultTimeouts(10 * 1000, 10 * 1000)
            val result = getServerInfoOperation.execute(client = ownClient)
            val data = result.data
            // Only the first element of the result data is read.
            if (result.isSuccess && data != null && data[0] != null) {
                // Replaced only on success; after a failed fetch for a new uid, the old info keeps
                // its old boxUid, so the next call retries.
                serverInfo = data[0] as GetServerInfoOperation.ServerInfo
                serverInfo?.apply {
                    this.boxUid = uid
                }

            }
            LogUtils.dTag(TAG, "checkAndSetServerStatus ServerInfo:${serverInfo}")
        }

    }

      /**
       * Runs the same credential check as getUserInfo but neither creates nor replaces mOwnClient
       * and leaves changeUser untouched.
       */
      suspend fun requestUserInfo(
        boxUid: String, boxUser: String, boxPassword: String
    ):RemoteOperationResult<UserInfo> {
        val credentials = OwnCloudCredentialsFactory.newBasicCredentials(boxUser, boxPassword)
        LogUtils.dTag(TAG,"requestUserInfo credentials:${credentials?.username}")
        val url = HttpInfo.URL.getBoxUrl()
        if (url.isEmpty() || credentials == null) {
            return RemoteOperationResult<UserInfo>(RemoteOperationResult.ResultCode.UNKNOWN_ERROR)
        }
        val uri = Uri.parse(url)
        val httpCredentials = credentials.toOkHttpCredentials()
        val nextcloudClient = OwnCloudClientFactory.createNextcloudClient(
            uri, credentials.username, httpCredentials, CloudApplication.getAppContext(), true
        )
        val userInfoResult = GetUserInfoRemoteOperation().execute(nextcloudClient)
        LogUtils.dTag(
            TAG,
            "requestUserInfo  userInfoResult:${GsonUtils.toJson(userInfoResult)}"
        )
        if (userInfoResult.isSuccess && userInfoResult.resultData != null) {
            val boxUserInfo = BoxUserInfo(
                userInfoResult.resultData, CloudApplication.getLoginPhone(),
                boxUid,
                boxPassword
            )
            // Updates the current user info in place; when none is set, only the database insert
            // happens.
            CloudApplication.boxUserInfo?.reset(boxUserInfo)
            BoxUserManager.INSTANCE.insertUserInfo(boxUserInfo)

        }
        return userInfoResult
    }





}
