/*
 * Runs the launch screen: it asks for privacy consent on first run, collects file paths from share
 * or view intents, and then routes the user once login data is read. onCreate records startTime
 * and either shows the consent dialog or calls startEnter. startEnter persists consent, then sends
 * first-time users to the guide or calls checkLogin. checkLogin loads stored cloud and box
 * accounts into CloudApplication and waits until at least MAX_DELAY has passed since startTime. It
 * then opens login, the upload screen (when pathList has entries) or the main screen, optionally
 * after an ad countdown. The restart extras switch those lookups to a specific phone and box.
 */
package com.nortanor.cloud.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.databinding.ActivitySplashBinding
import com.nortanor.cloud.databinding.DialogPrivacyAgreementBinding
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.BoxUserManager
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.nextcloud.support.FileUriTool
import kotlin.properties.Delegates
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Only assigned when an ad is shown; it is cancelled on skip, on a valid ad tap and in
     * onDestroy so that onFinish cannot fire later.
     */
    private var countDownTimer: CountDownTimer? = null
    private var startTime = 0L
    /**
     * Delegates.notNull throws if read before assignment; showGuide is only assigned and read
     * inside startEnter's guide branch.
     */
    private var showGuide by Delegates.notNull<Boolean>()
    /**
     * Assigned in onCreate before any read, so onResume and backpressExitAction always see a
     * value.
     */
    private var showPrivacy by Delegates.notNull<Boolean>()
    private val boxUserManager by lazy { BoxUserManager.INSTANCE }
    private val cloudUserManager by lazy { CloudUserManager.INSTANCE }
    private val boxLoginManager by lazy { BoxLoginManager.INSTANCE }
    /**
     * These three extras are only put by restart(); on a normal launch they are null.
     */
    private val loginPhone by lazy { intent.getStringExtra("KEY_LOGIN_PHONE") }
    private val boxUid by lazy { intent.getStringExtra("KEY_BOX_UID") }
    private val boxUser by lazy { intent.getStringExtra("KEY_BOX_USER") }
    /**
     * Outside touches cannot dismiss the dialog, so only the two buttons close it; lifecycleOwner
     * ties its dismissal to this activity's lifecycle.
     */
    private val privacyDialog: MaterialDialog by lazy {
        MaterialDialog(this).apply {
            cornerRadius(res = R.dimen.bottom_dialog_corner)
            cancelOnTouchOutside(false)
            customView(view = privacyDialogBinding.root, noVerticalPadding = true)
            lifecycleOwner(this@SplashActivity)
        }
    }
    /**
     * Builds the dialog content: the intro text with two clickable titles that open
     * AgreementActivity. The cancel button closes the splash and the confirm button continues the
     * launch.
     */
    private val privacyDialogBinding by lazy {
        DialogPrivacyAgreementBinding.inflate(layoutInflater).apply {
            val activity = this@SplashActivity
            val colorPrimary = ContextCompat.getColor(activity, R.color.blue_main_color)

            val serviceTitle = activity.getString(R.string.service_agreement)
            val privacyTitle = activity.getString(R.string.privacy_agreement)

            SpanUtils.with(dpaContentTv)
                .setForegroundColor(ContextCompat.getColor(activity, R.color.transparent))
                .append("      请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于:为了更好地向你提供服务，我们需要收集你的设备标识、应用错误日志等信息用于分析、优化应用性能。\n      你可阅读")
                .append("《$serviceTitle》")
                .setClickSpan(colorPrimary, true) {
                    val title = getString(R.string.service_agreement)
                    AgreementActivity.start(activity,"http://agreement.example:81/#/service/service", title)
                }
                .append("和")
                .append("《$privacyTitle》")
                .setClickSpan(colorPrimary, true) {
                    val title = getString(R.string.privacy_agreement)
                    AgreementActivity.start(activity,"http://agreement.example:81/#/service/privacy", title)
                }
                .append("了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。")
                .create()
            // Without a transparent highlight, tapping a clickable span would flash a colored
            // background over the title.
            dpaContentTv.highlightColor = Color.TRANSPARENT

            dpaCancelTv.setOnClickListener {
               exitAppAction()
            }

            // Dismissing first keeps the dialog from staying over the screen that startEnter opens
            // next.
            dpaConfirmTv.setOnClickListener {
                dismissDialog(privacyDialog)
                startEnter()
            }
        }
    }
    /**
     * Paths from every received share or view intent are appended here; duplicates are kept and
     * the list is never cleared.
     */
    private val pathList: MutableList<String> by lazy {
        ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        receiveActionSend(intent)
        // Taken after receiveActionSend but before the consent dialog, so time spent reading the
        // dialog counts toward MAX_DELAY.
        startTime = System.currentTimeMillis()
        // False means consent has not been recorded yet, so the dialog must be accepted before
        // anything else runs.
        showPrivacy = MMKVUtils.showPrivacy
        if (!showPrivacy) {
            showDialog(privacyDialog)
        } else {
            startEnter()
        }
    }

    private fun setStatusBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
    }

    /**
     * New paths are appended but routing is not restarted; they are only used if checkLogin has
     * not read pathList yet.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        receiveActionSend(intent)
    }

    /**
     * 展示广告
     */
    private fun showAd() {
        MMKVUtils.luanchAd?.let { luanchAd ->
            val storagePath = luanchAd.storagePath
            // A stored local path wins; otherwise remotePath is used only if it starts with
            // "http". For example, a null storagePath with remotePath "ftp/x" gives an empty
            // source, and the user goes straight to the main screen.
            val source = if (storagePath.isNullOrEmpty()) {
                luanchAd.remotePath?.let {
                    if (it.startsWith("http")) it else ""
                } ?: ""
            } else {
                storagePath
            }
            LogUtils.dTag(TAG, "showAd source:$source")
            if (source.isNullOrEmpty()) {
                MainTabActivity.startMain(this)
            } else {
                binding.apAdContainer.vaContainer.visibility = View.VISIBLE
                binding.apAdContainer.vaSkipTv.let { skipTv ->
                    skipTv.text = getString(R.string.skip_ad_show_count_down, 3)
                    skipTv.setOnClickListener {
                        countDownTimer?.cancel()
                        MainTabActivity.startMain(this)
                    }
                }
                GlideEngine.loadImage(this, source, binding.apAdContainer.vaImgIv)
                // A tap on the ad only leaves when url starts with "http"; other taps are ignored
                // and the countdown keeps running.
                binding.apAdContainer.vaContainer.setOnClickListener {
                    luanchAd.url?.let {
                        if (it.startsWith("http")) {
                            countDownTimer?.cancel()
                            MainTabActivity.startMain(this, luanchAd.url)
                        }
                    }
                }
                val millisInFuture = 3000L
                val timeGap = 1000L
                countDownTimer = object : CountDownTimer(millisInFuture, timeGap) {
                    // Uses integer division plus one: 2999 ms left gives 2 + 1 = 3, and 999 ms
                    // gives 0 + 1 = 1.
                    override fun onTick(millisUntilFinished: Long) {
                        val second = millisUntilFinished / 1000
                        val text = getString(R.string.skip_ad_show_count_down, second + 1)
                        binding.apAdContainer.vaSkipTv.text = text
                    }

                    override fun onFinish() {
                        MainTabActivity.startMain(this@SplashActivity)
                    }
                }
                countDownTimer?.start()
            }
        }
    }

    private fun receiveActionSend(intent: Intent?) {
        val action = intent?.action
        val type = intent?.type
        // A plain launcher intent has no MIME type, so it adds nothing to pathList.
        if (intent == null || type.isNullOrEmpty()) return
        LogUtils.dTag(TAG, "action:$action  type:$type  intent.data:${intent.data}")
        when (action) {
            Intent.ACTION_SEND -> {
                // intent.data is preferred; EXTRA_STREAM is the fallback, and a null result adds
                // nothing.
                val uri: Uri? = intent.data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
                uri?.let {
                    val filePath = FileUriTool.getFileAbsolutePath(this, it)
                    pathList.add(filePath)
                    LogUtils.dTag(TAG, "===========receiveActionSend filePath:$filePath")
                }
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                // A missing or empty stream list returns before logging, leaving pathList as it
                // was.
                if (imageUris.isNullOrEmpty()) {
                    return
                }
                // Each Uri becomes an absolute path in the same order, then all are appended
                // together.
                imageUris.map {
                    FileUriTool.getFileAbsolutePath(this, it)
                }.let {
                    pathList.addAll(it)
                }
                LogUtils.dTag(TAG, "===========receiveActionSend pathList:${GsonUtils.toJson(pathList)}")
            }

            Intent.ACTION_VIEW -> {
                val uri: Uri? = intent.data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM)
                uri?.let {
                    val filePath = FileUriTool.getFileAbsolutePath(this, it)
                    pathList.add(filePath)
                    LogUtils.dTag(TAG, "===========receiveActionSend filePath:$filePath")
                }
            }

            else -> {

            }
        }
    }

    private fun startEnter() {
        // lifecycleScope cancels the suspended database reads and delay if the activity is
        // destroyed meanwhile.
        lifecycleScope.launch {
            // Consent is written to MMKVUtils at most once per activity, because the flag then
            // stays true.
            if (!showPrivacy) {
                showPrivacy = true
                MMKVUtils.showPrivacy = showPrivacy
            }
            // The guide check is skipped when a login phone was passed by restart, so a relaunch
            // never shows the guide.
            if (loginPhone.isNullOrEmpty()) {
                showGuide = MMKVUtils.showGuide
                if (!showGuide) {
                    startGuide()
                } else {
                    checkLogin()
                }
            } else {
                checkLogin()
            }
        }
    }

    private suspend fun checkLogin() {
        val cloudUserInfo = getLocalCloudUserInfo()
        cloudUserInfo?.let {
            CloudApplication.setCloudUserInfo(it)
            // Box data is only loaded for a user with isCloudLogin set. Without a stored box
            // login, nothing box-related is set and the routing below still runs.
            if (it.isCloudLogin) {
                val boxLoginInfo = getLocalBoxLoginInfo()
                boxLoginInfo?.let { login ->
                    P2PAgentManager.start(login.deviceNo, 9)
                    CloudApplication.setBoxLoginInfo(login)
                    val boxUserInfo = getLocalBoxUserInfo(login.phone, login.deviceNo, login.deviceUser)
                    CloudApplication.setBoxUserInfo(boxUserInfo)
                    // A missing box user record stores an empty id in both CloudApplication and
                    // MMKVUtils.
                    val boxUid = boxUserInfo?.id ?: ""
                    CloudApplication.setBoxUserId(boxUid)
                    MMKVUtils.saveImUid(boxUid)
                }
            }
        }
        val currentTime = System.currentTimeMillis()
        // Pads the screen to at least MAX_DELAY. Example: startTime 0 and now 400 gives a 600 ms
        // wait; if 1500 ms have passed, delay is -500 and there is no wait.
        val delay = MAX_DELAY - (currentTime - startTime)
        if (delay > 0) delay(delay)
        LogUtils.dTag(TAG, "delay:$delay  cloudUserInfo:$cloudUserInfo ")
        // With no stored cloud user, the login screen opens whatever pathList holds; shared paths
        // are only handled for a known user.
        if (cloudUserInfo == null) {
            LoginActivity.start(this)
        } else if (pathList.isEmpty()) {
            LogUtils.dTag(TAG, "startMain~~~~~~~~~ ")
            startMain()
        } else {
            // Paths go to the upload screen as an array, and the splash finishes so back does not
            // return to it.
            ExternalUploadActivity.start(this, pathList.toTypedArray())
            finish()
        }
    }

    private fun startMain() {
        // Without a saved ad the main screen opens at once; otherwise showAd decides whether there
        // is a usable source.
        if (MMKVUtils.luanchAd == null) {
            MainTabActivity.startMain(this)
        } else {
            showAd()
        }
    }

    private suspend fun getLocalBoxUserInfo(phone: String, deviceNo: String, deviceUser: String): BoxUserInfo? {
        return boxUserManager.queryLoginBoxUserInfo(phone, deviceNo, deviceUser)
    }

    private suspend fun getLocalCloudUserInfo(): CloudUserInfo? {
        // Any exception from the lookup becomes null, which sends the user to the login screen.
        return runCatching {
            if (loginPhone.isNullOrEmpty()) {
                cloudUserManager.getCloudUserInfo()
            } else {
                cloudUserManager.getUserInfoByPhone(loginPhone!!)
            }
        }.getOrNull()
    }

    private suspend fun getLocalBoxLoginInfo(): BoxLoginInfo? {
        // If either box extra is missing, the lookup falls back to CloudApplication.loginPhone
        // instead of the three passed values.
        if (boxUid.isNullOrEmpty() || boxUser.isNullOrEmpty()) {
            return boxLoginManager.getBoxLoginInfoByPhone(CloudApplication.loginPhone)
        }
        return boxLoginManager.getBoxLoginInfo(loginPhone!!, boxUid!!, boxUser!!)
    }

    private fun startGuide() {
        startActivity(Intent(this, GuideActivity::class.java))
        // Finishing keeps back navigation from the guide from landing on the splash.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Brings the dialog back each time the screen resumes until consent is recorded.
        if (!showPrivacy) {
            showDialog(privacyDialog)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun backpressExitAction() {
        // Before consent, back closes the splash through exitAppAction; afterwards the base class
        // behavior applies.
        if (showPrivacy) {
            super.backpressExitAction()
        } else {
            exitAppAction()
        }
    }

    private fun exitAppAction() {
        finish()
    }

    companion object {
        /**
         * Minimum time in milliseconds the splash stays up, measured from startTime in checkLogin.
         */
        private const val MAX_DELAY = 1000L

        val TAG = "SplashActivity"

        /**
         * CLEAR_TASK with NEW_TASK removes the existing task so the new splash becomes its root.
         * The caller is also finished. Null boxUid or boxUser makes getLocalBoxLoginInfo use its
         * phone-only fallback.
         */
        fun restart(activity: Activity, loginPhone: String, boxUid: String?, boxUser: String?) {
            val nextIntent = Intent(activity, SplashActivity::class.java).apply {
                putExtra("KEY_LOGIN_PHONE", loginPhone)
                putExtra("KEY_BOX_UID", boxUid)
                putExtra("KEY_BOX_USER", boxUser)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(nextIntent)
            activity.finish()
        }
    }
}
