/*
 * Confirms or cancels a QR-scan login request for either a web (TV) session or a PC session. The
 * login type and the PC session id are read from the launching intent, which the two companion
 * starters build. Button taps and back presses send "1" (confirm) or "0" (cancel) through
 * ScanLoginVM. Each LiveData result then closes the screen or shows an error toast. Whether the
 * login button is enabled doubles as the flag that decides if leaving still has to send a cancel
 * request.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityScanLoginBinding
import com.nortanor.cloud.model.ScanLoginVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.nextcloud.data.BaseResponse
import com.nortanor.nextcloud.data.LoginPcData
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class ScanLoginActivity : Hilt_ScanLoginActivity() {

    private lateinit var binding: ActivityScanLoginBinding
    private val mViewModel: ScanLoginVM by lazy {
        ViewModelProvider(this)[ScanLoginVM::class.java]
    }

    private val loginType: Int by lazy {
        // Defaults to the web flow when the extra is missing.
        intent.getIntExtra(TYPE_SCAN_LOGIN, 2)
    }
    private val sessionId: String by lazy {
        // Empty when no session extra was given, for example when the screen was opened through
        // startWebLogin.
        intent.getStringExtra(TYPE_SCAN_LOGIN_PC_SESSION) ?: ""
    }

    companion object {
        private const val TAG = "ScanLoginActivity"
        const val TYPE_SCAN_LOGIN = "TYPE_SCAN_LOGIN" //2 web 3 pc
        const val TYPE_SCAN_LOGIN_PC_SESSION = "TYPE_SCAN_LOGIN_PC_SESSION" //sessionId

        fun startWebLogin(context: Context) {
            val intent = Intent(context, ScanLoginActivity::class.java)
            intent.putExtra(TYPE_SCAN_LOGIN, 2)
            context.startActivity(intent)
        }

        fun startPcLogin(context: Context, sessionId: String) {
            val intent = Intent(context, ScanLoginActivity::class.java)
            intent.putExtra(TYPE_SCAN_LOGIN, 3)
            intent.putExtra(TYPE_SCAN_LOGIN_PC_SESSION, sessionId)
            context.startActivity(intent)
        }

        /**
         * Prefers the server's message. Without one, the toast text depends on the P2P connection
         * state: connected, connecting or not connected each give their own fixed message.
         */
        fun getScanErrorText(data: BaseResponse<Any>?): String {
            return if (data != null && data.msg != null) {
                data.msg!!
            } else {
                if (P2PAgentManager.isConnected()) {
                    "设备连接异常"
                } else if (P2PAgentManager.isConnecting()) {
                    "设备连接中"
                } else {
                    "设备未连接"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        setObserve()
        // Only the web flow asks for the current login info; the PC flow waits for the user to tap
        // a button.
        if (loginType == 2) {
            //如果来源是web，则获取web登录相关信息
            mViewModel.getLoginInfo()
        } else if (loginType == 3) {
        }
    }

    private fun setObserve() {
        mViewModel.loginWebData.observe(this) {
            dismissLoadingDialog()
            val resultBean: BaseResponse<Any>? = it.getOrNull()
            if (resultBean != null && resultBean.isSuccess()) {
                finish()
            } else {
                val text = getScanErrorText(resultBean)
                ToastUtils.show(text)
            }
        }
        mViewModel.loginWebInfoData.observe(this) {
            val loginInfoData = it.getOrNull()
            if (loginInfoData != null && loginInfoData.isSuccess()) {
                // The screen counts as already logged in when the account name returned by the
                // server equals CloudApplication.boxLoginName.
                val isLogin = loginInfoData.data == CloudApplication.boxLoginName
                // Disabling the button also changes cancelLogin, so back and navigation then just
                // close the screen without sending "0".
                binding.aslLoginTv.isEnabled = !isLogin
                if (isLogin) {
                    binding.aslLoginTv.text = "已登录"
                    binding.aslCancelTv.visibility = View.GONE
                }
            }
            LogUtils.dTag(TAG, "loginInfoData result:$it")
        }
        mViewModel.loginPcData.observe(this) {
            val loginPcBean = it.getOrNull()
            if (loginPcBean != null && loginPcBean.isSuccess()) {
                //需要区分当前是登录确认，还是取消登录
                if (LoginPcData.isLoginAction(mViewModel.pcAction)) {
                    ToastUtils.show(R.string.tip_login_success)  //登录成功
                    finish()
                } else if (LoginPcData.isCancelAction(mViewModel.pcAction)) {
                    //取消登录
                    finish()
                }
            } else {
                // A failed cancel still closes the screen, while a failed confirm keeps it open so
                // the user can retry or cancel.
                if (LoginPcData.isLoginAction(mViewModel.pcAction)) {
                    //登录错误
                    dismissLoadingDialog()
                    val text = getScanErrorText(loginPcBean)
                    ToastUtils.show(text)
                } else if (LoginPcData.isCancelAction(mViewModel.pcAction)) {
                    //取消登陆结果直接finish
                    finish()
                }
            }
            LogUtils.dTag(TAG, "loginPcData result:$it")
        }
        mViewModel.loginPcInfoData.observe(this) {
            val loginPcInfoBean = it.getOrNull()
            if (loginPcInfoBean != null && loginPcInfoBean.isSuccess()) {
                ToastUtils.show(R.string.tip_login_success)  //登录成功
                finish()
            } else {
                // Falls back to a fixed failure text when the response or its message is null.
                val message = if (loginPcInfoBean?.msg != null) loginPcInfoBean.msg!! else "登录失败"
                dismissLoadingDialog()
                ToastUtils.show(message)
            }
        }
    }

    private fun setUi() {
        binding.aslTb.setNavigationOnClickListener {
            //取消登录
            cancelLogin()
        }
        // Fills the tip with "TV" for the web type and "PC" for any other type.
        val loginCloseInfo = if (loginType == 2) "TV" else "PC"
        binding.aslLoginTipTv.text = getString(R.string.scan_login_tip_content, loginCloseInfo)
        binding.aslLoginTv.setOnClickListener {
            //确认登录
            showLoadingDialog(R.string.login_ing)
            if (loginType == 2) {
                mViewModel.sendLoginWeb("1")
            } else if (loginType == 3) {
                mViewModel.sendLoginPc(sessionId, "1")
            }
        }
        binding.aslCancelTv.setOnClickListener {
            //取消登录
            cancelLogin()
        }
    }

    override fun onBackPressed() {
        LogUtils.dTag(TAG, "onBackPressed~")
        cancelLogin()
    }

    private fun cancelLogin() {
        // While the button is enabled a request is still pending, so the screen sends "0" and
        // leaves only when the reply arrives in an observer.
        if (binding.aslLoginTv.isEnabled) {
            showLoadingDialog(R.string.cancel_ing)
            if (loginType == 2) {
                mViewModel.sendLoginWeb("0")
            } else if (loginType == 3) {
                mViewModel.sendLoginPc(sessionId, "0")
            }
        } else {
            // Calls the base back behaviour directly, because this class's own onBackPressed would
            // route back into cancelLogin.
            super.onBackPressed()
        }
    }
}
