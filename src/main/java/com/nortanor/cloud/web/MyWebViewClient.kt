package com.nortanor.cloud.web

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Page events for the host: links another app should open are handed to it (the WebView does not
 * load them), and the end of each page load is reported.
 */
class MyWebViewClient(private val webAction: WebAction) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return webAction.isOpenThirdApp(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        webAction.onPageFinished(view, url)
    }
}
