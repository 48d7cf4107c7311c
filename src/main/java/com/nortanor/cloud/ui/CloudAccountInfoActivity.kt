/*
 * Shows the signed-in user's nickname, phone and email, read from CloudApplication.cloudUserInfo,
 * and links to screens that edit each of them. Password reset and account deletion both go through
 * one shared confirmation dialog. Confirming deletion shows a loading dialog and calls the view
 * model; the observer registered in setObserve closes the loading dialog and acts on the result.
 * The email line is redrawn in every onResume, and the nickname is updated by an event-bus event.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityCloudAccountInfoBinding
import com.nortanor.cloud.event.NickSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.CloudAccountInfoVM
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 极空间个人账户信息
 */
@AndroidEntryPoint(BaseActivity::class)
class CloudAccountInfoActivity : Hilt_CloudAccountInfoActivity() {
    /**
     * Reads the lateinit binding, so it only works after onCreate has inflated it; an earlier
     * access throws.
     */
    override fun getToolbar(): Toolbar {
        return _binding.acaiToolbar
    }

    /**
     * Created on first use and scoped to this activity, so a pending delete result survives
     * configuration changes.
     */
    private val mViewModel: CloudAccountInfoVM by lazy {
        ViewModelProvider(this).get(CloudAccountInfoVM::class.java)
    }

    private lateinit var _binding: ActivityCloudAccountInfoBinding

    companion object {
        private const val TAG = "CloudAccountInfoActivity"
        fun start(context: Context) {
            val intent = Intent(context, CloudAccountInfoActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * The binding must be inflated and set as content before setUi and setObserve, because both
     * touch its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityCloudAccountInfoBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        setUi()
        setObserve()

    }

    /**
     * The nickname and phone are read once here; if cloudUserInfo is null both texts are set to
     * null. Later nickname changes arrive through the event observer in setObserve.
     */
    private fun setUi() {
        val cloudUserInfo = CloudApplication.cloudUserInfo
        _binding.acaiNickTv.text = cloudUserInfo?.nickName
        _binding.acaiPhoneNumTv.text = cloudUserInfo?.phone
        //修改密码
        _binding.acaiResetPasswordTv.setOnClickListener {
            showResetPasswordTipDialog()
        }
        _binding.acaiNickTitleTv.setOnClickListener {
            // A tap does nothing while no user info is loaded.
            CloudApplication.cloudUserInfo?.let {
                NickSetActivity.start(this, it)
            }
        }

        _binding.acaiPhoneTitleTv.setOnClickListener{
            PhoneInfoActivity.start(this)
        }
        _binding.acaiEmailTitleTv.setOnClickListener{
            val email = CloudApplication.cloudUserInfo?.email
            if (email.isNullOrEmpty()) {
                EmailBindActivity.start(this)
            } else {
                EmailUnbindActivity.start(this)
            }
        }
        //注销当前账户
        _binding.acaiDeleteAccountTv.setOnClickListener {
            showDeleteAccountTipDialog()
        }
    }

    /**
     * Runs from onResume, so the text is current again after the bind or unbind screens close. It
     * shows a placeholder string when no email is set.
     */
    private fun setEmailInfoUi() {
        val cloudUserInfo = CloudApplication.cloudUserInfo
        val email = cloudUserInfo?.email
        val str = if(email.isNullOrEmpty()) {
            getString(R.string.unbind_account_email_title)
        } else {
            cloudUserInfo?.email
        }
        _binding.acaiEmailAddressTv.text = str
    }

    private fun showResetPasswordTipDialog() {
        // Both dialog methods reuse the same binding, so each one resets the text, colours and
        // click listeners it needs. Otherwise values left by the other dialog would remain.
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.title_reset_password)
            dstConfirmTv.setTextColor(
                ContextCompat.getColor(
                    dstConfirmTv.context,
                    R.color.blue_main_color
                )
            )
            dstConfirmTv.text = getString(R.string.dialog_confirm_text)
            // The dialog closes before the password flow starts, and CloudApplication.loginPhone
            // is passed to it.
            dstConfirmTv.setOnClickListener {
                dismissSimpleTipDialog()
                VerificationCodeActivity.startForgetPassword(
                    this@CloudAccountInfoActivity,
                    CloudApplication.loginPhone
                )
            }
            dstCancelTv.setTextColor(ContextCompat.getColor(dstCancelTv.context, R.color.blue_main_color))
            dstCancelTv.text = getString(R.string.dialog_cancel_text)
            dstCancelTv.setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        showSimpleTipDialog()
    }

    private fun showDeleteAccountTipDialog() {
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.delete_account_tip)
            dstConfirmTv.setTextColor(
                ContextCompat.getColor(
                    dstConfirmTv.context,
                    R.color.delete_color
                )
            )
            dstConfirmTv.text = getString(R.string.dialog_confirm_delete_text)
            // The loading dialog opened here stays up until the deleteAccountResponseData observer
            // dismisses it on success, failure or error.
            dstConfirmTv.setOnClickListener {
                dismissSimpleTipDialog()
                showLoadingDialog(R.string.delete_account_ing)
                mViewModel.deleteAccount()
            }
            dstCancelTv.setTextColor(ContextCompat.getColor(dstCancelTv.context, R.color.text_black_color))
            dstCancelTv.text = getString(R.string.dialog_cancel_text)
            dstCancelTv.setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        showSimpleTipDialog()

    }


    private fun setObserve() {
        // A success holding true resets the app and goes to login. A success holding false or null
        // shows the failure toast. On an exception only a BusinessException shows a message; other
        // errors just close the loading dialog.
        mViewModel.deleteAccountResponseData.observe(this) {
            if (it.isSuccess) {
                val data = it.getOrNull() ?: false
                if (data) {
                    //删除成功
                    lifecycleScope.launch {
                        CloudApplication.resetAll()
                        ToastUtils.show(R.string.delete_account_success)
                        LoginActivity.start(this@CloudAccountInfoActivity)
                        dismissLoadingDialog()
                    }
                } else {
                    dismissLoadingDialog()
                    //删除失败
                    ToastUtils.show(R.string.delete_account_fail)
                }
            }
            it.exceptionOrNull()?.let {
                dismissLoadingDialog()
                if (it is BusinessException) {
                    it.errorToast()
                }
            }

        }
        // Collects NickSetEvent on the main dispatcher while the activity is at least STARTED,
        // keeping the nickname in step with NickSetActivity.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(
            this, NickSetEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main, false
        ) { event: NickSetEvent ->
            _binding.acaiNickTv.text = event.nick
        }

    }

    override fun onResume() {
        super.onResume()
        setEmailInfoUi()
    }

}
