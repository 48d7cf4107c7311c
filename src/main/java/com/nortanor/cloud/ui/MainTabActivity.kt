/*
 * Hosts the app's main screen: a ViewPager2 of tab fragments kept in step with a bottom navigation
 * bar, plus the startup work, event handling and media pickers around it. onCreate inflates the
 * layout and queues handler messages so UI setup runs at once, network requests after five seconds
 * and the user sync check after ten; onNewIntent queues the first two again. setupUi attaches the
 * pager adapter and setObserver subscribes to application-wide bus events and view-model results,
 * which refresh the visible tabs, the P2P connection banner, the unread badge and the transfer
 * workers. Fragments that implement FragmentActionListener supply the connection views this
 * activity shows and hides.
 */
package com.nortanor.cloud.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.forEach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.luck.picture.lib.basic.PictureSelectionQueryModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.style.PictureSelectorStyle
import com.permissionx.guolindev.PermissionX
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityMainTabBinding
import com.nortanor.cloud.databinding.ViewConnectErrorTipBinding
import com.nortanor.cloud.event.AutoUploadEvent
import com.nortanor.cloud.event.BoxLoginEvent
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.event.CloudLoginEvent
import com.nortanor.cloud.event.LoginBoxFailEvent
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.LockVM
import com.nortanor.cloud.model.MainTabVM
import com.nortanor.cloud.model.message.MessageListVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.service.ImMessageBean
import com.nortanor.cloud.service.push.PushConfig
import com.nortanor.cloud.ui.adapter.MainTabViewPagerAdapter
import com.nortanor.cloud.ui.controller.AppUpdateController
import com.nortanor.cloud.ui.controller.ScanLinkBoxController
import com.nortanor.cloud.ui.controller.TakePictureController
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.ImageFileCompressEngine
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.PhoneUtils
import com.nortanor.cloud.utils.PictureSelectorUtil
import com.nortanor.cloud.workers.DownloadCDQueueWorker
import com.nortanor.cloud.workers.UploadCDQueueWorker
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

@AndroidEntryPoint(BaseActivity::class)
class MainTabActivity : Hilt_MainTabActivity() {
    internal lateinit var binding: ActivityMainTabBinding

    /**
     * Activity-scoped view model, created on first access; it serves login, update, ad, token,
     * sync and auto-upload requests and exposes their results as LiveData.
     */
    internal val mViewMode: MainTabVM by lazy {
        ViewModelProvider(this).get(MainTabVM::class.java)
    }

    private val mMessageListVM: MessageListVM by lazy {
        ViewModelProvider(this).get(MessageListVM::class.java)
    }

    private val mLockVM: LockVM by lazy {
        ViewModelProvider(this).get(LockVM::class.java)
    }

    /**
     * Source of the tab list; its tab order gives the pager positions, and each tab's
     * fragmentTabId is matched against the bottom navigation menu ids.
     */
    internal val fragmentPagerAdapter: MainTabViewPagerAdapter by lazy {
        MainTabViewPagerAdapter(this)
    }

    private val mSelectorStyle: PictureSelectorStyle by lazy {
        PictureSelectorUtil.getWhitePictureSelectorStyle(this)
    }

    /**
     * Query model passed to the auto-upload check in checkAutoUpDownload, built once from the
     * settings screen's helper.
     */
    private val pictureSelectorModel: PictureSelectionQueryModel by lazy {
        SettingsActivity.getPictureSelectorModel(this)
    }

    // Holds the activity weakly so delayed startup messages don't leak it
    private class MyHandler(activity: MainTabActivity) : Handler(Looper.getMainLooper()) {
        private val mActivity: WeakReference<MainTabActivity>

        init {
            mActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            // Returns without doing anything if the activity has already been collected, so a
            // delayed message cannot act on a dead screen.
            val activity = mActivity.get() ?: return
            when (msg.what) {
                HANDLER_INIT_UI -> activity.initUi()
                HANDLER_INIT_REQUEST -> activity.initRequest()
                HANDLER_INIT_IM -> {
                    // Both this branch and initImService check for a running socket service, so a
                    // message queued before the service started does nothing once it exists.
                    if (CloudApplication.jWebSocketClientService == null) {
                        // Push auth and init run only when the MMKVUtils.showPrivacy flag is set;
                        // the service is bound either way.
                        if (MMKVUtils.showPrivacy) {
                            PushConfig.setAuth(CloudApplication.appContext, true)
                            PushConfig.init(CloudApplication.appContext)
                        }
                        (CloudApplication.appContext as CloudApplication).bindStartService()
                    }
                }
                // Starts both transfer queue workers from a coroutine tied to the activity's
                // lifecycle; the same two calls run synchronously in startCDWorker.
                HANDLER_CHECK_TASK -> activity.lifecycleScope.launch {
                    DownloadCDQueueWorker.startWorkIfIdle()
                    UploadCDQueueWorker.startWorkIfIdle()
                }
                HANDLER_CHECK_USER_SYNC -> activity.checkUserSync()
                else -> {
                }
            }
        }
    }

    /**
     * Created lazily, so the first sendEmptyMessage in onCreate builds it on the main looper.
     */
    private val mHandler: MyHandler by lazy {
        MyHandler(this)
    }

    private val appUpdateController: AppUpdateController by lazy {
        AppUpdateController(this)
    }

    internal val linkBoxController: ScanLinkBoxController by lazy {
        ScanLinkBoxController(this)
    }

    /**
     * Registered while the activity is being constructed, as activity result launchers must be
     * registered before the activity reaches STARTED; the scan result is handed to
     * linkBoxController.
     */
    private val requestScanQRCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result ->
            linkBoxController.parseScanResult(result)
        })

    private val locationOp: LocationClientOption by lazy {
        LocationClientOption()
    }
    /**
     * Keeps listening until a fix with both latitude and longitude above zero arrives; that fix is
     * stored in bdLocation and the client is stopped. A reading of 0.0, 0.0 leaves the client
     * running.
     */
    private val locationListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                LogUtils.dTag(
                    TAG,
                    "location latitude:${location.latitude} longitude:${location.longitude} radius:${location.radius} " +
                            " coorType:${location.coorType} errorCode:${location.locType}"
                )
                if (location.latitude > 0.0 && location.longitude > 0.0) {
                    bdLocation = location
                    stopLocation()
                }
            }
    }
    /**
     * Built on first use in startCamera, with the listener registered once at creation so repeated
     * starts don't add duplicate listeners.
     */
    private val locationClient: LocationClient by lazy {
            LocationClient(CloudApplication.appContext, locationOp).apply {
                registerLocationListener(locationListener)
            }
    }
    /**
     * Last accepted location fix, null until the location client reports one with positive
     * coordinates.
     */
    var bdLocation: BDLocation? = null

    private fun stopLocation() {
        locationClient.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainTabBinding.inflate(layoutInflater)
        if (savedInstanceState != null) {
            onRestoreRestoreReLogin(savedInstanceState)
        }
        setContentView(binding.root)
        // Location privacy consent is set before any LocationClient is created, which first
        // happens later in startCamera.
        LocationClient.setAgreePrivacy(true)
        // Startup is spread over the main looper: UI now, requests at 5000 ms, user sync at
        // IM_SERVICE_DELAY_TIME (10 s), so the first frame is not blocked by network work.
        mHandler.sendEmptyMessage(HANDLER_INIT_UI)
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_REQUEST, 5000)
        mHandler.sendEmptyMessageDelayed(HANDLER_CHECK_USER_SYNC, IM_SERVICE_DELAY_TIME)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so initUi reads the new ADVER_URL extra.
        setIntent(intent)
        // Each message is removed before it is resent, so repeated new intents leave at most one
        // pending UI message and one pending request message; the user sync check is not queued
        // again.
        mHandler.removeMessages(HANDLER_INIT_UI)
        mHandler.sendEmptyMessage(HANDLER_INIT_UI)
        mHandler.removeMessages(HANDLER_INIT_REQUEST)
        mHandler.sendEmptyMessageDelayed(HANDLER_INIT_REQUEST, 5000)
    }

    private fun initUi() {
        // Runs on every initUi, including each new intent, as does opening the ad URL below.
        mLockVM.isLockTime(this)
        val adverUrl = intent.getStringExtra(ADVER_URL)
        if (!adverUrl.isNullOrEmpty()) {
            WebActivity.start(this, adverUrl, "广告")
        }
        this.lifecycleScope.launch {
            // The adapter is only set once setupUi has run, so this guard keeps status bar setup,
            // tab setup and observer registration from running a second time on later intents.
            if (binding.amtVp2.adapter == null) {
                setStatusBar()
                setupUi()
                setObserver()
                LogUtils.dTag(TAG, "isCloudLogin:${CloudApplication.isCloudLogin}  isCanLoginBox:${CloudApplication.isCanLoginBox}")
            }
        }
    }

    private fun initRequest() {
        this.lifecycleScope.launch {
            // On first load with a box login available, the requests wait another 10 s on top of
            // the 5 s handler delay.
            if (CloudApplication.isCanLoginBox) {
                if (mViewMode.isFirstLoad()) {
                    delay(IM_SERVICE_DELAY_TIME)
                }
            }
            if (CloudApplication.isCloudLogin) {
                // Account info is requested only while no disk token is stored.
                if (CloudApplication.cloudDiskToken.isEmpty()) {
                    mViewMode.requestCloudAccountInfo()
                }
                // Update check and ad fetch go together and run only when the update controller
                // says a check is due.
                if (appUpdateController.needCheckUpdate()) {
                    mViewMode.requestAppUpdate()
                    mViewMode.getAd()
                }
            }
        }
    }

    private fun setObserver() {
        this.lifecycleScope.launch {
            // Each bus subscription delivers only while the activity is at least STARTED; box
            // login first refreshes the tab set and moves to the last tab if it changed, then
            // hands the event to boxLoginObserver.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, BoxLoginEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main, false,
                    { event: BoxLoginEvent ->
                        checkTabStateAnChange(true)
                        boxLoginObserver(event)
                    })
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, AutoUploadEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false, autoUploadObserver)
            // A null or empty login result also counts as a tab-set change, so tabs that need
            // login can be dropped and the navigation menu updated.
            mViewMode.loginInfoResult.observe(this@MainTabActivity) {
                LogUtils.dTag(TAG, "loginInfoResult observe:${it}")
                dismissLoadingDialog()
                if (it == null || it.isEmpty()) {
                    checkTabStateAnChange(true)
                }
            }
            mViewMode.appVersionInfoResult.observe(this@MainTabActivity) {
                // Success opens the update dialog; only a BusinessException failure shows a toast,
                // and other failures are ignored.
                it.onSuccess {
                    appUpdateController.checkUpdateAndShowDialog(it)
                }.onFailure {
                    if (it is BusinessException) {
                        it.errorToast()
                    }
                }
            }
            mViewMode.cloudAccountInfoResult.observe(this@MainTabActivity){
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, P2PConnectEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false,
                    { event: P2PConnectEvent ->
                        setP2PUiState()
                        // On connect, queued up/download work is scheduled with a 5 s debounce if
                        // the link is to the logged-in box.
                        if (event.isConnected) {
                            onConnectSucceed(CloudApplication.boxLoginKey)
                        }
                        // A scan's connect goes on to the box login from here.
                        p2PConnectObserver(event)
                    })
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, BoxUserEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false,
                    { event: BoxUserEvent ->
                        checkP2PConnectState(!linkBoxController.isBindingBox)
                        // Reconnection is skipped while a box is being bound through the scan
                        // flow.
                        boxUserObserver(event)
                    })
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, LoginBoxFailEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false, loginBoxFailObserver)
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, CloudLoginEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false,
                    { event: CloudLoginEvent ->
                        checkTabStateAnChange(true)
                        // Transfers waiting for the disk token start once it is set.
                        cloudLoginObserver(event)
                    })

            // The unread count updates both the in-app badge and the launcher badge through
            // PushConfig.
            mMessageListVM.newChatSumLiveData.observe(this@MainTabActivity) {
                updateBadgeNumber(it)
                PushConfig.setBadgeNumber(this@MainTabActivity, it)
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(this@MainTabActivity, ImMessageBean::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, false,
                    { message: ImMessageBean<String> ->
                        selectNewChatSum()
                        // Any incoming IM message triggers a fresh unread count query before the
                        // message observer runs.
                        imMessageObserver(message)
                    })
        }
    }

    /**
     * Debounced: a second call before the delay expires replaces the pending message, so the start
     * time counts from the latest call.
     */
    fun initImService(delayTime: Long) {
        if (CloudApplication.jWebSocketClientService == null) {
            mHandler.removeMessages(HANDLER_INIT_IM)
            mHandler.sendEmptyMessageDelayed(HANDLER_INIT_IM, delayTime)
        }
    }

    private fun checkUserSync() {
        mViewMode.checkUserSync()
    }

    fun startPreSyncWork() {
        mViewMode.preSyncWork()
    }

    internal fun checkAutoUpDownload() {
        LogUtils.dTag(TAG, "checkAutoUpDownload needCheckAutoUpload:${needCheckAutoUpload()}")
        // The timestamp is set before the request, so further calls within five minutes are
        // skipped even if this check is still running.
        if (needCheckAutoUpload()) {
            lastCheckAutoUploadTime = System.currentTimeMillis()
            mViewMode.checkAutoUpload(pictureSelectorModel)
        }
    }

    internal fun startCDWorker() {
        DownloadCDQueueWorker.startWorkIfIdle()
        UploadCDQueueWorker.startWorkIfIdle()
    }

    /**
     * Debounces transfer checks: calls at 0 s and 3 s leave one message, which runs at 8 s.
     */
    internal fun checkUpDownloadWork() {
        mHandler.removeMessages(HANDLER_CHECK_TASK)
        mHandler.sendEmptyMessageDelayed(HANDLER_CHECK_TASK, 5000)
    }

    internal fun showLoginBoxFailTipDialog() {
        _singleTipDialogBinding.apply {
            // The box login name is put into the message, and confirming reopens the box login
            // screen for the current boxLoginKey.
            dsbContentTv.setText(getString(R.string.login_box_unauthorized_title, CloudApplication.boxLoginName))
            dsbConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                setText(getString(R.string.dialog_confirm_text))
                setOnClickListener {
                    dismissSingleTipDialog()
                    LoginBoxActivity.startLogin(this@MainTabActivity, CloudApplication.boxLoginKey, 3)
                }
            }
        }
        showSingleTipDialog()
    }

    private fun setStatusBar() {
        BarUtils.setStatusBarLightMode(this, true)

        BarUtils.transparentStatusBar(window)
    }

    private fun setupUi() {
        // A null tint list leaves the menu icons in their own colours.
        binding.amtNavView.itemIconTintList = null
        // Tapping a tab jumps straight to its page without animation; returning true marks the
        // item as selected.
        binding.amtNavView.setOnItemSelectedListener { item ->
            val itemPosition = fragmentPagerAdapter.getPositionByTabId(item.itemId)
            binding.amtVp2.setCurrentItem(itemPosition, false)
            true
        }
        // The adapter and callbacks are attached on a later main-loop pass rather than inside the
        // current coroutine, and the menu visibility is set only after that.
        mHandler.post {
            binding.amtVp2.apply {
                adapter = fragmentPagerAdapter
                // Keeps four pages on each side of the current one alive, so switching tabs does
                // not recreate their fragments.
                offscreenPageLimit = 4
                this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        LogUtils.dTag(TAG, "position:$position")
                        // keep the bottom navigation selection in sync with the swiped page
                        val tabs = fragmentPagerAdapter.getTabs()
                        // The bounds check skips positions outside the adapter's current tab list,
                        // which can change at runtime.
                        if (position in tabs.indices) {
                            binding.amtNavView.menu.findItem(tabs[position].fragmentTabId)?.isChecked = true
                        }
                        super.onPageSelected(position)
                    }
                })
                registerOnPageChangeCallback(MainTabActivityPageChangeCallback(this@MainTabActivity))
            }
            checkTabStateAnChange()
        }
    }

    /**
     * With checkChange true and the adapter reporting a changed tab set, the pager jumps to the
     * last tab; e.g. three tabs gives position 2. After that every menu item is shown only if its
     * id is among the tabs' fragmentTabId values, and the bar is made visible.
     */
    internal fun checkTabStateAnChange(checkChange: Boolean = false) {
        if (checkChange) {
            val checkTabsChange = fragmentPagerAdapter.checkTabsChange()
            if (checkTabsChange) {
                val lastPosition = fragmentPagerAdapter.getTabs().size - 1
                LogUtils.dTag(TAG, "checkTabStateAnChange:${checkTabsChange}   lastPosition:$lastPosition")
                binding.amtVp2.setCurrentItem(lastPosition, false)
            }
        }
        val tabList = fragmentPagerAdapter.getTabs()
        val visibleIds = tabList.map { it.fragmentTabId }.toHashSet()
        LogUtils.dTag(TAG, "checkTabStateAnChange:${checkChange}  visibleIds:${visibleIds}")
        binding.amtNavView.menu.forEach { item ->
            item.isVisible = visibleIds.contains(item.itemId)
        }
        binding.amtNavView.visibility = View.VISIBLE
    }

    /**
     * In selection mode swiping between pages is disabled and the bottom bar is hidden; leaving it
     * restores both.
     */
    fun selectedMode(isSelected: Boolean) {
        binding.amtVp2.isUserInputEnabled = !isSelected
        hideBottomView(isSelected)
    }

    /**
     * Inflated badge view, created lazily by updateBadgeNumber and reused after that.
     */
    private var badgeView: View? = null

    // Adds the unread badge to the fourth bottom navigation item
    private fun badgeNumber(): View? {
        val menuView = binding.amtNavView.getChildAt(0) as BottomNavigationMenuView
        // With fewer than four menu items there is nowhere to attach the badge, so null is
        // returned and updateBadgeNumber tries again on the next count.
        if (menuView.childCount >= 4) {
            val settingsIcon = menuView.getChildAt(3) as BottomNavigationItemView
            val settingsBadgeLayoutRes = com.nortanor.cloud.R.layout.view_menu_badge
            val settingsBadgeView = LayoutInflater.from(this)
                .inflate(settingsBadgeLayoutRes, menuView, false)

            settingsIcon.addView(settingsBadgeView)
            return settingsBadgeView
        }
        return null
    }

    /**
     * Counts above 99 read "99+", so 150 shows "99+" and 7 shows "7"; zero or a negative count
     * hides the number and resets it to "0".
     */
    private fun updateBadgeNumber(number: Int) {
        if (badgeView == null) {
            badgeView = badgeNumber()
        }
        val tvCount = badgeView?.findViewById<TextView?>(R.id.tv_count)
        if (number > 0) {
            tvCount?.visibility = View.VISIBLE
            tvCount?.text = if (number > 99) "99+" else number.toString()
        } else {
            tvCount?.text = "0"
            tvCount?.visibility = View.GONE
        }
    }

    private fun hideBottomView(hide: Boolean) {
        if (hide) binding.amtNavView.visibility = View.GONE else binding.amtNavView.visibility = View.VISIBLE
    }

    /**
     * Tears down the P2P agent and drops every pending handler message, so delayed startup or task
     * checks cannot run after destroy.
     */
    override fun onDestroy() {
        P2PAgentManager.destroy()
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The visible tab fragment decides whether it consumes back presses, and its answer is also
     * passed to its setBackPressedEnabled.
     */
    override fun isFragmentInterruptedBackPressed(): Boolean {
        val fragment = getCurrentFmt()
        if (fragment != null) {
            val isInterruptedBackPressed = fragment.isInterruptedBackPressed()
            fragment.setBackPressedEnabled(isInterruptedBackPressed)
            return isInterruptedBackPressed
        }
        return false
    }

    /**
     * Scans fragments from the most recently added and returns the first visible BaseFragment
     * whose class is the class of the tab at the pager's current position; null if none matches.
     */
    fun getCurrentFmt(): BaseFragment? {
        val allFragments = supportFragmentManager.fragments
        for (i in allFragments.size - 1 downTo 0) {
            val fragment = allFragments[i]
            val currentTab = fragmentPagerAdapter.getTabs()[binding.amtVp2.currentItem]
            if (fragment is BaseFragment && fragment.isVisible && fragment.javaClass == currentTab.fragmentClass) {
                return fragment
            }
        }
        return null
    }

    /**
     * Time in ms of the last auto-upload check; 0 makes the first check pass.
     */
    internal var lastCheckAutoUploadTime: Long = 0

    internal fun onConnectSucceed(uid: String) {
        startCheckUpDownload()
    }

    private fun startCheckUpDownload() {
        LogUtils.dTag(
            TAG, "onConnectSucceed isCanLoginBox:${CloudApplication.isCanLoginBox}  isLinkBox():${CloudApplication.isLinkBox}"
                    + " boxUser:${CloudApplication.boxUserInfo}  P2PAgentManager.isConnectedByUid():${P2PAgentManager.isConnectedByUid()}"
        )
        // Transfer checks are scheduled only when the P2P agent is connected by uid and the app is
        // linked to a box.
        if (P2PAgentManager.isConnectedByUid()) {
            if (CloudApplication.isLinkBox) {
                checkUpDownloadWork()
            }
        }
    }

    /**
     * Opens the gallery for images and videos together: up to 30 images and 30 videos, multiple
     * selection, originals sent without compression, other images through ImageFileCompressEngine.
     */
    fun startPicSelector(launcher: ActivityResultLauncher<Intent>) =
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setImageEngine(GlideEngine)
            .isWithSelectVideoImage(true)
            .isPreviewFullScreenMode(true)
            .isDisplayCamera(false)
            .isPreviewZoomEffect(true)
            .isPreviewImage(true)
            .isPreviewVideo(false)
            .isPreviewAudio(false)
            .isOriginalControl(true)
            .isOriginalSkipCompress(true)
            .setCompressEngine(ImageFileCompressEngine()) //图片压缩
            .setMaxSelectNum(30)
            .setMaxVideoSelectNum(30) // 视频最大可选数
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setSelectorUIStyle(mSelectorStyle)
            .forResult(launcher)

    /**
     * Video-only variant: up to 30 videos with preview, no camera entry and no compression engine.
     */
    fun starVideoSelector(launcher: ActivityResultLauncher<Intent>) =
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofVideo())
            .setImageEngine(GlideEngine)
            .isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(true)
            .isDisplayCamera(false)
            .isPreviewZoomEffect(true)
            .isPreviewImage(false)
            .isPreviewVideo(true)
            .isPreviewAudio(false)
            .setMaxSelectNum(30)
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setSelectorUIStyle(mSelectorStyle)
            .forResult(launcher)

    fun startFilePicker(launcher: ActivityResultLauncher<String>) {
        checkFilePickPermission(launcher)
    }

    /**
     * READ_EXTERNAL_STORAGE must be granted before the picker opens; a denial only shows a toast.
     */
    private fun checkFilePickPermission(launcher: ActivityResultLauncher<String>) {
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList,
                    getString(R.string.tip_request_permission),
                    getString(R.string.allow),
                    getString(R.string.deny))
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    LogUtils.dTag(TAG, "checkFilePickPermission  allGranted")
                    startSelectFile(launcher)
                } else {
                    com.hjq.toast.ToastUtils.show(R.string.tip_storage_file_permission_deny)
                }
            }
    }

    // On Android 11+ the picker is only opened once all-files access has been granted
    private fun startSelectFile(launcher: ActivityResultLauncher<String>) {
        // Android 11 (R) and later also need all-files access; without it a dialog leads to the
        // settings screen instead of the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()){
                showNoFilePermissionDialog()
            } else {
                launcher.launch("*/*")
            }
        } else {
            launcher.launch("*/*")
        }
    }

    private fun showNoFilePermissionDialog() {
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.file_permission_error)
            dstCancelTv.apply {
                text = getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                text = getString(R.string.notification_confirm_open)
                setOnClickListener {
                    // If the per-app all-files access screen cannot be opened, the general
                    // all-files access list is opened instead.
                    try {
                        val uri: Uri = Uri.parse("package:com.nortanor.cloud")
                        val goToSetting = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                        startActivity(goToSetting)
                    }catch (e: Exception) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        startActivity(intent)
                    }
                }
            }
        }
        showSimpleTipDialog()
    }

    /**
     * Extends the TakePicture contract with the Uri and file path of the capture target, so the
     * caller can find the saved photo once the result returns.
     */
    data class TakePicture2(var uri: Uri = Uri.EMPTY, var path: String = "") : ActivityResultContracts.TakePicture()

    fun startCamera(
        requestCameraLauncher: ActivityResultLauncher<Intent>,
    ) {
        /**
         * Asks for location, camera, audio and storage in one request; each result below is
         * handled on its own.
         */
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList,
                    getString(R.string.tip_request_permission),
                    getString(R.string.allow),
                    getString(R.string.deny))
            }
            .request { allGranted, grantedList, deniedList ->
                if (!deniedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION) && !deniedList
                        .contains(
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Location runs whenever both location permissions are granted, so a photo
                    // taken now can be paired with bdLocation.
                    locationClient.start()
                } else {
                    com.hjq.toast.ToastUtils.show(R.string.tip_location_permission_deny)
                }
                if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                    com.hjq.toast.ToastUtils.show(R.string.tip_record_permission_deny)
                }
                // The camera opens unless camera or storage is missing. With only RECORD_AUDIO
                // denied, allGranted is false but both needed permissions are in grantedList, so
                // the condition fails and the camera opens after the audio toast.
                if (!allGranted && deniedList.isNotEmpty() && (!grantedList.contains(Manifest.permission.CAMERA) || !grantedList.contains(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    com.hjq.toast.ToastUtils.show(R.string.tip_camera_permission_deny)
                } else {
                    startPictureSelectorCamera(requestCameraLauncher)
                }
            }
    }

    private fun startCameraPicker(takePicture2: TakePicture2, requestCameraLauncher: ActivityResultLauncher<Uri>) {
        val picTempFile = TakePictureController.getPicTempFile()
        FileUtils.createOrExistsFile(picTempFile)
        val uriForFile = FileProvider.getUriForFile(this, CloudApplication.appContext.packageName + ".provider", picTempFile)
        takePicture2.path = picTempFile.path
        takePicture2.uri = uriForFile
        requestCameraLauncher.launch(uriForFile)
    }

    /**
     * Opens the selector's camera for images only; PhoneUtils.MeOnCameraInterceptListener
     * intercepts the camera launch, and the result goes to the caller's launcher.
     */
    private fun startPictureSelectorCamera(requestCameraLauncher: ActivityResultLauncher<Intent>) {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCompressEngine(ImageFileCompressEngine())
            .setCameraInterceptListener(PhoneUtils.MeOnCameraInterceptListener())
            .forResultActivity(requestCameraLauncher)
    }

    override fun onResume() {
        super.onResume()
        // A new disk token is requested only when a non-empty token is stored but is no longer
        // marked valid.
        if (CloudApplication.cloudDiskToken?.run { this.length > 0 } == true) {
           if(!CloudApplication.isCloudDiskTokenValid) {
               mViewMode.requestCloudDiskToken()
           }
        }
        PushConfig.stopPush(this)
        // Every resume rechecks the P2P link unless a box is being bound, and refreshes the unread
        // count.
        checkP2PConnectState(!linkBoxController.isBindingBox)
        selectNewChatSum()
    }

    internal fun checkP2PConnectState(reconnect: Boolean) {
        val boxUid = CloudApplication.boxLoginKey
        // Reconnects only when the agent is connected but not to the logged-in box uid; with no
        // connection at all this does nothing.
        if (reconnect && P2PAgentManager.isConnected() && !P2PAgentManager.isConnectedByUid(boxUid)) {
            LogUtils.dTag(TAG, "checkP2PConnectState reconnect:${boxUid}")
            P2PAgentManager.start(boxUid, 5)
        }
    }

    private fun needCheckAutoUpload(): Boolean {
        // Allows a check when more than 300000 ms (five minutes) have passed; a check at 200000 ms
        // after the last returns false.
        return System.currentTimeMillis() - lastCheckAutoUploadTime > 300000
    }

    fun startScan() {
        linkBoxController.startScan(requestScanQRCodeLauncher, 1)
    }

    fun selectNewChatSum() {
        mMessageListVM.selectNewChatSum()
    }

    internal fun setP2PUiState() {
        val event = P2PAgentManager.getP2PEvent()
        // The branches are checked in order, so a connecting state wins over the failed and
        // connected flags; the error text is shown only when connectInfo.showMsg is set.
        if (event.isConnecting) {
            showConnectingView()
            hideErrorTip()
        } else if (event.isFailConnected) {
            if (event.connectInfo.showMsg) {
                showErrorTip(event.connectInfo.message)
            }
            hideConnectingView()
        } else if (event.isConnected) {
            hideConnectingView()
            hideErrorTip()
        }
        LogUtils.dTag(TAG,
            "setP2PUiState event:${event} ErrorTip :${event.connectInfo}  showMsg:${event.connectInfo.showMsg} Visible:${getErrorTipBinding()?.vcetContainer?.visibility}")
    }

    private fun showErrorTip(tip: String) {
        getErrorTipBinding()?.run {
            vcetContainer.visibility = View.VISIBLE
            vcetTipTv.text = tip
        }
    }

    private fun hideErrorTip() {
        getErrorTipBinding()?.vcetContainer?.visibility = View.GONE
    }

    private fun showConnectingView() {
        getConnectingView()?.visibility = View.VISIBLE
        getConnectingTextView()?.setText(com.nortanor.cloud.R.string.device_connecting)
    }

    private fun hideConnectingView() {
        getConnectingView()?.visibility = View.GONE
    }

    /**
     * These three getters return null when the current fragment does not implement
     * FragmentActionListener, so the banner calls above then change nothing.
     */
    private fun getConnectingView(): View? {
        return (getCurrentFmt() as? FragmentActionListener)?.getConnectingView()
    }

    private fun getErrorTipBinding(): ViewConnectErrorTipBinding? {
        return (getCurrentFmt() as? FragmentActionListener)?.getErrorTipBinding()
    }

    private fun getConnectingTextView(): TextView? {
        return (getCurrentFmt() as? FragmentActionListener)?.getConnectingTextView()
    }

    /**
     * Each getter defaults to null, so a fragment overrides only the views it actually has.
     */
    interface FragmentActionListener {
        fun getConnectingView(): View? = null
        fun getErrorTipBinding(): ViewConnectErrorTipBinding? = null
        fun getConnectingTextView(): TextView? = null
    }

    override fun openBackPressConfirm(): Boolean {
        return true
    }

    companion object {
        internal const val TAG = "MainTabActivity"
        const val IM_SERVICE_DELAY_TIME = 10 * 1000L
        private const val ADVER_URL = "adverUrl"
        private const val HANDLER_INIT_UI = 1001
        private const val HANDLER_INIT_REQUEST = 1002
        private const val HANDLER_INIT_IM = 1003
        private const val HANDLER_CHECK_TASK = 1004
        private const val HANDLER_CHECK_USER_SYNC = 1005
        /**
         * After starting the main screen, every other activity in ActivityUtils' list is finished,
         * while any MainTabActivity already open is kept.
         */
        fun startMain(context: Context, adverUrl: String? = "") {
            val intent = Intent(context, MainTabActivity::class.java)
            intent.putExtra(ADVER_URL, adverUrl)
            context.startActivity(intent)
            val list = ActivityUtils.getActivityList()
            if (list.isNotEmpty()) {
                for (activity in list) {
                    if (activity !is MainTabActivity) {
                        activity.finish()
                    }
                }
            }
        }

        fun shareToOtherApp(context: Context, sharePath: String, remotePath: String) {
            AdShowActivity.setAdType(2)
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val authority: String = CloudApplication.appContext.packageName + ".provider"
            val shareUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0+ must share through the FileProvider
                FileProvider.getUriForFile(context, authority, File(sharePath))
            } else {
                Uri.fromFile(File(sharePath))
            }
            // The MIME type is taken from the remote path, not from the local copy being shared.
            shareIntent.setDataAndType(shareUri, MimeTypeUtil.getMimeTypeFromPath(remotePath))
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(Intent.createChooser(shareIntent, "分享到"))
        }
    }
}
