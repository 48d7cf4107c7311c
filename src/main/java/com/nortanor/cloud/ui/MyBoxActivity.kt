/*
 * Lists the user's boxes and switches which one is logged in. MyBoxVM supplies the box list and
 * the switch result as LiveData. The activity wraps the list with an add-account row on top and
 * remark and manager rows below, and reloads it on every resume and pull-to-refresh. Confirming a
 * tap on another enabled box switches at once if a P2P link to its deviceNo is up. Otherwise it
 * stores the box in switchBoxInfo, starts P2PAgentManager, and completes or abandons the switch
 * when a matching P2PConnectEvent arrives. Events for remark, default and avatar changes patch the
 * shown rows in place.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.owncloud.android.lib.common.operations.RemoteOperationResult
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.SettingsItem
import com.nortanor.cloud.databinding.ActivityMyBoxBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.event.AvatarSetEvent
import com.nortanor.cloud.event.InfoSetEvent
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.MyBoxVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.adapter.MyBoxAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseActivity::class)
class MyBoxActivity : Hilt_MyBoxActivity(), OnRefreshListener {

    companion object {
        private val TAG = MyBoxActivity::class.java.simpleName

        /**
         * Launches with a bare intent and no extras, so the screen reads all of its state from
         * CloudApplication and MyBoxVM.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyBoxActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMyBoxBinding

    /**
     * Shown as the empty view only before the first list arrives, as set up in setUi.
     */
    private val rvLoadingView: View by lazy {
        (RvLoadingViewBinding.inflate(layoutInflater).root)
    }
    /**
     * Shown when the view model delivers a null or empty box list; its text is set once, on first
     * inflation.
     */
    private val rvErrorView: ConstraintLayout by lazy {
        (RvErrorViewBinding.inflate(layoutInflater).apply {
            revErrorTv.setText(ErrorViewInfo.LIST_EMPTY_DEFAULT.tipRes)
        }.root)
    }

    /**
     * The box waiting for a P2P connection before its login switch can run. Only one can be
     * pending, and confirming another box overwrites it. It is cleared by a matching connect
     * success or failure.
     */
    private var switchBoxInfo: BoxLoginInfo? = null

    /**
     * Each row class is bound to its own item binder, and clicks are dispatched on the same
     * classes.
     */
    protected val myBoxAdapter: MyBoxAdapter by lazy {
        MyBoxAdapter().apply {
            addItemBinder(SettingsItem.BoxIconItemInfo::class.java, MyBoxAdapter.IconTextItem())
            addItemBinder(BoxLoginInfo::class.java, MyBoxAdapter.BoxInfoItem())
            addItemBinder(SettingsItem.BoxRemarkItemInfo::class.java, MyBoxAdapter.BoxRemarkItem())
            addItemBinder(SettingsItem.BoxOnlyTextInfo::class.java, MyBoxAdapter.BoxOnlyTextItem())
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                when (item) {
                    is SettingsItem.BoxIconItemInfo -> {
                        // Adding an account hands over to the scan flow and closes this list.
                        ScanStartActivity.start(this@MyBoxActivity)
                        finish()
                    }

                    is BoxLoginInfo -> {
                        val loginInfo = CloudApplication.boxLoginInfo
                        LogUtils.dTag(TAG, "item:$item  loginInfo:$loginInfo")
                        // A tap does nothing when no box is logged in or the row is disabled.
                        // Tapping the box already logged in, matched by deviceNo and deviceUser
                        // ignoring case, also does nothing.
                        if (loginInfo != null && item.enable) {
                            if (loginInfo.deviceNo.equals(
                                    item.deviceNo,
                                    true
                                ) && loginInfo.deviceUser.equals(item.deviceUser, true)
                            ) {
                            } else {
                                showTipDialog(item)
                            }
                        }
                    }

                    is SettingsItem.BoxRemarkItemInfo -> {
                        // Remark editing always targets the current login box, not the tapped row;
                        // with no login box it does nothing.
                        CloudApplication.boxLoginInfo?.also {
                            RemarkSetActivity.start(this@MyBoxActivity, it)
                        }
                    }

                    is SettingsItem.BoxOnlyTextInfo -> {
                        // The manager screen opens only when accounts are loaded, and it receives
                        // a fresh ArrayList copy of the list.
                        val accountList = mViewMode.accountList
                        if (!accountList.isNullOrEmpty()) {
                            AccountManagerActivity.start(
                                this@MyBoxActivity,
                                ArrayList(accountList)
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Created on first access, which happens in setObserve during onCreate.
     */
    private val mViewMode by lazy {
        ViewModelProvider(this).get(MyBoxVM::class.java)
    }

    /**
     * Styles the shared tip dialog's buttons. Cancel only dismisses it; the confirm action is
     * attached per box in showTipDialog.
     */
    override fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {
        binging.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(this.context, R.color.black_nor))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        binging.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(this.context, R.color.blue_main_color))
            text = getString(R.string.dialog_confirm_text)
        }
    }


    /**
     * Rebinds the confirm listener on every call so that it captures the box just tapped, then
     * shows the dialog.
     */
    private fun showTipDialog(boxInfo: BoxLoginInfo) {
        val pbd = _simpleTipDialogBinding
        pbd.dstContentTv.text =
            getString(R.string.change_box_account_title, boxInfo.deviceUser)
        pbd.dstConfirmTv.setOnClickListener {
            lifecycleScope.launch {
                dismissSimpleTipDialog()
                // The loading dialog stays up until loginBoxResult arrives or onConnectFailed
                // handles a failure for this box.
                showLoadingDialog(R.string.account_change)
                val uid = boxInfo.deviceNo
                // With no live link, the box is parked in switchBoxInfo and the outcome arrives
                // later as a P2PConnectEvent, which routes to onConnectSucceed or onConnectFailed.
                if (!P2PAgentManager.isConnectedByUid(uid)) {
                    P2PAgentManager.p2PEvent.timeStamp = 0
                    switchBoxInfo = boxInfo
                    P2PAgentManager.start(uid, 8)
                } else {
                    // Already connected, so the switch runs at once and its result comes back
                    // through loginBoxResult.
                    mViewMode.switchLoginBox(boxInfo)
                }
            }
        }
        showSimpleTipDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are registered before setUi, which puts up the loading view only while the
        // adapter holds no rows.
        setObserve()
        setUi()
    }

    private fun setObserve() {
        lifecycleScope.launchWhenCreated {
            mViewMode.boxInfoListData.observe(this@MyBoxActivity) {
                // An empty result clears the rows and swaps in the error view, so stale boxes are
                // not left on screen.
                if (it.isNullOrEmpty()) {
                    myBoxAdapter.data.clear()
                    myBoxAdapter.setEmptyView(rvErrorView)
                } else {
                    // For two boxes this builds five rows: add account, box, box, remark, manager.
                    val data = ArrayList<Any>()
                    data.add(MyBoxAdapter.getAddAccountItem())
                    data.addAll(it)
                    data.add(MyBoxAdapter.getRemarkItem())
                    data.add(MyBoxAdapter.getManagerItem())
                    // The first fill adds the rows directly; later lists go through the diff. A
                    // full redraw follows either way.
                    if (myBoxAdapter.data.isEmpty()) {
                        myBoxAdapter.data.addAll(data)
                    } else {
                        myBoxAdapter.setDiffNewData(data)
                    }
                }
                myBoxAdapter.notifyDataSetChanged()
                // Ends the pull-to-refresh animation started through onRefresh.
                if (binding.ambRefreshLayout.isRefreshing) {
                    binding.ambRefreshLayout.finishRefresh()
                }
            }
            mViewMode.loginBoxResult.observe(this@MyBoxActivity) {
                // Every result closes the loading dialog. A success shows no toast, and a failure
                // shows the unauthorized message only for the UNAUTHORIZED code.
                dismissLoadingDialog()
                LogUtils.dTag(TAG, "switch box login info result:$it ${CloudApplication.boxLoginInfo}")
                if (!it.isSuccess) {
                    if (it.code === RemoteOperationResult.ResultCode.UNAUTHORIZED) {
                        ToastUtils.show(R.string.login_box_unauthorized)
                    } else {
                        ToastUtils.show(R.string.switch_box_fail)
                    }
                }
                // Redraws so that rows depending on the current login box reflect the switch.
                myBoxAdapter.notifyDataSetChanged()
            }
            // Event observers run while at least STARTED, on the main dispatcher.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@MyBoxActivity,
                    InfoSetEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main,
                    false
                ) { infoSetEvent: InfoSetEvent ->
                    infoSetEvent.let {
                        // A remark change rewrites the matching box rows and the remark row
                        // through updateUi.
                        if (it.isRemarkSet) {
                            updateUi(it.loginInfo)
                        }

                        // A default change copies isDefault onto every row that isSameInfo
                        // matches, then redraws once.
                        if (it.isDefaultSet) {
                            myBoxAdapter.data.forEach { data ->
                                if (data is BoxLoginInfo) {
                                    if (it.loginInfo.isSameInfo(data)) {
                                        data.isDefault = it.loginInfo.isDefault
                                    }
                                }
                            }
                            myBoxAdapter.notifyDataSetChanged()
                        }

                    }
                }
            //p2p 回调
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@MyBoxActivity,
                    P2PConnectEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { p2PConnectEvent: P2PConnectEvent ->
                    LogUtils.dTag(
                        TAG,
                        "collect P2PConnectEvent:" + p2PConnectEvent.connectInfo.state
                    )
                    // Only the two final states are acted on; every other connection state is
                    // logged and ignored.
                    when (p2PConnectEvent.connectInfo.state) {
                        P2PAgentManager.ConnectState.CONNECTED_SUCCESS -> {
                            onConnectSucceed(p2PConnectEvent.uid)
                        }

                        P2PAgentManager.ConnectState.CONNECTED_FAIL -> {
                            onConnectFailed(p2PConnectEvent)
                        }

                        else -> {

                        }
                    }
                }

            //头像设置回调
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@MyBoxActivity,
                    AvatarSetEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { avatarSetEvent: AvatarSetEvent ->
                    myBoxAdapter.data.forEach { data ->
                        if (data is BoxLoginInfo) {
                            // The avatar is copied to each matching row, and a redraw is triggered
                            // for each match.
                            if (avatarSetEvent.loginInfo.isSameInfo(data)) {
                                data.avatar = avatarSetEvent.loginInfo.avatar
                                myBoxAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Does nothing when no switch is pending, for example when the connection was started
     * elsewhere.
     */
    private fun onConnectSucceed(uid: String) {
        switchBoxInfo?.also { boxLoginInfo ->
            LogUtils.dTag(
                TAG,
                "P2P onConnectSucceed:  $uid switch BoxInfo: $switchBoxInfo"
            )
            // Only a success for the pending box's deviceNo triggers the login switch and clears
            // the pending box; a success for another uid leaves it waiting.
            if (uid == boxLoginInfo.deviceNo) {
                mViewMode.switchLoginBox(boxLoginInfo)
                switchBoxInfo = null
            }
        }
    }

    /**
     * Acts only when the event reports a failure for the pending box's deviceNo. It shows the
     * event's own message when showMsg is set and the generic link failure otherwise, then drops
     * the pending box so a later success cannot switch to it.
     */
    private fun onConnectFailed(p2PConnectEvent: P2PConnectEvent) {
        switchBoxInfo?.let {
            if (p2PConnectEvent.isFailConnected(it.deviceNo)) {
                dismissLoadingDialog()
                if (p2PConnectEvent.connectInfo.showMsg) {
                    ToastUtils.show(p2PConnectEvent.connectInfo.message)
                } else {
                    ToastUtils.show(R.string.link_box_fail)
                }
                myBoxAdapter.notifyDataSetChanged()
                switchBoxInfo = null
            }
        }
    }

    /**
     * Each setup step runs only if it is not already done, so calling this again keeps the
     * existing manager, adapter and rows.
     */
    private fun setUi() {
        binding.ambInfoRv.apply {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context)
            }
            if (adapter == null) {
                adapter = myBoxAdapter
            }
            if (myBoxAdapter.data.isEmpty()) {
                myBoxAdapter.setEmptyView(rvLoadingView)
            }
        }
        binding.ambRefreshLayout.setOnRefreshListener(this)

    }

    override fun getToolbar(): Toolbar {
        return binding.ambToolbar
    }

    /**
     * Box rows match on exact phone plus deviceNo and deviceUser ignoring case.
     */
    fun updateUi(loginInfo: BoxLoginInfo) {
        for (ob in myBoxAdapter.data) {
            if (ob is BoxLoginInfo) {
                if (ob.phone == loginInfo.phone &&
                    ob.deviceNo.equals(loginInfo.deviceNo, ignoreCase = true) &&
                    ob.deviceUser.equals(loginInfo.deviceUser, ignoreCase = true)
                ) {
                    ob.remark = loginInfo.remark
                }
            }

            // The remark row shows the current login box's remark, or an empty tip when no box is
            // logged in, whichever box was edited.
            if (ob is SettingsItem.BoxRemarkItemInfo) {
                val loginInfo = CloudApplication.boxLoginInfo
                val remark = loginInfo?.remark ?: ""
                ob.tip = remark
            }
        }
        myBoxAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so edits made in RemarkSetActivity or
        // AccountManagerActivity show up.
        mViewMode.requestBoxInfoList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mViewMode.requestBoxInfoList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // On leaving, the link for the current login key is restarted, but only when it is not
        // connected and no failure is already recorded for it.
        val uid = CloudApplication.boxLoginKey
        val p2pEvent = P2PAgentManager.p2PEvent
        if (!P2PAgentManager.isConnectedByUid(uid)) {
            if (!p2pEvent.isFailConnected(uid)) {
                P2PAgentManager.start(uid, 6)
            }
        }
    }
}
