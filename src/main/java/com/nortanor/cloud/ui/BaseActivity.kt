/*
 * A base activity that screens extend for shared behaviour. It builds the tip, single-button and
 * loading dialogs lazily and shows or hides them through guarded helpers. It also handles back
 * presses, with an optional press-twice-to-exit confirmation, and keeps the activity registered in
 * the activity stack from onCreate until onDestroy. Its state-saving code stores the login phone
 * and box identifiers, so a recreated activity can reload the cloud user and box login from local
 * storage and start the P2P agent. Key-up and focus events are reported to the activity monitor.
 */
package com.nortanor.cloud.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.CloudUserInfo
import com.nortanor.cloud.databinding.DialogCustomProgressBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.db.BoxLoginManager
import com.nortanor.cloud.db.CloudUserManager
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.ActivityManager
import com.nortanor.cloud.utils.ActivityMonitor
import com.nortanor.cloud.utils.DialogBindingUtil
import com.nortanor.cloud.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseActivity : AppCompatActivity() {
    private var mExitTime: Long = 0

    open fun getToolbar(): Toolbar? = null

    /**
     * Inflated on first access, and initSimpleTipDialog runs exactly once at that moment, so
     * subclasses set text and button listeners in that hook rather than after showing.
     */
    val _simpleTipDialogBinding: DialogSimpleTipBinding by lazy {
        DialogBindingUtil.simpleDialogBinding(layoutInflater)
            .apply {
                initSimpleTipDialog(this)
            }
    }

    open fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {}

    private val _loadingDialogBinding: DialogCustomProgressBinding by lazy {
        DialogBindingUtil.loadingBinding(layoutInflater)
    }

    val _singleTipDialogBinding: DialogSingleBtnBinding by lazy {
        DialogBindingUtil.singleDialogBinding(layoutInflater)
            .apply {
                initSingleTipDialog(this)
            }
    }
    open fun initSingleTipDialog(binging: DialogSingleBtnBinding) {}

    /**
     * Building this dialog reads _singleTipDialogBinding, which triggers initSingleTipDialog
     * before the dialog exists.
     */
    val mSingleDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(this, _singleTipDialogBinding.root, this)
    }


    private val mSimpleDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(this, _simpleTipDialogBinding.root, this)
    }

    val mLoadingDialog: MaterialDialog by lazy {
        DialogUtil.loadingDialog(this, _loadingDialogBinding.root, this)
    }

    private val mAppManager by lazy {
        ActivityManager.getInstance()
    }

    /**
     * If the loading dialog is already showing, only the text changes, because showDialog skips
     * show for a visible dialog.
     */
    fun showLoadingDialog(@StringRes tipRes: Int) {
        _loadingDialogBinding.dcpTv.setText(tipRes)
        showDialog(mLoadingDialog)
    }

    fun showLoadingDialog(tipRes: CharSequence) {
        _loadingDialogBinding.dcpTv.text = tipRes
        showDialog(mLoadingDialog)
    }

    fun dismissLoadingDialog() {
        dismissDialog(mLoadingDialog)
    }

    /**
     * The isShowing guards make repeated show or dismiss calls harmless, so callers need not track
     * dialog state themselves.
     */
    fun showDialog(dialog: MaterialDialog) {
        if (!dialog.isShowing)
            dialog.show()
    }

    fun dismissDialog(dialog: MaterialDialog) {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun showSimpleTipDialog() {
        showDialog(mSimpleDialog)
    }

    /**
     * 隐藏Dialog
     */
    fun dismissSimpleTipDialog() {
        dismissDialog(mSimpleDialog)
    }

    fun showSingleTipDialog() {
        showDialog(mSingleDialog)
    }

    /**
     * 隐藏Dialog
     */
    fun dismissSingleTipDialog() {
        dismissDialog(mSingleDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(window, true)
        addBackPressedCallback()
        mAppManager.pushActivity(this)

        // The framework calls onRestoreInstanceState again after onStart with this same bundle.
        // Because onRestoreRestoreReLogin removes the re-login keys from it, that second call
        // finds no keys and the re-login is not started twice.
        savedInstanceState?.apply {
            onRestoreRestoreReLogin(this)
        }
    }

    @CallSuper
    override fun setContentView(view: View?) {
        super.setContentView(view)
        // The toolbar is wired only after the content is set, because subclasses usually find
        // their toolbar in that content. Tapping the root view hides the keyboard.
        setSimpleToolbar()
        view?.setOnClickListener {
            hideSoftInput()
        }
    }

    private fun addBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // When a subclass reports that a fragment wants the press, it is passed to
                // onBackPressed and the exit confirmation is skipped.
                if (isFragmentInterruptedBackPressed()) {
                    onBackPressed()
                    return
                }

                // Example: mExitTime is 0 and the first press comes at 10000 ms, a gap above 2000,
                // so a toast shows and mExitTime becomes 10000. A press at 11500 (gap 1500) exits,
                // while a press at 12500 (gap 2500) only shows the toast again. With confirmation
                // off, every press exits at once.
                if (openBackPressConfirm() && System.currentTimeMillis() - mExitTime > 2000) {
                    ToastUtils.show(R.string.toast_back_to_exit)
                    mExitTime = System.currentTimeMillis()
                } else {
                    ToastUtils.cancel()
                    backpressExitAction()
                }
            }
        }
    }


    /**
     * A disabled callback is skipped by the dispatcher, so back presses fall through to other
     * callbacks or default handling.
     */
    fun setBackPressedEnable(enable: Boolean) {
        backPressedCallback.isEnabled = enable
    }

    open fun openBackPressConfirm(): Boolean = false

    open fun isFragmentInterruptedBackPressed():Boolean{
        return false
    }

    open fun backpressExitAction() {
        finish()
    }

    open fun setSimpleToolbar() {
        getToolbar()?.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The phone is saved only when it is not empty. The box uid and user are saved together,
        // and only when box info exists and allows box login.
        if (CloudApplication.loginPhone.isNotEmpty()) {
            outState.putString(KEY_LOGIN_PHONE, CloudApplication.loginPhone)
        }
        CloudApplication.getBoxLoginInfo()?.apply {
            if (isCanLoginBox) {
                outState.putString(KEY_BOX_UID, this.deviceNo)
                outState.putString(KEY_BOX_USER, this.deviceUser)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        onRestoreRestoreReLogin(savedInstanceState)
    }

    /**
     * The re-login runs only if a phone was saved and no cloud user is held in memory. The keys
     * are removed in either case.
     */
    protected fun onRestoreRestoreReLogin(savedInstanceState: Bundle) {
        val loginPhone = savedInstanceState.getString(KEY_LOGIN_PHONE)
        val boxUid = savedInstanceState.getString(KEY_BOX_UID)
        val boxUser = savedInstanceState.getString(KEY_BOX_USER)

        LogUtils.dTag(TAG, "$this onRestoreInstanceState:$loginPhone  getBoxLoginInfo:${CloudApplication.getBoxLoginInfo()}")
        if (!loginPhone.isNullOrEmpty()) {
            if (CloudApplication.getCloudUserInfo() == null) {
                reLoginCloudAccount(loginPhone, boxUid, boxUser)
            }
            LogUtils.dTag(TAG, "$this onRestoreInstanceState boxUid:$boxUid  boxUser:$boxUser")
        }
        // Removing the re-login keys is what keeps the later framework restore from repeating the
        // re-login.
        savedInstanceState.remove(KEY_LOGIN_PHONE)
        savedInstanceState.remove(KEY_BOX_UID)
        savedInstanceState.remove(KEY_BOX_USER)
    }


    private fun reLoginCloudAccount(loginPhone: String, boxUid: String?, boxUser: String?) {
        // Tied to the activity lifecycle, so the coroutine is cancelled if the activity is
        // destroyed. The user info is stored before isCloudLogin is checked, so it is kept even
        // when the box step is skipped.
        lifecycleScope.launch {
            val cloudUserInfo = getLocalCloudUserInfo(loginPhone) ?: return@launch
            LogUtils.dTag(TAG, "$cloudUserInfo reLoginCloudAccount getLocalCloudUserInfo:$cloudUserInfo}")

            CloudApplication.setCloudUserInfo(cloudUserInfo)
            if (!cloudUserInfo.isCloudLogin)
                return@launch

            getLocalBoxLoginInfo(boxUid, boxUser)?.apply {
                CloudApplication.setBoxLoginInfo(this)
                LogUtils.dTag(TAG, "$this reLoginCloudAccount getLocalBoxLoginInfo:$this}")
                // The agent starts only when box login info was found in local storage.
                P2PAgentManager.start(deviceNo, 3)
            }
        }
    }

    private suspend fun getLocalCloudUserInfo(loginPhone: String): CloudUserInfo? {
        // The lookup runs on the IO dispatcher in a scope not tied to the lifecycle, while the
        // caller suspends in await. Any exception from the query becomes null, which makes
        // reLoginCloudAccount stop.
        return CoroutineScope(Dispatchers.IO).async {
            runCatching {
                CloudUserManager.INSTANCE.getUserInfoByPhone(loginPhone)
            }.getOrNull()
        }.await()
    }


    private suspend fun getLocalBoxLoginInfo(boxUid: String?, boxUser: String?): BoxLoginInfo? {
        // If either saved box value is missing or empty, the lookup falls back to the phone alone.
        // The phone is read from CloudApplication, not from the saved bundle.
        return if (boxUid.isNullOrEmpty() || boxUser.isNullOrEmpty()) {
            BoxLoginManager.INSTANCE.getBoxLoginInfoByPhone(CloudApplication.loginPhone)
        } else {
            BoxLoginManager.INSTANCE.getBoxLoginInfo(CloudApplication.loginPhone, boxUid, boxUser)
        }
    }

    override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the focused view is still attached.
        // The activity leaves the activity stack last.
        hideSoftInput()
        super.onDestroy()
        mAppManager.popActivity(this)
    }


    protected fun hideSoftInput() {
        currentFocus?.let { KeyboardUtils.hideSoftInput(it) }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-up events update the monitor, so one key press counts once. Every event still
        // goes on to normal dispatch.
        if (event?.action == KeyEvent.ACTION_UP)
            ActivityMonitor.get().update()
        return super.dispatchKeyEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        ActivityMonitor.get().update(hasFocus)
    }


    companion object {
        private const val TAG = "BaseActivity"

        /**
         * These public bundle keys are written in onSaveInstanceState and read and then removed in
         * onRestoreRestoreReLogin.
         */
        const val KEY_LOGIN_PHONE = "KEY_LOGIN_PHONE"
        const val KEY_BOX_UID = "KEY_BOX_UID"
        const val KEY_BOX_USER = "KEY_BOX_USER"
    }
}
