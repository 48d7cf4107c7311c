/*
 * Turns QR scan results into web or PC sign-in, device login plus binding, or a P2P connection to
 * a device UID, all on behalf of one BaseActivity. The init block subscribes to the
 * activity-scoped view models, so replies come back through those observers rather than through
 * return values. A bind QR with user and password is stored in qrcodeInfo, then goes through
 * loginBox and bindBox and is cleared once binding succeeds. A plain UID is classified into
 * scanAction and P2P connection starts. The activity must forward P2PConnectEvent into
 * p2pConnectEvent, which uses connectUid to open LoginBoxActivity only for the requested device.
 */
package com.nortanor.cloud.ui.controller

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.squareup.moshi.adapter
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.converters.buildMoshi
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.model.LoginBoxVM
import com.nortanor.cloud.model.ScanLoginVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.ui.BoxAccountQrcodeInfo
import com.nortanor.cloud.ui.LoginBoxActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.ScanQRCodeActivity
import com.nortanor.cloud.ui.ScanStartActivity
import com.nortanor.cloud.ui.home.ScanLoginActivity
import kotlinx.coroutines.launch

/**
 * Each instance adds its own observers to the activity's LiveData in init, so two instances on one
 * activity would react twice to every result.
 */
class ScanLinkBoxController(val baseActivity: BaseActivity) {
    /** 连接设备的UID(如果为空则表示没连接上或不在连接状态)  */
    private var connectUid = ""

    /**
     * Timestamp of the last accepted scan tap; startScan ignores taps within 1000 ms of it.
     */
    private var lastClickTime: Long = 0

    //0:未连接设备  1：扫描的是当前连接的设备  2：扫描的是其他设备
    private var scanAction = 0
    /**
     * Although lazy, both view models are created at construction because init reads their
     * LiveData; they are shared with anything else using this activity's ViewModelProvider.
     */
    private val scanLoginVM by lazy {
        ViewModelProvider(baseActivity)[ScanLoginVM::class.java]
    }
    private val loginBoxVM by lazy {
        ViewModelProvider(baseActivity)[LoginBoxVM::class.java]
    }
    /**
     * Credentials carried across the loginBox → bindBox chain; set only for a bind QR that has
     * both user and password, cleared after a successful bind.
     */
    private var qrcodeInfo: BoxAccountQrcodeInfo? = null

    init {
        scanLoginVM.loginWebData.observe(baseActivity) { result ->
            val response = result.getOrNull()
            baseActivity.dismissLoadingDialog()
            LogUtils.dTag(
                TAG,
                "ScanLoginActivity start:${baseActivity} response:${response}"
            )
            // A null response (failed Result) and an unsuccessful response both end in the error
            // dialog.
            if (response?.isSuccess() == true) {
                ScanLoginActivity.startWebLogin(baseActivity)
            } else {
                showScanLoginTipDialog(ScanLoginActivity.getScanErrorText(response))
            }
        }
        scanLoginVM.loginPcData.observe(baseActivity) { result ->
            val response = result.getOrNull()
            baseActivity.dismissLoadingDialog()
            if (response?.isSuccess() == true) {
                ScanLoginActivity.startPcLogin(baseActivity, scanLoginVM.pcSessionId)
            } else {
                showScanLoginTipDialog(ScanLoginActivity.getScanErrorText(response))
            }
        }
        // After a successful bind check the stored credentials go to loginBox; with qrcodeInfo
        // null nothing is sent.
        loginBoxVM.checkBoxIsBind.observe(baseActivity) { result ->
            if (result.isSuccess) {
                //检测账户绑定情况成功，开始登陆
                qrcodeInfo?.let {
                    loginBoxVM.loginBox(it.deviceNo, it.deviceUser, it.devicePwd)
                }
            }
            // Failures that are not BusinessException only close the loading dialog, with no
            // message.
            result.exceptionOrNull()?.let {
                baseActivity.dismissLoadingDialog()
                if (it is BusinessException) {
                    if (it.isBoxAlreadyBind()) {
                        showBindErrorDialog(it.msg)
                    } else {
                        it.errorToast()
                    }
                }
            }
        }
        // Success moves on to binding; server failure or exception shows a connection error; any
        // other outcome is a rejected login.
        loginBoxVM.loginBoxResult.observe(baseActivity) { result ->
            if (result.isSuccess) {
                LogUtils.dTag(
                    TAG,
                    "login box success,qrcodeInfo:$qrcodeInfo"
                )
                //登陆成功，进行绑定
                qrcodeInfo?.let {
                    loginBoxVM.bindBox(it.deviceNo, it.deviceUser, it.devicePwd)
                }
            } else if ((result.isServerFail || result.isException)) {
                baseActivity.dismissLoadingDialog()
                ToastUtils.show(R.string.box_connect_error)
            } else {
                //登陆失败
                baseActivity.dismissLoadingDialog()
                ToastUtils.show(R.string.tip_login_fail)
            }
        }
        // Clearing qrcodeInfo makes isBindingBox false; every activity except MainTabActivity is
        // closed after binding.
        loginBoxVM.boxBindResult.observe(baseActivity) { result ->
            baseActivity.dismissLoadingDialog()
            if (result.isSuccess) {
                ToastUtils.show("设备绑定成功！")
                qrcodeInfo = null

                if (baseActivity !is MainTabActivity) {
                    baseActivity.finish()
                }
            }
            result.exceptionOrNull()?.let {
                if (it is BusinessException) {
                    if (it.isBoxAlreadyBind()) {
                        showBindErrorDialog(it.msg)
                    } else {
                        it.errorToast()
                    }
                }
            }
        }
    }

    /**
     * A null or empty server message falls back to the default "already bound" text.
     */
    private fun showBindErrorDialog(text: String?) {
        val tipContent =
            if (text.isNullOrEmpty()) baseActivity.getString(R.string.box_already_bind_account) else text
        baseActivity._singleTipDialogBinding.apply {
            dsbContentTv.text = tipContent
            dsbConfirmTv.apply {
                setTextColor(ContextCompat.getColor(baseActivity, R.color.blue_main_color))
                this.text = baseActivity.getString(R.string.dialog_confirm_text)
                setOnClickListener {
                    baseActivity.dismissSingleTipDialog()
                }
            }
        }
        baseActivity.showSingleTipDialog()
    }

    /**
     * Same single-tip dialog as showBindErrorDialog, but shows tipStr as given with no fallback.
     */
    private fun showScanLoginTipDialog(tipStr: String?) {
        baseActivity._singleTipDialogBinding.apply {
            val dsbConfirmTv = dsbConfirmTv
            dsbContentTv.text = tipStr
            dsbConfirmTv.apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_main_color
                    )
                )
                text = baseActivity.getString(R.string.dialog_confirm_text)
                setOnClickListener {
                    baseActivity.dismissSingleTipDialog()
                }
            }
        }
        baseActivity.showSingleTipDialog()
    }

    fun startScan(launcher: ActivityResultLauncher<Intent>, scanType: Int) {
        // Reset before the debounce check, so even an ignored tap stops tracking a pending
        // connection and later P2P events are dropped.
        connectUid = ""
        // Example: taps at 0 ms and 800 ms start one scan; a tap at 1200 ms starts another.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis()
            ScanQRCodeActivity.checkPermissionAndStart(
                baseActivity as FragmentActivity, launcher, scanType
            )
        }
    }

    fun parseScanResult(result: ActivityResult) {
        val resultData = result.data?.getStringExtra("key_scan_result")
        LogUtils.dTag(
            TAG,
            "parseScanResult~~~~~~~~resultData:${resultData}  activity:${baseActivity}"
        )
        // Result code 1 is bind-info JSON, 2 web login, 3 PC login with the scanned payload, 0 a
        // raw device UID; any other code is ignored.
        when (result.resultCode) {
            1 -> parseScanBindInfoResult(resultData)

            2 -> {
                //扫描网页端登录
                baseActivity.showLoadingDialog(R.string.loading_text)
                scanLoginVM.sendLoginWeb("-1")
            }

            3 -> {
                if (!resultData.isNullOrEmpty()) {
                    baseActivity.showLoadingDialog(R.string.loading_text)
                    scanLoginVM.sendLoginPc(resultData, "-1")
                }
            }

            0 -> {
                if (!resultData.isNullOrEmpty()) {
                    processResult(resultData)
                }
            }
        }
    }

    /**
     * The opt-in is needed for Moshi's reified adapter<T>() extension.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun parseScanBindInfoResult(resultData: String?) {
        if (!resultData.isNullOrEmpty()) {
            // runCatching drops malformed JSON silently; being inline, the return below exits the
            // whole function when deviceNo is missing.
            kotlin.runCatching {
                val info = buildMoshi().adapter<BoxAccountQrcodeInfo>().fromJson(resultData)
                if (info?.deviceNo.isNullOrEmpty()) {
                    return
                }
                // Only a QR with both user and password starts the login-and-bind chain; otherwise
                // deviceNo is treated as a UID to connect to.
                if (!info?.deviceUser.isNullOrEmpty()) {
                    if (!info?.devicePwd.isNullOrEmpty()) {
                        baseActivity.showLoadingDialog(R.string.title_login_ing)
                        qrcodeInfo = info
                        loginBoxVM.loginBox(info!!.deviceNo, info.deviceUser, info.devicePwd)
                    } else {
                        processResult(info!!.deviceNo)
                    }
                } else {
                    processResult(info!!.deviceNo)
                }
            }
        }
    }

    private fun processResult(newUid:String){
        // scanAction records whether no device is linked (0), the scanned device is the linked one
        // (1), or another one is (2), and is later passed to LoginBoxActivity.
        if (CloudApplication.isLinkBox()) {
            if (P2PAgentManager.p2PEvent.uid == newUid) {
                scanAction = 1
                LogUtils.dTag(
                    TAG,
                    "已连接设备，在当前连接设备添加新账号"
                )
            } else {
                //需断开设备在新设备中添加新账号
                scanAction = 2
                LogUtils.dTag(
                    TAG,
                    "已连接设备，需断开设备在新设备中添加新账号"
                )
            }
        } else {
            scanAction = 0
            LogUtils.dTag(
                TAG,
                "没有连接设备，在新设备中添加新账号"
            )
        }
        val validUid = P2PAgentManager.checkUID(newUid)
        LogUtils.dTag(
            TAG, "processResult result:${newUid} validUid:$validUid"
        )
        // A UID rejected by checkUID produces no dialog or message.
        if (validUid) {
            baseActivity.lifecycleScope.launch {
                baseActivity.showLoadingDialog(R.string.title_device_connecting)
                //链接box
                connectUid = newUid
                P2PAgentManager.start(newUid, 10)
            }
        }
    }

    /**
     * Events are handled only while a connection requested here is pending; states other than
     * success or failure leave it pending.
     */
    fun p2pConnectEvent(event: P2PConnectEvent) {
        if (connectUid.isNotEmpty()){
            when (event.connectInfo.state) {
                P2PAgentManager.ConnectState.CONNECTED_SUCCESS -> onConnectSucceed(event.uid)
                P2PAgentManager.ConnectState.CONNECTED_FAIL -> onConnectFailed(event)
                else -> {}
            }
        }
    }

    //连接成功
    private fun onConnectSucceed(uid: String) {
        baseActivity.dismissLoadingDialog()
        // The first success event closes the dialog and clears connectUid even when its uid
        // differs, so a later matching event is ignored.
        if (connectUid == uid) {
            //已连接Box设备
            gotoLoginBox(uid)
        }
        connectUid = ""
    }

    //连接成功，跳转到登陆页面
    private fun gotoLoginBox(uid: String) {
        LoginBoxActivity.startLogin(baseActivity, uid, scanAction) //登陆
        // ScanStartActivity is closed once login opens; other hosts stay in the back stack.
        if (baseActivity is ScanStartActivity) {
            baseActivity.finish()
        }
    }

    //连接失败
    private fun onConnectFailed(event: P2PConnectEvent) {
        baseActivity.dismissLoadingDialog()
        // The message is shown only for the requested uid; showMsg chooses between the event's own
        // text and a generic failure string.
        if (connectUid == event.uid) {
            if (event.connectInfo.showMsg) {
                ToastUtils.show(event.connectInfo.message)
            } else {
                ToastUtils.show(R.string.link_box_fail)
            }
        }
        LogUtils.dTag(TAG, "onConnectFailed:$event")
        connectUid = ""
    }

    //是否正在绑定盒子的标记
    val isBindingBox: Boolean
        get() = qrcodeInfo != null

    companion object {
        val TAG: String = ScanLinkBoxController::class.java.simpleName
    }
}
