/*
 * Shows a web page in a Tencent X5 WebView inside a titled screen with pull-to-refresh and a
 * progress bar. Callers launch it through start, which puts the URL, title and title-bar
 * visibility into the intent. onCreate inflates the layout, sets up the title bar, then
 * URL-decodes the stored URL and loads it. The WebView is configured lazily on first use, so its
 * settings, JavaScript bridge and clients are all in place before the first load. Both clients
 * receive this activity, which implements WebAction, and that interface carries page progress,
 * page-finished and third-app URL callbacks back here.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.nortanor.cloud.databinding.ActivityWebBinding
import com.nortanor.cloud.web.MyWebChromeClient
import com.nortanor.cloud.web.MyWebViewClient
import com.nortanor.cloud.web.WebAction
import com.nortanor.cloud.web.WebTools
import com.nortanor.cloud.web.js.WebJsInterface
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class WebActivity : BaseActivity(), WebAction, OnRefreshListener {
    private lateinit var binding: ActivityWebBinding

    /**
     * Read lazily from the intent; the !! throws if the activity was started without KEY_URL,
     * which start always sets.
     */
    private val currentPageUrl by lazy {
        intent.getStringExtra(KEY_URL)!!
    }

    private val mTitle by lazy {
        intent.getStringExtra(KEY_TITLE)!!
    }

    /**
     * Passed straight to the title bar's visibility, so callers must pass a View visibility
     * constant; the default 0 is View.VISIBLE.
     */
    private val isVisibility by lazy {
        intent.getIntExtra(KEY_VISIBILITY, 0)
    }

    private val mWebChromeClient by lazy {
        MyWebChromeClient(this)
    }

    private val mWebClient by lazy {
        MyWebViewClient(this)
    }

    /**
     * Lazy because binding is only assigned in onCreate; the first access is in loadUrlData, at
     * the end of onCreate, so settings, the bridge and both clients are applied before any page
     * loads.
     */
    private val webView by lazy {
        binding.awsWeb.apply {
            val settings = settings
            settings.loadWithOverviewMode = true            //缩放至屏幕的大小
            settings.useWideViewPort = true                 /*H5 setContentView界面太窄*/
            settings.saveFormData = true                    //保存表单数据
            settings.setSupportZoom(true)                   //是否可以缩放
            settings.builtInZoomControls = true             //设置内置的缩放控件，若为false,则该瓦WebView不可缩放
            settings.displayZoomControls = false            //隐藏原生的缩放控件
            settings.setAppCacheEnabled(true)
            settings.cacheMode = WebSettings.LOAD_DEFAULT   //缓存模式
            settings.useWideViewPort = true //将图片调整到适合webView的大小
            settings.javaScriptEnabled = true
            settings.blockNetworkImage = false              //解决图片不显示
            settings.domStorageEnabled = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS      //支持内容重新布局

            settings.setSupportMultipleWindows(false)
            if (Build.VERSION.SDK_INT >= 21) {
                // 允许混合内容
                settings.mixedContentMode = 0
            }
            settings.textZoom = 100
            // 代码注入
            val webJsInterface = WebJsInterface(this@WebActivity)
            // Added before any loadUrl call, so the first page's scripts can already reach the
            // bridge under the name "obj".
            addJavascriptInterface(webJsInterface, "obj")
            webJsInterface.getAddress()
            webJsInterface.getPrivateKey()

            webChromeClient = mWebChromeClient
            webViewClient = mWebClient
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        setObserve()
        loadUrlData()
    }

    private fun setUi() {
        binding.awsTitleBarContainer.visibility = isVisibility
        binding.awsRefreshLayout.setOnRefreshListener(this)
        binding.awsBackIv.setOnClickListener {
            finish()
        }
        binding.awsTitleTv.text = mTitle
    }

    private fun setObserve() {

    }

    private fun loadUrlData() {
        val url = EncodeUtils.urlDecode(currentPageUrl)
        LogUtils.dTag(TAG, "loadUrlData url:$url")
        webView.loadUrl(url)
    }

    /**
     * The refresh spinner is stopped only at 100, so it keeps spinning until the reloaded page has
     * fully loaded; any lower value shows the bar again.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (newProgress == 100) {
            binding.awsProgress.visibility = View.GONE
            if (binding.awsRefreshLayout.isRefreshing) {
                binding.awsRefreshLayout.finishRefresh()
            }
        } else {
            binding.awsProgress.visibility = View.VISIBLE
        }
        binding.awsProgress.progress = newProgress
    }

    /**
     * When connected, the bar is hidden by onProgressChanged reaching 100; here it is hidden only
     * when there is no network.
     */
    override fun onPageFinished(view: WebView, url: String) {
        // 如果没网的话
        if (!NetworkUtils.isConnected()) {
            binding.awsProgress.hide()
        }
    }

    override fun isOpenThirdApp(url: String): Boolean {
        return WebTools.handleThirdApp(this,url)
    }

    override fun onFileSelect() {

    }

    override fun onPictureSelect() {

    }

    override fun onTakePhoto() {

    }

    override fun onVideoSelect() {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadUrlData()
    }

    /**
     * Steps back through the WebView's history first; the activity closes only once there is no
     * page left to go back to.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "WebActivity"
        private const val KEY_URL = "KEY_URL"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_VISIBILITY = "KEY_VISIBILITY"

        /**
         * visibility defaults to 0, so the title bar is shown unless the caller passes another
         * View visibility value.
         */
        fun start(context: Context, url: String, title: String, visibility: Int = 0) {
            context.startActivity(Intent(context, WebActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_TITLE, title)
                putExtra(KEY_VISIBILITY, visibility)
            })
        }
    }
}
