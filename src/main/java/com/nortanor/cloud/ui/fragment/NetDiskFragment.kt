/*
 * Hosts a web-based cloud disk page in a WebView and connects it to native pickers, permission
 * prompts and downloads. Pages load through loadUrlData, called from lazyLoad and onResume, which
 * builds the address from the logged-in user's account, token and access values. The WebView is
 * configured on first use of the webView getter and cached in mWebView until onCreateView clears
 * it for a new view. Picture, video and file requests from the page arrive through the WebAction
 * callbacks, pass a Wi-Fi-only check, open a picker through MainTabActivity, and return their
 * results to mWebChromeClient. Downloads requested by the page pass the same check, then a storage
 * permission request, then the view model, and completion events from the app-wide event bus are
 * handed back to the page as a JavaScript call.
 */
package com.nortanor.cloud.ui.fragment

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.permissionx.guolindev.PermissionX
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.WebDownloadToJs
import com.nortanor.cloud.databinding.FragmentNetDiskBinding
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.CloudDiskVM
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.web.MyWebChromeClient
import com.nortanor.cloud.web.MyWebViewClient
import com.nortanor.cloud.web.WebAction
import com.nortanor.cloud.web.WebActionController
import com.nortanor.cloud.web.WebProgress
import com.nortanor.cloud.web.WebTools
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 网页版云盘
 */
@Deprecated("已改为本地版，此为网页版云盘")
@AndroidEntryPoint(BaseFragment::class)
class NetDiskFragment : Hilt_NetDiskFragment(), WebAction,
    OnRefreshListener {
    companion object {
        private const val TAG = "NetDiskFragment"

        fun newInstance(): NetDiskFragment {
            return NetDiskFragment()
        }

        @get:IdRes
        val fragmentTabId: Int
            get() = R.id.navigation_net_disk
    }

    //当前显示的页面地址
    private var currentPageUrl = ""

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: FragmentNetDiskBinding? = null

    private val binding: FragmentNetDiskBinding
        get() = _binding!!

    /**
     * Created once per fragment instance, so it outlives view recreation; the picker launchers
     * below return their results to it through onSelectCallback and onSelectFileCallback.
     */
    internal val mWebChromeClient by lazy {
        MyWebChromeClient(this)
    }

    private val mWebClient: MyWebViewClient by lazy {
        MyWebViewClient(this)
    }

    //================================================================
    // property
    //================================================================
    private val takePicture2 by lazy {
        // One contract instance is kept because requestCameraLauncher reads its uri back after the
        // camera returns.
        MainTabActivity.TakePicture2()
    }

    //当前视图的WebView，视图重建后置空，再取时设置新视图的WebView
    private var mWebView: WebView? = null

    /**
     * Returns the cached WebView if there is one; otherwise it configures binding.fbdWeb once,
     * attaches both clients and caches the view. Because onCreateView clears mWebView, the first
     * access after a view rebuild configures the new view, and an access while the binding is null
     * throws.
     */
    private val webView: WebView
        get() = mWebView ?: binding.fbdWeb.apply {
            val ws = settings
            ws.loadWithOverviewMode = true
            ws.useWideViewPort = true // 将图片调整到适合webview的大小

            ws.saveFormData = true // 保存表单数据

            ws.setSupportZoom(true) // 设置可以支持缩放
            ws.builtInZoomControls = true // 设置出现缩放工具
            ws.displayZoomControls = true

            //设置缓存模式
            ws.setAppCacheEnabled(true)
            ws.cacheMode = -1
            ws.useWideViewPort = true // 是否支持viewport属性，默认值 false
            ws.javaScriptEnabled = true // 是否使用js，默认值 false
            ws.blockNetworkImage = false
            ws.domStorageEnabled = true // 开启DOM storage
            ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 设置布局算法
            ws.setSupportMultipleWindows(false) // 是否支持多窗口，默认值 false
            // 5.0以上禁止加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With NEVER_ALLOW, an https page cannot load http subresources.
                ws.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // Fixing textZoom at 100 stops the system font scale from resizing page text.
            ws.textZoom = 100 // 设置文字缩放比例
            // Both clients are constructed with this fragment, so page events come back here
            // through the WebAction overrides.
            setWebChromeClient(mWebChromeClient)
            setWebViewClient(mWebClient)
        }.also { mWebView = it }

    private val progressBar: WebProgress
        get() = binding.fbdProgress// 进度条

    /**
     * Scoped to this fragment, so the same CloudDiskVM instance serves lazyLoad and
     * checkStoragePermission.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[CloudDiskVM::class.java]
    }

    /**
     * setUi registers this object under the name injectedObject, and the injected scripts below
     * call it as window.injectedObject.
     */
    private val jsInterface by lazy {
        WebActionController(this)
    }

    //================================================================
    // function
    //================================================================
    private val selectedPictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // OK forwards the parsed selection and CANCELED forwards an empty list, so the
                // chrome client gets a reply either way; any other result code sends nothing.
                Activity.RESULT_OK -> {
                    val selectList = PictureSelector.obtainSelectorList(result.data)
                    mWebChromeClient.onSelectCallback(selectList)
                }

                Activity.RESULT_CANCELED -> {
                    mWebChromeClient.onSelectCallback(ArrayList())
                }
            }
            LogUtils.dTag(
                TAG, "selectedPictureResult result.resultCode:${result.resultCode}"
            )
        }
    /**
     * Handled like the picture launcher, with results from the video selector.
     */
    private val selectedVideoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val selectList = PictureSelector.obtainSelectorList(result.data)
                    mWebChromeClient.onSelectCallback(selectList)
                }

                Activity.RESULT_CANCELED -> {
                    mWebChromeClient.onSelectCallback(ArrayList())
                }
            }
            LogUtils.dTag(
                TAG, "selectedPictureResult result.resultCode:${result.resultCode}"
            )
        }
    /**
     * GetMultipleContents returns a list of content URIs, which is empty when the user picks
     * nothing.
     */
    private val requestFilePickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { result ->
        LogUtils.dTag(TAG, "requestCameraPickerLauncher result:$result")
        // The coroutine waits until the fragment is at least CREATED before the URIs are passed to
        // onSelectFileCallback.
        lifecycleScope.launchWhenCreated {
            showLoadingDialog(R.string.transmission_ing)
            dismissDialog(mLoadingDialog)
            mWebChromeClient.onSelectFileCallback(result)
        }
    }

    /**
     * True means the camera wrote a photo to takePicture2.uri, so that single URI is sent; false
     * sends an empty list.
     */
    private val requestCameraLauncher =
        registerForActivityResult(takePicture2) { result: Boolean ->
            if (result) {
                mWebChromeClient.onSelectFileCallback(arrayListOf(takePicture2.uri))
            } else {
                mWebChromeClient.onSelectFileCallback(ArrayList())
            }
        }

    //usWifiOnly
    protected fun showOnlyUseWifiDialog(
        isDownload: Boolean = true, cancelAction: () -> Unit, upDownloadStart: () -> Unit
    ) {
        // Fills the shared simple-tip dialog. Cancel closes it and runs cancelAction; confirm
        // closes it and runs upDownloadStart.
        getSimpleTipBinding().apply {
            dstContentTv.text = getString(R.string.only_use_wifi_tip)
            dstCancelTv.apply {
                text = getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    cancelAction()
                }
            }
            dstConfirmTv.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context, R.color.blue_main_color
                    )
                )
                // isDownload chooses the confirm label: true gives goto_download, false gives
                // goto_upload.
                text = getString(
                    if (isDownload) {
                        R.string.goto_download
                    } else {
                        R.string.goto_upload
                    }
                )
                setOnClickListener {
                    dismissSimpleTipDialog()
                    upDownloadStart()
                }
            }
        }
        showSimpleTipDialog()
    }

    /**
     * 只有wifi下才可以上传或下载文件
     */
    protected fun checkOnlyUseWifi(
        isDownload: Boolean = false, cancelAction: () -> Unit, upDownloadStart: () -> Unit
    ) {
        // The dialog appears only when the Wi-Fi-only setting is on and Wi-Fi is not connected.
        // For example, with the setting on and the device on mobile data the user must confirm;
        // with the setting off, upDownloadStart runs at once. Callers that omit isDownload get the
        // upload wording.
        val isOnlyUseWifi = MMKVUtils.isUseWifiOnly()
        val isWifi = NetworkUtils.isWifiConnected()
        if (isOnlyUseWifi && !isWifi) {
            showOnlyUseWifiDialog(isDownload, cancelAction, upDownloadStart)
        } else {
            upDownloadStart()
        }
    }

    //================================================================
    // implement
    //================================================================
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNetDiskBinding.inflate(inflater, container, false)
        //新视图的WebView需重新设置，并在onResume中重新加载页面
        mWebView = null
        currentPageUrl = ""
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUi runs before setObserve, so the refresh listener and JavaScript interface exist
        // before any event can arrive.
        setUi()
        setObserve()
    }

    /**
     * Subscribes to WebDownloadToJs events on the application-scoped event bus, bound to
     * viewLifecycleOwner and active from STARTED. Each event goes to downloadFileCallBack on
     * Dispatchers.Main.immediate, with isSticky false.
     */
    private fun setObserve() {
        lifecycleScope.launchWhenCreated {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent<WebDownloadToJs>(
                    owner = viewLifecycleOwner,
                    eventName = WebDownloadToJs::class.java.name,
                    minActiveState = Lifecycle.State.STARTED,
                    targetCoroutineDispatcher = Dispatchers.Main.immediate,
                    isSticky = false
                ) { webDownloadToJs ->
                    downloadFileCallBack(webDownloadToJs)
                }
        }
    }

    private fun setUi() {
        val statusBarH = BarUtils.getStatusBarHeight()
        // Pads the container by the status bar height so the page starts below it.
        binding.fbdContainer.setPadding(0, statusBarH, 0, 0)
        binding.fbdRefreshLayout.setOnRefreshListener(this)
        // Registered on binding.fbdWeb directly, before the webView getter applies the settings.
        binding.fbdWeb.addJavascriptInterface(
            jsInterface, "injectedObject"
        )
    }

    override fun lazyLoad() {
        // The page loads first, then the view model checks for web downloads still waiting.
        loadUrlData()
        //检查是否有需要下载的文件
        mViewModel.checkAndStartWebDownload()
    }

    /**
     * With user info, phone, token and access are added as the account, token and access query
     * parameters; without it the bare base address is used. The whole string is then URL-decoded,
     * which undoes the builder's escaping: a token containing "+" is encoded as "%2B" and decoded
     * back to "+". The page loads only when logged in, but currentPageUrl is set either way.
     */
    private fun loadUrlData() {
        currentPageUrl =
            (CloudApplication.cloudUserInfo?.let {
                Uri.parse("https://netdisk.example:81/").buildUpon()
                    .also { uriBuilder -> uriBuilder.appendQueryParameter("account", it.phone) }
                    .also { uriBuilder -> uriBuilder.appendQueryParameter("token", it.token) }
                    .also { uriBuilder -> uriBuilder.appendQueryParameter("access", it.access) }
                    .let { uriBuilder -> uriBuilder.toString() }
            } ?: Uri.parse("https://netdisk.example:81/").toString()).let {
                EncodeUtils.urlDecode(it)
            }

        // substringBefore('?') keeps the query, and the token in it, out of the log.
        LogUtils.dTag(TAG, "currentPageUrl:${currentPageUrl.substringBefore('?')}")
        if (CloudApplication.isCloudLogin()) {
            webView.loadUrl(currentPageUrl)
        }
    }

    /**
     * At 100 the bar is hidden and a running pull-to-refresh is finished. Any other value, such as
     * 45, shows the bar and sets it to 45.
     */
    override fun onProgressChanged(newProgress: Int) {
        if (newProgress == 100) {
            progressBar.visibility = View.GONE
            if (binding.fbdRefreshLayout.isRefreshing) {
                binding.fbdRefreshLayout.finishRefresh()
            }
        } else {
            progressBar.visibility = View.VISIBLE
        }
        progressBar.setProgress(newProgress)
    }

    override fun onPageFinished(view: WebView, url: String) {
        //关闭进度条
        if (!NetworkUtils.isConnected()) {
            progressBar.hide()
        }
        // Storing the finished URL means a later refresh reloads the page the user navigated to,
        // not the start page.
        currentPageUrl = url
    }


    override fun isOpenThirdApp(url: String): Boolean {
        // Whether a URL belongs to another app is decided entirely by WebTools.handleThirdApp.
        return WebTools.handleThirdApp(requireActivity(), url)
    }

    //================================================================
    // method
    //================================================================
    /**
     * 获取html，自定义点击事件用，获取html
     */
    ///////////////////////////////////////////////////////////////////////////
    // 图片
    ///////////////////////////////////////////////////////////////////////////
    private fun loadImageClickJS() {
        // Gives every img element a click handler that passes its src attribute to
        // injectedObject.imageClick.
        val js =
            "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\");" + "for(var i=0;i<objs.length;i++){" + "objs[i].onclick=function(){" + "window.injectedObject.imageClick(this.getAttribute(\"src\"));" + "}" + "}" + "})()"
        loadJs(js)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 热门标签
    ///////////////////////////////////////////////////////////////////////////
    private fun loadTextClickJS() {
        // Gives every li element a click handler that passes its type and item_pk attributes to
        // injectedObject.textClick.
        val js =
            "javascript:(function(){" + "var objs =document.getElementsByTagName(\"li\");" + "for(var i=0;i<objs.length;i++){" + "objs[i].onclick=function(){" + "window.injectedObject.textClick(this.getAttribute(\"type\"),this.getAttribute(\"item_pk\"));" + "}" + "}" + "})()"
        loadJs(js)
    }

    ///////////////////////////////////////////////////////////////////////////
    // js带参数的调用事件
    ///////////////////////////////////////////////////////////////////////////
    private fun loadCallJS() {
        // Calls two page functions in order, the second with a fixed string argument.
        var js_func = ""
        js_func = "javascript:javacalljs()"
        loadJs(js_func)
        js_func = "javascript:javacalljswithargs('android传入到网页里的数据，有参')"
        loadJs(js_func)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取网站源代码的js
    ///////////////////////////////////////////////////////////////////////////
    private fun loadWebsiteSourceCodeJS() {
        // Passes the innerHTML of the page's html element to injectedObject.showSource.
        val js =
            "javascript:window.injectedObject.showSource(" + "document.getElementsByTagName('html')[0].innerHTML);"
        loadJs(js)
    }

    /**
     * 4.4以上使用evaluateJavascript执行js，以下使用loadUrl
     *
     * @param jsString
     */
    private fun loadJs(jsString: String) {
        // evaluateJavascript ignores the script's result through the empty callback; the older
        // path runs the same javascript: string through loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsString) { }
        } else {
            webView.loadUrl(jsString)
        }
    }

    override fun onDestroy() {
        // runCatching means a failure here cannot stop super.onDestroy; one example is the webView
        // getter throwing when mWebView is null and the binding is already cleared. The order is:
        // detach from the parent, blank the content, stop loading, drop both clients, then
        // destroy.
        runCatching {
            val parent = webView.parent as ViewGroup
            parent.removeView(webView)
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.stopLoading()
            webView.webChromeClient = null
            webView.webViewClient = null
            webView.destroy()
        }
        super.onDestroy()
    }

    override fun onResume() {
        // Resumes the WebView and its timers, then reloads when logged in and the current URL is
        // empty or lacks the current token. For example, after signing in again with a new token
        // the old URL no longer contains it, so the page is rebuilt with the new credentials.
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
        if (CloudApplication.isCloudLogin() && (currentPageUrl.isEmpty() || !currentPageUrl.contains(CloudApplication.token))) {
            loadUrlData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the WebView itself is paused here; its timers are not.
        webView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // mWebView stays cached until the next onCreateView clears it, and onDestroy uses it.
        _binding = null
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reloads only when the URL is non-empty and contains a non-empty current token. Otherwise
        // the URL is cleared and the refresh ends as failed, and the empty URL makes the next
        // onResume call loadUrlData.
        if (currentPageUrl.isNotEmpty() && CloudApplication.token.isNotEmpty() && currentPageUrl.contains(CloudApplication.token)) {
            webView.loadUrl(currentPageUrl)
        } else {
            currentPageUrl = ""
            refreshLayout.finishRefresh(false)
        }
        LogUtils.dTag(TAG, "onRefresh:${currentPageUrl.substringBefore('?')}")
    }

    private fun handleLongImage(): Boolean {
        // Only IMAGE_TYPE and SRC_IMAGE_ANCHOR_TYPE hits open the two-item dialog and return true;
        // any other hit type returns false. Both items only log hitTestResult.extra.
        val hitTestResult = webView.hitTestResult
        //如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            AlertDialog.Builder(requireContext()).setItems(
                arrayOf<CharSequence>(
                    "查看大图", "保存图片到相册"
                )
            ) { _, _ ->
                // 获取图片的路径
                val picUrl = hitTestResult.extra
                LogUtils.dTag(TAG, "picUrl:${picUrl}")
            }.show()
            return true
        }
        return false
    }

    override fun onPictureSelect() {
        // Cancel sends an empty list. Confirm opens the picture selector only when the host is a
        // MainTabActivity; otherwise nothing is sent.
        checkOnlyUseWifi(
            cancelAction = {
                mWebChromeClient.onSelectCallback(ArrayList())
            }, upDownloadStart = {
                if (activity is MainTabActivity) {
                    val mainTabActivity = activity as MainTabActivity
                    mainTabActivity.startPicSelector(selectedPictureLauncher)
                }
            }
        )
    }

    override fun onVideoSelect() {
        // Works like onPictureSelect, using the video selector and selectedVideoLauncher.
        checkOnlyUseWifi(
            cancelAction = {
                mWebChromeClient.onSelectCallback(ArrayList())
            },
            upDownloadStart = {
                if (activity is MainTabActivity) {
                    val mainTabActivity = activity as MainTabActivity
                    mainTabActivity.starVideoSelector(selectedVideoLauncher)
                }
            }
        )
    }

    override fun onFileSelect() {
        // File picks answer through onSelectFileCallback with URIs, not through onSelectCallback
        // like pictures and videos.
        checkOnlyUseWifi(
            cancelAction = {
                mWebChromeClient.onSelectFileCallback(ArrayList())
            },
            upDownloadStart = {
                if (activity is MainTabActivity) {
                    val mainTabActivity = activity as MainTabActivity
                    mainTabActivity.startFilePicker(requestFilePickerLauncher)
                }
            }
        )
    }

    override fun onTakePhoto() {
        checkOnlyUseWifi(
            cancelAction = {
                mWebChromeClient.onSelectFileCallback(ArrayList())
            },
            upDownloadStart = {
            }
        )
    }

    /**
     * Runs the Wi-Fi check with download wording inside lifecycleScope. Null entries are dropped
     * before the permission step, and cancelling does nothing.
     */
    fun startWebDownloadFile(downloadList: List<WebActionController.WebDownloadParam?>) {
//下载检查wifi.
        lifecycleScope.launch {
            checkOnlyUseWifi(
                isDownload = true,
                cancelAction = {

                },
                upDownloadStart = {
                    checkStoragePermission(downloadList.filterNotNull())
                }
            )
        }
    }

    private fun checkStoragePermission(downloadList: List<WebActionController.WebDownloadParam>) {
        // Requests WRITE_EXTERNAL_STORAGE and shows the explanation dialog when PermissionX asks
        // for a reason. Only a full grant passes the list to the view model; a denial just shows a
        // toast.
        PermissionX.init(this).permissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).onExplainRequestReason { scope, deniedList ->
            val message = getString(R.string.tip_request_storage_permission)
            val positiveText = getString(R.string.allow)
            val negativeText = getString(R.string.deny)
            scope.showRequestReasonDialog(deniedList, message, positiveText, negativeText)
        }.request { allGranted, _, _ ->
            if (allGranted) {
                ToastUtils.show(R.string.download_web_file_tip)
                mViewModel.downloadWebFileList(downloadList)
            } else {
                ToastUtils.show(R.string.tip_ex_storage_permission_deny)
            }
        }
    }


    private fun downloadFileCallBack(webDownloadToJs: WebDownloadToJs) {
        // The event is serialized twice. The second toJson turns the JSON text into a quoted,
        // escaped string literal, so {"a":1} reaches getParamsAZ as "{\"a\":1}": a string, not an
        // object.
        val json = GsonUtils.toJson(webDownloadToJs)
        loadJs(
            "javascript:getParamsAZ(" +
                    "${GsonUtils.toJson(json)})"
        )
    }

    /**
     * Both methods reply to the chrome client with an empty file list.
     */
    fun onSelectedFilePermissionFail() {
        mWebChromeClient.onSelectFileCallback(ArrayList())
    }

    fun onCameraPermissionFail() {
        mWebChromeClient.onSelectFileCallback(ArrayList())
    }

}
