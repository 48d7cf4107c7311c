/*
 * Shows the box account list and lets the user open an account's details, create an account, or
 * switch to a delete mode where tapping a row asks to remove it. onCreate builds the views,
 * registers the observers and then starts the view model requests, in that order. Each user-list
 * response replaces the adapter rows and ends any pull-to-refresh. Bus events for create, quota
 * and group changes re-request the whole list, while remark, enabled and delete events patch the
 * matching rows in place. A confirmed deletion goes to the view model, and its
 * deleteAccountResponse removes the row through notifyDeleteAccount.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxAccountCreate
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.ActivityBoxAcountManagerBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.event.AccountCreateEvent
import com.nortanor.cloud.event.AccountDeleteEvent
import com.nortanor.cloud.event.AccountEnabledChangeEvent
import com.nortanor.cloud.event.AccountGroupChangeEvent
import com.nortanor.cloud.event.AccountQuotaChangeEvent
import com.nortanor.cloud.event.AccountRemarkChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BoxAccountManagerVM
import com.nortanor.cloud.ui.adapter.BoxAccountAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements OnRefreshListener so the pull-to-refresh layout can call onRefresh on this activity
 * directly.
 */
@AndroidEntryPoint(BaseActivity::class)
class BoxAccountManagerActivity: Hilt_BoxAccountManagerActivity(), OnRefreshListener {

    companion object {
        private const val TAG: String = "BoxAccountManagerActivity"

        /**
         * Starts the screen with no extras; the account list is always fetched fresh by setData.
         */
        fun start(context: Context) {
            Intent(context, BoxAccountManagerActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    private lateinit var binding: ActivityBoxAcountManagerBinding

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so pending requests and
     * their LiveData results survive a configuration change.
     */
    internal val mViewMode: BoxAccountManagerVM by lazy {
        ViewModelProvider(this)[BoxAccountManagerVM::class.java]
    }

    /**
     * Inflated once and reused as the adapter's empty view while the first list request is in
     * flight.
     */
    private val rvLoadingView: View by lazy {
        RvLoadingViewBinding.inflate(layoutInflater).root
    }

    /**
     * A single binding shared by every setEmptyView call, so each call changes the same views.
     */
    protected val errorViewBinding: RvErrorViewBinding by lazy {
        RvErrorViewBinding.inflate(layoutInflater)
    }

    /**
     * Resolved lazily from the toolbar menu, which setUi inflates before the first
     * setToolbarMenuText call touches this item.
     */
    private val deleteMenuItem: MenuItem by lazy {
        binding.abamToolbar.menu.findItem(R.id.mam_action_delete)
    }

    /**
     * Row clicks are routed by mode: in delete mode a row asks for deletion, otherwise it opens
     * the detail screen; rows that are not BoxAccountInfo are ignored.
     */
    internal val accountAdapter: BoxAccountAdapter by lazy {
        BoxAccountAdapter().also {
            it.setOnItemClickListener { _, _, position ->
                it.data[position].let { base ->
                    if (base is BoxAccountInfo) {
                        if (it.isDeleteMode) {
                            // The signed-in account is matched against the row id ignoring case,
                            // and it gets a switch prompt instead of a delete confirmation.
                            if (CloudApplication.boxLoginName.equals(base.id, ignoreCase = true)) {
                                showDeleteLoginAccountTipDialog(base)
                            } else {
                                showDeleteConfirmDialog(base)
                            }
                        } else {
                            BoxAccountDetailActivity.start(this, base)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the cancel button is set up here, since the confirm button's text, color and action
     * differ for each dialog and are set by the show methods.
     */
    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.dstCancelTv.also {
            it.text = getString(R.string.dialog_cancel_text)
            it.setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
    }

    /**
     * Reuses the shared dialog binding and overwrites the confirm text, color and listener each
     * time, so no action from the login-account dialog is left on the button.
     */
    private fun showDeleteConfirmDialog(info: BoxAccountInfo) {
        _simpleTipDialogBinding.also {
            it.dstContentTv.text = getString(R.string.delete_account_title, info.id)
            it.dstConfirmTv.also { conform ->
                conform.setTextColor(ContextCompat.getColor(conform.context, R.color.delete_color))
                conform.text = getString(R.string.operate_delete)
                // The dialog is dismissed before the loading dialog appears; the
                // deleteAccountResponse observer dismisses the loading dialog once the result
                // arrives.
                conform.setOnClickListener {_ ->
                    dismissSimpleTipDialog()

                    showLoadingDialog(R.string.remove_ing)
                    mViewMode.deleteAccount(info)
                }
            }
        }
        showSimpleTipDialog()
    }

    /**
     * Shown when the tapped account is the one signed in; confirming opens MyBoxActivity instead
     * of deleting anything.
     */
    private fun showDeleteLoginAccountTipDialog(info: BoxAccountInfo) {
        _simpleTipDialogBinding.also {
            it.dstContentTv.text = getString(R.string.delete_login_account_title, info.id)
            it.dstConfirmTv.also { conform ->
                conform.setTextColor(ContextCompat.getColor(conform.context, R.color.blue_main_color))
                conform.text = getString(R.string.go_to_switch)
                conform.setOnClickListener {_ ->
                    dismissSimpleTipDialog()
                    MyBoxActivity.start(this)
                }
            }
        }
        showSimpleTipDialog()
    }

    /**
     * setUi runs first so the adapter and loading view exist before any data arrives, and setData
     * runs last so the requests start after the observers are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxAcountManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()

        setObserve()

        setData()
    }

    private fun setObserve() {
        lifecycleScope.launch {
            // Each emission replaces every row; an empty list shows the ACCOUNT_LIST_EMPTY view,
            // and refresh is re-enabled because setData and setLoadingView turned it off.
            mViewMode.userMapResponse.observe(this@BoxAccountManagerActivity) {
                accountAdapter.also { adapter ->
                    adapter.data.clear()
                    if (it.isNotEmpty()) {
                        adapter.data.addAll(it)
                    } else {
                        setEmptyView(ErrorViewInfo.ACCOUNT_LIST_EMPTY)
                    }

                    binding.abamRefreshLayout.also { refreshLayout ->
                        refreshLayout.setEnableRefresh(true)
                        if (refreshLayout.isRefreshing) {
                            refreshLayout.finishRefresh()
                        }
                    }

                    // A full refresh is used because the whole data list was replaced.
                    adapter.notifyDataSetChanged()
                }
            }
            // Each bus observer is registered with the STARTED state and the immediate main
            // dispatcher, so the handlers can touch the adapter directly.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).also {
                it.observeEvent(
                    this@BoxAccountManagerActivity,
                    AccountCreateEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { _: AccountCreateEvent ->
                    mViewMode.requestBoxUserList()
                }
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).also {
                it.observeEvent(
                    this@BoxAccountManagerActivity,
                    AccountQuotaChangeEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { _: AccountQuotaChangeEvent ->
                    mViewMode.requestBoxUserList()
                }
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).also {
                it.observeEvent(
                    this@BoxAccountManagerActivity,
                    AccountRemarkChangeEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { remarkChangeEvent: AccountRemarkChangeEvent ->
                    for (base in accountAdapter.data) {
                        // Every row with a matching id gets the new remark, and the list is
                        // redrawn without a server request.
                        if (base is BoxAccountInfo && base.id == remarkChangeEvent.id) {
                            base.displayname = remarkChangeEvent.remark
                        }
                    }
                    accountAdapter.notifyDataSetChanged()
                }
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).also {
                it.observeEvent(
                    this@BoxAccountManagerActivity,
                    AccountGroupChangeEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { _: AccountGroupChangeEvent ->
                    mViewMode.requestBoxUserList()
                }
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).also {
                it.observeEvent(
                    this@BoxAccountManagerActivity,
                    AccountEnabledChangeEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { enabledChangeEvent: AccountEnabledChangeEvent ->
                    for (base in accountAdapter.data) {
                        // Patches the enabled flag locally, in the same way as remark changes.
                        if (base is BoxAccountInfo && base.id == enabledChangeEvent.id) {
                            base.enabled = enabledChangeEvent.enabled
                        }
                    }
                    accountAdapter.notifyDataSetChanged()
                }
            }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).also {
                it.observeEvent(
                    this@BoxAccountManagerActivity,
                    AccountDeleteEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { event: AccountDeleteEvent ->
                    notifyDeleteAccount(event.name)
                }
            }
            // A toast shows for both outcomes, but only a successful deletion removes the row.
            mViewMode.deleteAccountResponse.observe(this@BoxAccountManagerActivity) { deleteResult ->
                dismissLoadingDialog()
                ToastUtils.show(if ((deleteResult.result.isSuccess)) R.string.delete_success else R.string.delete_fail)
                if (deleteResult.result.isSuccess) {
                    notifyDeleteAccount(deleteResult.name)
                }
            }
        }
    }

    /**
     * Removes every row whose id equals userName through the iterator, so the list is not modified
     * during a for-each loop. It is called both for bus delete events and for this screen's own
     * delete result, so a second call for the same name finds nothing and only redraws.
     */
    internal fun notifyDeleteAccount(userName: String) {
        accountAdapter.also { adapter ->
            var removed = false
            adapter.data.iterator().also { iterator ->
                while (iterator.hasNext()) {
                    val data = iterator.next()
                    if (data is BoxAccountInfo && data.id == userName) {
                        iterator.remove()
                        removed = true
                    }
                }
            }
            if (removed) {
                // The header check runs only after a real removal, and the list is redrawn either
                // way.
                adapter.checkAndRemoveHeader()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun setUi() {
        binding.abamToolbar.also {
            it.inflateMenu(R.menu.menu_account_manager)
            it.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.mam_action_delete -> {
                        accountAdapter.switchDeleteMode()
                        // The create button is hidden while delete mode is active and shown again
                        // when it is left.
                        binding.abamCreateLyt.visibility = if (accountAdapter.isDeleteMode) View.GONE else View.VISIBLE
                        setToolbarMenuText()
                    }
                }
                true
            }
            setToolbarMenuText()
        }

        binding.abamInfoRv.also {
            // The null checks keep any layout manager or adapter that is already attached.
            if (it.layoutManager == null) {
                it.layoutManager = LinearLayoutManager(it.context)
            }
            if (it.adapter == null) {
                it.adapter = accountAdapter
            }

            // The loading view is shown only when no rows exist yet, for example on first entry.
            if (accountAdapter.data.isEmpty()) {
                setLoadingView()
            }
        }

        binding.abamCreateTv.setOnClickListener {
            // Passes the existing accounts' ids and display names to the create screen as an
            // array; header or other non-account rows are filtered out.
            CreateBoxAccountActivity.start(this, accountAdapter.data.filterIsInstance<BoxAccountInfo>().map { info -> BoxAccountCreate(info.id, info.displayname) }.toTypedArray())
        }

        binding.abamRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Refresh is disabled while the loading view is up, so a pull cannot start a second request
     * before the first list arrives.
     */
    private fun setLoadingView() {
        binding.abamRefreshLayout.setEnableRefresh(false)
        accountAdapter.setEmptyView(rvLoadingView)
    }

    /**
     * A resource id of 0 hides the matching view instead of setting it; ACCOUNT_LIST_EMPTY is
     * passed by the list observer, while LIST_EMPTY is only the default.
     */
    private fun setEmptyView(errorInfo: ErrorViewInfo = ErrorViewInfo.LIST_EMPTY) {
        if (errorInfo.tipRes != 0) {
            errorViewBinding.revErrorTv.setText(errorInfo.tipRes)
        } else {
            errorViewBinding.revErrorTv.visibility = View.GONE
        }

        if (errorInfo.imageRes != 0) {
            errorViewBinding.revErrorIconIv.setImageResource(errorInfo.imageRes)
        } else {
            errorViewBinding.revErrorIconIv.visibility = View.GONE
        }

        accountAdapter.setEmptyView(errorViewBinding.root)
    }

    /**
     * Refresh stays off until the first user-list response re-enables it in the observer.
     */
    private fun setData() {
        binding.abamRefreshLayout.setEnableRefresh(false)
        mViewMode.requestBoxUserList()
        mViewMode.requestBindDeviceList()
    }

    override fun getToolbar(): Toolbar {
        return binding.abamToolbar
    }

    /**
     * Pull-to-refresh re-requests only the user list; the bound device list is fetched once in
     * setData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewMode.requestBoxUserList()
    }

    private fun setToolbarMenuText() {
        // The title reads cancel in the main blue color while delete mode is on, and delete in the
        // delete color otherwise, so it shows what a tap will do next.
        deleteMenuItem.title = SpanUtils().append(getString(if (accountAdapter.isDeleteMode) R.string.toolbar_cancel else R.string.operate_delete))
            .setForegroundColor(ContextCompat.getColor(this, if (accountAdapter.isDeleteMode) R.color.blue_main_color else R.color.delete_color))
            .create()
    }
}
