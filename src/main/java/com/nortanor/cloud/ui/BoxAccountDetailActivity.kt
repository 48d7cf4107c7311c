/*
 * Shows one account's details, taken from the intent, and lets the user change its quota, group
 * membership and enabled state, or delete it. Each change opens a bottom or tip dialog, shows a
 * loading dialog and calls BoxAccountDetailVM. The observers registered in setObserve then close
 * the loading dialog and either update the views or undo the selection that was applied before the
 * request. Quota and group changes only set flags while the screen is open; onDestroy turns those
 * flags into events on the application-scope EventBusCore. Password and remark edits happen in
 * separate activities, and the remark comes back as an AccountRemarkChangeEvent.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountGroup
import com.nortanor.cloud.data.AccountQuota
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.ActivityBoxAccountDetailBinding
import com.nortanor.cloud.databinding.DialogAccountGroupBinding
import com.nortanor.cloud.databinding.DialogAccountQuotaBinding
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.event.AccountDeleteEvent
import com.nortanor.cloud.event.AccountEnabledChangeEvent
import com.nortanor.cloud.event.AccountGroupChangeEvent
import com.nortanor.cloud.event.AccountQuotaChangeEvent
import com.nortanor.cloud.event.AccountRemarkChangeEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BoxAccountDetailVM
import com.nortanor.cloud.ui.adapter.AccountQuotaAdapter
import com.nortanor.cloud.ui.adapter.DialogAccountGroupAdapter
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.nextcloud.data.remote.NextCloudException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.afollestad.materialdialogs.MaterialDialog

@AndroidEntryPoint(BaseActivity::class)
class BoxAccountDetailActivity : Hilt_BoxAccountDetailActivity() {
    companion object {
        private const val TAG = "BoxAccountDetailActivity"
        private const val KEY_ACCOUNT = "KEY_ACCOUNT"
        /**
         * The account travels as a parcelable extra under KEY_ACCOUNT, which accountInfo reads
         * back under the same key.
         */
        fun start(context: Context, accountInfo: BoxAccountInfo) {
            val intent = Intent(context, BoxAccountDetailActivity::class.java)
            intent.putExtra(KEY_ACCOUNT, accountInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity, so one BoxAccountDetailVM instance backs every request and observer
     * here.
     */
    private val mViewMode by lazy {
        ViewModelProvider(this)[BoxAccountDetailVM::class.java]
    }
    /**
     * Read on first use. The object stays mutable: the remark observer writes displayname into it,
     * so later screens started with accountInfo get the new remark.
     */
    private val accountInfo by lazy { intent.getParcelableExtra(KEY_ACCOUNT) as BoxAccountInfo }

    private val rvLoadingView by lazy {
        RvLoadingViewBinding.inflate(layoutInflater).root
    }

    /**
     * Used as the group list's empty view when the groups response yields no group names. It
     * replaces the loading view set at creation.
     */
    private val rvErrorView by lazy {
        val errorBinding = RvErrorViewBinding.inflate(layoutInflater)
        errorBinding.revErrorTv.setText(ErrorViewInfo.LIST_EMPTY_DEFAULT.tipRes)
        errorBinding.root
    }

    /**
     * The selected flag lives on the AccountQuota enum constants, which are singletons, so it is
     * reset here from accountInfo.quota. Only the constant that getAccountQuota returns is marked.
     */
    private val quotaAdapter by lazy {
        AccountQuotaAdapter().apply {
            AccountQuota.values().forEach {
                it.selected = (it == AccountQuota.getAccountQuota(accountInfo.quota))
            }
            data.addAll(AccountQuota.values())
            setOnItemClickListener { _, _, position ->
                dismissDialog(mQuotaDialog)
                val newQuota = data[position]
                // The current selection is saved before the new one is applied. The quota observer
                // restores it if the request fails.
                previousQuota = getSelectedQuota()
                setSelectedQuota(newQuota)
                showLoadingDialog(R.string.setting_ing)
                mViewMode.modifyQuota(accountInfo.id!!, newQuota)
            }
        }
    }

    /**
     * Built on first show. Creating it inflates _quotaDialogBinding, which in turn creates
     * quotaAdapter.
     */
    private val mQuotaDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(this, _quotaDialogBinding.root, this)
    }

    private val _quotaDialogBinding by lazy {
        DialogAccountQuotaBinding.inflate(layoutInflater).apply {
            daqInfoRv.layoutManager = LinearLayoutManager(daqInfoRv.context)
            daqInfoRv.adapter = quotaAdapter
            daqCloseTv.setOnClickListener { dismissDialog(mQuotaDialog) }
        }
    }

    /**
     * Starts with the loading view as its empty view until groupsResponse fills the data.
     */
    private val groupAdapter by lazy {
        DialogAccountGroupAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val group = data[position]
                dismissDialog(mGroupDialog)
                showLoadingDialog(R.string.setting_ing)
                // The tap toggles membership locally before the request, so modifyGroup receives
                // the group with its new selected state. pendingGroup keeps it so the failure
                // branch can flip it back.
                group.selected = !group.selected
                pendingGroup = group
                mViewMode.modifyGroup(accountInfo.id!!, group)
            }
            setEmptyView(rvLoadingView)
        }
    }

    private val mGroupDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(this, _groupDialogBinding.root, this)
    }
    private val _groupDialogBinding by lazy {
        DialogAccountGroupBinding.inflate(layoutInflater).apply {
            dagManagerTv.setOnClickListener {
                // The adapter's current list is handed over as the group list to manage.
                GroupManagerActivity.start(
                    this@BoxAccountDetailActivity, groupAdapter.data as ArrayList<AccountGroup>
                )
            }
            dagInfoRv.layoutManager = LinearLayoutManager(dagInfoRv.context)
            dagInfoRv.adapter = groupAdapter
            dagCloseTv.setOnClickListener { dismissDialog(mGroupDialog) }
            // The group list dialog is closed before the name dialog opens, so only one of the two
            // is visible at a time.
            dagCreateGroupTv.setOnClickListener {
                dismissDialog(mGroupDialog)
                showDialog(mCreateGroupDialog)
            }
        }
    }

    /**
     * Reuses the create-or-rename layout for naming a new group. Typing clears any earlier error,
     * and the confirm button is enabled only while the text is non-empty.
     */
    private val _createGroupDialogBinding by lazy {
        DialogCreateOrRenameFileBinding.inflate(layoutInflater).apply {
            dcfCancelTv.setOnClickListener { mCreateGroupDialog.dismiss() }
            dcfCancelTv.setTextColor(ContextCompat.getColor(this@BoxAccountDetailActivity, R.color.black_nor))
            EditTextCommonUtils.setClearIconClickListener(text1)
            text1.requestFocus()
            EditTextCommonUtils.afterTextChanged(text1) { text ->
                dcfInputLayout.isErrorEnabled = false
                dstConfirmTv.isEnabled = text.isNotEmpty()
            }
            dcfContentTv.text = getString(R.string.create_account_group_title)
            dstConfirmTv.run {
                isEnabled = text1.text.toString().isNotEmpty()
                setOnClickListener {
                    val newGroupName = text1.text.toString()

                    // A duplicate name is rejected locally. The dialog stays open with the error
                    // shown and no request is sent.
                    if (groupAdapter.isExistGroupName(newGroupName)) {
                        dcfInputLayout.error = getString(R.string.exist_group_name)
                        return@setOnClickListener
                    }

                    // The dialog is dismissed before the request. Its dismiss listener clears the
                    // field, so the next opening starts empty.
                    dismissDialog(mCreateGroupDialog)
                    showLoadingDialog(R.string.create_ing)
                    mViewMode.createGroup(newGroupName)
                }
            }
        }
    }

    /**
     * The dismiss listener runs on every close, whether by cancel or after a confirm. It resets
     * the error and the text.
     */
    private val mCreateGroupDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(this, _createGroupDialogBinding.root, this).apply {
            setOnDismissListener {
                _createGroupDialogBinding.dcfInputLayout.isErrorEnabled = false
                _createGroupDialogBinding.text1.setText("")
            }
        }
    }

    /**
     * Set only in the success branches of the matching observers, and read once in onDestroy to
     * decide which events to post.
     */
    private var groupsChange = false
    private var quotaChange = false
    /**
     * Rollback targets for the latest quota or group request. Each new click overwrites them, so
     * only the most recent change can be undone.
     */
    private var previousQuota: AccountQuota? = null
    private var pendingGroup: AccountGroup? = null

    private lateinit var binding: ActivityBoxAccountDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxAccountDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The groups request is started first, then the static views are filled, then the response
        // observers are registered.
        setData()
        setUi()
        setObserve()
    }

    private fun setData() {
        mViewMode.requestGroups()
    }

    private fun setUi() {
        binding.run {
            abadAccountNameTv.text = accountInfo.id
            abadQuotaTv.text = AccountQuota.getAccountQuotaStr(accountInfo.quota, 0)

            val accountRemark = accountInfo.displayname
            // A null or empty display name shows a fixed placeholder instead of a blank line.
            val showRemark = if (accountRemark.isNullOrEmpty()) {
                "无"
            } else {
                accountInfo.displayname
            }

            abadAccountRemarkTv.text = showRemark

            //修改密码
            abadPasswordTitleTv.setOnClickListener {
                ModifyAccountPwdActivity.start(this@BoxAccountDetailActivity, accountInfo)
            }

            //修改额度
            abadQuotaTitleTv.setOnClickListener {
                showDialog(mQuotaDialog)
            }

            //修改备注
            abadAccountRemarkTitleTv.setOnClickListener {
                AccountRemarkActivity.start(this@BoxAccountDetailActivity, accountInfo)
            }

            //修改分组
            abadGroupTitleTv.setOnClickListener {
                showDialog(mGroupDialog)
            }

            //删除账户
            abadDeleteAccountTv.setOnClickListener { showDeleteConfirmDialog() }
            // isActivated is the inverse of enabled, and a null enabled counts as disabled. For
            // example, enabled=true gives isActivated=false, so modifyEnabled(id, false) asks for
            // the account to be disabled. A later success flips isActivated to true.
            abadEnabledAccountTv.isActivated = !(accountInfo.enabled ?: false)
            EditTextCommonUtils.setSwitchIconClickListener(abadEnabledAccountTv) {
                // A false value from the switch callback goes through the disable confirmation
                // dialog. Any other value sends the request at once with the current isActivated.
                if (!it) {
                    showEnabledTipDialog()
                } else {
                    showLoadingDialog(R.string.setting_ing)
                    mViewMode.modifyEnabled(
                        accountInfo.id!!,
                        binding.abadEnabledAccountTv.isActivated
                    )
                }
            }

            // The group label is set only when the account has a groups list. Otherwise it keeps
            // the layout's text until a group change succeeds.
            accountInfo.groups?.let {
                abadGroupTv.text = groupAdapter.getGroupTip(it)
            }

            // Compared case-insensitively with the logged-in box name. For that account, both the
            // delete and the enable controls are hidden.
            val isLoginAccount =
                CloudApplication.getBoxLoginName().equals(accountInfo.id, true)
            abadDeleteAccountTv.visibility = if (isLoginAccount) View.GONE else View.VISIBLE
            abadEnabledAccountTv.visibility = abadDeleteAccountTv.visibility
        }
    }

    /**
     * Fills the shared simple tip binding, so text, colours and listeners are reassigned each
     * time. Here the "cancel" slot is the red disable action and the "confirm" slot only closes
     * the dialog.
     */
    private fun showEnabledTipDialog() {
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.account_disabled_title)
            dstCancelTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.delete_color))
                text = getString(R.string.account_disabled)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    showLoadingDialog(R.string.setting_ing)
                    mViewMode.modifyEnabled(
                        accountInfo.id!!,
                        binding.abadEnabledAccountTv.isActivated
                    )
                }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.black_nor))
                text = getString(com.nortanor.cloud.R.string.dialog_cancel_text)
                setOnClickListener {
                    dismissSimpleTipDialog()
                }
            }
        }

        showSimpleTipDialog()
    }

    /**
     * Uses the same shared tip binding as showEnabledTipDialog and overwrites its text and
     * listeners. The red confirm slot deletes, and the cancel slot only closes.
     */
    private fun showDeleteConfirmDialog() {
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.delete_account_title, accountInfo.id)
            dstCancelTv.apply {
                text = getString(com.nortanor.cloud.R.string.dialog_cancel_text)
                setOnClickListener {
                    dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.delete_color))
                text = getString(R.string.operate_delete)
                setOnClickListener {
                    dismissSimpleTipDialog()
                    showLoadingDialog(R.string.remove_ing)
                    // The whole account object is sent. The matching response carries the name
                    // that goes into AccountDeleteEvent.
                    mViewMode.deleteAccount(accountInfo)
                }
            }
        }

        showSimpleTipDialog()
    }

    /**
     * Every request observer below first dismisses the loading dialog shown by the action that
     * started it. Success and failure are then handled from the Result.
     */
    private fun setObserve() {
        lifecycleScope.launch {
            //修改额度通知
            mViewMode.modifyQuotaResponse.observe(this@BoxAccountDetailActivity) { result ->
                dismissLoadingDialog()
                if (result.isSuccess) {
                    quotaChange = true
                    // The label is read from the adapter, which already holds the new quota
                    // because the click applied it before the request.
                    binding.abadQuotaTv.text = quotaAdapter.getSelectedQuota().title
                    ToastUtils.show(R.string.modify_quota_success)
                }
                result.onFailure {
                    // Puts back the quota saved in previousQuota, so the list again marks the
                    // value the server still holds.
                    previousQuota?.let { old -> quotaAdapter.setSelectedQuota(old) }
                    NextCloudException.errorToast(it, getString(R.string.modify_quota_fail))
                }
            }
            //修改账号备注
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@BoxAccountDetailActivity,
                    AccountRemarkChangeEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { event: AccountRemarkChangeEvent ->
                    accountInfo.displayname = event.remark
                    // Both the in-memory accountInfo and the label are updated, so a later
                    // AccountRemarkActivity start receives the new remark.
                    binding.abadAccountRemarkTv.text = event.remark
                }

            //获取分组通知
            mViewMode.groupsResponse.observe(this@BoxAccountDetailActivity) { result ->
                val groups = result.getOrNull()
                // A failed request or null groups becomes an empty list, which falls through to
                // the error empty view.
                val newGroups = groups?.groups?.map {
                    AccountGroup(it)
                } ?: arrayListOf()

                if (newGroups.isNotEmpty()) {
                    groupAdapter.data.clear()
                    groupAdapter.data.addAll(newGroups)
                    groupAdapter.data.forEach {
                        // Membership is rebuilt from the account's group names. For example,
                        // groups ["a"] with fetched ["a","b"] marks only "a" as selected.
                        it.selected = accountInfo.groups?.contains(it.name) ?: false
                    }
                    groupAdapter.notifyDataSetChanged()
                } else {
                    groupAdapter.setEmptyView(rvErrorView)
                }
            }

            //创建分组通知
            mViewMode.createGroupResponse.observe(this@BoxAccountDetailActivity) { result ->
                dismissLoadingDialog()
                if (result.isSuccess) {
                    ToastUtils.show(R.string.create_success)
                }
                result.onFailure {
                    NextCloudException.errorToast(it, getString(R.string.create_fail))
                }
            }

            //修改分组通知
            mViewMode.modifyGroupResponse.observe(this@BoxAccountDetailActivity) { result ->
                dismissLoadingDialog()
                if (result.isSuccess) {
                    groupsChange = true
                    // The label is rebuilt from the adapter's current selection, which already
                    // includes the toggled group.
                    binding.abadGroupTv.text = groupAdapter.getGroupTip()
                    groupAdapter.notifyDataSetChanged()
                    ToastUtils.show(R.string.modify_group_success)
                }
                result.onFailure {
                    // Flips the tapped group back to its state before the click, then refreshes
                    // the list to show it.
                    pendingGroup?.let { g -> g.selected = !g.selected }
                    groupAdapter.notifyDataSetChanged()
                    NextCloudException.errorToast(it, getString(R.string.modify_group_fail))
                }
            }

            //修改启用通知
            mViewMode.modifyEnabledResponse.observe(this@BoxAccountDetailActivity) { result ->
                dismissLoadingDialog()
                if (result.isSuccess) {
                    binding.abadEnabledAccountTv.run {
                        // The flip mirrors the server change, and the event sends !isActivated as
                        // the new enabled value. Example: isActivated goes from false to true, so
                        // the event reports enabled=false.
                        isActivated = !isActivated
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                            .postEvent(
                                AccountEnabledChangeEvent::class.java.name,
                                AccountEnabledChangeEvent(
                                    accountInfo.id!!,
                                    !isActivated
                                ),
                                0L
                            )
                    }
                    ToastUtils.show(R.string.modify_enabled_success)
                }
                result.onFailure {
                    NextCloudException.errorToast(it, getString(R.string.modify_enabled_fail))
                }
            }

            //删除账户通知
            mViewMode.deleteAccountResponse.observe(this@BoxAccountDetailActivity) { result ->
                dismissLoadingDialog()
                // The toast reflects the outcome either way. Only on success is the delete event
                // posted and the screen closed.
                ToastUtils.show(if (result.result.isSuccess) R.string.delete_success else R.string.delete_fail)
                if (result.result.isSuccess) {
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(AccountDeleteEvent::class.java.name, AccountDeleteEvent(result.name), 0L)
                    finish()
                }
            }

            // A generic toast for request errors reported outside the per-request Result values.
            mViewMode.errorResponse.observe(this@BoxAccountDetailActivity) {
                ToastUtils.show(R.string.request_error)
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.abadToolbar
    }

    /**
     * Pending changes are announced once, while the screen goes away, rather than after each
     * request. The group event carries the adapter's selected groups at that moment.
     */
    override fun onDestroy() {
        if (groupsChange) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(
                    AccountGroupChangeEvent::class.java.name,
                    AccountGroupChangeEvent(accountInfo.id!!, groupAdapter.getSelectedGroup()),
                    0L
                )
        }

        // The quota event carries no data, so listeners only learn that some account's quota
        // changed.
        if (quotaChange) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(AccountQuotaChangeEvent::class.java.name, AccountQuotaChangeEvent(), 0L)
        }

        super.onDestroy()
    }
}
