/*
 * Shows a swipeable full-screen preview of the media files passed in the intent, and lets the user
 * save the current item to the album, share it through the system chooser, or forward it to a chat
 * friend. startPreview puts the list and start index into the intent, and onCreate sets up the
 * video proxy cache, the system bars, the ViewPager2 and the observers. Each page change stops the
 * previous item's playback through the GSYVideoManager singleton and starts the new page's player.
 * Every action goes through downloadAction, which looks for a completed download, then a video
 * cache file, and otherwise runs a fallback. For Box and cloud-disk files that fallback queues a
 * background download tagged 3, 4 or 5. Download events arriving through EventBusCore then resume
 * the share or forward step. Forwarding goes through MediaPreviewVM, whose chatRecordListData
 * result opens either the friend picker or a recent-chat dialog.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.load.model.GlideUrl
import com.danikula.videocache.file.Md5FileNameGenerator
import com.hjq.toast.ToastUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.MediaDataIM
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.databinding.ActivityMediaPreviewBinding
import com.nortanor.cloud.db.BoxFilesManager
import com.nortanor.cloud.db.CloudDiskFileManager
import com.nortanor.cloud.db.DownloadCDFileManager
import com.nortanor.cloud.db.DownloadFileManager
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.MediaPreviewVM
import com.nortanor.cloud.model.message.MessageChatVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.adapter.BoxFileBaseItem
import com.nortanor.cloud.ui.adapter.BoxFileImageListItem
import com.nortanor.cloud.ui.adapter.GlideLoadListener
import com.nortanor.cloud.ui.adapter.MediaPreviewAdapter
import com.nortanor.cloud.ui.adapter.message.MultiItemChatAdapter
import com.nortanor.cloud.ui.fragment.BoxFilesFragment
import com.nortanor.cloud.ui.fragment.BoxMediaFragment
import com.nortanor.cloud.ui.fragment.CloudDiskFragment
import com.nortanor.cloud.ui.message.ForwardFriendActivity
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.MediaUtils
import com.nortanor.cloud.widget.AudioPlayer
import com.nortanor.cloud.widget.VideoPlayer
import com.nortanor.cloud.workers.DownloadCDQueueWorker
import com.nortanor.cloud.workers.DownloadCDWorker
import com.nortanor.cloud.workers.DownloadQueueWorker
import com.nortanor.cloud.workers.DownloadWorker
import com.nortanor.cloud.workers.MessageDownloadWorker
import com.nortanor.nextcloud.support.VideoProxyCacheManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

/**
 * Hilt generates Hilt_MediaPreviewActivity on top of BaseActivity. The activity also receives
 * VideoPlayer callbacks from the pager items, because the adapter is given this as its video item
 * listener.
 */
@AndroidEntryPoint(BaseActivity::class)
class MediaPreviewActivity : Hilt_MediaPreviewActivity(), VideoPlayer.VideoPlayerListener,
    GlideLoadListener {

    /**
     * Assigned first in onCreate. setStatusBar's insets listener and setUi both read it, so they
     * must run after the inflate.
     */
    private lateinit var binding: ActivityMediaPreviewBinding
    /**
     * Index into pagerAdapter.data of the page shown last. It is set from the intent before setUi
     * jumps there, and it still holds the old page when onPageSelected starts, which is how the
     * previous item gets stopped.
     */
    private var currentPosition: Int = 0

    /*** 全部媒体文件列表  */
    private val mediaDataList by lazy {
        // A missing extra yields an empty list rather than null.
        intent.getParcelableArrayListExtra<MediaDataIM>(KEY_MEDIA_LIST) ?: ArrayList()
    }

    /**
     * Scoped to this activity through ViewModelProvider(this), so it outlives configuration
     * changes. Its chatRecordListData drives the forward flow.
     */
    private val mViewMode: MediaPreviewVM by lazy {
        ViewModelProvider(this).get(MediaPreviewVM::class.java)
    }

    /**
     * Same activity scope as mViewMode, but for chat messages.
     */
    internal val mChatViewMode: MessageChatVM by lazy {
        ViewModelProvider(this).get(MessageChatVM::class.java)
    }

    /**
     * Built on first access and seeded with a copy of the intent list. Tapping the preview image
     * of any page closes the activity.
     */
    private val pagerAdapter: MediaPreviewAdapter by lazy {
        val adapter: MediaPreviewAdapter = MediaPreviewAdapter()
        adapter.data.addAll(mediaDataList)

        adapter.addChildClickViewIds(R.id.ipp_preview_image)
        adapter.addChildLongClickViewIds(R.id.ipp_preview_image)
        adapter.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.ipp_preview_image    -> {
                    finish()
                }

            }
        }
        // Routes player callbacks such as onViewStateChange back to this activity.
        adapter.setVideoItemListener(this)
        adapter
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaPreviewBinding.inflate(layoutInflater)
        // This sets the cache manager class globally for GSY players in the process, not just for
        // this screen. It runs before the pager exists so that players created by the adapter use
        // the proxy cache.
        CacheFactory.setCacheManager(VideoProxyCacheManager::class.java)
        // Cache file names must be configured before any video starts, or cached files would be
        // named differently from later lookups.
        setFileNameGenerator()


        setStatusBar()
        setContentView(binding.root)
        // Read after the content view is set and before setUi, which scrolls to this index.
        currentPosition = intent.getIntExtra(KEY_MEDIA_POSITION, 0)
        setUi()
        setObserve()
    }

    /**
     * Maps the first shared-element name to the ImageView of the page at currentPosition. If that
     * page's view holder is not laid out yet, it returns early and the mapping stays unchanged.
     */
    private fun prepareTransitions() {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                val vh: RecyclerView.ViewHolder =
                    pagerAdapter.recyclerViewOrNull?.findViewHolderForAdapterPosition(
                        currentPosition
                    ) ?: return
                val imagePreview: ImageView = vh.itemView.findViewById(R.id.ipp_preview_image)
                sharedElements[names[0]] = imagePreview
            }
        })
    }

    /**
     * Both download subscriptions are keyed by the event class name. They are delivered only while
     * the activity is at least STARTED, on the main dispatcher without a re-dispatch when already
     * on main.
     */
    private fun setObserve() {
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                DownloadCDFile::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { downloadFile: DownloadCDFile ->
                downloadFileCallback(downloadFile)
            }
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                DownloadFile::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { downloadFile: DownloadFile ->
                downloadFileCallback(downloadFile)
            }

        // The result of startForward2Friend. An empty chat list opens the friend picker directly.
        // Otherwise a dialog offers the recent chats, and it reuses the forward toast and the same
        // result launcher.
        mViewMode.chatRecordListData.observe(this) { forwardFriendData ->
            dismissLoadingDialog()
            if (forwardFriendData.chatList.isEmpty()) {
                forward2Friend(forwardFriendData.baseFile, forwardFriendData.filePath)
            } else {
                val forwardMessage = getMessageInfo(forwardFriendData.baseFile, forwardFriendData.filePath)
                DialogUtil.newMessageDialog(
                    this,
                    this,
                    forwardMessage,
                    forwardFriendData.chatList,
                    { toastForward2Friend() },
                    forward2FriendLauncher
                )
            }
        }
    }

    /**
     * Only image and video downloads matter here. A finished transfer flagged for sharing goes to
     * the chooser, and one flagged for forwarding goes to the forward check. The casts require the
     * event object to also be a BaseFile, or they throw ClassCastException.
     */
    private fun downloadFileCallback(downloadFile: TransmissionFile) {
        if (!downloadFile.isVideo && !downloadFile.isImage) return
        if (downloadFile.isShareDownloadAlready) {
            share2System(downloadFile as BaseFile, downloadFile.storagePath)
        } else if (downloadFile.isForwardToFriendAlready) {
            startCheckAndForward2Friend(downloadFile as BaseFile, downloadFile.storagePath)
        }
    }

    private fun setStatusBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        // Zeroes the top padding on every insets pass so content draws under the transparent
        // status bar. The insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.ampContainer) { view, insets ->
            view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
            insets
        }
        //设置 下面可以展示到刘海区
        if (Build.VERSION.SDK_INT >= 28) {
            // window.attributes is modified in place here to let content extend into the
            // short-edge display cutout on API 28 and above.
            val lp = window.attributes
            //设置刘海模式
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }


    /**
     * The adapter is attached only once, and the page callback is registered before the jump to
     * the start index.
     */
    private fun setUi() {
        LogUtils.dTag(TAG, "currentPosition:$currentPosition  mediaDataList:${mediaDataList.size}")
        val viewPager2: ViewPager2 = binding.ampContentVp2
        if (viewPager2.adapter == null) {
            viewPager2.adapter = pagerAdapter
        }
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtils.dTag(
                    TAG,
                    " onPageSelected currentPosition:$currentPosition position:$position"
                )
                //停止播放


                if (currentPosition >= 0) {
                    val item: BaseFile =
                        pagerAdapter.data[currentPosition]
                    LogUtils.dTag(
                        TAG,
                        " onPageSelected item:${item.remotePath}  storagePath:${item.storagePath}"
                    )

                    if (item.isVideo) {
                        stopWhenPageChange(item)
                    } else if (item.isAudio) {
                        stopWhenPageChange(item)
                    }
                }
                // Only after the old item is handled does currentPosition move to the new page and
                // the close button refresh.
                currentPosition = position
                val item: BaseFile =
                    pagerAdapter.data[currentPosition]

                setUiState(item)
                //播放当前
                if (item.isVideo) {

                    // The player factory is global, so the kernel is chosen per file just before
                    // playback starts. A name ending in ".mov" in any case, such as "clip.MOV",
                    // switches to Exo2. Any other extension switches to Ijk, and no switch happens
                    // when the right kind is already set.
                    val playManager = PlayerFactory.getPlayManager()
                    if (item.fileName.endsWith(".mov", true)) {
                        if (playManager !is Exo2PlayerManager) {
                            PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
                        }
                    } else {
                        if (playManager !is IjkPlayerManager) {
                            PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                        }
                    }


                    // The page's view may not be bound yet. In that case the lookup returns null
                    // and nothing starts.
                    val player: VideoPlayer? = getVideoPlayerByPosition(position)
                    player?.startPlayLogic()
                } else if (item.isAudio) {
                    val player: AudioPlayer? = getAudioPlayerByPosition(position)
                    player?.startPlayLogic()
                }


            }
        })
        binding.ampContentVp2.setCurrentItem(currentPosition, false)

        binding.ampCloseIv.setOnClickListener {
            finish()
        }
        binding.ampDownloadIv.setOnClickListener {
            save2AlbumAction()
        }
        binding.ampForwardIv.setOnClickListener {
            forward2FriendAction()
        }
        binding.ampShareIv.setOnClickListener {
            shareMediaAction()
        }

        // With no argument, the item comes from ViewPager2's currentItem after setCurrentItem has
        // run.
        setUiState()

    }

    /**
     * The close button is shown only for videos. On other pages, tapping the image closes the
     * activity instead.
     */
    private fun setUiState(item: BaseFile = currentItemMedia) {
        //根据是否是视频。设置关闭按钮的状态
        binding.ampCloseIv.visibility = if (item.isVideo) View.VISIBLE else View.GONE
    }

    /**
     * 获取展示对应位置的视频播放器
     */
    private fun getVideoPlayerByPosition(position: Int): VideoPlayer? {
        // Looks up the view with that id inside the bound item at the position. It returns null
        // when the page is not bound or the view is not a VideoPlayer, as on an image page.
        val player: View? = (pagerAdapter.getViewByPosition(
            position,
            R.id.ipv_video_player
        ))
        LogUtils.dTag(TAG, "getVideoPlayerByPosition position:$position player:$player")
        if (player is VideoPlayer) {
            return player
        } else {
            return null
        }
    }

    /**
     * Same lookup as for video, using the audio player id and type.
     */
    private fun getAudioPlayerByPosition(position: Int): AudioPlayer? {
        val player = (pagerAdapter.getViewByPosition(
            position, R.id.ipa_audio_player
        ))
        return if (player is AudioPlayer) {
            player
        } else {
            null
        }
    }

    /**
     * Stops only when the singleton's recorded play position equals currentPosition and its play
     * tag equals the item's remotePath. Playback belonging to another position or file is left
     * running.
     */
    private fun stopWhenPageChange(item: BaseFile) {
        val playPosition = GSYVideoManager.instance().playPosition
        val playTag = GSYVideoManager.instance().playTag
        if (playPosition == currentPosition && playTag == item.remotePath) {
            GSYVideoManager.instance().stop()
        }
    }

    /**
     * Toggles the action bar and both system bars together. The transparent status bar is then
     * re-applied after the visibility change.
     */
    private fun hideInfoView() {

        val visibility: Int =
            if (binding.ampActionContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.ampActionContainer.visibility = visibility
        val isShow = visibility == View.VISIBLE
        BarUtils.setStatusBarVisibility(this, isShow)
        BarUtils.setNavBarVisibility(this, isShow)

        BarUtils.transparentStatusBar(this)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every GSY player in the process, since the manager is a singleton shared across
        // screens.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onBackPressed() {
        // A player in window full-screen takes the back press first, leaving full-screen instead
        // of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pauses whatever the global manager is playing while the activity is not in front.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    // ------ 视频播放器回调 ------

    override fun onVideoCoverLongClick() {
    }

    override fun onVideoLongPress(e: MotionEvent) {
    }

    /**
     * Mirrors the player's controls visibility onto the activity's action bar, so both show and
     * hide together.
     */
    override fun onViewStateChange(visibility: Int) {
        binding.ampActionContainer.visibility = visibility
    }

    /**
     * Each cache file name is the MD5 of CloudDiskFile.transformUnique applied to the key. The
     * generator is installed globally on VideoProxyCacheManager.
     */
    private fun setFileNameGenerator() {
        val generator = Md5FileNameGenerator()
        VideoProxyCacheManager.setFileNameGenerator {
            generator.generate(CloudDiskFile.transformUnique(it))
        }
    }

    /**
     * When ViewPager2's currentItem is past the end of the data, this falls back to index 0.
     */
    private val currentItemMedia: BaseFile
        get() {
            val currentItem = binding.ampContentVp2.currentItem
            if (currentItem < pagerAdapter.data.size) {
                return pagerAdapter.data[currentItem]
            }
            return pagerAdapter.data[0]
        }

    /**
     * Runs only after the album permission check passes. Box and cloud-disk items without a local
     * copy get a background download tagged 3. IM items get only a toast. Any other kind is
     * rejected.
     */
    private fun save2AlbumAction() {
        BoxMediaFragment.save2AlbumCheckPermission(this) {
            val item = currentItemMedia
            val preActionRun = {
                showLoadingDialog(R.string.download_ing)
                ToastUtils.delayedShow(R.string.save2album_auto, 600)
            }
            // preActionRun shows the loading dialog and schedules the auto-save hint toast 600 ms
            // later.
            if (item.isBoxFile || item.isCDFile) {
                downloadAction(
                    item, { preActionRun() },
                    { baseFile: BaseFile, file: File -> save2Album(file, baseFile.mimeType) },
                    { baseFile: BaseFile -> bgSave2AlbumDownloadAction(baseFile) }
                )
            } else if (item.isIMFile) {
                downloadAction(
                    item, { preActionRun() },
                    { baseFile: BaseFile, file: File -> save2Album(file, baseFile.mimeType) },
                    {
                        dismissLoadingDialog()
                        ToastUtils.show("已加入离线下载")
                    }
                )
            } else {
                ToastUtils.show("该文件类型不支持保存到相册")
            }


        }
    }


    /**
     * Same lookup as save. A missing copy queues a download tagged 4 for Box and cloud-disk items
     * and shows a toast for IM items. Items of any other kind do nothing.
     */
    private fun shareMediaAction() {
        val item = currentItemMedia
        val preActionRun = {
            showLoadingDialog(R.string.download_ing)
        }
        if (item.isBoxFile || item.isCDFile) {
            downloadAction(
                item, { preActionRun() },
                { baseFile: BaseFile, file: File -> share2System(baseFile, file.path) },
                { baseFile: BaseFile -> bgShareDownloadAction(baseFile) }
            )
        } else if (item.isIMFile) {
            downloadAction(
                item, { preActionRun() },
                { baseFile: BaseFile, file: File -> share2System(baseFile, file.path) },
                { baseFile: BaseFile ->
                    dismissLoadingDialog()
                    ToastUtils.show(R.string.share_no_cache)
                }
            )
        }
    }

    /**
     * Runs on lifecycleScope, so it is cancelled when the activity is destroyed. The order is
     * preAction, then the completed download for the item's source, then, for videos only, that
     * source's video cache file. The first hit goes to completedAction and ends the coroutine. If
     * nothing is found, noCacheAction runs. For example, a cloud-disk video with no finished
     * download but with a DownloadCDWorker cache file is handed over as that cache file.
     */
    private fun downloadAction(
        item: BaseFile, preAction: ((BaseFile) -> Unit)? = null,
        completedAction: ((BaseFile, File) -> Unit)? = null,
        noCacheAction: ((BaseFile) -> Unit)? = null
    ) {
        lifecycleScope.launch {
            preAction?.invoke(item)
            var file: File?
            if (item.isBoxFile) {
                file = BoxFile.getDownloadFile(item.storagePath, item.remotePath, item.length)
                if (file != null) {
                    completedAction?.invoke(item, file)
                    return@launch
                }
            } else if (item.isCDFile) {
                file = CloudDiskFile.getDownloadFile(item.storagePath, item.remotePath, item.length)
                if (file != null) {
                    completedAction?.invoke(item, file)
                    return@launch
                }
            } else if (item.isIMFile) {
                file =
                    ChatInfo.getDownloadFile(
                        item.storagePath,
                        item.remotePath,
                        item.length
                    )
                if (file != null) {
                    completedAction?.invoke(item, file)
                    return@launch
                }
            }
            if (item.isVideo) {
                var cacheFile: File? = null
                if (item.isBoxFile) {
                    cacheFile = DownloadWorker.getVideoCacheFile(item.remotePath)
                } else if (item.isCDFile) {
                    cacheFile = DownloadCDWorker.getVideoCacheFile(item.remotePath)
                } else if (item.isIMFile) {
                    cacheFile = MessageDownloadWorker.getVideoCacheFile(item.remotePath)
                }
                if (cacheFile != null) {
                    completedAction?.invoke(item, cacheFile)
                    return@launch
                }
            }
            //没有找到对应缓存
            noCacheAction?.invoke(item)
        }
    }

    /**
     * Queues a background download tagged 3. It then closes the loading dialog and shows the
     * auto-save hint after 2000 ms.
     */
    internal fun bgSave2AlbumDownloadAction(item: BaseFile) {
        lifecycleScope.launch {
            startBgDownload(item, 3)
            dismissLoadingDialog()
            ToastUtils.delayedShow(R.string.save2album_auto, 2000)
        }
    }

    /**
     * Tag 4 marks the queued download for sharing. The loading dialog stays up until share2System
     * dismisses it.
     */
    private fun bgShareDownloadAction(item: BaseFile) {
        lifecycleScope.launch {
            startBgDownload(item, 4)
        }
    }

    /**
     * Tag 5 marks the queued download for forwarding to a friend.
     */
    private fun bgForwardDownloadAction(item: BaseFile) {
        lifecycleScope.launch {
            startBgDownload(item, 5)
        }
    }

    /**
     * Looks up the database record by remotePath. If there is no record, it returns without
     * queueing anything, and IM items are never queued. Otherwise it inserts the record with the
     * completion tag, posts the in-progress count event and starts the queue worker if it is idle.
     */
    private suspend fun startBgDownload(item: BaseFile, completedAction: Int) {
        if (item.isBoxFile) {
            val manager = BoxFilesManager.INSTANCE.getFileByRemotePath(item.remotePath) ?: return
            DownloadFileManager.INSTANCE
                .insertBoxFileList(arrayListOf(manager), completedAction)
            BoxFilesFragment.sendStatisticsIngCountEvent()
            DownloadQueueWorker.startWorkIfIdle()
        } else if (item.isCDFile) {
            val manager = CloudDiskFileManager.INSTANCE.getFileByRemotePath(item.remotePath) ?: return
            DownloadCDFileManager.INSTANCE
                .insertCDFileList(arrayListOf(manager), completedAction)
            CloudDiskFragment.sendStatisticsIngCountEvent()
            DownloadCDQueueWorker.startWorkIfIdle()
        }
    }

    /**
     * Same lookup as share. A local copy goes into the forward check, and a missing copy queues a
     * download tagged 5 for Box and cloud-disk items or shows a toast for IM items.
     */
    private fun forward2FriendAction() {
        val item = currentItemMedia
        val preActionRun = {
            showLoadingDialog(R.string.download_ing)
        }
        if (item.isBoxFile || item.isCDFile) {
            downloadAction(
                item, { preActionRun() },
                { baseFile: BaseFile, file: File ->
                    startCheckAndForward2Friend(
                        baseFile,
                        file.path
                    )
                },
                { baseFile: BaseFile -> bgForwardDownloadAction(baseFile) }
            )
        } else if (item.isIMFile) {
            downloadAction(
                item, { preActionRun() },
                { baseFile: BaseFile, file: File ->
                    startCheckAndForward2Friend(
                        baseFile,
                        file.path
                    )
                },
                { baseFile: BaseFile ->
                    dismissLoadingDialog()
                    ToastUtils.show(R.string.forward_no_cache)
                }
            )
        }
    }

    /**
     * The save dialog appears only above 30 MiB (31,457,280 bytes). The callback always dismisses
     * whichever loading dialog is up, then reports success.
     */
    internal fun save2Album(file: File, mimeType: String) {
        val fileLength = FileUtils.getFileLength(file.path)
        if (fileLength > SHOW_LOADING_DIALOG_LENGTH) {
            showLoadingDialog(R.string.save2album_ing)
        }
        MediaUtils.saveLocalFile(
            CloudApplication.appContext,
            file.path,
            mimeType
        ) {
            dismissLoadingDialog()
            ToastUtils.show(R.string.save_2_album_success)
            LogUtils.dTag(
                TAG,
                "save2Album complete:$it  fileLength:$fileLength mimeType：$mimeType"
            )
        }
    }

    /**
     * Builds a local file URI and sends the file as ACTION_SEND. The subject and chooser title are
     * the file name, and the MIME type comes from the item.
     */
    private fun share2System(baseFile: BaseFile, filePath: String) {
        lifecycleScope.launch {
            val fileUri =
                Utils.buildLocalFileUri(this@MediaPreviewActivity, filePath)
            dismissLoadingDialog()
            startActivity(Intent.createChooser(Intent()
                .setAction(Intent.ACTION_SEND)
                .putExtra(
                    Intent.EXTRA_SUBJECT,
                    baseFile.fileName
                )
                .setType(baseFile.mimeType)
                .putExtra(Intent.EXTRA_STREAM, fileUri), baseFile.fileName)
            )
        }
    }

    /**
     * The result does not come back here. It arrives later through chatRecordListData, which
     * setObserve watches.
     */
    private fun startCheckAndForward2Friend(baseFile: BaseFile, filePath: String) {
        mViewMode.startForward2Friend(baseFile, filePath)
    }

    private fun forward2Friend(baseFile: BaseFile, filePath: String) {
        val forwardMessage = getMessageInfo(baseFile, filePath)
        ForwardFriendActivity.start(
            this,
            forwardMessage,
            false,
            forward2FriendLauncher
        )
    }

    /**
     * The message type is checked in order: image, then video, then generic file. A video item
     * therefore becomes FILE_TYPE_VIDEO, and a PDF becomes FILE_TYPE_FILE.
     */
    private fun getMessageInfo(baseFile: BaseFile, filePath: String): MessageChatInfo {
        val messageInfoType =
            if (baseFile.isImage) MultiItemChatAdapter.FILE_TYPE_IMAGE else if (baseFile.isVideo) MultiItemChatAdapter.FILE_TYPE_VIDEO else MultiItemChatAdapter.FILE_TYPE_FILE
        return MessageChatInfo(
            messageInfoType,
            filePath,
            baseFile.fileName,
            baseFile.mimeType,
            baseFile.length
        )
    }

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * STARTED, as the Activity Result API requires. Only RESULT_OK shows the forwarded toast.
     */
    private val forward2FriendLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode
                == RESULT_OK
            ) {
                toastForward2Friend()
            }
        }

    internal fun toastForward2Friend() {
        ToastUtils.show("已转发")
    }

    private fun openP2PPlayVideo(data: List<MediaDataIM>) {
    }


    companion object {
        internal const val TAG = "MediaPreviewActivity"

        const val KEY_MEDIA_LIST: String = "KEY_MEDIA_LIST"

        const val KEY_MEDIA_POSITION: String = "KEY_MEDIA_POSITION"


        const val TRANSITION_ANIMATION_FLAG: String = "TRANSITION_ANIMATION_FLAG"

        /**
         * 4G、非wifi和5G开启视频加速的文件大小 5M以下的文件
         */
        private const val LOW_SPEED_VIDEO_FILE_LENGTH = 5 * 1024 * 1024

        /**
         * wifi和5G开启视频加速的文件大小 20M以下的文件
         */
        private const val HIGH_SPEED_VIDEO_FILE_LENGTH = (1 shl 24) + (1 shl 22)

        /**
         * 31,457,280 bytes, the size above which save2Album shows its own progress dialog.
         */
        private const val SHOW_LOADING_DIALOG_LENGTH = 30 * 1024 * 1024

        private var openPlayVideo = false

        /**
         * @param context activity context
         * @param dataList 预览媒体数据，不能为空，也不宜过大，会序列化
         * @param position 第一次展示位置
         */
        fun startPreview(
            context: Context,
            dataList: List<BaseFile>,
            position: Int,
        ) {
            // The list is copied into an ArrayList of parcelables, so the whole list is serialized
            // into the intent. The activity reads it back as MediaDataIM.
            val intent = Intent(context, MediaPreviewActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_MEDIA_LIST, ArrayList(dataList))
            intent.putExtra(KEY_MEDIA_POSITION, position)
            context.startActivity(intent)
        }


        /**
         * On Wi-Fi or 5G, a length from 1 up to 20,971,520 qualifies; otherwise the limit is
         * 5,242,880. A length of zero or less never qualifies. For example, a 10,485,760-byte
         * video qualifies on Wi-Fi but not on 4G.
         */
        fun isVideoDownloadNow(length: Long): Boolean {
            val networkType = P2PAgentManager.networkType
            //wifi和5g开启视频加速
            return if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI
                || networkType == NetworkUtils.NetworkType.NETWORK_5G
            ) length in 1..HIGH_SPEED_VIDEO_FILE_LENGTH
            else length in 1..LOW_SPEED_VIDEO_FILE_LENGTH
        }

        /**
         * Matches the video cache step of downloadAction. Non-video items and unknown sources
         * return null.
         */
        fun getVideoCacheFile(item: BaseFile): File? {
            if (!item.isVideo) return null
            if (item.isBoxFile) {
                return DownloadWorker.getVideoCacheFile(item.remotePath)
            } else if (item.isCDFile) {
                return DownloadCDWorker.getVideoCacheFile(item.remotePath)
            } else if (item.isIMFile) {
                return MessageDownloadWorker.getVideoCacheFile(item.remotePath)
            }
            return null
        }

        /**
         * Matches the completed-download step of downloadAction, picking the lookup by the item's
         * source.
         */
        fun getDownloadFile(item: BaseFile): File? {
            if (item.isBoxFile) {
                return BoxFile.getDownloadFile(item.storagePath, item.remotePath, item.length)
            } else if (item.isCDFile) {
                return CloudDiskFile.getDownloadFile(item.storagePath, item.remotePath, item.length)
            } else if (item.isIMFile) {
                return ChatInfo.getDownloadFile(
                    item.storagePath,
                    item.remotePath,
                    item.length
                )
            }
            return null
        }

        /**
         * Builds an image URL per source. Cloud-disk items pass "default" and the logged-in phone
         * to CloudDiskFile.getGlideUrl. Any other source returns null.
         */
        fun getGlideUrl(item: BaseFile): GlideUrl? {
            if (item.isBoxFile) {
                return BoxFileBaseItem.getGlideUrl(BoxFileImageListItem.getImageUrl(item.remotePath))
            } else if (item.isCDFile) {
                return CloudDiskFile.getGlideUrl(item.remotePath, "default", CloudApplication.loginPhone)
            } else if (item.isIMFile) {
                return ImHttpUtils.imImageUrl(ImHttpUtils.getImFilesDavUri(item.remotePath))
            }
            return null
        }
    }
}
