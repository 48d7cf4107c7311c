/*
 * Shows the account groups and lets the user create or delete them. Groups passed in the launching
 * Intent fill the list directly; if none were passed, the view model is asked for them. The view
 * model's groups, create and delete responses are observed once in onCreate. They update the
 * adapter, the pull-to-refresh state and toasts, and create and delete results are also posted as
 * events on an application-scope event bus. A toolbar item toggles the adapter's delete mode, and
 * a header row opens a name dialog whose confirmation asks the view model to create a group.
 */
package com.nortanor.cloud.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountGroup
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.ActivityGroupManagerBinding
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.databinding.ItemHeaderGroupCreateBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.event.AccountGroupAddEvent
import com.nortanor.cloud.event.AccountGroupDeleteEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.CreateBoxAccountVM
import com.nortanor.cloud.ui.adapter.AccountGroupAdapter
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.nortanor.nextcloud.data.remote.NextCloudException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 账号分组管理界面
 */
@AndroidEntryPoint(BaseActivity::class)
class GroupManagerActivity : Hilt_GroupManagerActivity(), OnRefreshListener {

    companion object {
        private const val KEY_GROUP_LIST: String = "KEY_GROUP_LIST"

        private const val TAG = "GroupManagerActivity"

        /**
         * Groups travel as a parcelable list extra; an empty list behaves like no extra, so the
         * screen loads groups through the view model instead.
         */
        fun start(context: Context, groups: ArrayList<AccountGroup>) {
            val intent = Intent(context, GroupManagerActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_GROUP_LIST, groups)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityGroupManagerBinding

    /**
     * Sets only the texts, colours and cancel action of the shared tip dialog; the confirm click
     * is bound later, per group, in showDeleteDialog.
     */
    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.apply {
            dstContentTv.setText(getString(R.string.delete_group_title))
            val dstCancelTv = dstCancelTv
            dstCancelTv.setTextColor(ContextCompat.getColor(dstCancelTv.context, R.color.black_nor))
            dstCancelTv.setText(getString(R.string.dialog_cancel_text))
            dstCancelTv.setOnClickListener { dismissSimpleTipDialog() }
            val dstConfirmTv = dstConfirmTv
            dstConfirmTv.setTextColor(
                ContextCompat.getColor(
                    dstConfirmTv.context, R.color.delete_color
                )
            )
            dstConfirmTv.setText(getString(R.string.operate_delete))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned before setUi, since the toolbar, list and refresh layout are
        // all read from it.
        binding = ActivityGroupManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
        setObserve()

        serData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setObserve() {
        lifecycleScope.launch {
            // The response is a Result; a failure or missing groups yields an empty list, which
            // shows the empty view and leaves any rows already in data untouched. For example,
            // three groups clear data, put the header back if it was removed, then add the three
            // rows.
            mViewMode.groupsResponse.observe(this@GroupManagerActivity) { group ->
                val list = group.getOrNull()?.groups?.map { AccountGroup(it) }?.toMutableList()
                    ?: mutableListOf()
                groupAdapter.apply {
                    when {
                        list.isNotEmpty() -> {
                            data.clear()
                            // The header is also added when groupAdapter is first built, so this
                            // check keeps it from being added twice.
                            if (headerLayoutCount == 0) {
                                addHeaderView(_groupHeaderBinding.root)
                            }
                            data.addAll(list)
                        }

                        else -> setEmptyView(rvErrorView)
                    }
                    notifyDataSetChanged()
                }

                // Refresh is finished and re-enabled after every groups response, whether it
                // succeeded or failed.
                val refreshLayout = binding.agmRefreshLayout
                if (refreshLayout.isRefreshing) {
                    refreshLayout.finishRefresh()
                }
                refreshLayout.setEnableRefresh(true)
            }

            mViewMode.createGroupResponse.observe(this@GroupManagerActivity) { result ->
                dismissLoadingDialog()
                // On success the local list is not changed here; only a toast is shown and an
                // AccountGroupAddEvent is posted with no delay.
                if (result.isSuccess) {
                    ToastUtils.show(R.string.create_success)
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(AccountGroupAddEvent::class.java.name, AccountGroupAddEvent(), 0L)
                }
                // Any failure is reported through errorToast, with the create-failed text as the
                // message passed in.
                result.exceptionOrNull()?.also {
                    NextCloudException.errorToast(it, getString(R.string.create_fail))
                }
            }

            mViewMode.deleteGroupResponse.observe(this@GroupManagerActivity) { bean ->
                dismissLoadingDialog()
                // bean pairs the deleted group's name with the call's Result; rows are matched by
                // that name.
                val result = bean.result
                when (result.isSuccess) {
                    true -> {
                        ToastUtils.show(R.string.delete_success)
                        // From API 24 removeIf drops every row with the name; the older branch
                        // removes only the first match.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            groupAdapter.data.removeIf { it.name == bean.name }
                        } else {
                            val temp = groupAdapter.data.toMutableList()
                                .filter { it.name == bean.name }
                            if (temp.isNotEmpty()) {
                                groupAdapter.data.remove(temp[0])
                            }
                        }
                        groupAdapter.notifyDataSetChanged()
                        // Other screens learn of the deletion through this event, which carries
                        // the removed name.
                        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                            .postEvent(
                                AccountGroupDeleteEvent::class.java.name,
                                AccountGroupDeleteEvent(bean.name),
                                0L
                            )
                    }

                    else -> {}
                }
                result.exceptionOrNull()?.also {
                    NextCloudException.errorToast(it, getString(R.string.delete_fail))
                }
            }
        }
    }

    private fun serData() {
        // When the Intent supplied groups, no request is made; those groups reach the adapter when
        // groupAdapter is first created.
        if (groupList.isNullOrEmpty()) {
            mViewMode.requestGroups()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setUi() {
        binding.agmToolbar.also {
            // The menu must be inflated before setToolbarMenuText runs, because deleteMenuItem
            // looks up its item in this menu.
            it.inflateMenu(R.menu.menu_account_manager)
            it.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.mam_action_delete -> {
                        groupAdapter.apply {
                            switchDeleteMode()
                            // Hides the create-group row while deleting, so the two modes cannot
                            // be mixed.
                            _groupHeaderBinding.ihgcContainer.isGone = isDeleteMode
                            setToolbarMenuText()
                        }
                    }
                }
                true
            }
            setToolbarMenuText()
        }

        binding.agmInfoRv.also { rv ->
            if (rv.layoutManager == null) {
                rv.layoutManager = LinearLayoutManager(rv.context)
            }
            if (rv.adapter == null) {
                // Reading groupAdapter here runs its lazy setup, which adds the header and any
                // groups from the Intent.
                rv.adapter = groupAdapter
            }
        }
        binding.agmRefreshLayout.setOnRefreshListener(this)
    }

    override fun getToolbar(): Toolbar = binding.agmToolbar

    /**
     * Built once on first use and reused every time the groups response is empty.
     */
    private val rvErrorView: ConstraintLayout by lazy {
        val errorBinding = RvErrorViewBinding.inflate(layoutInflater)
        errorBinding.revErrorTv.setText(ErrorViewInfo.LIST_EMPTY_DEFAULT.tipRes)
        errorBinding.root
    }

    /**
     * One header view is shared by the adapter setup and the groups observer; tapping its create
     * text opens the create dialog.
     */
    private val _groupHeaderBinding: ItemHeaderGroupCreateBinding by lazy {
        ItemHeaderGroupCreateBinding.inflate(layoutInflater).also { headerBinding ->
            headerBinding.ihgcCreateGroupTv.setOnClickListener {
                showDialog(mCreateGroupDialog)
            }
        }
    }

    /**
     * Outside delete mode item taps do nothing; in delete mode a group named "admin" can never be
     * chosen for deletion.
     */
    private val groupAdapter: AccountGroupAdapter by lazy {
        AccountGroupAdapter().also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                val accountGroupInfo = adapter.data[position]
                if (adapter.isDeleteMode) {
                    if (accountGroupInfo.name != "admin") {
                        showDeleteDialog(accountGroupInfo)
                    }
                }
            }
            adapter.addHeaderView(_groupHeaderBinding.root)
            groupList?.takeIf { it.isNotEmpty() }?.let {
                val data = adapter.data
                data.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val mViewMode: CreateBoxAccountVM by lazy {
        ViewModelProvider(this)[CreateBoxAccountVM::class.java]
    }

    /**
     * Null when the Intent carries no list extra.
     */
    private val groupList: ArrayList<AccountGroup>? by lazy {
        intent.getParcelableArrayListExtra(KEY_GROUP_LIST)
    }

    private val deleteMenuItem: MenuItem by lazy {
        binding.agmToolbar.menu.findItem(R.id.mam_action_delete)
    }

    private fun setToolbarMenuText() {
        // In delete mode the item reads as cancel in the main blue; otherwise it reads as delete
        // in the delete colour.
        val colorRes = if (true == groupAdapter.isDeleteMode) {
            R.color.blue_main_color
        } else {
            R.color.delete_color
        }

        val stringRes = if (true == groupAdapter.isDeleteMode) {
            R.string.toolbar_cancel
        } else {
            R.string.operate_delete
        }

        val groupBanner = SpanUtils().append(
            getString(stringRes)
        ).setForegroundColor(
            ContextCompat.getColor(this, colorRes)
        ).create()
        // The title is a coloured span, so the menu item shows this colour instead of the theme's
        // text colour.
        deleteMenuItem.title = groupBanner
    }

    /**
     * The groups observer is what ends the refresh animation once the response arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewMode.requestGroups()
    }

    private val _createGroupDialogBinding: DialogCreateOrRenameFileBinding by lazy {
        DialogCreateOrRenameFileBinding.inflate(layoutInflater).also { dialogBinding ->
            dialogBinding.dcfCancelTv.apply {
                setOnClickListener {
                    mCreateGroupDialog.dismiss()
                }
                setTextColor(ContextCompat.getColor(context, R.color.black_nor))
            }

            dialogBinding.dcfInputLayout.apply {
                // Typing clears any earlier duplicate-name error, and the confirm button is
                // enabled only while the field has text.
                EditTextCommonUtils.setClearIconClickListener(dialogBinding.text1)
                dialogBinding.text1.requestFocus()
                EditTextCommonUtils.afterTextChanged(dialogBinding.text1) { text ->

                    setErrorEnabled(false)
                    dialogBinding.dstConfirmTv.isEnabled = text.isNotEmpty()
                }
            }

            dialogBinding.dcfContentTv.setText(getString(R.string.create_account_group_title))

            dialogBinding.dstConfirmTv.apply {
                // Sets the starting enabled state from the field's current text, since the text
                // listener has not fired yet.
                isEnabled = dialogBinding.text1.text.toString().isNotEmpty()
                setOnClickListener {
                    val text = dialogBinding.text1.text.toString()
                    // A name already in the adapter keeps the dialog open with an error; otherwise
                    // the dialog closes, a loading dialog shows and creation starts.
                    when (groupAdapter.isExistGroupName(text)) {
                        true -> {
                            dialogBinding.dcfInputLayout.error = getString(R.string.exist_group_name)
                        }

                        else -> {
                            dismissDialog(mCreateGroupDialog)
                            showLoadingDialog(R.string.create_ing)
                            mViewMode.createGroup(text)
                        }
                    }
                }
            }
        }
    }
    /**
     * Each dismissal clears the error and the typed name, so the next opening starts empty.
     */
    private val mCreateGroupDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(this, _createGroupDialogBinding.root, this).also { dialog ->
            dialog.setOnDismissListener { it ->
                _createGroupDialogBinding.dcfInputLayout.setErrorEnabled(false)
                _createGroupDialogBinding.text1.setText("")
            }
        }
    }

    private fun showDeleteDialog(accountGroup: AccountGroup) {
        showSimpleTipDialog()
        // The listener is replaced on every call so it captures the group just tapped; the loading
        // dialog stays until the delete response observer dismisses it.
        _simpleTipDialogBinding.dstConfirmTv.setOnClickListener {
            dismissSimpleTipDialog()
            showLoadingDialog(R.string.remove_ing)
            mViewMode.deleteGroup(accountGroup.name)
        }
    }
}
