/*
 * Lets the user set a new password for the BoxAccountInfo carried in the launch intent, which
 * start() puts there. onCreate inflates the binding before setUi and setObserve, since both read
 * it. Tapping the toolbar submit item checks both fields, shows a loading dialog and asks
 * ModifyAccountPwdVM for the change. The LiveData observer closes the dialog and toasts success or
 * the error.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.databinding.ActivityModifyAccountPwdBinding
import com.nortanor.cloud.model.ModifyAccountPwdVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.nextcloud.data.remote.NextCloudException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class ModifyAccountPwdActivity : Hilt_ModifyAccountPwdActivity() {

    companion object {
        private const val TAG = "ModifyAccountPwdActivity"

        private const val KEY_ACCOUNT = "KEY_ACCOUNT"

        fun start(context: Context, accountInfo: BoxAccountInfo) {
            val intent = Intent(context, ModifyAccountPwdActivity::class.java).apply {
                putExtra(KEY_ACCOUNT, accountInfo)
            }
            context.startActivity(intent)
        }
    }


    /**
     * Read lazily from the intent and asserted non-null, so opening the screen without the extra
     * that start() adds throws on first use.
     */
    private val accountInfo: BoxAccountInfo by lazy {
        intent.getParcelableExtra(KEY_ACCOUNT)!!
    }


    private lateinit var binding: ActivityModifyAccountPwdBinding
    override fun getToolbar(): Toolbar = binding.amapToolbar

    /**
     * Lazy because the menu only holds this item after setUi inflates menu_text_completed; reading
     * it earlier would find no item.
     */
    private val submitMenuItem by lazy {
        getToolbar().menu.findItem(R.id.mtc_action_completed)
    }

    private val mViewMode by lazy {
        ViewModelProvider(this)[ModifyAccountPwdVM::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityModifyAccountPwdBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setUi()
        setObserve()
    }

    private fun setUi() {

        EditTextCommonUtils.setEditTextClearIcon(binding.amapAccountPasswordEdt)
        binding.amapAccountPasswordEdt.filters = EditTextCommonUtils.getLimitFilter(20)

        EditTextCommonUtils.setEditTextClearIcon(binding.amapAccountPasswordConfirmEdt)
        binding.amapAccountPasswordConfirmEdt.filters = EditTextCommonUtils.getLimitFilter(20)

        getToolbar().inflateMenu(R.menu.menu_text_completed)
        val highlightColor = ContextCompat.getColor(this, R.color.blue_main_color)

        // The submit title is a span coloured with blue_main_color rather than plain text.
        val showText = SpanUtils()
            .append(getString(R.string.operate_submit))
            .setForegroundColor(highlightColor)
            .create()

        submitMenuItem.title = showText
        getToolbar().setOnMenuItemClickListener { menuItem ->
            // Handle menu item clicks here.
            if (menuItem.itemId == R.id.mtc_action_completed) {
                checkPasswordValid()
            }
            // Returns true for every item, so clicks on other ids also count as handled.
            true
        }

    }

    /**
     * Checks run in the order empty, shorter than 8, mismatch, and stop at the first failure with
     * a toast; a 7-character password that also differs from the confirmation reports only the
     * length rule. Only the first field gets the empty and length checks; the confirmation just
     * has to equal it.
     */
    private fun checkPasswordValid() {
        val password = binding.amapAccountPasswordEdt.text.toString()
        val confirmPassword = binding.amapAccountPasswordConfirmEdt.text.toString()
        if (password.isEmpty()) {
            // 密码不能为空
            ToastUtils.show(R.string.tip_empty_password)
            return
        }
        if (password.length < 8) {
            ToastUtils.show(R.string.password_at_least_8)
            return
        }

        if (password != confirmPassword) {
            // 两次输入的密码不一致
            ToastUtils.show(R.string.confirm_password_diff)
            return
        }

        // Closed again by the observer in setObserve, on success and failure alike.
        showLoadingDialog(R.string.setting_ing)


        // Throws before any request if accountInfo.id is null.
        mViewMode.modifyAccountPassword(
            accountInfo.id!!,
            password
        )

    }

    private fun setObserve() {

        lifecycleScope.launch {

            mViewMode.modifyPasswordResponse.observe(this@ModifyAccountPwdActivity) { it ->
                dismissLoadingDialog()

                it.onSuccess {
                    ToastUtils.show(R.string.modify_password_success)
                }

                // Failures are toasted through NextCloudException.errorToast, with the create_fail
                // text passed as the message.
                it.exceptionOrNull()?.let { ex ->
                    val errorMessage = getString(R.string.create_fail)
                    NextCloudException.errorToast(ex, errorMessage)
                }
            }
        }

    }

}
