/*
 * Shows the signed-in user's email with an unbind action guarded by a confirmation dialog. Tapping
 * unbind opens the simple tip dialog, whose text and two buttons are filled in by
 * initSimpleTipDialog. Confirm shows a loading dialog and calls unbindEmail on the view model. The
 * result arrives through unbindEmailResponseData: both outcomes dismiss the loading dialog,
 * success shows a toast and closes the screen, and a failure shows its message only when it is a
 * BusinessException.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityEmailUnbindBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.model.EmailCodeVM
import dagger.hilt.android.AndroidEntryPoint

/**
 * desc   : 解绑邮箱界面
 */
@AndroidEntryPoint(BaseActivity::class)
class EmailUnbindActivity : Hilt_EmailUnbindActivity() {

    companion object {
        private const val TAG = "EmailUnbindActivity"

        fun start(context: Context) {
            context.startActivity(Intent(context, EmailUnbindActivity::class.java))
        }
    }


    private lateinit var binding: ActivityEmailUnbindBinding


    override fun getToolbar(): Toolbar = binding.aeuToolbar

    /**
     * The view model is scoped to this activity and created on first use, in setObserver during
     * onCreate.
     */
    private val mViewModel: EmailCodeVM by lazy { ViewModelProvider(this)[EmailCodeVM::class.java] }


    /**
     * This fills the shared tip dialog layout for this screen: the unbind warning as content,
     * cancel in black text that only closes the dialog, and a confirm button in a warning color.
     */
    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.dstContentTv.text = getString(R.string.unbind_email_tip)

        binging.dstCancelTv.run {
            setTextColor(ContextCompat.getColor(context, R.color.text_black_color))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener { dismissSimpleTipDialog() }
        }
        binging.dstConfirmTv.run {
            setTextColor(ContextCompat.getColor(context, R.color.text_ec665c))
            text = getString(R.string.unbind_email)
            setOnClickListener {
                // The loading dialog shown here is dismissed by both result branches in
                // setObserver.
                showLoadingDialog(R.string.unbind_ing)
                mViewModel.unbindEmail()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmailUnbindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
        setObserver()
    }

    private fun setupUi() {
        // If cloudUserInfo is null, the safe call yields null and the text view shows nothing.
        binding.aeuEmailInfoTv.text = CloudApplication.cloudUserInfo?.email
        binding.aeuUnbindEmailTv.setOnClickListener { showSimpleTipDialog() }
    }

    private fun setObserver() {
        // 监听解绑邮箱结果，成功后提示并关闭页面，失败时提示错误。
        mViewModel.unbindEmailResponseData.observe(this) { result ->
            result
                .onSuccess {
                    dismissLoadingDialog()
                    ToastUtils.show(R.string.unbind_email_success)
                    finish()
                }
                .onFailure {
                    dismissLoadingDialog()
                    // Failures other than BusinessException dismiss the loading dialog without any
                    // message, and the screen stays open.
                    if (it is BusinessException) it.errorToast()
                }
        }
    }
}
