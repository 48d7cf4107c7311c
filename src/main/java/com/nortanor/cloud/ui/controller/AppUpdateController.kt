/*
 * Shows an app-update dialog for one activity and follows the download of the new package.
 * checkUpdateAndShowDialog stores the check response and shows the dialog when an update is
 * needed; the dialog's binding is built lazily from the response stored at that moment. The
 * install button installs a cached APK whose MD5 matches the response; otherwise it starts
 * AppUpdateWorker and sets the shared needBackgroundInstall flag. The init block subscribes to
 * AppUpdateEvent on an application-scoped event bus, and each event goes to setDownloadEnable,
 * which updates the button and may install at 100%.
 */
package com.nortanor.cloud.ui.controller

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.databinding.DialogAppUpdateBinding
import com.nortanor.cloud.event.AppUpdateEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.workers.AppUpdateWorker
import kotlinx.coroutines.launch

class AppUpdateController(val baseActivity: BaseActivity) {

    /**
     * Null until checkUpdateAndShowDialog is called; needCheckUpdate treats null as not yet
     * checked. A later call replaces it, but the dialog texts keep the values from the first
     * inflation.
     */
    private var appVersionResponse: AppVersionResponse? = null


    /**
     * Filled only on first access; if the response is null at that moment, no texts or click
     * listeners are set.
     */
    private val _appUpdateDialogBinding: DialogAppUpdateBinding by lazy {
        DialogAppUpdateBinding.inflate(baseActivity.layoutInflater).apply {
            appVersionResponse?.run {
                this@apply.dauTitleTv.text =
                    title.ifEmpty { baseActivity.getString(R.string.app_update_default_title) }
                // For example, version "2.1" and versionCode 30 show as "2.1.30".
                this@apply.dauVersionTv.text = "$version.$versionCode"
                // When content is empty, the content views keep the visibility they were inflated
                // with.
                if (content.isNotEmpty()) {
                    this@apply.dauContentTitleTv.visibility = View.VISIBLE
                    this@apply.dauContentTv.visibility = View.VISIBLE
                    this@apply.dauContentTv.text = content
                }

                this@apply.dauInstallTv.setOnClickListener {
                    val filePath = AppUpdateWorker.apkCachePath
                    // 已下载且MD5一致时直接安装
                    if (FileUtils.isFileExists(filePath)) {
                        val md5 = FileUtils.getFileMD5ToString(filePath)
                        // The comparison ignores case, so upper- and lower-case hex digests of the
                        // same file match.
                        if (md5.equals(appVersionResponse?.fileMd5,true)) {
                            baseActivity.dismissDialog(appUpdateDialog)
                            AppUtils.installApp(filePath)
                            return@setOnClickListener
                        }
                    }
                    startDownload()

                }
                this@apply.dauCloseIv.setOnClickListener {
                    baseActivity.dismissDialog(appUpdateDialog)
                    // The flag is set only once a download has started and is cleared on automatic
                    // install, so closing the dialog mid-download shows the background-download
                    // toast.
                    if (needBackgroundInstall) {
                        ToastUtils.show(R.string.app_update_background_downloading)
                    }
                }
            }

        }
    }

    private fun startDownload() {
        baseActivity.lifecycleScope.launch {
            appVersionResponse?.run {
                // Set before the button is disabled, so a later 100% event installs automatically
                // even if the dialog has been closed.
                needBackgroundInstall = true
                setDownloadEnable(false)
                AppUpdateWorker.startWork(this)
            }
        }
    }

    /**
     * Example: progress 42 disables the button and labels it with "42%"; progress 100 re-enables
     * it, shows the install text and, if the flag is set, verifies and installs.
     */
    private fun setDownloadEnable(enable: Boolean, percent: Int = 0) {
        // The first access here creates the dialog and inflates the binding, so it waits for an
        // update-check response. While the dialog is hidden, the button state is left unchanged.
        if(appVersionResponse != null && appUpdateDialog.isShowing) {
            _appUpdateDialogBinding.dauInstallTv.isEnabled = enable
            // percent > 0 keeps the call from startDownload, which passes 0, from labelling the
            // button "0%".
            if (!_appUpdateDialogBinding.dauInstallTv.isEnabled && appUpdateDialog.isShowing && percent > 0) {
                _appUpdateDialogBinding.dauInstallTv.text =
                    baseActivity.getString(R.string.app_update_downloading, "$percent%")
            }
            if (percent == 100) {
                _appUpdateDialogBinding.dauInstallTv.text =
                    baseActivity.getString(R.string.app_update_install)
            }
        }
        if (percent == 100 && needBackgroundInstall) {//后台下载完成，自动安装
            // Cleared before installing, so a repeated 100 event does not install twice.
            needBackgroundInstall = false
            baseActivity.lifecycleScope.launch {
                val filePath = AppUpdateWorker.apkCachePath
                val md5 = FileUtils.getFileMD5ToString(filePath)
                // On a digest mismatch nothing is installed, and the button keeps its install
                // text.
                if (md5.equals(appVersionResponse?.fileMd5, true)) {
                    AppUtils.installApp(filePath)
                }
            }
        }
    }

    /**
     * The dialog wraps _appUpdateDialogBinding, so the first access to either one builds both from
     * the response stored at that time.
     */
    private val appUpdateDialog: MaterialDialog by lazy {
        val dialog = DialogUtil.simpleDialog(
            baseActivity, _appUpdateDialogBinding.root,
            baseActivity
        ).apply {
            setOnDismissListener {
            }
        }
        dialog
    }

    /**
     * toast matters only when no update is needed; it then shows the already-newest message.
     */
    fun checkUpdateAndShowDialog(checkUpdateResult: AppVersionResponse?, toast: Boolean = false) {
        LogUtils.dTag("AppUpdateController", "checkUpdateResult:$checkUpdateResult")
        appVersionResponse = checkUpdateResult
        if (checkUpdateResult?.isNeedUpdate == true) {
            // On the first call the dialog is created here but is not showing yet, so the guard
            // skips the button update.
            setDownloadEnable(true)
            baseActivity.showDialog(appUpdateDialog)

        } else {
            if(toast){
                ToastUtils.show(R.string.app_version_newest)
            }
            LogUtils.dTag("AppUpdateController", "最新版本")
        }
    }

    fun needCheckUpdate(): Boolean {
        // Also stays true after a null result is passed in, since that stores null again.
        return appVersionResponse == null
    }

    init {
        LogUtils.dTag(TAG, "AppUpdateController observeEvent")
        baseActivity.lifecycleScope.launch {
            ApplicationScopeViewModelProvider
                .getApplicationScopeViewModel(EventBusCore::class.java)
                .observeWithoutLifecycle(AppUpdateEvent::class.java.name,
                    false,
                    { event: AppUpdateEvent ->
                        baseActivity.lifecycleScope.launch {
                            // Progress 100 re-enables the button and any other value disables it;
                            // views are touched only from the activity's lifecycleScope.
                            setDownloadEnable(event.progress == 100, event.progress)
                        }
                    })
        }
    }

    companion object {
        private val TAG: String = AppUpdateController::class.java.simpleName

        /**
         * Lives in the companion, so one flag is shared by every controller instance in the
         * process.
         */
        var needBackgroundInstall = false


    }
}
