/*
 * Keeps the IM share constants and the helpers around them: request authorization, WebDAV and
 * preview URLs, Glide headers, local storage paths and video duration. Getting a token takes up to
 * three steps in saveImAuthorization: the token already in CloudApplication, then a token stored
 * in the database under deviceKey, then saveToken, which asks the shares endpoint using the fixed
 * AUTHOR header. The token then becomes a Basic header with an empty password through
 * getImAuthorization. The ImCloudModule interceptor and getImHeader both read that header per
 * call.
 */
package com.nortanor.cloud.di.message

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.owncloud.android.lib.common.network.WebdavUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.ImAutoBean
import com.nortanor.cloud.data.message.ShareTokenInfo
import com.nortanor.cloud.db.message.ShareTokenManager
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.PhoneUtils
import java.io.File
import okhttp3.Credentials
import okhttp3.OkHttpClient

object ImHttpUtils {
    val IM_PATH = "/public.php/webdav/im"
    val IM_FILE_PATH = "/talk/im/"
    val IM_FILE_USER = "share"
    val IM_FILE_PASS = "YOUR_IM_FILE_PASSWORD"
    /**
     * A Basic header for the share user, sent only by saveToken to fetch a token.
     */
    var AUTHOR = Credentials.basic(IM_FILE_USER, IM_FILE_PASS)
    private val shareTokenManager: ShareTokenManager by lazy { ShareTokenManager.INSTANCE }

    fun getImToken() = CloudApplication.imToken
    val imToken: String @JvmName("imToken") get() = getImToken()
    val imAuthorization: String @JvmName("imAuthorization") get() = getImAuthorization()
    fun getImAuthorization(): String {
        val imToken = getImToken()
        LogUtils.w("message","imToken:${imToken}")
        // Token "abc" becomes "Basic " plus the Base64 of "abc:".
        return Credentials.basic(imToken, "")
    }

    /**
     * Returns true when a token is already in memory or was found in the database. Otherwise it
     * returns the result of saveToken.
     */
    suspend fun saveImAuthorization(): Boolean {
        if (!getImToken().isNullOrEmpty()) {
            return true
        } else {
            if (CloudApplication.deviceKey.isNullOrEmpty()) {
                return saveToken()
            } else {
                val selectByShareToekn = shareTokenManager.selectByShareToekn(CloudApplication.deviceKey)
                selectByShareToekn?.let {
                    // A stored empty token counts as no token and falls through to a network
                    // fetch.
                    if (!selectByShareToekn.shareToken.isNullOrEmpty()) {
                        CloudApplication.imToken = selectByShareToekn.shareToken
                        return true
                    }
                }
                return saveToken()
            }
        }
    }

    suspend fun saveToken(): Boolean {
        val map = buildMap {
            put(
                    "OCS-APIRequest", "true"
            )
            put(
                    "Authorization", AUTHOR
            )
        }
        // The body is parsed with Gson only when the Result succeeded.
        val result = RxHttpLoader.get(RxHttpLoader.SHARES, map)
        if (result.isSuccess){
            val imAutoBean = GsonUtils.fromJson(result.getOrNull(), ImAutoBean::class.java)
            val data = imAutoBean.ocs.data
            if (!data.isNullOrEmpty()) {
                // Only the first entry's token is used.
                val token = imAutoBean.ocs.data[0].token
                LogUtils.w("message","set_imToken:${token}")
                CloudApplication.imToken = token
                //save database
                if (!CloudApplication.deviceKey.isNullOrEmpty()) {
                    shareTokenManager.insertShareToekn(ShareTokenInfo(CloudApplication.deviceKey, token))
                }
            }

            // Returns true for any successful response, even when data is empty and no token was
            // set.
            return true
        } else{
            return false
        }
    }


    /**
     * Result is the box URL + "/public.php/webdav/im" + the WebDAV-encoded path.
     */
    fun getImFilesDavUri(path: String?): String =
        Uri.parse(HttpInfo.URL.getBoxUrl() + IM_PATH)
            .toString() + WebdavUtils.encodePath(path)

    fun getImThumbnailUrl(remotePath: String): String {

        return HttpInfo.URL.getBoxUrl() + "/index.php/apps/files_sharing/publicpreview/" + getImToken() + "?fileId=40089&file=/im" + WebdavUtils.encodePath(remotePath) + "&c=5771d596ac952c9c52d6016b85c8b5da&x=96&y=96"
    }



    /**
     * String templating turns a null path into the text "null".
     */
    fun getMessageRelativePath(path: String?) = "$path"

    /**
     * Builds new headers each time, so the Authorization value reflects the current token.
     */
    fun getImHeader(): LazyHeaders {
        return LazyHeaders.Builder().apply {
            addHeader("Authorization", getImAuthorization())
            addHeader("OCS-APIREQUEST", "true")
            addHeader("Cookie", "nc_sameSiteCookielax=true;nc_sameSiteCookiestrict=true")
        }.build()
    }

    fun imImageUrl(
        url: String
    ): GlideUrl {
        return GlideUrl(url, getImHeader())
    }

    fun getStoragePath(remotePath: String): String {
        return DirInfo.IM.dirPath + File.separator + remotePath
    }
    fun getStorageImgPath(remotePath: String): String {
        return DirInfo.IMG.dirPath + File.separator + remotePath
    }

    /**
     * With a context, videoPath is turned into a Uri and read locally. Without one, it is opened
     * as a remote source with the IM headers. Returns the duration in milliseconds, or 0 if the
     * metadata is missing or any exception occurs, including a null videoPath hitting the !!
     * operator.
     */
    fun getLocalVideoDuration(context: Context?, videoPath: String?): Long {

        val mmr = MediaMetadataRetriever()
        return try {
            if (context != null) {
                val toUri: Uri? = PhoneUtils.toUri(context, videoPath!!)
                mmr.setDataSource(context, toUri)
            } else {
                mmr.setDataSource(videoPath, getImHeader().headers)
            }
            val duration: Long =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            duration
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            // runCatching keeps a failure in release from replacing the value already returned.
            runCatching { mmr.release() }
        }
    }

    /**
     * Each call makes a new client with OkHttp defaults and none of the IM headers.
     */
    fun getUpdateFileClient() = OkHttpClient.Builder().build()
}
