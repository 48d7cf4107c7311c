/*
 * Implements the settings screen: Wi-Fi-only and album auto-upload switches, cache size and
 * clearing, account entries, and the screen-lock entry. onCreate attaches observers to SettingsVM
 * LiveData, sets up views from MMKV and CloudApplication, then requests the user settings; each
 * settings response is cached in userSettings and decides whether the auto-upload switch is on,
 * which in turn shows or hides the upload directory rows. Turning auto upload on asks for storage
 * permission, scans local media folders and saves settings carrying their bucket ids, while
 * turning it off saves and asks the view model about unfinished upload tasks. When the activity is
 * destroyed with auto upload enabled and at least one bucket chosen, an AutoUploadEvent goes to an
 * application-scope event bus.
 */
package com.nortanor.cloud.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelectionQueryModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.interfaces.OnQueryDataSourceListener
import com.permissionx.guolindev.PermissionX
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.UserSettings
import com.nortanor.cloud.databinding.ActivitySettingsBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.event.AutoUploadEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.SettingsVM
import com.nortanor.cloud.ui.lock.AutomaticLockActivity
import com.nortanor.cloud.ui.lock.UnlockActivity
import com.nortanor.cloud.utils.DateUtils
import com.nortanor.cloud.utils.MMKVUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Hilt's generated Hilt_SettingsActivity sits between this class and BaseActivity, so the dialog
 * helpers, getToolbar and initSingleTipDialog used and overridden below come through that
 * superclass chain.
 */
@AndroidEntryPoint(BaseActivity::class)
class SettingsActivity : Hilt_SettingsActivity(), View.OnClickListener {

    companion object {
        private const val TAG = "SettingsActivity"
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }

        /**
         * Queries every MIME type in one pass rather than in pages, with the most recently
         * modified media first.
         */
        fun getPictureSelectorModel(activity: Activity): PictureSelectionQueryModel {
            return PictureSelector.create(activity)
                .dataSource(SelectMimeType.ofAll())
                .isPageStrategy(false)
                .setQuerySortOrder("date_modified DESC")
        }

        /**
         * Delivers the local album folder list to the callback; startScanBackupData uses it to
         * collect bucket ids.
         */
        fun getScanLocalPictureData(activity: Activity, call: OnQueryDataSourceListener<LocalMediaFolder>) {
            getPictureSelectorModel(activity).obtainAlbumData(call)
        }
    }

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Stays null until the view model answers or until startScanBackupData creates a fresh
     * instance, so every use is null-checked.
     */
    private var userSettings: UserSettings? = null

    private val mViewModel by lazy { ViewModelProvider(this)[SettingsVM::class.java] }

    /**
     * Registered as a field initializer so registration happens before the activity starts. On
     * RESULT_OK the settings are reloaded from the view model instead of being read from the
     * returned intent.
     */
    private val selectedAutoUploadDirLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                mViewModel.getUserSettings()
            }
        }


    /**
     * The simple tip dialog binding is shared by three dialogs, so each show method overwrites the
     * text, colors and both click listeners before showing it.
     */
    private fun showClearTipDialog() {
        val binding = _simpleTipDialogBinding
        binding.dstContentTv.text = getString(R.string.clear_cache_size_title)
        binding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener { dismissSimpleTipDialog() }
        }
        binding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.tip_color))
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener {
                dismissSimpleTipDialog()
                lifecycleScope.launch {
                    showLoadingDialog(R.string.remove_ing)
                    // The deletion runs on the IO dispatcher and is awaited, so the size text is
                    // recomputed only after the files are gone.
                    CoroutineScope(Dispatchers.IO).async {
                        FileUtils.deleteAllInDir(PathUtils.getInternalAppCachePath())
                    }.await()
                    setCacheSizeText()
                    dismissLoadingDialog()
                }
            }
        }
        showSimpleTipDialog()
    }

    private fun shoExitTipDialog() {
        val binding = _simpleTipDialogBinding
        binding.dstContentTv.text = getString(R.string.exit_account_title)
        binding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener { dismissSimpleTipDialog() }
        }
        binding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.tip_color))
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener {
                // Clears application state through resetAll and then opens the login screen, with
                // the loading dialog covering both steps.
                lifecycleScope.launch {
                    dismissSimpleTipDialog()
                    showLoadingDialog(R.string.exit_ing)
                    CloudApplication.resetAll()
                    LoginActivity.start(this@SettingsActivity)
                    dismissLoadingDialog()
                }
            }
        }
        showSimpleTipDialog()
    }

    /**
     * Shown when the view model reports an unfinished auto-upload task after the switch is turned
     * off. The left button clears the task, while the right button only dismisses the dialog and
     * leaves the task in place.
     */
    private fun showHasAutoUploadTipDialog() {
        val binding = _simpleTipDialogBinding
        binding.dstContentTv.text = "当前存自动上传相册任务，是否继续上传？"
        binding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.tip_color))
            text = "清除任务"
            setOnClickListener {
                dismissSimpleTipDialog()
                mViewModel.clearUnCompletedAutoUploadTask()
            }
        }
        binding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = "继续上传"
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        showSimpleTipDialog()
    }

    /**
     * Sets up the single-button dialog that autoUploadSet shows when box login is not possible.
     */
    override fun initSingleTipDialog(binging: DialogSingleBtnBinding) {
        binging.dsbContentTv.text = getString(R.string.cannot_setup_auto_upload)
        binging.dsbConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.blue_main_color))
            text = getString(R.string.dialog_confirm_text)
            setOnClickListener {
                dismissSingleTipDialog()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setUi sets the visibility of aseAutoUploadTv, which the settings observer reads. The
        // observed LiveData values reach the observers no earlier than onStart, after all three
        // calls have run.
        setObserve()
        setUi()
        setData()
    }

    private fun setObserve() {
        mViewModel.userSettingsResponse.observe(this) {
            userSettings = it
            // The switch is on only when its row is visible and the saved flag is true. For
            // example, if box login is not possible the row is GONE, so the switch stays off even
            // when autoUpload was saved as true.
            binding.aseAutoUploadTv.isActivated =
                binding.aseAutoUploadTv.isVisible && userSettings?.autoUpload == true
            updateUserSettingsUi()
        }
        mViewModel.hasUploadTaskResponse.observe(this) {
            // Closes the loading dialog that changAutoBackup opened when the switch was turned
            // off.
            dismissLoadingDialog()
            LogUtils.dTag(TAG, "hasUploadTaskResponse:${it}")
            if (it) {
                showHasAutoUploadTipDialog()
            }
        }
    }

    private fun updateUserSettingsUi() {
        // The directory row and the remote-path container follow the switch's activated state, not
        // the saved settings.
        val visibility = if (binding.aseAutoUploadTv.isActivated) View.VISIBLE else View.GONE
        binding.aseAutoUploadDirTv.visibility = visibility
        binding.aseAutoUploadRemotePathContainer.visibility = visibility
    }



    private fun setData() {
        setCacheSizeText()
        mViewModel.getUserSettings()
    }

    fun setCacheSizeText() {
        lifecycleScope.launch {
            // FileUtils.getSize returns an already formatted size string, which is written
            // straight into the text view.
            val size = FileUtils.getSize(PathUtils.getInternalAppCachePath())
            binding.aseCacheSizeTv.text = size
        }
    }

    private fun setUi() {
        binding.aseUseWifiOnlyTv.isActivated = MMKVUtils.isUseWifiOnly()
        setSwitchIconClickListener(binding.aseUseWifiOnlyTv)
        setSwitchIconClickListener(binding.aseAutoUploadTv)
        // One visibility value drives the auto-upload switch and both device-account rows
        // together.
        var canLoginBox: Int
        if (CloudApplication.isCanLoginBox()) {
            canLoginBox = View.VISIBLE
        } else {
            canLoginBox = View.GONE
        }
        LogUtils.dTag(TAG,"CloudApplication.isCanLoginBox():${CloudApplication.isCanLoginBox()}")
        binding.aseAutoUploadTv.visibility = canLoginBox
        binding.aseDeviceAccountManagerTv.visibility = canLoginBox
        binding.aseDeviceAccountTitleTv.visibility = canLoginBox
        // Without box user info the children account entry follows canLoginBox
        var adminLogin = true
        CloudApplication.getBoxUserInfo()?.let {
            adminLogin = it.isAdmin
        }
        // A box user who is not an admin never sees the children-account entry, even when
        // canLoginBox is VISIBLE.
        if (adminLogin){
            binding.aseDeviceChildrenAccountManagerTv.visibility= canLoginBox
        }else{
            binding.aseDeviceChildrenAccountManagerTv.visibility= View.GONE
        }

    }

    /**
     * Refreshed in onStart so the lock time is correct after returning from the lock or unlock
     * screens.
     */
    override fun onStart() {
        super.onStart()
        val cloudUserInfo = CloudApplication.getCloudUserInfo()
        binding.tvLockTime.text = if (cloudUserInfo != null && cloudUserInfo.isLockState) {
            binding.tvLockTime.setTextColor(ContextCompat.getColor(this, R.color.edt_text_color))
            DateUtils.getDate(cloudUserInfo.lockScreenTime)
        } else {
            binding.tvLockTime.setTextColor(ContextCompat.getColor(this, R.color.text_9b9b9b))
            "未开启"
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.aseToolbar
    }

    // Reacts only to touches released over the right-hand compound drawable (the switch icon)
    fun setSwitchIconClickListener(tv: TextView) {
        tv.setOnTouchListener { v, event ->
            val drawable = tv.compoundDrawables[2]
            if (drawable != null && event.action == MotionEvent.ACTION_UP) {
                val x = event.x
                // The left edge of the drawable is the view width minus the right padding minus
                // the drawable width. For example, 1000 - 40 - 96 = 864, so only releases with x
                // above 864 toggle the switch.
                val drawableRight = tv.width - tv.paddingRight - drawable.intrinsicWidth
                if (x > drawableRight) {
                    when (v.id) {
                        binding.aseUseWifiOnlyTv.id -> {
                            tv.isActivated = !tv.isActivated
                            MMKVUtils.saveUseWifiOnly(tv.isActivated)
                        }


                        binding.aseAutoUploadTv.id -> {
                            autoUploadSet(tv)
                        }
                    }
                }
            }
            // Returning true consumes every touch on these two rows, so taps outside the icon do
            // nothing.
            true
        }
    }

    /**
     * Storage permission is requested only when the switch is being turned on; turning it off goes
     * straight to changAutoBackup. Without box login the switch is forced off and the
     * single-button dialog is shown instead.
     */
    private fun autoUploadSet(tv: TextView) {
        if (CloudApplication.isCanLoginBox()) {
            if (!tv.isActivated) {
                PermissionX.init(this).permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            changAutoBackup(tv)
                        } else {
                            ToastUtils.show(R.string.permission_deny_tip)
                        }
                    }
            } else {
                changAutoBackup(tv)
            }
        } else {
            tv.isActivated = false
            this.updateUserSettingsUi()
            showSingleTipDialog()
        }
    }

    /**
     * The switch flips before anything is saved. When turning on, the loading dialog is closed in
     * the scan callback; when turning off, it is closed by the hasUploadTaskResponse observer.
     */
    private fun changAutoBackup(tv: TextView) {
        tv.isActivated = !tv.isActivated
        updateUserSettingsUi()
        userSettings?.autoUpload = tv.isActivated
        showLoadingDialog(R.string.setting_ing)
        if (tv.isActivated){
            startScanBackupData()
        }else{
            userSettings?.let{
                mViewModel.updateUserSettings(it)
                mViewModel.checkAutoUploadTask()
            }
        }
    }

    /**
     * If no settings exist yet, they are created with autoUpload set to true. Bucket ids are
     * filled only while they are null, so an earlier selection, even an empty set, is kept.
     * Folders whose bucket id is -1 are excluded.
     */
    private fun startScanBackupData() {
        getScanLocalPictureData(this) { allFolderList ->
            if (userSettings==null){
                userSettings= UserSettings(autoUpload = true)
            }
            val innerUserSettings = userSettings!!
            if (innerUserSettings.autoUploadBucketIds==null) {
                innerUserSettings.autoUploadBucketIds = allFolderList.filterNot { it.bucketId == -1L }.map {
                    it.bucketId
                }.toHashSet()
            }
            mViewModel.updateUserSettings(innerUserSettings)
            LogUtils.dTag(TAG,"startScanBackupData userSettings:${userSettings}")
            dismissLoadingDialog()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.aseAboutUsTv.id -> {
                AboutUsActivity.start(this)
            }

            binding.aseClearCacheTv.id -> {
                showClearTipDialog()
            }

            binding.aseExitAccountTv.id -> {
                shoExitTipDialog()
            }

            // Passes the currently chosen bucket ids as strings, or an empty list when there are
            // none; the result comes back through selectedAutoUploadDirLauncher.
            binding.aseAutoUploadDirTv.id -> {
                AutoUploadDirActivity.start(
                    this,
                    ArrayList((userSettings?.autoUploadBucketIds?.map { it.toString() } ?: emptyList())),
                    selectedAutoUploadDirLauncher
                )
            }

            binding.aseCloudAccountInfoTv.id -> {
                CloudAccountInfoActivity.start(this)
            }

            binding.aseDeviceAccountManagerTv.id -> {
                AccountManagerActivity.start(this)
            }

            binding.aseDeviceChildrenAccountManagerTv.id -> {
                BoxAccountManagerActivity.start(this)
            }

            // Opens the unlock screen when the lock is active, and the lock setup screen
            // otherwise.
            binding.tvLock.id -> {
                val cloudUserInfo = CloudApplication.getCloudUserInfo()
                if (cloudUserInfo != null && cloudUserInfo.isLockState) {
                    UnlockActivity.start(this)
                } else {
                    AutomaticLockActivity.start(this)
                }
            }
        }
    }

    /**
     * The event is posted only after leaving this screen, through the application-scope bus so it
     * outlives the activity. It is keyed by the event class name with a delay of 0, and it is
     * skipped when auto upload is off or no bucket is selected.
     */
    override fun onDestroy() {
        super.onDestroy()
        userSettings?.let { userSettings ->
            if (userSettings.autoUpload && !userSettings.autoUploadBucketIds.isNullOrEmpty()) {
                LogUtils.dTag(TAG,"post AutoUploadEvent,autoUploadBucketIds:${userSettings.autoUploadBucketIds}")
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(
                    EventBusCore::class.java
                )
                    .postEvent(AutoUploadEvent::class.java.name, AutoUploadEvent(), 0)
            }
        }
    }


}
