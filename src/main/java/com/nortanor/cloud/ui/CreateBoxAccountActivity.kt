/*
 * Collects a new box account's name, password, remark, storage quota and groups, checks them
 * locally and asks CreateBoxAccountVM to create the account. Bottom-sheet dialogs hold the quota
 * list and the group list, and a third dialog names a new group; each is built lazily on first use
 * and linked to the others through click listeners. Group data flows from the view model's
 * groupsResponse into groupAdapter, and EventBusCore events for added or deleted groups refetch or
 * prune that list. Name and remark are typed in EditNameActivity and return through the
 * startActivity launcher. After a successful create, the QR code screen opens and the form is
 * cleared.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Build
import android.text.InputFilter
import android.view.MenuItem
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SpanUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountGroup
import com.nortanor.cloud.data.AccountQuota
import com.nortanor.cloud.data.BoxAccountCreate
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.ActivityCreateBoxAccountBinding
import com.nortanor.cloud.databinding.DialogAccountGroupBinding
import com.nortanor.cloud.databinding.DialogAccountQuotaBinding
import com.nortanor.cloud.databinding.DialogCreateOrRenameFileBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.event.AccountCreateEvent
import com.nortanor.cloud.event.AccountGroupAddEvent
import com.nortanor.cloud.event.AccountGroupDeleteEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.CreateBoxAccountVM
import com.nortanor.cloud.ui.adapter.AccountQuotaAdapter
import com.nortanor.cloud.ui.adapter.DialogAccountGroupAdapter
import com.nortanor.cloud.ui.message.EditNameActivity
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.EditTextCommonUtils
import com.nortanor.nextcloud.data.remote.NextCloudException

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_CreateBoxAccountActivity as a subclass of BaseActivity, so this class
 * inherits BaseActivity's helpers such as showDialog and showLoadingDialog.
 */
@AndroidEntryPoint(BaseActivity::class)
class CreateBoxAccountActivity : Hilt_CreateBoxAccountActivity() {

    companion object {
        private const val TAG = "CreateBoxAccountActivity"
        private const val KEY_EXIST_ACCOUNT = "KEY_EXIST_ACCOUNT"
        /**
         * The array passed here is the only source for the duplicate account-name and remark
         * checks in startCheckInfo.
         */
        fun start(context: Context, existAccounts: Array<BoxAccountCreate>) {
            val intent = Intent(context, CreateBoxAccountActivity::class.java)
            intent.putExtra(KEY_EXIST_ACCOUNT, existAccounts)
            context.startActivity(intent)
        }

        /**
         * find() succeeds on any single matching character, so "abc中" returns true even though
         * most of the string is Latin.
         */
        fun isContainChinese(str: String): Boolean {
            val pattern: Pattern = Pattern.compile("[\u4e00-\u9fa5]") // 匹配中文字符
            val matcher: Matcher = pattern.matcher(str) // 获取匹配器
            return matcher.find() // 判断是否匹配
        }

        /**
         * The whole string must match and the + needs at least one character, so "user_01" passes
         * while "user-01" and the empty string fail.
         */
        fun isAccountNameAllowText(str: String): Boolean {
            val regx = "^[0-9a-zA-Z_]+$"
            return Pattern.compile(regx).matcher(str).matches() //允许英文、数字和下划线
        }
    }

    private lateinit var binding: ActivityCreateBoxAccountBinding

    /**
     * Used as the group list's empty view until groups arrive, and attached again whenever an add
     * event clears the list for a refetch.
     */
    internal val rvLoadingView: View by lazy {
        RvLoadingViewBinding.inflate(layoutInflater).root
    }

    /**
     * Shown in place of the group list when the fetch fails or returns no groups.
     */
    private val rvErrorView by lazy {
        val errorBinding = RvErrorViewBinding.inflate(layoutInflater)
        errorBinding.revErrorTv.setText(ErrorViewInfo.LIST_EMPTY_DEFAULT.tipRes)
        errorBinding.root
    }
    private val completedMenuItem: MenuItem by lazy {
        getToolbar().menu.findItem(R.id.mtc_action_completed)
    }

    /**
     * getParcelableArrayExtra returns Array<Parcelable>, which is why callers filter it to
     * BoxAccountCreate; if the activity was started without the extra, the !! throws on first
     * access.
     */
    private val existAccounts by lazy {
        intent.getParcelableArrayExtra(KEY_EXIST_ACCOUNT)!!
    }

    private val quotaAdapter: AccountQuotaAdapter by lazy {
        val adapter = AccountQuotaAdapter()
        // Enum constants live for the whole process, so a selection from an earlier visit would
        // persist; every flag is cleared before LOWER_GB is set as the default.
        AccountQuota.values().onEach {
            it.selected = false
        }
        AccountQuota.LOWER_GB.selected = true  //默认选中 LOWER_GB
        adapter.data.addAll(AccountQuota.values())
        // setSelectedQuota keeps the list single-select, and the summary text on the form follows
        // the tapped quota.
        adapter.setOnItemClickListener { _, _, position ->
            val quota = adapter.data[position]
            adapter.setSelectedQuota(quota)
            binding.acbaQuotaTotalTv.text = quota.title
        }
        adapter
    }

    /**
     * This dialog and _quotaDialogBinding refer to each other lazily; the cycle is safe because
     * the close listener reads mQuotaDialog only when it is tapped, after both exist.
     */
    private val mQuotaDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(this, _quotaDialogBinding.root, this)
    }

    private val _quotaDialogBinding: DialogAccountQuotaBinding by lazy {
        DialogAccountQuotaBinding.inflate(layoutInflater).apply {
            daqInfoRv.layoutManager = LinearLayoutManager(daqInfoRv.context)
            daqInfoRv.adapter = quotaAdapter
            daqCloseTv.setOnClickListener {
                dismissDialog(mQuotaDialog)
            }
        }
    }

    /**
     * Unlike the quota list, groups are multi-select: each tap flips one group's flag, and
     * getGroupTip rebuilds the summary text from all selected groups.
     */
    internal val groupAdapter: DialogAccountGroupAdapter by lazy {
        DialogAccountGroupAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val accountGroup = this.data[position]
                accountGroup.selected = !accountGroup.selected
                binding.acbaGroupTipTv.text = this.getGroupTip() //绑定组名称
                // A full refresh is needed because only the data object changed; the row's checked
                // state is drawn from that flag.
                this.notifyDataSetChanged()
            }
            setEmptyView(rvLoadingView)
        }
    }


    private val mGroupDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(this, _groupDialogBinding.root, this)
    }

    private val _groupDialogBinding: DialogAccountGroupBinding by lazy {
        DialogAccountGroupBinding.inflate(layoutInflater).apply {
            dagManagerTv.setOnClickListener {
                // The cast requires the adapter's backing list to be an ArrayList; any other list
                // type would throw ClassCastException here.
                GroupManagerActivity.start(this@CreateBoxAccountActivity, groupAdapter.data as ArrayList<AccountGroup>)
            }
            dagInfoRv.layoutManager = LinearLayoutManager(dagInfoRv.context)
            dagInfoRv.adapter = groupAdapter
            dagCloseTv.setOnClickListener {
                dismissDialog(mGroupDialog)
            }
            dagCreateGroupTv.setOnClickListener {
                // The list dialog is closed first so the name dialog does not stack on top of it.
                dismissDialog(mGroupDialog)
                showDialog(mCreateGroupDialog)
            }
        }
    }

    private val _createGroupDialogBinding: DialogCreateOrRenameFileBinding by lazy {
        DialogCreateOrRenameFileBinding.inflate(layoutInflater).apply {
            dcfCancelTv.setOnClickListener {
                mCreateGroupDialog.dismiss()
            }
            dcfCancelTv.setTextColor(ContextCompat.getColor(this@CreateBoxAccountActivity, R.color.black_nor))
            EditTextCommonUtils.setClearIconClickListener(text1)
            text1.requestFocus()
            EditTextCommonUtils.afterTextChanged(text1) {
                dcfInputLayout.isErrorEnabled = false
                dstConfirmTv.isEnabled = it.isNotEmpty()
            }
            dcfContentTv.text = getString(R.string.create_account_group_title)
            // Matches the rule in the text listener for the starting text, so an empty field
            // begins with Confirm disabled.
            dstConfirmTv.isEnabled = (text1.text.toString().isNotEmpty())
            dstConfirmTv.setOnClickListener {
                val name = text1.text.toString()
                // Duplicate names are caught locally and shown as a field error while the dialog
                // stays open; only a new name reaches createGroup, with a loading dialog that the
                // createGroupResponse observer dismisses.
                if (groupAdapter.isExistGroupName(name)) {
                    dcfInputLayout.error = getString(R.string.exist_group_name)
                } else {
                    dismissDialog(mCreateGroupDialog)
                    showLoadingDialog(R.string.create_ing)
                    mViewMode.createGroup(name)
                }
            }
        }
    }

    private val mCreateGroupDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(this, _createGroupDialogBinding.root, this).apply {
            // Clearing the error and text on every dismiss, whether by Cancel or Confirm, means
            // the next opening starts blank.
            this.setOnDismissListener {
                _createGroupDialogBinding.dcfInputLayout.isErrorEnabled = false
                _createGroupDialogBinding.text1.setText("")
            }
        }
    }

    internal val mViewMode: CreateBoxAccountVM by lazy {
        ViewModelProvider(this).get(CreateBoxAccountVM::class.java)
    }

    /**
     * Handles results from EditNameActivity; nothing changes unless the result is RESULT_OK and
     * carries data.
     */
    val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.data != null) {
            if (it.resultCode == RESULT_OK) {
                // The flag tells which field the returned name belongs to, matching editStart: 1
                // is the account name, 2 is the remark; a missing flag is read as 1.
                val flag = it.data?.getIntExtra("flag", 1)
                val name = it.data?.getStringExtra("name")
                when (flag) {
                    1 -> {
                        binding.acbaAccountNameEdt.setText(name)
                    }
                    2 -> {
                        binding.acbaAccountRemarkEdt.setText(name)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateBoxAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi() //设置界面
        setData() //请求数据
        setObserve()
    }

    private fun setObserve() {
        lifecycleScope.launch {
            mViewMode.groupsResponse.observe(this@CreateBoxAccountActivity, {
                val groupsResponse = it.getOrNull()
                val groups = groupsResponse?.groups
                // A failed result and an empty group list both end up as an empty list here, so
                // both show the error view.
                val accountGroups = groups?.map { group -> AccountGroup(group) }?.toMutableList() ?: mutableListOf()
                if (accountGroups.isNotEmpty()) {
                    // Replacing rather than appending keeps repeated fetches from duplicating
                    // rows.
                    groupAdapter.data.clear()
                    groupAdapter.data.addAll(accountGroups)
                    groupAdapter.notifyDataSetChanged()
                } else {
                    groupAdapter.setEmptyView(rvErrorView)
                }
            })
            mViewMode.createGroupResponse.observe(this@CreateBoxAccountActivity, {
                dismissLoadingDialog()
                if (it.isSuccess) {
                    ToastUtils.show(R.string.create_success)
                }
                it.exceptionOrNull()?.let { tr ->
                    NextCloudException.errorToast(tr, getString(R.string.create_fail))
                }
            })
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent<AccountGroupAddEvent>(this@CreateBoxAccountActivity, AccountGroupAddEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
                    // The list is cleared and the loading view shown before refetching, so stale
                    // groups are not visible while the request runs.
                    groupAdapter.data.clear()
                    groupAdapter.setEmptyView(rvLoadingView)
                    mViewMode.requestGroups()
                }
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).
            observeEvent<AccountGroupDeleteEvent>(this@CreateBoxAccountActivity, AccountGroupDeleteEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) {
                if (it.name.isNotEmpty()) {
                    // removeIf needs API 24; on older devices the fallback removes only the first
                    // group with the matching name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        groupAdapter.data.removeIf { group ->
                            group.name == it.name
                        }
                    } else {
                        val removeAccountGroup = groupAdapter.data.filter { group ->
                            group.name == it.name
                        }.toMutableList()
                        if (removeAccountGroup.isNotEmpty()) {
                            groupAdapter.data.remove(removeAccountGroup[0])
                        }
                    }
                    groupAdapter.notifyDataSetChanged()
                }
            }
            mViewMode.createAccountResponse.observe(this@CreateBoxAccountActivity, {
                dismissLoadingDialog()
                if (it.isSuccess) {
                    val accountCreateEvent = AccountCreateEvent()
                    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                        .postEvent(AccountCreateEvent::class.java.name, accountCreateEvent, 0L)
                    // Name and password are read from the fields here, so this must run before
                    // resetAll clears them.
                    val qrCodeInfo = BoxAccountQrcodeInfo(CloudApplication.boxLoginKey, binding.acbaAccountNameEdt.text.toString(),
                        binding.acbaAccountPasswordEdt.text.toString(),)
                    BoxAccountQrCodeActivity.start(this@CreateBoxAccountActivity,qrCodeInfo)
                    // Clearing the form lets another account be created without leaving the
                    // screen; group selections are cleared in the adapter as well.
                    resetAll()
                }
                it.exceptionOrNull()?.let { tr ->
                    NextCloudException.errorToast(tr, getString(R.string.create_fail))
                }
            })
        }
    }

    private fun resetAll() {
        binding.acbaAccountNameEdt.setText("")
        binding.acbaAccountPasswordEdt.setText("")
        binding.acbaAccountPasswordConfirmEdt.setText("")
        binding.acbaAccountRemarkEdt.setText("")
        // Restores the placeholder because resetSelected only clears the adapter's flags and does
        // not touch the summary text.
        binding.acbaGroupTipTv.setText(R.string.hint_choose)
        groupAdapter.resetSelected()
    }

    private fun setData() {
        mViewMode.requestGroups()
    }

    private fun setUi() {
        getToolbar().inflateMenu(R.menu.menu_text_completed)
        val titleSpan = SpanUtils().append(getString(R.string.operate_completed))
            .setForegroundColor(ContextCompat.getColor(this@CreateBoxAccountActivity, R.color.blue_main_color)).create()
        // The menu title is replaced with a colored span so the Completed action uses the main
        // blue color.
        completedMenuItem.title = titleSpan
        getToolbar().setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.mtc_action_completed -> {
                    startCheckInfo()
                }
            }
            true
        }
        binding.acbaQuotaTitleTv.setOnClickListener {
            showDialog(mQuotaDialog)
        }
        binding.acbaGroupTitleTv.setOnClickListener {
            showDialog(mGroupDialog)
        }
        binding.acbaQuotaTotalTv.text = quotaAdapter.getSelectedQuota().title
        EditTextCommonUtils.setEditTextClearIcon(binding.acbaAccountPasswordEdt)
        // Caps both password fields at 20 characters.
        binding.acbaAccountPasswordEdt.filters = arrayOf(object : InputFilter.LengthFilter(20) {})
        EditTextCommonUtils.setEditTextClearIcon(binding.acbaAccountPasswordConfirmEdt)
        binding.acbaAccountPasswordConfirmEdt.filters = arrayOf(object : InputFilter.LengthFilter(20) {})
        // Account name and remark are not typed here; tapping either opens EditNameActivity with a
        // 12-character limit.
        binding.clAccount.setOnClickListener {
            //修改账号
            editStart(1,12)
        }
        binding.acbaAccountNameEdt.setOnClickListener {
            //修改账号
            editStart(1,12)
        }
        binding.clRemark.setOnClickListener {
            //修改备注
            editStart(2,12)
        }
        binding.acbaAccountRemarkEdt.setOnClickListener {
            //修改备注
            editStart(2,12)
        }
    }

    private fun editStart(flag: Int, maxLength: Int) {
        EditNameActivity.start(this, startActivity, "", flag, maxLength)
    }


    private fun startCheckInfo() {
        val accountName = binding.acbaAccountNameEdt.text.toString()
        val accountPassword = binding.acbaAccountPasswordEdt.text.toString()
        val confirmPassword = binding.acbaAccountPasswordConfirmEdt.text.toString()
        // Declared var so it can be blanked below when it repeats the account name.
        var remark = binding.acbaAccountRemarkEdt.text.toString()
        // Checks run in this order and only the first failure is reported, so a user with several
        // errors sees them one at a time.
        when {
            accountName.isEmpty() -> {
                ToastUtils.show("名称不能为空")
            }
            // The double negation cancels out, so this branch is taken when the name is already in
            // the existing accounts.
            !isAccountNameExist(accountName).not() -> {
                ToastUtils.show("账号名称已存在，请重新输入")
            }
            // apply returns the Boolean unchanged, so the toast is shown inside the condition and
            // the branch is taken when the name has disallowed characters; the branch body is left
            // empty.
            !isAccountNameAllowText(accountName).apply {
                if (this.not()) {
                    ToastUtils.show(R.string.box_account_name_limit)
                }
            } -> {
                //账号名称不能为中文等字符
            }
            accountPassword.isEmpty() -> {
                ToastUtils.show("账号密码不能为空")
            }
            isContainChinese(accountPassword) -> {
                ToastUtils.show("账号密码不能包含中文")
            }
            accountPassword != confirmPassword -> {
                ToastUtils.show(R.string.confirm_password_diff)
            }
            // An empty remark skips the duplicate check, so several accounts may have no remark.
            remark.isNotEmpty() && isRemarkExist(remark) -> {
                ToastUtils.show("账号备注已存在，请重新输入")
            }
            else -> {
                //验证合法
                if (remark == accountName) {
                    // For example, account "alice" with remark "alice" is sent with an empty
                    // remark.
                    remark = ""
                }
                showLoadingDialog(R.string.create_ing)
                // The quota's stored value, not its title, is what the view model receives.
                val quotaBit = quotaAdapter.getSelectedQuota().value
                val group = groupAdapter.getSelectedGroup()
                mViewMode.createAccount(accountName, quotaBit, accountPassword, remark, group)
            }
        }
    }


    override fun getToolbar(): Toolbar {
        return binding.acbaToolbar
    }

    /**
     * Compares against each account's id; the first match returns immediately.
     */
    private fun isAccountNameExist(account: String): Boolean {
        existAccounts.filterIsInstance<BoxAccountCreate>().forEach { coo ->
            if (coo.id == account) {
                return true
            }
        }
        return false
    }

    /**
     * Compares against display names, the field the remark is checked against; the flag stays true
     * once any account matches.
     */
    private fun isRemarkExist(remark: String): Boolean {
        var isExist = false
        existAccounts.filterIsInstance<BoxAccountCreate>().forEach { coo ->
            if (coo.displayname == remark) {
                isExist = true
                return@forEach
            }
        }
        return isExist
    }

}
