/*
 * Shows a downloaded cloud, disk or IM document inside a TbsReaderView and downloads it first when
 * no local copy exists. onCreate inflates the layout, adds the reader view, sets the toolbar title
 * and the other-app button, then checks whether the X5 kernel must be downloaded; if so, showing
 * the document waits for onInstallFinish, otherwise it starts at once. From there,
 * checkLocalFileExist either calls showDoc directly or runs download, which picks a URL and
 * OkHttpClient by fileType and calls showDoc after the file arrives. Single taps reported by the
 * reader toggle the toolbar through two lazily built animators, and onDestroy releases the
 * listener, reader and animators.
 */
package com.nortanor.cloud.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.toast.ToastUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.sdk.TbsReaderView
import com.tencent.smtt.utils.TbsLog
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.databinding.ActivityDocPreviewBinding
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.utils.DirInfo
import com.nortanor.cloud.utils.NextCloudHttpUtil
import com.nortanor.nextcloud.support.MimeTypeUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

import okhttp3.OkHttpClient

import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

/**
 * 文档预览
 * 用法 DocPreviewActivity.start(context, file)
 */
@AndroidEntryPoint(BaseActivity::class)
class DocPreviewActivity : Hilt_DocPreviewActivity() , TbsReaderView.ReaderCallback {

    /**
     * Used for fileType 1 and for any fileType other than 0 and 2.
     */
    @Inject
    @Named("NAME_CLOUD_DISK_UP_DOWNLOAD_CLIENT")
    lateinit var cdDownloadClient: OkHttpClient

    /**
     * Used for fileType 0, together with the NextCloud DAV URI.
     */
    @Inject
    @Named("NAME_NEXT_CLOUD_UP_DOWNLOAD_CLIENT")
    lateinit var downloadClient: OkHttpClient

    /**
     * Used for fileType 2, after the IM authorization has been saved.
     */
    @Inject
    @Named("NAME_IM_CLOUD_CLIENT")
    lateinit var imClient: OkHttpClient

    /**
     * Assigned in onCreate; the lazy animators read it, so they must not be touched before that.
     */
    lateinit var binding: ActivityDocPreviewBinding

    /**
     * Set by checkX5SupportDownload; onDestroy reads it to decide whether a TbsListener was
     * installed and must be cleared.
     */
    private var tbsNeedDownload = false
    /**
     * Read from the intent on first access; the !! throws if the activity was launched without the
     * KEY_DOC_DATA extra that start() puts in. setUi may overwrite its storagePath.
     */
    internal val docData: BaseFile by lazy {
        intent.getParcelableExtra(KEY_DOC_DATA)!!
    }
    /**
     * Created with this activity as its ReaderCallback, so reader events arrive in
     * onCallBackAction; setUi first creates it.
     */
    private val tbsReaderView: TbsReaderView by lazy {
        TbsReaderView(this@DocPreviewActivity, this)
    }
    /**
     * Start and end values are fixed when this is first built. For example, with the toolbar at
     * translationY 0 and 56 px tall, it always animates from 0 to -56.
     */
    private val hideToolBarAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.adpToolbar,
            "translationY",
            binding.adpToolbar.translationY,
            -binding.adpToolbar.height.toFloat()
        ).setDuration(DURATION_TIME).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    LogUtils.dTag(
                        TAG,
                        "hideToolBarAnimator start translationY:${binding.adpToolbar.translationY}" +
                                "  height:${-binding.adpToolbar.height.toFloat()} "
                    )
                }

                override fun onAnimationEnd(animation: Animator) {
                    LogUtils.dTag(TAG, "hideToolBarAnimator end")
                    // INVISIBLE rather than GONE keeps the layout stable and is the state
                    // onCallBackAction checks to choose the show animation next.
                    binding.adpToolbar.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }
    /**
     * It is first built only when the toolbar is INVISIBLE, which happens after a hide has
     * finished. Its start value is therefore -height, and it slides back to 0.
     */
    private val showToolBarAnimator by lazy {
        ObjectAnimator.ofFloat(
            binding.adpToolbar,
            "translationY",
            binding.adpToolbar.translationY,
            0f
        ).setDuration(DURATION_TIME)
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        LogUtils.dTag(TAG, "showToolBarAnimator start")
                        // Made visible at the start so the slide-in can be seen; a tap during this
                        // run then sees VISIBLE and tries the hide path.
                        binding.adpToolbar.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        LogUtils.dTag(TAG, "showToolBarAnimator end")
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
            }
    }

    /**
     * The binding must exist before setUi, and the reader view must be in the container before
     * checkX5SupportDownload, because that call may reach showDoc right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TbsLog.initIfNeed(this)
        setUi()
        checkX5SupportDownload()
    }

    /**
     * Only existStoragePath is checked here. download runs in lifecycleScope, so it is cancelled
     * with the activity.
     */
    internal fun checkLocalFileExist() {
        val exist = FileUtils.isFileExists(docData.existStoragePath)
        LogUtils.dTag(TAG, "=====FileExist:${docData.existStoragePath}")
        if (exist) {
            showDoc()
        } else {
            lifecycleScope.launch {
                download()
            }
        }
    }

    /**
     * If the kernel needs downloading, showing the document is deferred until onInstallFinish;
     * otherwise checkLocalFileExist runs immediately. The needDownload callback only logs.
     */
    private fun checkX5SupportDownload() {
        tbsNeedDownload = TbsDownloader.needDownload(
            this,
            TbsDownloader.DOWNLOAD_OVERSEA_TBS,
            true
        ) { p0, p1 ->
            LogUtils.dTag(DocPreviewActivity::class.java.simpleName, "needDownload callback: p0:${p0} p1:${p1}")
        }
        LogUtils.dTag(
            DocPreviewActivity::class.java.simpleName,
            "tbsNeedDownload:$tbsNeedDownload   canLoadX5:${QbSdk.canLoadX5(this)}"
        )
        if (tbsNeedDownload) {
            TbsDownloader.startDownload(this)
            QbSdk.setTbsListener(object : TbsListener {
                override fun onDownloadFinish(p0: Int) {
                    LogUtils.dTag(TAG, "x5 code DownloadFinish:$p0")
                }

                override fun onInstallFinish(p0: Int) {
                    LogUtils.dTag(
                        TAG,
                        "x5 code onInstallFinish:$p0"
                    )
                    // Switches to the main dispatcher because checkLocalFileExist changes views.
                    lifecycleScope.launch(Dispatchers.Main) {
                        checkLocalFileExist()
                    }
                }

                override fun onDownloadProgress(p0: Int) {}
            })
        } else {
            checkLocalFileExist()
        }
    }

    private fun setUi() {
        binding.adpViewContainer.addView(
            tbsReaderView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The fallback is written back into docData, so the title, the share path and download all
        // use existStoragePath when storagePath is empty.
        if (docData.storagePath.isEmpty()) {
            docData.storagePath = docData.existStoragePath
        }
        binding.adpToolbar.title = File(docData.storagePath).name
        binding.adpOtherAppOpenTv.setOnClickListener {
            shareFile(docData.storagePath)
        }
    }

    /**
     * Opens the local file in another app with ACTION_VIEW. On N and later the URI comes from
     * FileProvider with the authority packageName + ".provider"; before N it is a file URI. The
     * MIME type is derived from remotePath, not from the local path.
     */
    private fun shareFile(sharePath: String) {
        val localIntent = Intent()
        localIntent.action = Intent.ACTION_VIEW
        localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val fileProviderName = CloudApplication.appContext.packageName + ".provider"
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this,
                fileProviderName,
                File(sharePath)
            )
        } else {
            Uri.fromFile(File(sharePath))
        }
        val type = MimeTypeUtil.getMimeTypeFromPath(docData.remotePath)
        localIntent.setDataAndType(uri, type)
        localIntent.putExtra(Intent.EXTRA_STREAM, uri)
        LogUtils.dTag(
            TAG,
            " startOtherAppIntent " +
                    " type:$type" +
                    "  uri:$uri" +
                    "  filePath:${docData.storagePath}" +
                    "  sharePath:${sharePath}}"
        )
        // Checking for a handler first means a toast is shown instead of startActivity failing
        // when no app can open the type.
        if (localIntent.resolveActivity(packageManager) != null) {
            startActivity(localIntent)
        } else {
            ToastUtils.show(R.string.other_app_open_file_not_support)
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.adpToolbar
    }

    /**
     * The new size is read inside post, after the container has been laid out again. Rotations 0,
     * 1 and 3 resize the reader with the container's size; rotation 2 does nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenDirection = windowManager.defaultDisplay.rotation
        binding.adpViewContainer.post {
            when (screenDirection) {
                0 -> tbsReaderView.onSizeChanged(binding.adpViewContainer.width, binding.adpViewContainer.height)
                1, 3 -> tbsReaderView.onSizeChanged(binding.adpViewContainer.width, binding.adpViewContainer.height)
                else -> {}
            }
        }
    }

    /**
     * Only action 5000 is handled. The isRunning checks stop a second tap from restarting an
     * animation that is still running, so a tap during a hide is ignored.
     */
    override fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?) {
        // 5000: single tap on the reader toggles the toolbar
        if (p0 == 5000) {
            when (binding.adpToolbar.visibility) {
                View.INVISIBLE -> {
                    if (!showToolBarAnimator.isRunning) {
                        showToolBarAnimator.start()
                    }
                }

                View.VISIBLE -> {
                    if (!hideToolBarAnimator.isRunning) {
                        hideToolBarAnimator.start()
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * preOpen decides from the file extension whether the reader supports the file. If it does,
     * openFile gets the path plus the cache directory as tempPath. If the extension is unsupported
     * or the file is missing, the other-app button is shown so the user can still open it.
     */
    internal fun showDoc() {
        hideOrShowLoading(false)
        var filePath = docData.storagePath
        if (filePath.isEmpty()) {
            filePath = docData.existStoragePath
        }
        val fileExist = FileUtils.isFileExists(filePath)
        if (fileExist) {
            // Force dark is disabled on Q and later, where setForceDarkAllowed exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tbsReaderView.setForceDarkAllowed(false)
            }
            val suff = FileUtils.getFileExtension(filePath)
            val reverResult = tbsReaderView.preOpen(suff, false)
            val bsData = Bundle()
            bsData.putString("filePath", filePath)
            bsData.putString("tempPath", DirInfo.CACHE.dirPath)
            LogUtils.dTag(
                TAG,
                " preOpen result:$reverResult  suff:$suff   filePath:${docData.storagePath}  tempPath:${DirInfo.CACHE.dirPath}"
            )
            if (reverResult) {
                tbsReaderView.openFile(bsData)
            } else {
                binding.adpOtherAppOpenTv.visibility = View.VISIBLE
                LogUtils.eTag(TAG, " $filePath not support，can't open")
            }
        } else {
            binding.adpOtherAppOpenTv.visibility = View.VISIBLE
            LogUtils.eTag(TAG, " $filePath not exist，can't open")
        }
    }

    override fun onDestroy() {
        // The listener is global to QbSdk and holds this activity, so it is cleared only when
        // checkX5SupportDownload installed it.
        if (tbsNeedDownload) {
            QbSdk.setTbsListener(null)
        }
        tbsReaderView.onStop()
        showToolBarAnimator.cancel()
        hideToolBarAnimator.cancel()
        super.onDestroy()
    }

    /**
     * Shows the loading state, picks the source URL and client by fileType, then streams the file
     * to storagePath, falling back to existStoragePath. On success it calls showDoc. On failure it
     * shows the fail tip, and for IM files it first calls saveToken.
     */
    private suspend fun download() {
        hideOrShowLoading(true)
        val downLoadImFilePath:String
        val client:OkHttpClient
        when (docData.fileType) {
            0 -> {
                downLoadImFilePath = NextCloudHttpUtil.getFilesDavUri(docData.remotePath)
                client = downloadClient
            }
            1 ->{
                downLoadImFilePath = CloudDiskFile.getDownloadUrl(docData.remotePath,"default")
                client = cdDownloadClient

            }
            2 -> {
                // The IM authorization is saved before the IM DAV URI is built and the request is
                // sent with imClient.
                ImHttpUtils.saveImAuthorization()
                downLoadImFilePath = ImHttpUtils.getImFilesDavUri(docData.remotePath)
                client = imClient
            }
            else -> {
                downLoadImFilePath = CloudDiskFile.getDownloadUrl(docData.remotePath,"default")
                client = cdDownloadClient
            }
        }
        var storagePath = docData.storagePath
        if (storagePath.isEmpty()) {
            storagePath = docData.existStoragePath
        }
        LogUtils.dTag(TAG, "download url:${downLoadImFilePath}  savePath:$storagePath")
        RxHttp.get(downLoadImFilePath)
            .setOkClient(client)
            .toFlow(storagePath, true, 0) { progress ->
                LogUtils.dTag(
                    TAG,
                    "download " +
                            "currentProgress:${progress.progress}  currentSize:${progress.currentSize}  totalSize:${progress.totalSize}" +
                            "  path:${docData.remotePath}"
                )
            }.catch { //异常回调，toFlow中的异常会在这里集中捕获
                // Only IM downloads (fileType 2) call saveToken when the request fails.
                if (docData.fileType == 2) {
                    ImHttpUtils.saveToken()
                }
                LogUtils.eTag(TAG, Log.getStackTraceString(it))
                binding.adpFailTipTv.visibility = View.VISIBLE
                hideOrShowLoading(false)
            }.collect { //收集回调
                hideOrShowLoading(false)
                // showDoc runs only after the flow emits, so the file is on disk when the reader
                // opens it.
                showDoc()
                LogUtils.dTag(TAG, "download success:$it")
            }
    }

    /**
     * 显示或隐藏加载布局
     */
    internal fun hideOrShowLoading(isShow: Boolean) {
        // When hidden, the bar uses GONE, and the text always mirrors the bar's visibility.
        binding.adpLoadingPb.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.adpLoadingTv.visibility = binding.adpLoadingPb.visibility
    }

    companion object {
        private const val DURATION_TIME = 200L
        private const val KEY_DOC_DATA = "KEY_DOC_DATA"
        const val TAG = "DocPreviewActivity"

        /**
         * 开启文档预览
         */
        fun start(context: Context, docData: BaseFile) {
            // This is the only place in this file that puts KEY_DOC_DATA, which docData requires.
            val intent = Intent(context, DocPreviewActivity::class.java)
            intent.putExtra(KEY_DOC_DATA, docData)
            context.startActivity(intent)
        }
    }


}
