/*
 * Lazily builds one OwnCloudClient for the box server, using the fixed share user and password
 * from ImHttpUtils, and caches it. getOrInitOwnCloudClient runs the chain initOwnClient →
 * checkBasicAuthorization → getUserInfo, and getUserInfo is what stores the client in the volatile
 * field. A coroutine Mutex lets only one caller build the client at a time. Any exception is
 * logged and leaves the field null, so a later call tries again.
 */
package com.nortanor.cloud.di.message

import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.google.android.exoplayer2.util.Log
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.OwnCloudClientFactory
import com.owncloud.android.lib.common.OwnCloudCredentials
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.utils.HttpInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object ImCloudServer {
    private const val TAG = "ImCloudServer"
    private val mutex = Mutex()

    /**
     * 40 000 ms, used by setDefaultTimeouts for both of its timeout arguments.
     */
    private const val MAX_TIME_OUT = 1000 * 40
    @Volatile
    private var mOwnClient: OwnCloudClient? = null

    suspend fun getOrInitOwnCloudClient(): OwnCloudClient? {
        if (mOwnClient == null) {
            LogUtils.dTag(TAG, "mOwnClient is null")
            mutex.withLock {
                // A second check is needed because another coroutine may have built the client
                // while this one waited for the lock.
                if (mOwnClient == null) {
                    initOwnClient()
                }
            }
        }
        LogUtils.dTag(TAG, "getOrInitOwnCloudClient end:${mOwnClient}")
        return mOwnClient
    }

    private suspend fun initOwnClient(): OwnCloudClient? {
        try {
            val name = ImHttpUtils.IM_FILE_USER
            val password = ImHttpUtils.IM_FILE_PASS
            checkBasicAuthorization(name, password)
        } catch (e: Exception) {
            LogUtils.eTag(TAG,Log.getThrowableString(e))
        }
        return mOwnClient
    }

    /**
     * 校验常规登录信息
     */
    suspend fun checkBasicAuthorization(name: String, password: String) {
        val credentials = OwnCloudCredentialsFactory.newBasicCredentials(name, password)
        getUserInfo(name, credentials)
    }

    private suspend fun getUserInfo(name: String, credentials: OwnCloudCredentials?) {
        credentials?.let {
            val ownCloudClient = OwnCloudClientFactory.createOwnCloudClient(
                Uri.parse(HttpInfo.URL.getBoxUrl()),
                CloudApplication.appContext,
                true
            )
            ownCloudClient.setDefaultTimeouts(
                MAX_TIME_OUT,
                MAX_TIME_OUT
            )
            ownCloudClient.userId = credentials.username
            ownCloudClient.credentials = credentials
            mOwnClient = ownCloudClient
        }
    }
}
