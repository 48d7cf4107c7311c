/*
 * Looks up the account name bound to an email address and, once the user confirms it, moves on to
 * the email code screen. The Next button is enabled only while the typed text passes
 * RegexUtils.isEmail. A click shows a loading dialog and calls getAccountNameByEmail, whose result
 * returns through getAccountByEmailResponse. A non-empty name opens a two-button tip dialog, and
 * an empty one shows a toast. Confirming starts EmailCodeActivity with the address and finishes
 * this screen.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.RegexUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityRetrieveAccountBinding
import com.nortanor.cloud.model.EmailCodeVM
import com.nortanor.cloud.utils.EditTextCommonUtils.afterTextChanged
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class RetrieveAccountActivity : Hilt_RetrieveAccountActivity() {

    private lateinit var binding: ActivityRetrieveAccountBinding

    private val mViewModel: EmailCodeVM by lazy {
        ViewModelProvider(this@RetrieveAccountActivity)[EmailCodeVM::class.java]
    }

    /**
     * Read from the field at each access, so the click and the dialog both use the current text.
     */
    private val emailAddress: String
        get() {
            return binding.arcEmailEdt.text.toString()
        }

    override fun getToolbar(): Toolbar {
        return binding.arcToolbar
    }

    companion object {
        private const val TAG = "RetrieveAccountActivity"

        fun start(
            context: Context
        ) {
            context.startActivity(Intent(context, RetrieveAccountActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRetrieveAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
        setObserve()
    }

    private fun setupUi() {
        binding.arcEmailEdt.afterTextChanged {
            // Re-checked on every edit, so deleting part of a valid address disables the button
            // again.
            binding.arcNextTv.isEnabled = RegexUtils.isEmail(it)
        }
        binding.arcNextTv.setOnClickListener {
            showLoadingDialog(R.string.title_code_checking)
            mViewModel.getAccountNameByEmail(emailAddress)
        }
    }

    private fun setObserve() {
        // Every outcome closes the loading dialog first; failures other than BusinessException
        // show nothing further.
        mViewModel.getAccountByEmailResponse.observe(this) { result ->
            result.onSuccess {
                dismissLoadingDialog()
                // An empty name means no account is bound to this address.
                if (it.isNotEmpty()) {
                    showAccountTipDialog(it)
                } else {
                    ToastUtils.show(R.string.unbind_account_email)
                }
            }
            result.onFailure {
                dismissLoadingDialog()
                (it as? BusinessException)?.errorToast()
            }
        }
    }

    private fun showAccountTipDialog(account: String) {
        // The shared tip dialog views are reconfigured on every call, replacing text and listeners
        // from any earlier use.
        _simpleTipDialogBinding.run {
            dstContentTv.text = getString(R.string.account_tip_content, account)
            dstCancelTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                text = "\u5426"
                // Cancelling only closes the dialog, leaving the user here to edit the address.
                setOnClickListener {
                    dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                text = "\u662f"
                setOnClickListener {
                    // Captured before the screen finishes, then passed to the email code screen.
                    val emailAddressStr = emailAddress
                    EmailCodeActivity.start(this@RetrieveAccountActivity, emailAddressStr)
                    dismissSimpleTipDialog()
                    // Finishing removes this screen, so it does not stay behind the email code
                    // screen.
                    finish()
                }
            }
            showSimpleTipDialog()
        }
    }
}
