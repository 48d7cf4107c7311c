/*
 * Runs a QR scanner screen on top of the czxing ScanActivity and turns each decoded string, from
 * the camera or from a picked gallery image, into an activity result for the caller. Callers go
 * through checkPermissionAndStart, which asks for the camera permission, builds a scan option
 * whose delegate carries the scan type, and launches this screen through an
 * ActivityResultLauncher. Decoded text flows into delegateByType, which tries the login and box
 * JSON formats in a fixed order. Box codes must pass checkBoxState, which checks the UID, the P2P
 * connection and the server account before callbackScanResult sets the result and finishes.
 * Coroutines run on a hand-driven LifecycleRegistry, and one loading dialog and one error dialog
 * are built lazily and reused by every check.
 */
package com.nortanor.cloud.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.MediaExtraInfo
import com.luck.picture.lib.utils.MediaUtils
import com.permissionx.guolindev.PermissionX
import com.squareup.moshi.adapter
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ScanPcLogin
import com.nortanor.cloud.data.ScanWebLogin
import com.nortanor.cloud.data.converters.buildMoshi
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.databinding.DialogCustomProgressBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.di.CloudModule
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.DialogBindingUtil
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.GlideEngine
import com.nortanor.cloud.utils.ImageFileCompressEngine

import kotlin.reflect.typeOf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.devilsen.czxing.ScanActivity
import me.devilsen.czxing.Scanner
import me.devilsen.czxing.ScannerManager
import me.devilsen.czxing.code.BarcodeReader
import me.devilsen.czxing.util.BarCodeUtil
import me.devilsen.czxing.util.BitmapUtil
import me.devilsen.czxing.view.ScanActivityDelegate

import retrofit2.Retrofit

/**
 * 二维码扫描,
 * 该界面继承me.devilsen.czxing.ScanActivity，通过 [ScanQRCodeActivity.checkPermissionAndStart] 启动
 */
class ScanQRCodeActivity : ScanActivity(), LifecycleOwner {

    /**
     * The scan type values are passed in KEY_SCAN_TYPE and choose how delegateByType reads a code.
     * The RESULT_CODE values are returned as the activity result code, with the scanned text, or
     * the PC session id, under KEY_SCAN_RESULT.
     */
    companion object {

        /**
         * 绑盒
         */
        const val TYPE_BIND_BOX = 0

        /**
         * 扫码
         */
        const val TYPE_SCAN_ALL = 1

        const val KEY_SCAN_TYPE = "KEY_SCAN_TYPE"

        const val KEY_SCAN_RESULT = "key_scan_result"

        const val RESULT_CODE_BIND_BOX = 0

        const val RESULT_CODE_BIND_BOX_WITH_INFO = 1

        const val RESULT_CODE_LOGIN_WEB = 2

        const val RESULT_CODE_LOGIN_PC = 3

        private val TAG: String = ScanQRCodeActivity::class.java.simpleName

        /**
         * The library hands back the activity and the decoded text. If the activity is not a
         * ScanQRCodeActivity the result is dropped; otherwise handling moves to the main thread in
         * that activity's lifecycleScope, so it stops with the activity. The scan type is fixed in
         * this closure when the scanner is launched.
         */
        private fun getDelegateByType(scanType: Int): ScanActivityDelegate.OnScanDelegate =
            ScanActivityDelegate.OnScanDelegate { activity, result, _ ->
                val scanActivity = activity as? ScanQRCodeActivity
                scanActivity?.lifecycleScope?.launch(Dispatchers.Main) {
                    scanActivity.delegateByType(result, scanType)
                }
            }

        /**
         * Treats the whole scanned string as a device number. On a passed check the result text is
         * the uppercased number that checkBoxState hands back, not the raw scan.
         */
        private suspend fun boxDeviceResultCallback(deviceNo: String, activity: ScanQRCodeActivity) {
            checkBoxState(deviceNo, activity) { scanString ->
                callbackScanResult(scanString, RESULT_CODE_BIND_BOX,activity)
            }
        }

        /**
         * Picks the result code from the JSON fields. With deviceNo "A1", deviceUser "u" and
         * devicePwd "p" the code is RESULT_CODE_BIND_BOX_WITH_INFO, but an empty user or password
         * drops it to RESULT_CODE_BIND_BOX. An empty deviceNo ends here with no toast or dialog.
         * Unlike boxDeviceResultCallback, this path returns the raw JSON string.
         */
        private suspend fun boxInfoResultCallback(scanString: String, info: BoxAccountQrcodeInfo, activity: ScanQRCodeActivity) {
            if (info.deviceNo.isNotEmpty()) {
                val resultCode = if (info.devicePwd.isEmpty() ||
                    info.deviceUser.isEmpty()
                ) RESULT_CODE_BIND_BOX else RESULT_CODE_BIND_BOX_WITH_INFO
                checkBoxState(info.deviceNo, activity, info.deviceUser) {
                    callbackScanResult(scanString, resultCode, activity)
                }
            }
        }

        /**
         * check box uid state
         * 校验设备uid状态
         */
        private suspend fun checkBoxState(
            deviceNo: String,
            activity: ScanQRCodeActivity,
            deviceUser: String? = null,
            checkOnSuccess: ((deviceNo: String) -> Unit)? = null
        ) {
            LogUtils.dTag(
                TAG,
                "checkBoxUidState deviceNo:${deviceNo} deviceUser:${deviceUser}"
            )
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Uppercases before any check, so "ab12" and "AB12" count as the same device for
                // checkUID, the connection lookup and the server call.
                val deviceNo = deviceNo.toUpperCase(Locale.current)
                if (!P2PAgentManager.checkUID(deviceNo)) {
                    // A string that fails checkUID only gets a toast, and the scanner stays open
                    // for the next frame.
                    ToastUtils.show(R.string.invalid_connect_qr_code)
                    return@launch
                }
                // A device that is already connected through P2P is reported as bound and never
                // sent to the server.
                if (P2PAgentManager.p2PEvent.isConnected(deviceNo)) {
                    activity.showBindErrorDialog(
                        activity.getString(R.string.box_already_bind)
                    )
                    return@launch
                }
                val mCloudRemote = activity.cloudRemote
                // While the error dialog from an earlier check is still open, the check is
                // skipped. This way repeated results from the continuous scanner neither start
                // another request nor stack dialogs.
                if (activity.isSingleDialogShow) {
                    return@launch
                }
                activity.showLoadingDialog(R.string.title_code_checking)
                // Sends CloudApplication.loginPhone with the uppercased device number. A null
                // deviceUser is sent as an empty string.
                val result = mCloudRemote.checkAccountDevice(
                    CloudApplication.loginPhone,
                    deviceNo,
                    deviceUser ?: ""
                )
                // Success and failure are handled on separate paths, and each dismisses the
                // loading dialog first. Only a success invokes checkOnSuccess.
                if (result.isSuccess) {
                    activity.dismissLoadingDialog()
                    checkOnSuccess?.invoke(deviceNo)
                }
                val exception = result.exceptionOrNull()
                exception?.let {
                    activity.dismissLoadingDialog()
                    // A BusinessException shows its msg in the error dialog, or the invalid-code
                    // text when msg is null or empty. Any other failure only shows a toast and
                    // leaves the scanner open.
                    if (exception is BusinessException) {
                        activity.showBindErrorDialog(
                            if (exception.msg.isNullOrEmpty()) activity.getString(R.string.invalid_connect_qr_code)
                            else exception.msg
                        )
                    } else {
                        ToastUtils.show(R.string.invalid_connect_qr_code)
                    }
                }
            }
        }

        /**
         * 开始跳转到扫码页面时需要调用此方法
         */
        fun checkPermissionAndStart(
            activity: FragmentActivity,
            launcher: ActivityResultLauncher<Intent>,
            scanType: Int,
        ) {
            // Requests only CAMERA. When the user needs to be told why, PermissionX shows the
            // reason dialog with allow and deny labels. The scanner opens only when every
            // requested permission is granted; otherwise a toast is shown and nothing is launched.
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.CAMERA
                )
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        activity.getString(
                            R.string.tip_request_permission
                        ),
                        activity.getString(R.string.allow),
                        activity.getString(R.string.deny)
                    )
                }
                .request { allGranted: Boolean, _, _ ->
                    if (allGranted) {
                        startScanForResult(activity, launcher, scanType)
                    } else {
                        ToastUtils.show(R.string.tip_camera_permission_deny)
                    }
                }
        }

        /**
         * Parses the scan as BoxAccountQrcodeInfo JSON with Moshi. Any thrown error, for example
         * on plain non-JSON text, is logged and turned into null, which callers read as "not this
         * format".
         */
        @OptIn(ExperimentalStdlibApi::class)
        fun scanWithBoxInfoResult(result: String): BoxAccountQrcodeInfo? =
            try {
                buildMoshi().adapter<BoxAccountQrcodeInfo>(typeOf<BoxAccountQrcodeInfo>()).fromJson(result)
                    .also { model -> LogUtils.dTag(TAG, "bindBoxScanWithInfoResult deviceNo:${model?.deviceNo}") }
            } catch (e: Throwable) {
                LogUtils.eTag(TAG, Log.getStackTraceString(e))
                null
            }

        /**
         * Same null-on-failure contract as scanWithBoxInfoResult, here through runCatching, for
         * the web login format.
         */
        @OptIn(ExperimentalStdlibApi::class)
        fun scanLoginWebInfoResult(result: String): ScanWebLogin? =
            runCatching {
                buildMoshi().adapter<ScanWebLogin>(typeOf<ScanWebLogin>()).fromJson(result)
                    .also { scanWebLoginModel -> LogUtils.dTag(TAG, "scanLoginWebInfoResult:${scanWebLoginModel}") }
            }.getOrNull()

        /**
         * 扫码登录PC端
         */
        @OptIn(ExperimentalStdlibApi::class)
        fun scanLoginPcResult(result: String): ScanPcLogin? =
            runCatching { buildMoshi().adapter<ScanPcLogin>(typeOf<ScanPcLogin>()).fromJson(result).also { scanPCLoginModel -> LogUtils.dTag(TAG, "scanLoginPcResult:${scanPCLoginModel != null}") } }.getOrNull()

        /**
         * Puts the scanned text under KEY_SCAN_RESULT with the given result code and finishes the
         * screen. The caller's launcher must tell the cases apart by comparing the code with the
         * RESULT_CODE constants.
         */
        internal fun callbackScanResult(
            scanResult: String,
            resultCode: Int,
            activity: Activity
        ) {
            LogUtils.dTag(TAG, "callbackScanResult resultCode:${resultCode}")
            val intent = Intent()
            intent.putExtra(KEY_SCAN_RESULT, scanResult)
            activity.setResult(resultCode, intent)
            activity.finish()
        }

        /**
         * 构建自定义扫码界面的配置
         */
        private fun getScanOption(
            context: Context,
            onScanDelegate: ScanActivityDelegate.OnScanDelegate
        ): ScannerManager.ScanOption {

            val defaultLineColor = listOf(
                ContextCompat.getColor(context, R.color.scan_side), ContextCompat.getColor(
                    context,
                    R.color.scan_partial
                ), ContextCompat.getColor(context, R.color.scan_middle)
            )
            val maskColor = ContextCompat.getColor(context, R.color.mask_color)
            val borderColor = ContextCompat.getColor(context, R.color.box_line)
            val cornerColor =
                ContextCompat.getColor(context, R.color.corner)
            // The 200dp frame is converted to pixels, so the scan box keeps the same physical size
            // across screen densities.
            val frameSize = BarCodeUtil.dp2px(context, 200f)

            val optionBuilder =
                Scanner.with(context).setMaskColor(maskColor).setBorderColor(borderColor)
                    .setBorderSize(frameSize).setCornerColor(cornerColor)
                    .setScanLineColors(defaultLineColor)
                    .setScanMode(1)
                    .setTitle(context.getString(R.string.title_scan)).showAlbum(true)
                    .setScanNoticeText(context.getString(R.string.tip_scan_qrcode))
                    .setFlashLightOnText(context.getString(R.string.scan_flash_light_on))
                    .setFlashLightOffText(context.getString(R.string.scan_flash_light_off))
                    .setFlashLightOnDrawable(
                        R.drawable.ic_highlight_blue_open_24dp
                    ).setFlashLightOffDrawable(
                        R.drawable.ic_highlight_white_close_24dp
                    ).continuousScan()
                    .enableOpenCVDetect(false)
                    .setOnScanResultDelegate(
                        onScanDelegate
                    )
            // ScannerManager 不公开 scanOption，通过反射读取
            val declaredField = ScannerManager::class.java.getDeclaredField("scanOption")
            // The builder keeps the assembled option in a private field named "scanOption", which
            // is read here by reflection. If that field is renamed in the scanner library,
            // getDeclaredField throws NoSuchFieldException and no scanner can be opened.
            declaredField.isAccessible = true
            return declaredField.get(optionBuilder) as ScannerManager.ScanOption

        }

        private fun startScanForResult(
            context: Activity,
            mLauncher: ActivityResultLauncher<Intent>,
            scanType: Int
        ) {
            // Launches only when no ScanQRCodeActivity is in the activity list. A second start
            // request while the scanner is open, such as a double tap, is ignored and produces no
            // result.
            if (ActivityUtils.getActivityList().filter {
                    ScanQRCodeActivity::class.java.name.equals(it.componentName.className)
                }.isEmpty()) {
                val intent = Intent(context, ScanQRCodeActivity::class.java)
                // The scan type is stored in two places: in the option's delegate for camera
                // results, and in KEY_SCAN_TYPE, which the scanType property reads for gallery
                // images.
                intent.putExtra(KEY_SCAN_TYPE, scanType)
                intent.putExtra(
                    "option",
                    getScanOption(
                        context,
                        getDelegateByType(scanType)
                    ) as Parcelable
                )
                mLauncher.launch(intent)
            }
        }
    }

    // 自行维护的 LifecycleRegistry，状态在本界面的生命周期回调中手动更新
    private val mLifecycleRegistry = LifecycleRegistry(this)

    /**
     * Built on first access from the CloudModule providers, so the HTTP client and the Retrofit
     * instance are only created once a box check reaches the server.
     */
    internal val cloudRemote: CloudRemote by lazy {
        val client = CloudModule.providerOkHttpClient()
        val retrofit: Retrofit = CloudModule.providerMoshiRetrofit(client)
        val service = CloudModule.providerCloudService(retrofit = retrofit)
        CloudRemote(service)
    }


    /**
     * Created on first use and set up once by initSingleTipDialog, so the confirm button dismisses
     * mSingleDialog.
     */
    private val _singleTipDialogBinding: DialogSingleBtnBinding by lazy {
        DialogBindingUtil.singleDialogBinding(layoutInflater).also {
            initSingleTipDialog(it)
        }
    }

    private fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.dsbConfirmTv.apply {
            setTextColor(
                ContextCompat.getColor(
                    this.context,
                    R.color.blue_main_color
                )
            )
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener {
                dismissDialog(mSingleDialog)
            }
        }
    }

    /**
     * mSingleDialog and mLoadingDialog are each a single instance per activity, reused for every
     * message. showBindErrorDialog and showLoadingDialog only swap the text before showing.
     */
    private val mSingleDialog: MaterialDialog by lazy {
        DialogUtil.simpleDialog(
            this, _singleTipDialogBinding.getRoot(),
            this@ScanQRCodeActivity
        )
    }

    private val _loadingDialogBinding: DialogCustomProgressBinding by lazy {
        DialogBindingUtil.loadingBinding(layoutInflater)
    }

    private val mLoadingDialog: MaterialDialog by lazy {
        DialogUtil.loadingDialog(
            this, _loadingDialogBinding.getRoot(),
            this@ScanQRCodeActivity
        )
    }

    /**
     * When the extra is missing this falls back to 0, which is TYPE_BIND_BOX.
     */
    private val scanType:Int by lazy {
        intent.getIntExtra(KEY_SCAN_TYPE, 0)
    }

    fun showLoadingDialog(@StringRes tipRes: Int) {
        _loadingDialogBinding.dcpTv.setText(tipRes)
        showDialog(mLoadingDialog)
    }

    fun showLoadingDialog(tipRes: CharSequence) {
        _loadingDialogBinding.dcpTv.setText(tipRes)
        showDialog(mLoadingDialog)
    }

    fun dismissLoadingDialog(){
        dismissDialog(mLoadingDialog)
    }

    val isSingleDialogShow: Boolean
        get() = mSingleDialog.isShowing

    internal fun showBindErrorDialog(errorTip: String) {
        _singleTipDialogBinding.dsbContentTv.setText(errorTip)
        showDialog(mSingleDialog)
    }

    /**
     * Show and dismiss are both guarded by isShowing, so calling either twice in a row has no
     * further effect.
     */
    private fun showDialog(dialog: MaterialDialog) {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    private fun dismissDialog(dialog: MaterialDialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.dTag(TAG, "ScanQRCodeActivity onCreate:${this}")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Drops the hand-driven state to CREATED when instance state is saved. onStart and
        // onResume raise it again.
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            // Only a successful pick with PictureConfig.CHOOSE_REQUEST is handled. Decoding runs
            // on Dispatchers.IO in lifecycleScope.
            PictureConfig.CHOOSE_REQUEST -> lifecycleScope.launch(Dispatchers.IO) { parseResult(data) }
        }
    }

    /**
     * lifecycleScope is derived from this getter, so its coroutines are cancelled once onDestroy
     * moves the registry to DESTROYED.
     */
    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    override fun onResume() {
        super.onResume()
        mLifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onStart() {
        super.onStart()
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onDestroy() {
        super.onDestroy()
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * For each selected media, a zero width or height is filled in from the image or video file
     * before the log line. Every item is decoded in turn.
     */
    private suspend fun parseResult(data: Intent?) {
        for (media: LocalMedia in PictureSelector.obtainSelectorList(data)) {

            if (media.width == 0 || media.height == 0) {
                when {
                    PictureMimeType.isHasImage(media.mimeType) -> {
                        val imageExtraInfo: MediaExtraInfo =
                            MediaUtils.getImageSize(media.path)
                        media.width = imageExtraInfo.width
                        media.height = imageExtraInfo.height
                    }
                    PictureMimeType.isHasVideo(media.mimeType) -> {
                        val videoExtraInfo: MediaExtraInfo =
                            MediaUtils.getVideoSize(this, media.path)
                        media.width = videoExtraInfo.width
                        media.height = videoExtraInfo.height
                    }
                }
            }
            // Decodes the compressed file when compression ran, and originalPath otherwise.
            var path = media.originalPath
            if (media.isCompressed()) {
                path = media.compressPath
            }

            decodeResultFromPic(path)

            //压缩流程：当isCompressed为true时，compressPath的值才有意义
            LogUtils.dTag(
                TAG,
                "文件名:" + media.fileName + "，是否压缩:" + media.isCompressed() + "，压缩图路径:" + media.compressPath + "，原图路径:" + media.path + "，绝对路径:" + media.realPath + "，是否裁剪:" + media.isCut() + "，裁剪路径:" +
                        media.cutPath + "，是否开启原图:" + media.isOriginal() + "，原图路径:" + media.originalPath + "，沙盒路径:" + media.sandboxPath + "，原始宽高" + media.width + "x" + media.height + "，大小:"
                        + media.size
            )
        }
    }

    /**
     * 根据图片识别结果返回对应的内容
     * @param path 图片地址
     */
    private suspend fun decodeResultFromPic(path: String) {
        // Loads a decodable bitmap from the path and reads one barcode from it. The text is routed
        // through the same scanType as camera results. When no code is found, a toast is shown and
        // the screen stays open.
        val decodeAbleBitmap = BitmapUtil.getDecodeAbleBitmap(path)
        val result = BarcodeReader.getInstance()
            .read(decodeAbleBitmap)
        if (result != null) {
            val scanResult = result.text
            delegateByType(scanResult,scanType)
        } else {
            ToastUtils.show(R.string.invalid_connect_qr_code)
        }
    }

    private suspend fun delegateByType(scanString: String, scanType: Int) {
        LogUtils.dTag(
            TAG,
            "delegateByType scanType:${scanType}"
        )
        // For box binding, JSON with box info takes precedence, and any other text is treated as a
        // bare device number. The let block yields Unit, so the fallback after ?: only runs when
        // parsing returned null.
        if(scanType ==TYPE_BIND_BOX){
            //uid exist in json
            scanWithBoxInfoResult(scanString)?.let { bindBoxScanModel ->
                boxInfoResultCallback(scanString, bindBoxScanModel, this@ScanQRCodeActivity)
            }?: boxDeviceResultCallback(scanString,this@ScanQRCodeActivity)
        }else if (scanType == TYPE_SCAN_ALL) {
            // Formats are tried in a fixed order: web login, PC login, box info JSON, then bare
            // device number. The first one that parses wins, so a string that parses as a web
            // login never reaches the other branches, even when it is not a scan-to-login code.
            var bindBoxScanModel :BoxAccountQrcodeInfo? = null
            var scanWebLoginModel:ScanWebLogin? = null
            var scanPCLoginModel:ScanPcLogin? = null
            scanWebLoginModel = scanLoginWebInfoResult(scanString)
            if (scanWebLoginModel != null) {
                //扫码后直接登录 - web
                if(scanWebLoginModel.isScan2Login()){
                    if(scanWebLoginModel.deviceNo==CloudApplication.getDeviceKey()){
                        callbackScanResult(scanString, RESULT_CODE_LOGIN_WEB,this)
                    }else{
                        ToastUtils.show("与当前登录设备不匹配")
                    }
                }
            }else{
                scanPCLoginModel = scanLoginPcResult(scanString)
                if (scanPCLoginModel == null) {
                    bindBoxScanModel = scanWithBoxInfoResult(scanString)
                    if (bindBoxScanModel == null) {
                        boxDeviceResultCallback(scanString,this@ScanQRCodeActivity)
                    } else {
                        boxInfoResultCallback(scanString, bindBoxScanModel, this@ScanQRCodeActivity)
                    }
                } else {
                    //pc 登录
                    if (P2PAgentManager.isConnected()) {
                        // For PC login only the sessionId is returned, and only while
                        // P2PAgentManager reports a connection. The connecting and failed states
                        // each show a toast and keep the screen open, and any other state does
                        // nothing.
                        callbackScanResult(scanPCLoginModel.sessionId, RESULT_CODE_LOGIN_PC,this)
                        return
                    }
                    if (P2PAgentManager.isConnecting()) {
                        ToastUtils.show("设备正在连接")
                        return
                    }
                    if (P2PAgentManager.isFailConnected()) {
                        val connectInfo = P2PAgentManager.p2PEvent.connectInfo
                        // For a failed connection, the stored connectInfo message is shown when
                        // showMsg is set; otherwise a generic not-connected toast is shown.
                        if (connectInfo.showMsg) {
                            ToastUtils.show(connectInfo.message)
                            return
                        }
                        ToastUtils.show("设备未连接")
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The back button finishes without setting a result. The album button opens the picker
        // instead of decoding from the camera.
        if (v?.id == R.id.image_scan_back) {
            finish()
        } else if (v?.id == R.id.text_view_scan_album) {
            startPicSelector()
        }
    }

    private fun startPicSelector() {
        // Opens the gallery for a single image without previews and returns right after the pick,
        // with compression applied through ImageFileCompressEngine. The result then arrives in
        // onActivityResult.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .isWithSelectVideoImage(false)
            .isPreviewFullScreenMode(false)
            .isPreviewZoomEffect(false)
            .isPreviewImage(false)
            .isPreviewVideo(false)
            .isPreviewAudio(false)
            .setCompressEngine(ImageFileCompressEngine())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .forResult(188)
    }

}
