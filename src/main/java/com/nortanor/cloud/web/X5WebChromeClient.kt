/*
 * Connects a Tencent X5 WebView to an IX5WebPageView host that handles fullscreen video, load
 * progress, page titles and file uploads. The current fullscreen view lives in mXCustomView, and
 * onShowCustomView, onHideCustomView and inCustomView all read it. A file request saves the page's
 * callback, and the host launches the chooser with a request code. The host must then pass the
 * activity result to uploadMessage or uploadMessageForAndroid5, which answers the page once and
 * clears the saved callback.
 */
package com.nortanor.cloud.web

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import java.util.Arrays

class X5WebChromeClient(val mIWebPageView: IX5WebPageView):
        com.tencent.smtt.sdk.WebChromeClient(){

    companion object {
        private val TAG = "X5WebChromeClient"
        /**
         * Request codes the host uses to send a chooser result to uploadMessage (1) or
         * uploadMessageForAndroid5 (2).
         */
        const val FILE_CHOOSER_RESULT_CODE = 1
        const val FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2
    }

    /**
     * Pending upload callbacks. Each is set when a chooser is launched and cleared once its result
     * has been delivered.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadMessageForAndroid5: ValueCallback<Array<Uri>>? = null
    private var mXCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * Non-null only while a fullscreen video view is shown. inCustomView reports this state.
     */
    private var mXCustomView: View? = null
    private var mXProgressVideo: View? = null


    /**
     * 视频播放相关的方法
     */
    override fun getVideoLoadingProgressView(): View? {

        // The view is fetched from the host once and cached. If the host returns null, it is asked
        // again on the next call.
        if (mXProgressVideo == null) {
            mXProgressVideo = mIWebPageView.getVideoLoadingProgressView()
        }
        return mXProgressVideo
    }

    override fun getDefaultVideoPoster(): Bitmap {

        // Falls back to a bundled play icon when the base class gives no poster.
        return if (super.getDefaultVideoPoster() == null) {
            BitmapFactory.decodeResource(CloudApplication.getAppContext().resources, R.drawable.video_play_normal)
        } else {
            super.getDefaultVideoPoster()
        }

    }


    override fun onShowCustomView(view: View, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {

        // Landscape and hiding the web view happen before the check below, so a repeated call
        // still applies them. The new view is then released through its own callback instead of
        // replacing the current one.
        mIWebPageView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        mIWebPageView.hideWebView()
        if (mXCustomView != null) {// 不为空，证明之前已经全屏了，则这次不要再做操作
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden()
            return
        }

        mIWebPageView.fullViewAddView(view)
        mXCustomView = view
        mXCustomViewCallback = customViewCallback
        mIWebPageView.showVideoFullView()
    }

    override fun onHideCustomView() {
        // Does nothing when not fullscreen, so repeated hide calls are harmless.
        if (mXCustomView == null)// 为空，证明未处于全屏
            return
        mIWebPageView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        mXCustomView?.visibility = View.GONE
        mIWebPageView.getVideoFullView()?.removeView(mXCustomView)
        mXCustomView = null
        mIWebPageView.hideVideoFullView()
        // The saved callback is not cleared here. The next onShowCustomView overwrites it.
        if (mXCustomViewCallback != null)
            mXCustomViewCallback?.onCustomViewHidden()

        mIWebPageView.showWebView()
    }


    override fun onProgressChanged(webview: WebView?, newProgress: Int) {
        super.onProgressChanged(webview, newProgress)
        mIWebPageView.startProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        mIWebPageView.onReceivedTitle(view,title)
    }

    /**
     * All three overloads lead to openFileChooserImpl. acceptType and capture are only logged.
     */
    override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        LogUtils.dTag(TAG, "openFileChooser acceptType:$acceptType capture:$capture")
        openFileChooserImpl(uploadMsg)
    }
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        openFileChooserImpl(uploadMsg)
    }
    fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
        openFileChooserImpl(uploadMsg)
    }

    override fun onShowFileChooser(webView: WebView?, uploadMsg: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        LogUtils.dTag(TAG, "onShowFileChooser uploadMsg:$uploadMsg fileChooserParams:$fileChooserParams")
        fileChooserParams?.let {
            LogUtils.dTag(TAG, "title:"+ it.title+"" +
                    "  mode:"+it.mode+"  getAcceptTypes:"+ Arrays.toString(it.acceptTypes)+"   isCaptureEnabled:"+it.isCaptureEnabled+ " getFilenameHint:"+it.filenameHint)
        }
        openFileChooserImplForAndroid5(uploadMsg)
        // Returning true tells the WebView that the result will come through uploadMsg.
        return true
    }

    fun inCustomView(): Boolean {
        return mXCustomView != null
    }

    private fun openFileChooserImpl(uploadMsg: ValueCallback<Uri>?) {
        LogUtils.dTag(TAG, "uploadMsg:$uploadMsg")
        mUploadMessage = uploadMsg
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // This path offers images only and returns a single Uri.
        i.type = "image/*"
        mIWebPageView.startFileChooserForResult(Intent.createChooser(i, "文件选择"),FILE_CHOOSER_RESULT_CODE)
    }
    private fun openFileChooserImplForAndroid5(uploadMsg: ValueCallback<Array<Uri>>?) {
        mUploadMessageForAndroid5 = uploadMsg
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        // This path accepts any MIME type. The chooser title is passed as an extra on an
        // ACTION_CHOOSER intent.
        contentSelectionIntent.type = "*/*"

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择")

        mIWebPageView.startFileChooserForResult(chooserIntent,FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5)
    }

    fun uploadMessage(data: Intent?, resultCode: Int) {
        if (null == mUploadMessage) {
            return
        }
        var result = data?.data

        // A cancelled or failed pick sends null to the page. The callback is then cleared, so a
        // second result is ignored.
        if (resultCode != RESULT_OK) {
            result = null
        }

        mUploadMessage?.onReceiveValue(result)
        mUploadMessage = null
    }


    fun uploadMessageForAndroid5(data: Intent?, resultCode: Int) {
        if (null == mUploadMessageForAndroid5) {
            return
        }

       // For example, RESULT_OK with a content Uri gives a one-element array. A cancellation or
       // missing data gives an empty array rather than null.
       val result =  if(data?.data !=null && resultCode == RESULT_OK) data.data else null

        if(result!=null){
            mUploadMessageForAndroid5?.onReceiveValue(arrayOf(result))
        }else{
            mUploadMessageForAndroid5?.onReceiveValue(arrayOf<Uri>())
        }

        mUploadMessageForAndroid5 = null
    }

}
