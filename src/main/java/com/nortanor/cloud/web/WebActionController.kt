/*
 * Exposes methods that page JavaScript can call, marked with @JavascriptInterface. These turn
 * video and image clicks into activity launches and hand download requests to the owning
 * NetDiskFragment. The context is taken lazily from the fragment on first use. The companion
 * helpers turn a link into a key by cutting off the query and URL-decoding the rest. From that key
 * they take the text after the last slash as a file name.
 */
package com.nortanor.cloud.web

import android.content.Context
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.ui.WebImageActivity
import com.nortanor.cloud.ui.WebVideoActivity
import com.nortanor.cloud.ui.fragment.NetDiskFragment

open class WebActionController(val fragment: NetDiskFragment) {
    companion object {
        private const val TAG = "WebActionController"
        const val KEY_JS_INJECT_OBJECT_NAME = "injectedObject"

        /**
         * 根据url获取文件名
         * [url] 目标url
         * 取 [getKeyByUrl] 结果中最后一个 "/" 之后的部分，例如：<gift.jpg>
         * 结果为空时返回空字符串
         */
        fun getFileNameByUrl(url: String): String {
            val keyByUrl = getKeyByUrl(url)
            if (keyByUrl.isNotEmpty()) {
                var dotPos = -1
                for (i in keyByUrl.length - 1 downTo 0) {
                    val c = keyByUrl[i]
                    if (c == '/') {
                        dotPos = i
                        break
                    }
                }
                return keyByUrl.substring(dotPos + 1)
            }
            return ""
        }

        /**
         * 根据url获取去掉查询参数并解码后的地址
         * [url] 目标url
         * 1.截取 "?" 之前的部分并做url解码
         * 2.url为空或不包含 "http" 时返回空字符串
         */
        fun getKeyByUrl(url: String): String {
            if (url.isNotEmpty() && url.contains("http")) {
                var dotPos = -1
                for (i in url.indices) {
                    val c = url[i]
                    if (c == '?') {
                        dotPos = i
                        break
                    }
                }
                val fullFileName = if (dotPos != -1) url.substring(0, dotPos)
                else url
                return EncodeUtils.urlDecode(fullFileName)
            }
            return ""
        }
    }

    /**
     * requireContext throws if the fragment is not attached at the first use; after that the
     * cached context is reused.
     */
    private val context: Context by lazy { fragment.requireContext() }

    /**
     * 视频点击
     */
    @JavascriptInterface
    fun videoClick(src: String) {
        if (src.isNotEmpty()) {
            WebVideoActivity.start(context, src)
        }
        LogUtils.dTag(TAG, "videoClick:${src}")
    }

    /**
     * 图片点击
     */
    @JavascriptInterface
    fun imageClick(srcList: Array<String>, position: Int) {
        LogUtils.dTag(TAG, "imageClick:${srcList.contentToString()}  position:$position")
        if (srcList.isNotEmpty()) {
            WebImageActivity.start(context, srcList, position)
        }
    }

    /**
     * 其他文件点击
     */
    @JavascriptInterface
    fun otherClick(src: String) {
        LogUtils.dTag(TAG, "otherClick:$src")
    }

    /**
     * js下载文件
     */
    @JavascriptInterface
    fun downloadFile(urls: Array<String>) {
        if (urls.isNotEmpty()) {
            // Each non-empty string is parsed as JSON into WebDownloadParam. A string that fails
            // to parse becomes a null entry instead of being dropped, so the list keeps one item
            // per non-empty url.
            val list = urls.filter { it.isNotEmpty() }
                .map {
                    kotlin.runCatching {
                        val type = object : TypeToken<WebDownloadParam>() {}.type
                        GsonUtils.fromJson<WebDownloadParam>(it, type)
                    }.getOrNull()
                }
            if (list.isNotEmpty()) {
                fragment.startWebDownloadFile(list)
            }
        }
        LogUtils.dTag(TAG, " downloadFile:urls:${urls.contentToString()}")
    }

    data class WebDownloadParam(
        var id: Long = 0,
        var url: String = "",
    )
}
