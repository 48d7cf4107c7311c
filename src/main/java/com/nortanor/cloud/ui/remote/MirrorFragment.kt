/*
 * Shows the remote mirror screen: a tab pager of file lists, a bottom panel for the one file
 * currently open on the remote side, and a connection tip driven by a login check. RemoteActivity
 * calls onImageClick, onVideoClick, onAudioClick or onFileClick, which record currentOpenFile and
 * reveal the matching panel. That panel's previous, next, play and close buttons pass an action
 * string back to the activity through onFileAutoClick. Previous and next walk the adapter data of
 * the page fragment picked by getCurrentFragment. setUi must run first because it sets the adapter
 * and listeners; lazyLoad runs it, then observes and requests the login info.
 */
package com.nortanor.cloud.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.control.MirrorControlData
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.RemoteMirrorTabInfo
import com.nortanor.cloud.databinding.FragmentMirrorBinding
import com.nortanor.cloud.databinding.ViewRemoteMirrorTabBinding
import com.nortanor.cloud.model.ScanLoginVM
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.ui.adapter.BoxFileImageListItem
import com.nortanor.cloud.ui.adapter.BoxFileVideoListItem
import com.nortanor.cloud.ui.adapter.SimpleTabAdapter
import com.nortanor.cloud.ui.fragment.BaseFragment
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt_MirrorFragment is Hilt's injecting base class; the annotation value names BaseFragment as
 * the class it extends, so lazyLoad and the rest of BaseFragment are inherited.
 */
@AndroidEntryPoint(BaseFragment::class)
class MirrorFragment : Hilt_MirrorFragment() {


    /**
     * Set in onCreateView; the binding getter unwraps it with !!, so any view access before
     * onCreateView throws.
     */
    private var _binding: FragmentMirrorBinding? = null


    //当前打开的BoxFile
    private var currentOpenFile: BoxFile? = null

    //懒加载mScanLoginVM
    private val mScanLoginVM: ScanLoginVM by lazy {
        // Scoped to this fragment; the same instance is requested in lazyLoad and onResume and
        // observed in setObserve.
        ViewModelProvider(this)[ScanLoginVM::class.java]
    }

    //懒加载tabAdapter
    private val tabAdapter: SimpleTabAdapter by lazy {
        // This list also sets offscreenPageLimit and supplies tab titles, so its order defines
        // which page index each tab gets.
        val remoteMirrorTabInfos = RemoteMirrorTabInfo.list
        SimpleTabAdapter(requireActivity(), remoteMirrorTabInfos)
    }

    //懒加载Glide的Option
    private val fileImageOptions: RequestOptions by lazy {
        BoxFileImageListItem.getBoxImageOptions(
            R.drawable.ic_pic_placeholder,
            R.drawable.ic_pic_placeholder
        )
    }
    //懒加载tab适配器
    private val tabStrategy: TabLayoutMediator.TabConfigurationStrategy by lazy {
        // Builds a custom tab view for each position, titled from the adapter entry at the same
        // index the pager uses.
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabBinding = ViewRemoteMirrorTabBinding.inflate(layoutInflater)
            tabBinding.vrmtTabTv.text = tabAdapter.data[position].tabTitle
            tab.customView = tabBinding.root
        }
    }
    //懒加载tab绑定
    private val tabMediator: TabLayoutMediator by lazy {
        // Lazy because binding exists only after onCreateView; first used in setUi after the pager
        // adapter is set, which attach needs.
        TabLayoutMediator(binding.fmTabs, binding.fmVp2, tabStrategy)
    }
    //page变化回调
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page switch, by swipe or by tab tap, reports the new root type and path to
                // the activity through onTabEvent.
                onTabEvent(position)
            }
        }

    //binding
    private val binding: FragmentMirrorBinding get() = _binding!!

    //关闭文件
    private fun closeFile() {
        // Once this is cleared, nextOrPreviousFile and the play buttons do nothing until another
        // file is opened.
        currentOpenFile = null
    }

    //在当前列表中查找下一个或上一个文件
    private fun nextOrPreviousFile(
        next: Boolean,
        autoAction: ((BoxFile) -> Unit)? = null,
        emptyAction: ((BoxFile) -> Unit)? = null,
        filterAction: (() -> Boolean)? = null
    ) {
        // Walks the current page's list in order, or reversed for previous. Once the open file's
        // remotePath is passed, the following entry goes to autoAction and the walk stops.
        // Example: list A, B, C with B open: next gives C; previous walks C, B, A and gives A.
        // With C open, nothing follows C, so emptyAction gets C. If the open file is not in the
        // list, neither callback runs.
        val openFile = currentOpenFile ?: return
        // Evaluated once for the whole list, so a false result removes every entry and neither
        // callback runs; a missing filterAction counts as true.
        val filterState = filterAction?.invoke() ?: true
        val action = if (next) {
            getCurrentAction()?.getActionAdapter()?.data
        } else {
            getCurrentAction()?.getActionAdapter()?.data?.reversed()
        }
        // Non-null while the open file is not yet reached; null means the next entry that passes
        // the filter is the target.
        var findFile: BoxFile? = openFile
        // Folders and header rows are skipped, so only openable files are candidates.
        action?.filter {
            !it.isFolder && !it.isHeader && filterState
        }?.forEach {
            if (findFile == null) {
                autoAction?.invoke(it)
                // Returns from the whole method, so emptyAction is skipped once a neighbour is
                // found.
                return
            }
            // Matches by remotePath, not by identity, so a reloaded list with new BoxFile objects
            // still locates the open file.
            if (it.remotePath == currentOpenFile?.remotePath) {
                findFile = null
            }
        }
        // Still null here only when the open file was the last candidate in walking order.
        if (findFile == null) {
            emptyAction?.invoke(openFile)
        }
    }

    //下一个文件
    private fun nextFile(
        autoAction: ((BoxFile) -> Unit)? = null,
        emptyAction: ((BoxFile) -> Unit)? = null,
        filterAction: (() -> Boolean)? = null
    ) {
        nextOrPreviousFile(true, autoAction, emptyAction, filterAction)
    }

    //上一个文件
    private fun previousFile(
        autoAction: ((BoxFile) -> Unit)? = null,
        emptyAction: ((BoxFile) -> Unit)? = null,
        filterAction: (() -> Boolean)? = null
    ) {
        nextOrPreviousFile(false, autoAction, emptyAction, filterAction)
    }

    private fun onFileAutoClick(boxFile: BoxFile, action: String = "open") {
        // rootType is derived from the visible page fragment, or from null when none matches.
        val rootType = MirrorControlData.getRootType(getCurrentFragment())
        // Checks run in this order, so an image flag wins over video or audio; anything else goes
        // to onFileClick. The default action "open" is what previous and next send.
        when {
            boxFile.isImage -> {
                (requireActivity() as? RemoteActivity)?.onImageClick(rootType, boxFile, action)
            }

            boxFile.isVideo -> {
                (requireActivity() as? RemoteActivity)?.onVideoClick(rootType, boxFile, action)
            }

            boxFile.isAudio -> {
                (requireActivity() as? RemoteActivity)?.onAudioClick(rootType, boxFile, action)
            }

            else -> {
                (requireActivity() as? RemoteActivity)?.onFileClick(rootType, boxFile, action)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container.
        _binding = FragmentMirrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * UI and listeners are set up before the observer and the login request, so a later result
     * finds the tip views and pager ready.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        setUi()
        setObserve()
        mScanLoginVM.getLoginInfo()
    }

    override fun onResume() {
        //刷新当前的tab页面
        if (binding.fmVp2.adapter?.itemCount ?: 0 > 0) {
            // Re-sends the current tab to the activity on each resume. The guard reads as
            // (itemCount ?: 0) > 0, so it skips until setUi has set an adapter.
            onTabEvent(binding.fmVp2.currentItem)
        }
        super.onResume()
        // Re-checks the login only while the tip is visible, so a successful check can hide it.
        if (binding.fmConnectTip.vcetContainer.isVisible) {
            mScanLoginVM.getLoginInfo()
        }
    }

    private fun setObserve() {
        // A success whose data equals CloudApplication.boxLoginName hides the tip. A success for
        // another account, a failure or a null value shows the tip with the server msg if present,
        // otherwise a built-in message.
        mScanLoginVM.loginWebInfoData.observe(this) { result ->
            val loginInfo = result.getOrNull()
            if (loginInfo != null && loginInfo.isSuccess) {
                //判断相应的账户是否一致，如果不一致，显示错误提示
                if (loginInfo.data != CloudApplication.boxLoginName) {
                    showErrorTip(loginInfo.msg ?: "与当前设备登录账号不一致")
                } else {
                    binding.fmConnectTip.vcetContainer.isVisible = false
                }
            } else {
                showErrorTip(loginInfo?.msg ?: "设备连接异常")
            }
            LogUtils.dTag(TAG, "loginInfoData result:$result")

        }
    }

    private fun showErrorTip(tip: String) {
        // Acts only while the P2P link is connected; otherwise the tip keeps its current state. If
        // the activity already shows its own error, this tip is hidden so only one error shows.
        if (P2PAgentManager.isConnected()) {
            val fmConnectTip = binding.fmConnectTip
            if ((requireActivity() as? RemoteActivity)?.isErrorShow() == true) {
                fmConnectTip.vcetContainer.isVisible = false
            } else {
                fmConnectTip.vcetContainer.isVisible = true
                fmConnectTip.vcetTipTv.text = tip
            }
        }
    }

    private fun setUi() {
        //设置viewpager2
        binding.fmVp2.apply {
            adapter = tabAdapter
            // Keeps every other page loaded; for example, with three tabs the limit is 2, so all
            // three page fragments stay alive.
            offscreenPageLimit = tabAdapter.data.size - 1
            registerOnPageChangeCallback(pageChangeCallback)
        }
        // Must follow setting the adapter, since TabLayoutMediator reads the pager's adapter when
        // attaching.
        tabMediator.attach()

        //设置图片的UI行为
        val fmImgState = binding.fmImageStateContainer
        fmImgState.lmisImageIv.setOnClickListener {
            // Tapping the preview closes the file: the activity gets "close" for the open file,
            // then every panel is hidden and the open file is cleared.
            currentOpenFile?.let { onFileAutoClick(it, "close") }
            setCloseFileState()
        }
        fmImgState.lmisPreviousIv.setOnClickListener {
            // Opens the neighbouring file of the current tab through the activity; at either end
            // nothing happens because no emptyAction is given.
            previousFile(autoAction = ::onFileAutoClick)
        }
        fmImgState.lmisNextIv.setOnClickListener {
            nextFile(autoAction = ::onFileAutoClick)
        }

        //设置视频的UI行为
        val fmVideoState = binding.fmVideoStateContainer
        fmVideoState.lmvsImageIv.setOnClickListener {
            // Same close flow as the image preview.
            currentOpenFile?.let { onFileAutoClick(it, "close") }
            setCloseFileState()
        }
        fmVideoState.lmvsPreviousIv.setOnClickListener {
            previousFile(autoAction = ::onFileAutoClick)
        }
        fmVideoState.lmvsNextIv.setOnClickListener {
            nextFile(autoAction = ::onFileAutoClick)
        }
        fmVideoState.lmvsPlayIv.setOnClickListener {
            // Ignored unless the open file is a video. isActivated is set by onVideoClick, so a
            // tap sends "pause" while playing and "play" otherwise.
            val openFile = currentOpenFile ?: return@setOnClickListener
            if (openFile.isVideo) {
                onFileAutoClick(
                    currentOpenFile!!,
                    if (fmVideoState.lmvsPlayIv.isActivated) "pause" else "play"
                )
            }
        }
        //设置音频的UI行为
        val fmAudioState = binding.fmAudioStateContainer
        fmAudioState.lmasIconIv.setOnClickListener {
            // Same close flow as the image preview.
            currentOpenFile?.let { onFileAutoClick(it, "close") }
            setCloseFileState()
        }
        fmAudioState.lmasPreviousIv.setOnClickListener {
            previousFile(autoAction = ::onFileAutoClick)
        }
        fmAudioState.lmasNextIv.setOnClickListener {
            nextFile(autoAction = ::onFileAutoClick)
        }
        fmAudioState.lmasPlayIv.setOnClickListener {
            // Same toggle as the video button, driven by the activated state that onAudioClick
            // sets.
            val openFile = currentOpenFile ?: return@setOnClickListener
            if (openFile.isAudio) {
                onFileAutoClick(
                    openFile,
                    if (fmAudioState.lmasPlayIv.isActivated) "pause" else "play"
                )
            }
        }

        //文件
        val fmFileState = binding.fmFileStateContainer
        fmFileState.lmfsIconIv.setOnClickListener {
            // The generic panel has only this close control, with the same flow as the other
            // panels.
            currentOpenFile?.let { onFileAutoClick(it, "close") }
            setCloseFileState()
        }
    }

    /**
     * Hides the outer panel and each per-type panel, then clears the open file; the close buttons
     * call it after sending "close".
     */
    fun setCloseFileState() {
        binding.fmOpenStateContainer.isVisible = false
        binding.fmImageStateContainer.lmisContainer.isVisible = false
        binding.fmVideoStateContainer.lmvsContainer.isVisible = false
        binding.fmAudioStateContainer.lmasContainer.isVisible = false
        binding.fmFileStateContainer.lmfsContainer.isVisible = false
        closeFile()
    }

    private fun onTabEvent(position: Int) {
        // rootType uses the selected position, while the path comes from getCurrentAction, which
        // reads fmVp2.currentItem.
        val rootType = MirrorControlData.getRootType(position)
        val currentSelectRemotePath = getCurrentAction()?.getRemotePath().let {
            // A missing path and BoxFile.ROOT_PATH both become an empty string, so the activity
            // gets the same value for the root and for a page with no path.
            if (it == null || it == BoxFile.ROOT_PATH) {
                ""
            } else {
                it
            }
        }

        LogUtils.dTag(
            TAG,
            "onTabEvent position:$position rootType:$rootType remotePath:${currentSelectRemotePath}"
        )
        (requireActivity() as? RemoteActivity)?.onTabChange(rootType, currentSelectRemotePath)
    }

    //打开图片
    fun onImageClick(boxFile: BoxFile) {
        // Reads the binding getter once up front, so a missing view throws before currentOpenFile
        // is changed; the other open methods do the same.
        val binding = binding
        currentOpenFile = boxFile
        BoxFileImageListItem.setImage(
            boxFile,
            binding.fmImageStateContainer.lmisImageIv,
            fileImageOptions
        )
        binding.fmImageStateContainer.lmisNameTv.text = boxFile.fileName
        setOpenFileStateUi(binding, boxFile)
    }

    //打开视频
    fun onVideoClick(boxFile: BoxFile, action: String) {
        val binding = binding
        currentOpenFile = boxFile
        BoxFileVideoListItem.setVideoImage(
            boxFile,
            binding.fmVideoStateContainer.lmvsImageIv,
            -1,
            R.drawable.ic_box_media_video_placeholder
        )
        binding.fmVideoStateContainer.lmvsNameTv.text = boxFile.fileName
        // Activated means playing: "open" and "play" set it, and any other action such as "pause"
        // clears it, which decides what the play button sends next.
        binding.fmVideoStateContainer.lmvsPlayIv.isActivated =
            (action == "open") || (action == "play")
        setOpenFileStateUi(binding, boxFile)
    }

    //打开音频
    fun onAudioClick(boxFile: BoxFile, action: String) {
        val binding = binding
        currentOpenFile = boxFile
        // Audio shows a file-type icon from MimeTypeUtil instead of a preview image.
        binding.fmAudioStateContainer.lmasIconIv.setImageResource(
            MimeTypeUtil.getFileTypeIconId(
                boxFile.mimeType,
                boxFile.fileName
            )
        )
        binding.fmAudioStateContainer.lmasNameTv.text = boxFile.fileName
        binding.fmAudioStateContainer.lmasPlayIv.isActivated =
            (action == "open") || (action == "play")
        setOpenFileStateUi(binding, boxFile)
    }

    //打开文件
    fun onFileClick(boxFile: BoxFile) {
        // Takes no action string; the generic panel shows only an icon and a name.
        val binding = binding
        currentOpenFile = boxFile
        binding.fmFileStateContainer.lmfsIconIv.setImageResource(
            MimeTypeUtil.getFileTypeIconId(
                boxFile.mimeType,
                boxFile.fileName
            )
        )
        binding.fmFileStateContainer.lmfsNameTv.text = boxFile.fileName
        setOpenFileStateUi(binding, boxFile)

    }

    private fun setOpenFileStateUi(
        binding: FragmentMirrorBinding,
        boxFile: BoxFile
    ) {
        // An image, video or audio file shows exactly its own panel, and any other non-folder
        // shows the generic one. A folder leaves the outer container visible with all inner panels
        // hidden.
        binding.fmOpenStateContainer.isVisible = true
        val isImage = boxFile.isImage
        val isVideo = boxFile.isVideo
        val isAudio = boxFile.isAudio
        val isFolder = boxFile.isFolder

        binding.fmImageStateContainer.lmisContainer.isVisible = isImage
        binding.fmVideoStateContainer.lmvsContainer.isVisible = isVideo
        binding.fmAudioStateContainer.lmasContainer.isVisible = isAudio
        //最后一个，判断是否是其他文件
        binding.fmFileStateContainer.lmfsContainer.isVisible =
            !isFolder && !isImage && !isVideo && !isAudio
    }

    //获取当前页面的fragment
    private fun getCurrentFragment(): BaseFragment? {
        // Maps pager index 0, 1 and 2 to MirrorFileFragment, MirrorMediaFragment and
        // MirrorRecentlyFragment and returns the first match in parentFragmentManager. Any other
        // index, or no match, gives null.
        for (fragment in parentFragmentManager.fragments) {
            if (binding.fmVp2.currentItem == 0 && fragment is MirrorFileFragment) {
                return fragment
            }
            if (binding.fmVp2.currentItem == 1 && fragment is MirrorMediaFragment) {
                return fragment
            }
            if (binding.fmVp2.currentItem == 2 && fragment is MirrorRecentlyFragment) {
                return fragment
            }
        }
        return null
    }

    //获取当前页面的操作
    private fun getCurrentAction(): MirrorFileAction? {
        // Null when there is no current fragment or it is not a MirrorFileAction; previous and
        // next then find no list, and onTabEvent sends an empty path.
        return getCurrentFragment() as? MirrorFileAction
    }

    companion object {

        //tag
        private const val TAG = "MirrorFragment"

        //创建MirrorFragment
        fun newInstance(): MirrorFragment {
            // Takes no arguments; state is set later through the public open methods.
            return MirrorFragment()
        }
    }

}
