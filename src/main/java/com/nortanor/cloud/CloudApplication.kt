/*
 * Application entry point that keeps the process-wide login and session state for the box,
 * cloud-disk and NextCloud sides in a companion object. It also watches foreground and background
 * changes to reconnect, lock the app and show ads. The setters for box login and box user info
 * reset the box database, clear HTTP auth and post an old-and-new change event through the
 * application-scoped EventBusCore view model. onCreate sets up libraries only in the main process,
 * and storage, logging and X5 web setup wait until the privacy flag is set. Started activities are
 * recorded in mActivitySet, and an empty set means the app is in the background.
 */
package com.nortanor.cloud

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Environment
import android.os.IBinder
import android.view.Gravity

import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.hjq.toast.ToastUtils
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.CloudDiskKey
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.data.NCExtensionKey
import com.nortanor.cloud.db.BoxDb
import com.nortanor.cloud.db.CloudDiskDb
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.event.BoxLoginEvent
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.event.CloudLoginEvent
import com.nortanor.cloud.eventbus.EventBusInitializer
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.service.JWebSocketClientService
import com.nortanor.cloud.service.push.PushConfig
import com.nortanor.cloud.ui.AdShowActivity
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.lock.UnlockActivity
import com.nortanor.cloud.utils.ActivityMonitor
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.HttpInfo
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.db.CloudDiskKeyManager
import com.nortanor.cloud.db.CloudDiskManager
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.remote.RemoteActivity
import com.nortanor.nextcloud.data.remote.NextCloudServer

import dagger.hilt.android.HiltAndroidApp

import io.storj.Access

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the WorkManager configuration provider, so workers are built by the injected Hilt
 * factory.
 */
@HiltAndroidApp(Application::class)
class CloudApplication:Hilt_CloudApplication(), Utils.OnAppStatusChangedListener, LifecycleObserver, Configuration.Provider {
    /**
     * Static-style holder for session state; every field lives for the whole process and is shared
     * by all activities and services.
     */
    companion object {
        private val TAG = "CloudApplication"
        /**
         * Compile-time switches for the CDP2P connection path.
         */
        const val canUseCDP2P = true  //是否可以使用CDP2P
        const val onlyUseCDP2P = false     //是否仅使用CDP2P连接

        /**
         * Each property whose getter is renamed with JvmName also has a hand-written getX()
         * function, so Java callers can use either without clashing JVM signatures.
         */
        @get:JvmName("screenWidth")
        val screenWidth: Int by lazy {
            ScreenUtils.getAppScreenWidth()
        }
        fun getScreenWidth() = screenWidth
        val screenHeight: Int by lazy {
            ScreenUtils.getAppScreenHeight()
        }

        /**
         * Set first thing in onCreate; appContext and APP_DATA_NAME throw if read before that.
         */
        private lateinit var mContext: Application

        private var jWebSClientService: JWebSocketClientService? = null

        /**
         * The getter falls back to the box user's id while the stored value is empty, and to ""
         * when there is no box user either.
         */
        var boxUserId = ""//盒子用户id  用于IM聊天
            @JvmName("boxUserId") get() = field.ifEmpty { boxUserInfo?.id } ?: ""
            @JvmName("boxUserId") set
        var imToken = "" //IM的token
        @get:JvmName("ncExtensionKey") @set:JvmName("ncExtensionKey")
        var ncExtensionKey: NCExtensionKey? = null//NextCloud 扩展应用的Key
        fun getNcExtensionKey() = ncExtensionKey
        fun setNcExtensionKey(key: NCExtensionKey?) { ncExtensionKey = key }
        var cloudDiskInfo: CloudDiskInfo? = null //云盘信息
        var boxLoginInfo: BoxLoginInfo? = null
            @JvmName("boxLoginInfo") get
            private set
        /**
         * Backing field for boxUserInfo; the public setter routes through setBoxUserInfo so that
         * every assignment triggers the reset and event side effects.
         */
        private var mBoxUserInfo: BoxUserInfo? = null
        var boxUserInfo: BoxUserInfo?
            @JvmName("boxUserInfo") get() = mBoxUserInfo
            @JvmName("boxUserInfo") set(value) = setBoxUserInfo(value)
        var cloudUserInfo: CloudUserInfo? = null
            @JvmName("cloudUserInfo") set(value) {
                LogUtils.dTag(TAG,"setCloudUserInfo cloudUserInfo:${field} " +
                        " newInfo:${value}")
                field = value
            }
            @JvmName("cloudUserInfo") get() {
                return field
            }
        fun getCloudUserInfo() = cloudUserInfo
        fun setCloudUserInfo(info: CloudUserInfo?) { cloudUserInfo = info }

        /**
         * Holds one class name per started activity, so two started instances of one class give
         * two entries; stop removes a single matching entry.
         */
        val mActivitySet: MutableList<String> by lazy {
            ArrayList()
        }

        /**
         * Parsed lazily from cloudUserInfo.access on first read; a parse failure is swallowed and
         * leaves null, so the next read tries again.
         */
        var cloudDiskAccess: Access? = null  //云盘access
            get(){
                if(field == null){
                    runCatching {
                        field = cloudUserInfo?.let { Access.parse(it.access) }
                    }
                }
                return field
            }
            private set
        var cloudDiskToken = ""//云盘token
            @JvmName("cloudDiskToken") get
            private set
        /**
         * Paired with cloudDiskToken and passed to CloudDiskKey.isTokenValid; setCloudDiskToken
         * defaults it to 0.
         */
        private var cloudDiskTokenTime = 0L//云盘token 更新时间搓
        var sAppDirPath: String? = null
        val APP_DATA_NAME:String by lazy {
            mContext.getString(R.string.data_folder)
        }

        /**
         * Kept in step with mActivitySet by the lifecycle callbacks: true on the first start after
         * an empty set, false when the set becomes empty again.
         */
        var isReception = false //true为前台
        @JvmName("isReceptionCall") fun isReception() = isReception
        /**
         * Marks when the last activity stopped; the foreground transition subtracts it from the
         * current time to get idle time.
         */
        private var idleStartTime = 0L
        private var createActivityTime =0L

        /**
         * True while no started activity is recorded, which is also the case before the privacy
         * flag is set, because starts are not recorded then.
         */
        fun appInBackground(): Boolean {
            return mActivitySet.size == 0
        }

        private fun isShowPrivacy():Boolean{
            return MMKVUtils.getShowPrivacy()
        }

        val jWebSocketClientService get() = jWebSClientService

        /**
         * Replaces the box login, resets storage and auth and broadcasts a BoxLoginEvent; type is
         * passed through the event, and resetAll uses 2.
         */
        fun  setBoxLoginInfo(newInfo:BoxLoginInfo?, type:Int = 0){
            // Runs when nothing is stored yet or the value differs, so a call with null while
            // already null still resets and posts again.
            if(boxLoginInfo == null || boxLoginInfo != newInfo){
                // The old value is copied before assignment so the event can carry both states.
                val boxLoginInfoOld = boxLoginInfo?.copy()
                LogUtils.dTag(TAG,"setBoxLoginInfo type:$type boxLoginInfo:${boxLoginInfoOld} " +
                        " newInfo:${newInfo}")
                boxLoginInfo = newInfo
                BoxDb.resetBoxDb(newInfo == null, newInfo?.phone?:"", newInfo?.deviceNo?:"", newInfo?.deviceUser?:"");
                // The cloud-disk database is tied to the phone number and is rebuilt only when the
                // phone changes, for example "A" to "B" or to null.
                if(boxLoginInfoOld?.phone != newInfo?.phone){
                    CloudDiskDb.resetDb()
                }
                resetOkHttpClient()
                BoxLoginEvent(boxLoginInfoOld,newInfo,type).let {
                    val eventBusModel = ApplicationScopeViewModelProvider
                        .getApplicationScopeViewModel(EventBusCore::class.java)
                    eventBusModel.postEvent(
                        BoxLoginEvent::class.java.name,
                        it,
                        0L
                    )
                }
            }
        }
        fun getBoxLoginInfo() = boxLoginInfo

        val boxLoginName: String @JvmName("boxLoginName") get() = getBoxLoginName()
        /**
         * When the box user is synced (isLinkBox), the box user's id is used before the login's
         * deviceUser; otherwise only deviceUser is used, and "" when absent.
         */
        fun getBoxLoginName() = if (isLinkBox()) (boxUserInfo?.id ?: boxLoginInfo?.deviceUser) ?: "" else boxLoginInfo?.deviceUser ?: ""
        val boxLoginPassword: String @JvmName("boxLoginPassword") get() = getBoxLoginPassword()
        fun getBoxLoginPassword() =
            if (isLinkBox()) boxUserInfo?.password ?: boxLoginInfo?.devicePassword
                ?: "" else boxLoginInfo?.devicePassword ?: ""

        val boxLoginKey: String @JvmName("boxLoginKey") get() = getBoxLoginKey()
        fun getBoxLoginKey() =
            if (isLinkBox()) boxUserInfo?.deviceKey ?: boxLoginInfo?.deviceNo
                ?: "" else boxLoginInfo?.deviceNo ?: ""

        fun isCanLoginBox() = boxLoginInfo?.isCanLoginBox ?: false
        val isCanLoginBox: Boolean @JvmName("isCanLoginBoxValue") get() = isCanLoginBox()
        fun isLinkBox() = boxUserInfo?.isSync ?: false
        val isLinkBox: Boolean @JvmName("isLinkBoxValue") get() = isLinkBox()
        fun getLoginPhone() = cloudUserInfo?.phone ?: boxLoginInfo?.phone ?: ""
        val loginPhone: String @JvmName("loginPhone") get() = getLoginPhone()

        /**
         * Mirror of setBoxLoginInfo for the box user: clears HTTP auth, swaps the value, resets
         * the box database with loginPhone, deviceKey and id, stores the IM uid and posts a
         * BoxUserEvent.
         */
        fun setBoxUserInfo(newInfo: BoxUserInfo?) {
            if (boxUserInfo == null || boxUserInfo != newInfo) {
                val boxUserInfoOld = boxUserInfo?.copy()
                resetOkHttpClient()
                mBoxUserInfo = newInfo
                BoxDb.resetBoxDb(newInfo == null, newInfo?.loginPhone?:"",newInfo?.deviceKey?:"",newInfo?.id?:"");
                LogUtils.dTag(TAG," isSync:${boxUserInfo?.isSync} setBoxUserInfo boxUserInfo:${boxUserInfoOld} " +
                        " newInfo:${newInfo}")
                // Rewritten on every change, and an empty id when newInfo is null, so the
                // boxUserId getter then falls back to "" as well.
                setBoxUserId(newInfo?.id ?:"")
                MMKVUtils.saveImUid(boxUserId)
                var boxUserEvent = BoxUserEvent(boxUserInfoOld,boxUserInfo)
                val eventBusModel = ApplicationScopeViewModelProvider
                    .getApplicationScopeViewModel(EventBusCore::class.java)
                eventBusModel.postEvent(
                    BoxUserEvent::class.java.name,
                    boxUserEvent,
                    0L
                )
            }
        }
        fun getBoxUserInfo() = boxUserInfo
        fun getBoxUserId() = boxUserId.ifEmpty { boxUserInfo?.id } ?: ""

        fun getDeviceKey(): String = getBoxLoginKey()
        val deviceKey: String @JvmName("deviceKey") get() = getDeviceKey()

        val appContext:Context
            @JvmName("appContext") get() = mContext
        fun getAppContext(): Context = mContext

        val storagePath:String?
            get() = DirInfo.SYNC.dirPath

        val boxUniqueName: String @JvmName("boxUniqueName") get() = getBoxUniqueName()
        /**
         * A synced box user builds the name from its own deviceKey and id; otherwise the name
         * stored on the login info is used.
         */
        fun getBoxUniqueName():String{
            return if(isLinkBox()){
                BoxLoginInfo.getBoxUniqueName(boxUserInfo?.deviceKey!!,boxUserInfo?.id!!)
            }else{
                boxLoginInfo?.boxUniqueName ?: ""
            }
        }

        fun setBoxUserId(boxUserId:String){
            this.boxUserId = boxUserId
        }

        /**
         * 设置云盘Token
         */
        fun setCloudDiskToken(token:String, updateTime:Long = 0){
            // Updating the token always posts a CloudLoginEvent, even when the value is unchanged
            // or empty, as resetAll does.
            this.cloudDiskToken = token
            this.cloudDiskTokenTime = updateTime
            var cloudLoginEvent = CloudLoginEvent(this.cloudDiskToken)
            val eventBusModel = ApplicationScopeViewModelProvider
                .getApplicationScopeViewModel(EventBusCore::class.java)
            eventBusModel.postEvent(
                CloudLoginEvent::class.java.name,
                cloudLoginEvent,
                0L
            )

        }
        val isCloudDiskTokenValid: Boolean @JvmName("isCloudDiskTokenValidValue") get() = isCloudDiskTokenValid()
        /**
         * Validity depends on both the token and the update time stored with it.
         */
        fun isCloudDiskTokenValid(): Boolean {
            return CloudDiskKey.isTokenValid(cloudDiskToken, cloudDiskTokenTime)
        }
        fun getCloudDiskToken() = cloudDiskToken
        val token: String get() {
            return cloudUserInfo?.token ?: ""
        }

        fun isCloudLogin() = cloudUserInfo?.isCloudLogin ?: false
        val isCloudLogin: Boolean @JvmName("isCloudLoginValue") get() = isCloudLogin()

        /**
         * Called whenever box login or box user changes so later requests rebuild NextCloud auth
         * and the cloud-disk base URL from the new state.
         */
        private fun resetOkHttpClient() {
            NextCloudHttpUtil.resetAuth()
            HttpInfo.URL.resetCloudDiskUrl()
        }

        /**
         * Logs out everywhere: clears in-memory state on the main thread, then deletes stored
         * records for the previous phone on IO.
         */
        fun resetAll() {
            // Read before clearing, because getLoginPhone takes the phone from cloudUserInfo or
            // boxLoginInfo, which are nulled below.
            val aLogin = getLoginPhone()
            CoroutineScope(Dispatchers.Main).launch {
                // An exception stops the remaining steps without being reported.
                runCatching {
                    NextCloudServer.resetOwnCloudClient()
                    setBoxLoginInfo(null, 2)
                    cloudUserInfo = null
                    setBoxUserInfo(null)
                    setCloudDiskToken("")
                    ncExtensionKey = null
                    cloudDiskAccess = null
                    // Database deletes run off the main thread; CloudDiskDb is reset last, after
                    // the per-phone rows are gone.
                    withContext(Dispatchers.IO) {
                        MMKVUtils.saveImIsDestroy(false)
                        CloudDiskManager.INSTANCE.deleteInfoByPhone(aLogin)
                        CloudUserManager.INSTANCE.deleteAllByPhone(aLogin)
                        BoxLoginManager.INSTANCE.deleteAllByPhone(aLogin)
                        BoxUserManager.INSTANCE.deleteAllByPhone(aLogin)
                        CloudDiskKeyManager.INSTANCE.deleteAllByPhone(aLogin)
                        CloudDiskDb.resetDb()
                    }
                }
            }
        }

        /**
         * 同意隐私协议后开始初始化相关
         */
        fun initWhenUserAgree(){
            // Directories are created first because the log directory path set next comes from
            // DirInfo.
            initDir(appContext)
            LogUtils.getConfig().setDir(DirInfo.LOG.dirPath)
            QbSdk.setDownloadWithoutWifi(true)
            // X5 core download is checked and started here, and downloads are allowed off Wi-Fi by
            // the line above.
            val needDownload = TbsDownloader.needDownload(appContext, TbsDownloader.DOWNLOAD_OVERSEA_TBS)
            LogUtils.dTag(
                TAG, "x5 code needDownload:${needDownload}")
            if (needDownload) {
                TbsDownloader.startDownload(appContext)
            }
            QbSdk.initTbsSettings(
                mapOf(
                    "use_speedy_classloader" to true,
                    "use_dexloader_service" to true
                )
            )
            initX5WebView()
        }

        /**
         * 初始化X5
         */
        private fun initX5WebView() {
            // The callbacks only log the result of X5 core and view initialization.
            val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                    LogUtils.dTag(
                        TAG,
                        "initX5WebView onCoreInitFinished"
                    )
                }

                override fun onViewInitFinished(isX5: Boolean) {
                    //x5內核初始化完成的回调，为true表示x5内核加载成功
                    LogUtils.dTag(
                        TAG,
                        "initX5WebView onViewInitFinished:${isX5}"
                    )
                }
            }
            QbSdk.initX5Environment(appContext, cb)
        }

        /**
         * Picks a cache dir and uses its parent as the app root, then creates every DirInfo folder
         * under it.
         */
        private fun initDir(context: Context) {
            // Internal cache is used only when external storage is both unmounted and removable;
            // otherwise external cache is used.
            val cacheFile: File?
            //自定义cache目录
            cacheFile = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
                && Environment.isExternalStorageRemovable()
            ) {
                context.cacheDir
            } else {
                context.externalCacheDir
            }
            // externalCacheDir can be null, in which case sAppDirPath stays unset and no folders
            // are made.
            if (cacheFile != null) {
                sAppDirPath = cacheFile.parent

                //将data中的各个文件夹创建
                for (dir in DirInfo.values()) {
                    dir.makeDir(sAppDirPath!!)
                    LogUtils.dTag(
                        TAG,
                        "create dir:${dir.dirPath}}"
                    )
                }
            }
        }
    }

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    private val cloudUserManager by lazy { CloudUserManager.INSTANCE }

    override fun onCreate() {
        super.onCreate()
        // Stored before anything else so companion helpers using appContext work during the rest
        // of startup.
        mContext = this
        val processName = ProcessUtils.getCurrentProcessName()
        val packageName = AppUtils.getAppPackageName()
        println("------processName: ${processName}  packageName:${packageName}")
        // Other processes of the app skip all setup below.
        if (processName == packageName) {
            EventBusInitializer.init(this)
            Utils.init(this)
            ToastUtils.init(this)
            ToastUtils.setGravity(Gravity.BOTTOM,0,SizeUtils.dp2px(20f))
            LogUtils.getConfig().setLogSwitch(false).setLog2FileSwitch(false)
            // MMKV must be ready before isShowPrivacy, which reads the privacy flag through
            // MMKVUtils.
            println( "mmkv root: ${MMKV.initialize(this)}");
            ActivityUtils.addActivityLifecycleCallbacks(mActCallbacks)
            AppUtils.registerAppStatusChangedListener(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
            // Until the privacy flag is set, the storage and web setup is deferred to a later
            // initWhenUserAgree call.
            if(isShowPrivacy()){
                initWhenUserAgree()
            }
        }
    }

    override fun onForeground(activity: Activity) {
        LogUtils.dTag(
            TAG, "onForeground:${activity}")
    }

    override fun onBackground(activity: Activity) {
        LogUtils.dTag(
            TAG, "onBackground:${activity}")
    }

    /**
     * Drives foreground and background detection from activity start and stop instead of process
     * lifecycle events.
     */
    private val mActCallbacks: Utils.ActivityLifecycleCallbacks =
        object : Utils.ActivityLifecycleCallbacks(){
            override fun onActivityCreated(activity: Activity) {
                createActivityTime = System.currentTimeMillis()
                LogUtils.dTag(
                    TAG, "onActivityCreated:${activity} " +
                            " ${activity.taskId}")
            }

            override fun onActivityStarted(activity: Activity) {
                LogUtils.dTag(
                    TAG, "onActivityStarted:$${activity}" +
                            " mActCount:${mActivitySet.size} createActivityTime:${createActivityTime} mActivitySet:${mActivitySet}")
                // Before the privacy flag is set, starts are not tracked, so no foreground logic
                // or ads run.
                if(!isShowPrivacy()){
                    return
                }
                // 需在加入当前Activity前判断是否从后台返回
                val isBackground = appInBackground()
                mActivitySet.add(activity.javaClass.name)
                if (isBackground) {
                    val idleTime = (System.currentTimeMillis() - idleStartTime)
                    isReception = true
                    LogUtils.dTag(
                        TAG, "监听到应用进入前台 activity:${activity} idleTime:${idleTime}}")
                    // Box connections are rebuilt only after more than 90 s away (90 * 1000 =
                    // 90000 ms) and only when box login is possible.
                    if(idleTime > 90 *  1000  && isCanLoginBox()){
                        CoroutineScope(Dispatchers.IO).launch {
                            (activity as? RemoteActivity)?.closeClient()
                            jWebSClientService?.closeConnect()
                            P2PAgentManager.forceStop("后台超时重连")
                            P2PAgentManager.checkAndConnectedAsync(1)
                        }
                    }
                    cloudUserInfo?.let {
                        // lockScreenTime is in minutes: with 5, idle time must exceed 5*60*1000 =
                        // 300000 ms and the lock state must be on before UnlockActivity opens.
                        if (it.lockScreenTime > 0 &&
                            idleTime > it.lockScreenTime*60*1000 && it.isLockState
                        ) {
                            UnlockActivity.start(this@CloudApplication, true)
                        }
                    }
                    PushConfig.stopPush(this@CloudApplication)
                    // If an activity was created less than a second ago, as on a fresh launch, no
                    // ad is shown; a return to an existing BaseActivity starts AdShowActivity.
                    if((System.currentTimeMillis() - createActivityTime) > 1000) {
                        (activity as? BaseActivity).let {
                            if (it != null) {
                                AdShowActivity.start(it)
                            }
                        }
                    }
                }else{
                    // Runs when another activity is started while the app is already in the
                    // foreground.
                    AdShowActivity.setAdType()
                }

            }

            override fun onActivityResumed(activity: Activity) {
                ActivityMonitor.get().windowInvocation(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                super.onActivityPaused(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                // Removal happens even before the privacy flag is set, while adding does not.
                mActivitySet.remove(activity::class.java.name)
                LogUtils.dTag(
                    TAG, "onActivityStopped:${activity} ${activity.taskId} mActCount:${mActivitySet.size} " +
                            "isShowPrivacy:${isShowPrivacy()}")
                if(!isShowPrivacy()){
                    return
                }
                // The last stop starts the idle timer, clears isReception, saves backstage info
                // and resumes push, which the foreground path stops.
                if (appInBackground()) {
                    idleStartTime = System.currentTimeMillis()
                    isReception = false
                    LogUtils.dTag(
                        TAG, "监听到应用进入后台了")
                    backstage()
                    PushConfig.resumePush(this@CloudApplication)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                LogUtils.dTag(
                    TAG, "onActivityDestroyed:${activity} ${activity.taskId}")
            }

            override fun onLifecycleChanged(activity: Activity, event: Lifecycle.Event) {
            }
        }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            LogUtils.w("app", "服务与活动成功绑定")
            // The binder is cast to the service's own binder type; the reference is kept for
            // reconnects on the foreground path.
            jWebSClientService = (iBinder as JWebSocketClientService.JWebSocketClientBinder).service
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtils.w("app", "服务与活动成功断开")
        }
    }

    /**
     * Only runs in the foreground; startService after bindService keeps the service running after
     * an unbind.
     */
    fun bindStartService(){
        if(!appInBackground()) {
            val intent = Intent(this@CloudApplication, JWebSocketClientService::class.java)
            bindService(intent, serviceConnection, BIND_AUTO_CREATE)
            startService(intent)
        }
    }

    /**
     * workerFactory is field-injected, so this must not be called before Hilt has injected the
     * application.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * Stores the background time and the monitor's lock time for the current phone on IO.
     */
    fun backstage() {
        CoroutineScope(Dispatchers.IO).launch {
            cloudUserManager.updateBackstageTime(getLoginPhone(),lockTime = ActivityMonitor.get().lockTime)
        }
    }

    /**
     * Stops the activity monitor.
     */
    override fun onTerminate() {
        super.onTerminate()
        ActivityMonitor.get().cancel()
    }
}
