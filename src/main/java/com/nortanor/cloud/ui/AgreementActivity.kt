/*
 * Shows a web page under a given title: start puts the URL and title into the launching Intent,
 * and onCreate inflates the layout and then calls setUi. setUi reads both extras, titles the
 * toolbar and loads the URL into the web view. The web view's settings are applied once, on its
 * first access in setUi. onDestroy stops any loading and destroys that same view.
 */
package com.nortanor.cloud.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.nortanor.cloud.databinding.ActivityAgreementBinding

@SuppressLint("SetJavaScriptEnabled")
class AgreementActivity : BaseActivity() {

    companion object {

        private const val TAG = "AgreementActivity"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_URL = "KEY_URL"

        /**
         * Callers must open the screen through this method, because the lazy properties below
         * expect both extras to be present.
         */
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityAgreementBinding

    /**
     * Read on first use, after the Intent is attached; if the extra is missing, getStringExtra
     * returns null and the !! throws.
     */
    private val mUrl by lazy {
        intent.getStringExtra(KEY_URL)!!
    }
    private val mTitle by lazy {
        intent.getStringExtra(KEY_TITLE)!!
    }
    /**
     * The settings block runs only once, when the view is first accessed, so the view must not be
     * touched before onCreate assigns binding.
     */
    private val webView by lazy {
        binding.aaWeb.apply {
            settings.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                setSupportZoom(true) // 支持缩放
                builtInZoomControls = true // 设置内置的缩放控件
                displayZoomControls = true // 显示原生的缩放控件
                setAppCacheEnabled(true)
                cacheMode = WebSettings.LOAD_DEFAULT
                useWideViewPort = true
                blockNetworkImage = false// 是否阻止加载网络图片  协议http or https
                domStorageEnabled = true // 开启 DOM storage API 功能
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS //支持自适应屏幕
                javaScriptEnabled = true
                setSupportMultipleWindows(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
                // A value of 100 keeps page text at its own size whatever the system font scale
                // is.
                textZoom = 100
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = com.nortanor.cloud.databinding.ActivityAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come after setContentView, because setUi reads binding.
        setUi()
    }

    override fun getToolbar(): Toolbar = binding.aaToolbar

    private fun setUi() {
        binding.aaToolbar.title = mTitle
        webView.loadUrl(mUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // setUi has already created the lazy view, so this stops and destroys the same instance.
        webView.apply {
            stopLoading()
            destroy()
        }
    }
}
