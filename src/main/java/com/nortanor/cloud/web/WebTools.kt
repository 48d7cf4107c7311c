package com.nortanor.cloud.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import java.net.URISyntaxException

object WebTools {

    private const val TAG = "WebTools"

    /**
     * http(s) and other page links stay in the WebView (false). Any other scheme (tel:, mailto:,
     * intent:, an app's own scheme) is opened by the app that handles it, and true is returned
     * whether or not one was found, so the WebView does not try to load it.
     */
    @JvmStatic
    fun handleThirdApp(activity: Activity, url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme == "http" || scheme == "https" || scheme == "file" || scheme == "about" ||
            scheme == "data" || scheme == "javascript" || scheme == "blob"
        ) {
            return false
        }
        try {
            val intent = if (scheme == "intent") {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.eTag(TAG, "no app for $url")
        } catch (e: URISyntaxException) {
            LogUtils.eTag(TAG, "bad url $url")
        }
        return true
    }
}
