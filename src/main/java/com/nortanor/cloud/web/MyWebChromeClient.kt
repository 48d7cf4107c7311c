/*
 * Connects the web view's chrome events to a WebAction: load progress is forwarded as it arrives,
 * and a file chooser request is sent by its parameters to a camera, picture, video or general file
 * picker on the host. The page's callback is stored until the host answers through
 * onSelectCallback or onSelectFileCallback, which deliver the chosen URIs and then clear it. A
 * request that no picker matches is answered with null at once.
 */
package com.nortanor.cloud.web

import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class MyWebChromeClient(val webAction: WebAction) : WebChromeClient() {

    companion object {
        private const val TAG = "MyWebChromeClient"
    }

    private var mUploadMessage: ValueCallback<Array<Uri>>? = null

    override fun onProgressChanged(webview: WebView?, newProgress: Int) {
        super.onProgressChanged(webview, newProgress)
        webAction.onProgressChanged(newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Kept until onSelectCallback, onSelectFileCallback or cancelChooser delivers a result; each
        // callback is answered at most once.
        mUploadMessage = filePathCallback
        if (fileChooserParams != null) {
            LogUtils.dTag(
                TAG, "title:${fileChooserParams.title}  mode:${fileChooserParams.mode}" +
                        "  getAcceptTypes:${fileChooserParams.acceptTypes?.contentToString()}" +
                        "   isCaptureEnabled:${fileChooserParams.isCaptureEnabled}" +
                        " getFilenameHint:${fileChooserParams.filenameHint}"
            )
            val mimeTypes = fileChooserParams.acceptTypes
            // 是否支持相机拍照
            if (fileChooserParams.isCaptureEnabled) {
                webAction.onTakePhoto()
            } else if (mimeTypes.isNotEmpty()) { //根据文件类型处理
                val typesSize = mimeTypes.size
                if (typesSize == 1 && mimeTypes[0] == "image/*") {
                    webAction.onPictureSelect()
                } else if (typesSize == 1 && mimeTypes[0] == "video/*") {
                    webAction.onVideoSelect()
                } else if (typesSize > 1) {
                    webAction.onFileSelect()
                } else {
                    cancelChooser()
                }
            } else {
                cancelChooser()
            }
        } else {
            cancelChooser()
        }
        // Returning true tells the web view the chooser is handled here, so the stored callback
        // must still be answered later.
        return true
    }

    /**
     * 图片选择回调
     * @param selectList 选中资源
     */
    fun onSelectCallback(selectList: ArrayList<LocalMedia>) {
        val mUploadMessage = mUploadMessage ?: return
        // Each media item's path string is parsed as a URI, in the order of the selection.
        val uris = selectList.map { Uri.parse(it.path) }
        val resultUris = uris.toTypedArray()
        LogUtils.dTag(TAG, "onSelectCallback:${resultUris.contentToString()}")
        mUploadMessage.onReceiveValue(resultUris)
        this.mUploadMessage = null
    }

    /**
     * 文件选择回调
     * @param uriList 选中资源
     */
    fun onSelectFileCallback(uriList: List<Uri>) {
        val mUploadMessage = mUploadMessage ?: return
        val resultUris = uriList.toTypedArray()
        mUploadMessage.onReceiveValue(resultUris)
        this.mUploadMessage = null
    }

    private fun cancelChooser() {
        mUploadMessage?.onReceiveValue(null)
        mUploadMessage = null
    }
}
