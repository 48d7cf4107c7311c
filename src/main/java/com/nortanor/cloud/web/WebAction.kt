/*
 * Host hooks that the web view clients call: MyWebChromeClient sends progress here and picks one
 * of the four chooser methods, and the host answers through that client's select callbacks.
 */
package com.nortanor.cloud.web

import com.tencent.smtt.sdk.WebView

interface WebAction {

    /**
     * 判断是否是第三方应用
     */
    fun isOpenThirdApp(url: String): Boolean

    /**
     * 页面加载完成
     */
    fun onPageFinished(view: WebView, url: String)

    /**
     * 进度变化回调
     */
    fun onProgressChanged(newProgress: Int)

    /**
     * 拍照
     */
    fun onTakePhoto()

    /**
     * 图片选择
     */
    fun onPictureSelect()


    /**
     * 视频选择
     */
    fun onVideoSelect()

    /**
     * 文件选择
     */
    fun onFileSelect()
}
