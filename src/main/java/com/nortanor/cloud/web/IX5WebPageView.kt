package com.nortanor.cloud.web

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView

/**
 * The page host X5WebChromeClient works for: full-screen video, progress, title and the file
 * chooser.
 */
interface IX5WebPageView {

    /** View shown while a video loads. */
    fun getVideoLoadingProgressView(): View?

    fun setRequestedOrientation(requestedOrientation: Int)

    fun hideWebView()

    fun showWebView()

    /** Adds the full-screen video view to the video container. */
    fun fullViewAddView(view: View)

    fun showVideoFullView()

    fun hideVideoFullView()

    /** The container of the full-screen video view. */
    fun getVideoFullView(): ViewGroup?

    fun startProgress(newProgress: Int)

    fun onReceivedTitle(view: WebView, title: String)

    fun startFileChooserForResult(intent: Intent, requestCode: Int)
}
