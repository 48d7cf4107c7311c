/*
 * Builds Nextcloud WebDAV, thumbnail, preview and comment URLs from the base address in
 * HttpInfo.URL and the login name in CloudApplication, and supplies a Basic authorization header
 * for them. The header string and the Glide header set built from it are cached in fields on first
 * use, so a changed login is not seen until resetAuth clears both. The URLs themselves are built
 * fresh on each call.
 */
package com.nortanor.cloud.utils

import android.net.Uri
import com.bumptech.glide.load.model.LazyHeaders
import com.owncloud.android.lib.common.network.WebdavUtils
import com.nortanor.cloud.CloudApplication
import java.net.URLEncoder
import okhttp3.Credentials

object NextCloudHttpUtil {

    private const val TAG = "NextCloudHttpUtil"

    const val HEADER_AUTHORIZATION_KEY = "Authorization"

    private const val ALLOWED_USERID_CHARACTERS  = "@"

    private var headerAuthorizationValue = ""
    private var authHeaders: LazyHeaders? = null

    /**
     * The !! cannot fail here, because the glideAuthHeaders getter builds the headers whenever the
     * field is null.
     */
    fun getGlideAuthHeaders(): LazyHeaders = glideAuthHeaders!!

    @get:JvmName("glideAuthHeadersValue")
    val glideAuthHeaders: LazyHeaders?
        get() {
            // Built once with the authorization value current at that moment; after a login change
            // resetAuth must run, or Glide keeps sending the old credentials.
            if (null == authHeaders) {
                authHeaders = LazyHeaders.Builder()
                    .addHeader(
                        HEADER_AUTHORIZATION_KEY,
                        getAuthorization()
                    )
                    .addHeader("OCS-APIREQUEST", "true")
                    .addHeader(
                        "Cookie",
                        "nc_sameSiteCookielax=true;nc_sameSiteCookiestrict=true"
                    )
                    .build()
            }
            return authHeaders
        }

    /**
     * 重置认证信息
     */
    fun resetAuth() {
        headerAuthorizationValue = ""
        authHeaders = null
    }

    /**
     * Credentials.basic Base64-encodes name:password behind a "Basic " prefix; an empty cached
     * value triggers a rebuild, which is how resetAuth forces one.
     */
    fun getAuthorization(): String {
        if (headerAuthorizationValue.isEmpty()) {
            headerAuthorizationValue = Credentials.basic(
                CloudApplication.boxLoginName,
                CloudApplication.boxLoginPassword
            )
        }
        return headerAuthorizationValue
    }

    fun getThumbnailUrl(
        remotePath: String,
        imageWith: Int,
        imageHeight: Int
    ): String {
        // Uri.encode with "/" allowed keeps path separators, and the path follows the height
        // directly, so it needs a leading slash: "/Photos/a b.jpg" at 256x256 ends in
        // thumbnail/256/256/Photos/a%20b.jpg.
        return (HttpInfo.URL.getBoxUrl() + "/index.php/apps/files/api/v1/thumbnail/"
                + imageWith + "/" + imageHeight
                + Uri.encode(remotePath, "/"))
    }

    fun getFullThumbnailUrl(
        remotePath: String,
        imageWith: Int,
        imageHeight: Int
    ): String {
        // URLEncoder encodes the whole path as a query value, slashes included, so "/a b.jpg"
        // becomes %2Fa+b.jpg.
        return (HttpInfo.URL.getBoxUrl() + "/index.php/core/preview.png?file="
                + URLEncoder.encode(remotePath) + "&x=" + imageWith + "&y=" + imageHeight
                + "&a=1&mode=cover&forceIcon=0")
    }

    /**
     * 回收站获取预览图
     */
    fun getPreviewUrl(localId: String, imageWith: Int, imageHeight: Int): String {
        return (HttpInfo.URL.getBoxUrl() + "/index.php/apps/files_trashbin/preview?fileId="
                + localId + "&x=" + imageWith + "&y=" + imageHeight)
    }

    fun getFilesDavUri(path: String?): String {
        return getDavUri().toString() + "/files/" + getUserId() + WebdavUtils.encodePath(path)
    }

    fun getFilesDavUri(): Uri {
        return Uri.parse("${getDavUri()}/files/${getUserId()}")
    }

    fun getUploadUri(): Uri {
        return Uri.parse("${HttpInfo.URL.getBoxUrl()}/remote.php/dav/uploads")
    }

    fun getDavUri(): Uri {
        return Uri.parse("${HttpInfo.URL.getBoxUrl()}/remote.php/dav")
    }

    fun getCommentsUri(fileId: String): String {
        return "${getDavUri()}/comments/files/$fileId"
    }
    fun getUserId(): String {
        // "@" is left as is while other reserved characters are escaped, so "me@box" is unchanged
        // but a space becomes %20.
        return Uri.encode(CloudApplication.boxLoginName, ALLOWED_USERID_CHARACTERS)
    }

}
