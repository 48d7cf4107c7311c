/*
 * Shows the user's bound device accounts, opens an account's details, and unbinds accounts after
 * confirmation. Rows come from the launching intent, or from the view model's boxInfoListData when
 * the intent carries none; pull-to-refresh requests the list again. The toolbar menu toggles the
 * adapter's delete mode. In that mode a tap opens a confirm dialog that calls unBindAccount, and
 * the accountUnbindData result removes the row at the returned position. Event-bus events patch
 * matching rows in place. onCreate runs setUi before setObserve and setData, so the adapter and
 * its empty view exist before any result arrives.
 */
package com.nortanor.cloud.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.ActivityAccountManagerBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.event.AvatarSetEvent
import com.nortanor.cloud.event.InfoSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.AccountManagerVM
import com.nortanor.cloud.ui.adapter.ManagerAccountAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_AccountManagerActivity from BaseActivity; the tip-dialog binding, the dialog
 * helpers and getToolbar are inherited through that chain.
 */
@AndroidEntryPoint(BaseActivity::class)
class AccountManagerActivity : Hilt_AccountManagerActivity(), OnRefreshListener {

    /**
     * Assigned in onCreate; deleteMenuItem and the observers read it, so none of them may run
     * before setContentView.
     */
    private lateinit var binding: ActivityAccountManagerBinding //视图绑定

    companion object {
        private const val KEY_ACCOUNT_LIST = "key_account_list"
        /**
         * An empty list adds no extra, so dataList falls back to an empty list and setData
         * requests the list from the server.
         */
        fun start(context: Context, accountList: ArrayList<BoxLoginInfo> = arrayListOf()) {
            context.startActivity(
                Intent(
                    context,
                    AccountManagerActivity::class.java,
                ).apply {
                    if (accountList.isNotEmpty()) {
                        putParcelableArrayListExtra(KEY_ACCOUNT_LIST, accountList)
                    }
                },
            )
        }
    }

    //加载数据时的提示视图
    private val rvLoadingView by lazy {
        // Inflated without a parent and used as the adapter's empty view while the first load is
        // pending.
        RvLoadingViewBinding.inflate(layoutInflater).root
    }

    //没有数据时的提示视图
    private val rvErrorView by lazy {
        // Used as the empty view when a list result is null or empty.
        RvErrorViewBinding.inflate(layoutInflater).apply {
            revErrorTv.setText(ErrorViewInfo.LIST_EMPTY_DEFAULT.tipRes)
        }.root
    }

    //当前界面需要的ViewModel
    private val mViewMode: AccountManagerVM by lazy {
        // Activity-scoped, so it survives configuration changes along with its LiveData values.
        ViewModelProvider(this@AccountManagerActivity).get(AccountManagerVM::class.java)
    }

    //传入的设备数据,默认为空
    private val dataList: ArrayList<BoxLoginInfo> by lazy {
        // Read once from the launching intent; a non-empty list skips the initial request in
        // setData.
        intent.getParcelableArrayListExtra(KEY_ACCOUNT_LIST) ?: arrayListOf()
    }

    //数据适配器
    private val accountAdapter: ManagerAccountAdapter by lazy {
        ManagerAccountAdapter().apply {
            //item点击时
            setOnItemClickListener { _, _, position ->
                val info = data[position]
                // Outside delete mode a tap opens the account's detail screen; in delete mode it
                // leads to one of two dialogs.
                if (!isDeleteMode) {
                    BoxAccountInfoActivity.start(this@AccountManagerActivity, info)
                } else {
                    // deviceNo and deviceUser are compared ignoring case. For example, if the
                    // current login is device "A1" with user "bob" and the tapped row is
                    // "a1"/"BOB", the tapped row is the current login.
                    val isSameLoginInfo =
                        CloudApplication.boxLoginInfo?.deviceNo.equals(info.deviceNo, true) &&
                            CloudApplication.boxLoginInfo?.deviceUser.equals(
                                info.deviceUser,
                                true,
                            )
                    val isBoxNumMoreOne = data.size > 1
                    // The current login is only steered to "switch" when other rows exist; if it
                    // is the only row, the normal unbind dialog is shown.
                    if (isSameLoginInfo && isBoxNumMoreOne) {
                        showUnbindLoginInfoTipDialog(info)
                    } else {
                        showUnbindTipDialog(position)
                    }
                }
            }
        }
    }

    //删除按钮
    private val deleteMenuItem by lazy {
        binding.aamToolbar.menu.findItem(R.id.mam_action_delete)
    }

    //显示提示弹窗
    @SuppressLint("StringFormatMatches")
    private fun showUnbindLoginInfoTipDialog(info: BoxLoginInfo) {
        // Both dialogs share one binding, so every call resets text, colors and listeners to clear
        // what the other dialog set.
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.unbind_current_login_account, info.deviceUser)
            dstCancelTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.black_nor))
                text = getString(R.string.dialog_cancel_text)
                setOnClickListener { dismissSimpleTipDialog() }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
                text = getString(R.string.go_to_switch)
                setOnClickListener {
                    // Confirm does not unbind; it only closes this screen.
                    finish()
                }
            }
        }
        showSimpleTipDialog()
    }

    //解绑前提示弹窗
    @SuppressLint("StringFormatMatches")
    private fun showUnbindTipDialog(position: Int) {
        // The position is captured now and sent to the view model, which returns it in
        // accountUnbindData so the observer removes that row.
        val info = accountAdapter.data[position]
        _simpleTipDialogBinding.apply {
            dstContentTv.text = getString(R.string.unbind_account_title, info.deviceUser)
            dstCancelTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.black_nor))
                text = getString(R.string.dialog_cancel_text)
                setOnClickListener {
                    dismissSimpleTipDialog()
                }
            }
            dstConfirmTv.apply {
                setTextColor(ContextCompat.getColor(context, R.color.delete_color))
                text = getString(R.string.dialog_confirm_text)
                setOnClickListener {
                    // The loading dialog shown here is closed by the accountUnbindData observer on
                    // every result.
                    dismissSimpleTipDialog()
                    showLoadingDialog(R.string.unbind_ing)
                    mViewMode.unBindAccount(position, info.phone, info.deviceNo, info.deviceUser)
                }
            }
        }
        showSimpleTipDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化绑定
        binding = ActivityAccountManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //设置UI
        setUi()
        //设置监听
        setObserve()
        //设置数据
        setData()
    }

    private fun setData() {
        if (dataList.isEmpty()) {
            // The result arrives through boxInfoListData, not as a return value here.
            lifecycleScope.launch {
                mViewMode.requestBoxInfoList()
            }
        }
    }

    private fun setObserve() {
        lifecycleScope.launch {
            // 当前不在前台的时候，停止收集数据。保证拿到的是最新的数据，有新的数据过来的时候才会刷新。
            mViewMode.accountUnbindData.observe(this@AccountManagerActivity) {
                // Runs for success and failure alike, so the loading dialog never stays open after
                // a result.
                dismissLoadingDialog()
                val deleteResponse = it.deleteResponse
                if (deleteResponse.isSuccess) {
                    accountAdapter.data.removeAt(it.position)
                    accountAdapter.notifyItemRemoved(it.position)
                    ToastUtils.show(R.string.unbind_success)
                }
                // A failure toast is shown only for a BusinessException whose token is still
                // valid; any other failure shows nothing here.
                deleteResponse.exceptionOrNull()?.let { t ->
                    if (t is BusinessException && !t.isTokenInValid) {
                        ToastUtils.show(R.string.unbind_fail)
                    }
                }
            }
            // 当前不在前台的时候，停止收集数据。保证拿到的是最新的数据，有新的数据过来的时候才会刷新。
            mViewMode.boxInfoListData.observe(this@AccountManagerActivity) {
                if (!it.isNullOrEmpty()) {
                    it.toMutableList().apply {
                        // The first load is added directly; later loads (refreshes) go through the
                        // diff. notifyDataSetChanged still runs in both cases.
                        if (accountAdapter.data.isEmpty()) {
                            accountAdapter.data.addAll(this)
                        } else {
                            accountAdapter.setDiffNewData(this)
                        }
                    }
                } else {
                    // An empty or null result swaps the loading view for the "list empty" view.
                    accountAdapter.setEmptyView(rvErrorView)
                }
                accountAdapter.notifyDataSetChanged()
                // Stops the pull-to-refresh spinner started by onRefresh.
                if (binding.aamRefreshLayout.isRefreshing) {
                    binding.aamRefreshLayout.finishRefresh()
                }
            }

            // Non-sticky InfoSetEvent, delivered on Main only while the activity is at least
            // STARTED.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@AccountManagerActivity,
                    InfoSetEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main, //调度器
                    false, //粘滞事件
                ) { event: InfoSetEvent ->
                    if (!event.isRemarkSet && !event.isDefaultSet) {
                        return@observeEvent
                    }
                    // If both flags are set, only the remark branch runs.
                    if (event.isRemarkSet) {
                        accountAdapter.data.forEach { info ->
                            if (event.loginInfo.isSameInfo(info)) {
                                info.remark = event.loginInfo.remark
                                accountAdapter.notifyDataSetChanged()
                            }
                        }
                    } else if (event.isDefaultSet) {
                        // For example, with rows A (default) and B, an event making B default sets
                        // B true and A false. An event making B non-default changes only B.
                        accountAdapter.data.forEach { info ->
                            if (event.loginInfo.isSameInfo(info)) {
                                info.isDefault = event.loginInfo.isDefault
                            } else {
                                //需要将其他设备设置为false
                                if (event.loginInfo.isDefault) {
                                    info.isDefault = false
                                }
                            }
                        }
                        accountAdapter.notifyDataSetChanged()
                    }
                }
            // AvatarSetEvent works the same way but uses Main.immediate, and it copies the avatar
            // onto every matching row.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@AccountManagerActivity,
                    AvatarSetEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate, //调度器
                    false, //粘滞事件
                ) { event: AvatarSetEvent ->
                    accountAdapter.data.forEach { info ->
                        if (event.loginInfo.isSameInfo(info)) {
                            info.avatar = event.loginInfo.avatar
                            accountAdapter.notifyDataSetChanged()
                        }
                    }
                }
        }
    }

    private fun setUi() {
        //设置菜单
        binding.aamToolbar.apply {
            inflateMenu(R.menu.menu_account_manager)
            // Returns true for any item, so every click counts as handled, but only the delete
            // item acts.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.mam_action_delete) {
                    accountAdapter.switchDeleteMode()
                    setToolbarMenuText()
                }
                true
            }
        }
        // Called after inflateMenu, which must come first because deleteMenuItem looks the item up
        // lazily.
        setToolbarMenuText()

        // 初始化RecyclerView
        binding.aamInfoRv.apply {
            // 设置布局管理器
            if (this.layoutManager == null) {
                this.layoutManager = LinearLayoutManager(context)
            }
            // Intent rows are copied in before the adapter is attached; the loading view is set
            // only when no rows came in.
            if (dataList.isNotEmpty()) {
                accountAdapter.data.addAll(dataList)
            }
            // 设置适配器
            if (this.adapter == null) {
                this.adapter = accountAdapter
            }
            if (accountAdapter.data.isEmpty()) {
                accountAdapter.setEmptyView(rvLoadingView)
            }
        }
        // Pull-to-refresh calls onRefresh on this activity.
        binding.aamRefreshLayout.setOnRefreshListener(this)
    }

    override fun getToolbar(): Toolbar {
        return binding.aamToolbar
    }

    private fun setToolbarMenuText() {
        // In delete mode the item reads "cancel" in blue; otherwise it reads "unbind" in the
        // delete color.
        val title =
            getString(
                if (accountAdapter.isDeleteMode) R.string.toolbar_cancel else R.string.operate_unbind,
            )
        val colorRes =
            if (accountAdapter.isDeleteMode) R.color.blue_main_color else R.color.delete_color
        val toolbarMenuText = SpanUtils().apply {
            append(title)
            setForegroundColor(ContextCompat.getColor(this@AccountManagerActivity, colorRes))
        }.create()
        deleteMenuItem.title = toolbarMenuText
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Re-requests the list; the boxInfoListData observer diffs the new rows and finishes the
        // refresh.
        mViewMode.requestBoxInfoList()
    }
}
