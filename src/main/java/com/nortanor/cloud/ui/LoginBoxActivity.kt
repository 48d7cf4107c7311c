/*
 * Lets the user sign in to a box whose UID arrives in the launching intent, then either binds that
 * box or updates its password, depending on the action passed with it. Clicking login shows a
 * loading dialog and calls LoginBoxVM. For ACTION_UPDATE_PASSWORD it logs in directly; for any
 * other action it first checks whether the box is already bound and logs in only if that check
 * succeeds. A successful login leads to bindBox or updatePassword, and their results close the
 * screen or show an error dialog or toast. The observer that ends each path dismisses the loading
 * dialog.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityLoginBoxBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.model.LoginBoxVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.EditTextCommonUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class LoginBoxActivity : Hilt_LoginBoxActivity() {

    companion object {
        const val ACTION_SCAN_NO_LINK_BOX = 0
        const val ACTION_SCAN_LINK_BOX_SAME_KEY = 1
        const val ACTION_SCAN_LINK_BOX_DIFFERENT_KEY = 2
        const val ACTION_UPDATE_PASSWORD = 3
        val TAG: String = LoginBoxActivity::class.java.simpleName

        private const val KEY_BOX_UID = "KEY_BOX_UID"
        private const val KEY_BOX_ACTION = "KEY_BOX_ACTION"

        /**
         * Only ACTION_UPDATE_PASSWORD changes the flow; every other action value follows the bind
         * path.
         */
        fun startLogin(context: Context, uid: String, action: Int) {
            val intent = Intent(context, LoginBoxActivity::class.java)
            intent.putExtra(KEY_BOX_UID, uid)
            intent.putExtra(KEY_BOX_ACTION, action)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityLoginBoxBinding
    private val loginBoxVM by lazy { ViewModelProvider(this)[LoginBoxVM::class.java] }
    /**
     * Throws on first access if the intent has no KEY_BOX_UID extra, so the activity must be
     * started with that extra, as startLogin does.
     */
    private val boxUid by lazy {
        intent.getStringExtra(KEY_BOX_UID)!!
    }
    private val boxAction by lazy {
        intent.getIntExtra(KEY_BOX_ACTION, ACTION_SCAN_NO_LINK_BOX)
    }

    /**
     * The account is lowercased with the current locale on each read, so "Admin" is sent as
     * "admin". Both getters reread the fields, so later steps in the chain use whatever the fields
     * hold at that moment.
     */
    private val account get() = binding.albAccountEdt.text.toString().toLowerCase(Locale.current)
    private val password get() = binding.albPasswordEdt.text.toString()

    /**
     * Sets the confirm button of the shared single-button dialog to only dismiss it.
     * showBindErrorDialog reuses that dialog.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.dsbConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener { dismissSingleTipDialog() }
        }
    }

    private fun showBindErrorDialog(errorMsg: String?) {
        // Falls back to the already-bound text when the server message is null or empty.
        val msg = if (!errorMsg.isNullOrEmpty()) errorMsg else getString(R.string.box_already_bind_account)
        _singleTipDialogBinding.dsbContentTv.text = msg
        showSingleTipDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBar()
        setUi()
        setObserve()
    }

    private fun setUi() {
        binding.albToolbar.apply {
            setNavigationIcon(R.drawable.ic_back_white)
            setNavigationOnClickListener { finish() }
        }

        EditTextCommonUtils.setPasswordIconClickListener(binding.albPasswordEdt)

        // Each listener checks its own new text together with the other field, so the login button
        // is enabled only while both are non-empty.
        EditTextCommonUtils.afterTextChanged(binding.albAccountEdt) {
            binding.albLoginTv.isEnabled = it.isNotEmpty() && password.isNotEmpty()
        }
        EditTextCommonUtils.afterTextChanged(binding.albPasswordEdt) {
            binding.albLoginTv.isEnabled = it.isNotEmpty() && account.isNotEmpty()
        }

        binding.albLoginTv.setOnClickListener {
            showLoadingDialog(R.string.title_login_ing)
            when (boxAction) {
                ACTION_UPDATE_PASSWORD -> {
                    loginBoxVM.loginBox(boxUid, account, password)
                }
                else -> {
                    loginBoxVM.checkBoxIsBind(boxUid, account)
                }
            }
        }

    }

    private fun setObserve() {
        // A successful check goes straight on to loginBox and keeps the loading dialog up. Any
        // failure dismisses the dialog, but only a BusinessException produces a dialog or toast.
        loginBoxVM.checkBoxIsBind.observe(this) { result ->
            if (result.isSuccess) {
                loginBoxVM.loginBox(boxUid, account, password)
            }
            result.exceptionOrNull()?.let { t ->
                dismissLoadingDialog()
                if (t is BusinessException) {
                    if (t.isBoxAlreadyBind()) {
                        showBindErrorDialog(t.msg)
                    } else {
                        t.errorToast()
                    }
                }
            }
        }

        // This error channel only ends the loading state and shows nothing.
        loginBoxVM.errorData.observe(this) { dismissLoadingDialog() }

        // On success the loading dialog stays up while the bind or password step runs. A server
        // failure or exception shows a connection error, and any other outcome shows a login
        // failure.
        loginBoxVM.loginBoxResult.observe(this) { result ->
            if (result.isSuccess) {
                LogUtils.dTag(TAG, "login box success")
                startBindBoxOrUpdatePassword()
            } else if (result.isServerFail || result.isException) {
                dismissLoadingDialog()
                ToastUtils.show(R.string.box_connect_error)
            } else {
                dismissLoadingDialog()
                ToastUtils.show(R.string.tip_login_fail)
            }
        }

        // Ends the bind path: success closes the screen, a box already bound shows the dialog, and
        // other business errors show a toast.
        loginBoxVM.boxBindResult.observe(this) { result ->
            dismissLoadingDialog()
            if (result.isSuccess) {
                //绑定小开成功
                finish()
            }
            val t = result.exceptionOrNull()
            if (t != null && t is BusinessException) {
                if (t.isBoxAlreadyBind()) {
                    showBindErrorDialog(t.msg)
                } else {
                    t.errorToast()
                }
            }
        }

        // Ends the update-password path. Success closes the screen, and a business error is
        // reported through errorToastTokenValid.
        loginBoxVM.updatePasswordResponse.observe(this) { result ->
            dismissLoadingDialog()
            if (result.isSuccess) {
                //修改密码成功
                finish()
            }
            val t = result.exceptionOrNull()
            // 修改密码失败, 提示错误信息
            if(t is BusinessException){
                t.errorToastTokenValid()
            }
        }
    }

    private fun startBindBoxOrUpdatePassword() {
        // The password is read once here and used for both branches.
        val pwd = password
        if (boxAction == ACTION_UPDATE_PASSWORD) {
            loginBoxVM.updatePassword(boxUid, account, pwd)
        } else {
            loginBoxVM.bindBox(boxUid, account, pwd)
        }
    }

    private fun setStatusBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Clears the container's top padding whenever insets are applied, so content sits under
        // the transparent status bar. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.albContainer) { v, insets ->
            v.setPadding(v.paddingLeft, 0, v.paddingRight, v.paddingBottom)
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls P2PAgentManager.start with the stored boxLoginKey only when that key is non-empty
        // and differs from this screen's box UID.
        val key = CloudApplication.boxLoginKey
        if(key.isNotEmpty() && key!=boxUid) {
            P2PAgentManager.start(key, 4)
        }
    }


}
