package com.nortanor.nextcloud.operations

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.owncloud.android.lib.common.OwnCloudClient
import com.owncloud.android.lib.common.operations.RemoteOperation
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import okhttp3.Request
import org.json.JSONObject

/**
 * Reads the server's status.php (no login needed). On success the result's data holds one
 * ServerInfo.
 */
class GetServerInfoOperation : RemoteOperation<Any>() {

    data class ServerInfo(
        var version: String = "",
        var versionString: String = "",
        var productName: String = "",
        var baseUrl: String = "",
        var isInstalled: Boolean = false,
        var isMaintenance: Boolean = false,
        var isSslConn: Boolean = false,
        var boxUid: String = ""
    )

    override fun run(client: OwnCloudClient): RemoteOperationResult<Any> {
        val baseUrl = client.baseUri.toString().trimEnd('/')
        return try {
            client.execute(Request.Builder().url("$baseUrl$STATUS_PATH").get()).use { response ->
                val body = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    return RemoteOperationResult(false, response.code, response.message)
                }
                val json = JSONObject(body)
                if (!json.has(NODE_VERSION)) {
                    return RemoteOperationResult(RemoteOperationResult.ResultCode.INSTANCE_NOT_CONFIGURED)
                }
                val info = ServerInfo(
                    version = json.optString(NODE_VERSION),
                    versionString = json.optString(NODE_VERSION_STRING),
                    productName = json.optString(NODE_PRODUCT_NAME),
                    baseUrl = baseUrl,
                    isInstalled = json.optBoolean(NODE_INSTALLED),
                    isMaintenance = json.optBoolean(NODE_MAINTENANCE),
                    isSslConn = baseUrl.startsWith("https", ignoreCase = true)
                )
                val result = RemoteOperationResult<Any>(true, response.code, response.message)
                result.data = arrayListOf<Any>(info)
                result
            }
        } catch (e: Exception) {
            LogUtils.eTag(TAG, Log.getStackTraceString(e))
            RemoteOperationResult(e)
        }
    }

    companion object {
        private const val TAG = "GetServerInfoOperation"
        private const val STATUS_PATH = "/status.php"
        private const val NODE_INSTALLED = "installed"
        private const val NODE_MAINTENANCE = "maintenance"
        private const val NODE_VERSION = "version"
        private const val NODE_VERSION_STRING = "versionstring"
        private const val NODE_PRODUCT_NAME = "productname"
    }
}
