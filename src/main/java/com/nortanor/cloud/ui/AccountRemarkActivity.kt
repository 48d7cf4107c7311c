/*
 * Edits the displayname of a BoxAccountInfo passed in through the launching intent and submits it
 * through AccountRemarkVM. start packs the account as a parcelable extra. onCreate inflates the
 * layout, then setUi pre-fills the text field and wires the toolbar's submit item, and setObserve
 * listens to the view model's modifyRemarkResponse. Tapping submit shows a loading dialog and
 * calls modifyRemark with the account id. The observer then dismisses the dialog and either toasts
 * success and posts an AccountRemarkChangeEvent on the application-scoped event bus, or shows an
 * error toast.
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
import com.nortanor.cloud.databinding.ActivityAccountRemarkBinding
import com.nortanor.cloud.event.AccountRemarkChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.AccountRemarkVM
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.nextcloud.data.remote.NextCloudException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class AccountRemarkActivity : Hilt_AccountRemarkActivity() {
    /**
     * Assigned in onCreate before getToolbar reads it, so any toolbar access before onCreate
     * throws.
     */
    private lateinit var binding: ActivityAccountRemarkBinding

    companion object {
        private val TAG = AccountRemarkActivity::class.java.simpleName
        private const val KEY_ACCOUNT = "KEY_ACCOUNT"
        fun start(context: Context, accountInfo: BoxAccountInfo) {
            val intent = Intent(context, AccountRemarkActivity::class.java)
            intent.putExtra(KEY_ACCOUNT, accountInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first use. The !! makes the activity throw if it was started without the
     * extra, so launch it through start.
     */
    private val accountInfo by lazy {
        intent.getParcelableExtra<BoxAccountInfo>(KEY_ACCOUNT)!!
    }

    /**
     * Lazy because the item only exists after setUi inflates menu_text_completed. Reading it
     * earlier would cache a missing item.
     */
    private val submitMenuItem by lazy { getToolbar().menu.findItem(R.id.mtc_action_completed) }

    /**
     * Scoped to this activity, so the view model and its pending response survive configuration
     * changes.
     */
    private val mViewMode by lazy { ViewModelProvider(this)[AccountRemarkVM::class.java] }

    override fun getToolbar(): Toolbar {
        return binding.aarToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountRemarkBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        setUi()
        setObserve()
    }

    private fun setUi() {
        EditTextCommonUtils.setEditTextClearIcon(binding.aarAccountRemarkEdt)
        binding.aarAccountRemarkEdt.filters = EditTextCommonUtils.getLimitFilter(20)

        // A null displayname leaves the field empty instead of showing text for null.
        binding.aarAccountRemarkEdt.setText(accountInfo.displayname ?: "")
        val toolbar = getToolbar()
        toolbar.inflateMenu(R.menu.menu_text_completed)
        val blueColor = ContextCompat.getColor(this, R.color.blue_main_color)

        // This reads submitMenuItem, so it must stay after inflateMenu. The span colours the title
        // with the main blue.
        submitMenuItem.title = SpanUtils().append(getString(R.string.operate_submit))
            .setForegroundColor(blueColor).create()

        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.mtc_action_completed -> checkPasswordValid()
            }
            // Returns true for every item, so each click counts as handled even when it is not the
            // submit item.
            true
        }

    }

    /**
     * Sends whatever is in the field, empty text included, with no local check. The loading dialog
     * stays up until the observer below receives a result.
     */
    private fun checkPasswordValid() {
        val newRemark = binding.aarAccountRemarkEdt.text.toString()
        showLoadingDialog(R.string.setting_ing)

        // The !! throws if the account has no id.
        mViewMode.modifyRemark(accountInfo.id!!, newRemark)
    }

    private fun setObserve() {
        lifecycleScope.launch {
            // Observed with the activity as lifecycle owner, so results arrive only while it is
            // active, and the observer is removed on destroy.
            mViewMode.modifyRemarkResponse.observe(this@AccountRemarkActivity) { result ->
                dismissLoadingDialog()

                if (result.isSuccess) {
                    ToastUtils.show(R.string.modify_remark_success)
                    // The event carries the field's text re-read when the result arrives, not the
                    // value that was passed to modifyRemark.
                    val newRemark = binding.aarAccountRemarkEdt.text.toString()
                    val accountRemarkChangeEvent = AccountRemarkChangeEvent(accountInfo.id!!, newRemark)
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(AccountRemarkChangeEvent::class.java.name, accountRemarkChangeEvent, 0L)
                }

                // On failure, errorToast gets the exception together with a generic fallback
                // message.
                result.exceptionOrNull()?.let {
                    val errorMessage = getString(R.string.modify_remark_fail)
                    NextCloudException.errorToast(it, errorMessage)
                }
            }
        }
    }
}
