/*
 * Shows a paged list of transfer entries (uploads, downloads and their cloud-disk variants, with
 * header rows) and keeps each row in step with its WorkManager job. Pages come from the view
 * model's localResponseData; after each page, every unfinished file gets one WorkInfo observer
 * keyed by the subclass's worker tag, and progress or success updates the row, re-sorts the list
 * and refreshes the headers. Clicking a status icon pauses, resumes or restarts a transfer.
 * Clicking a completed row opens a preview. A selection mode (0 none, 1 selected, 2 all) drives a
 * bottom operate menu and the host activity's toolbar title. observerSet and workLiveDataMap are
 * per-view state and are cleared in onDestroyView.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.TransMissionResponseData
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.TransmissionHeader
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.databinding.FragmentTransmissionListBinding
import com.nortanor.cloud.model.BaseTransmissionVM
import com.nortanor.cloud.ui.BaseTransmissionListActivity
import com.nortanor.cloud.ui.DocPreviewActivity
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.ui.adapter.BaseOperateMenuAdapter
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.ui.adapter.TransmissionItemBinder
import com.nortanor.cloud.ui.adapter.TransmissionListAdapter
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_BaseTransmissionFragment on top of BaseRvFragment. Delegating CoroutineScope
 * to MainScope() makes every bare launch here run on the main dispatcher under one SupervisorJob,
 * so one failing child does not cancel the others.
 */
@AndroidEntryPoint(BaseRvFragment::class)
abstract class BaseTransmissionFragment : Hilt_BaseTransmissionFragment(), OnLoadMoreListener,
    OnItemChildClickListener, OnItemClickListener, CoroutineScope by MainScope() {
    abstract fun getFragmentId():Int
    private var _binding: FragmentTransmissionListBinding? =null
    /**
     * Supplies the per-tag WorkInfo LiveData that setTransmissionWorkObserver watches.
     */
    @Inject
    lateinit var workManager: WorkManager

    /**
     * Built once for the fragment's lifetime, not per view, so rows and check state outlive view
     * recreation. Each binder is chosen by the runtime class of a data item, so every class put
     * into the list needs a binder registered here.
     */
    protected val contentAdapter: TransmissionListAdapter by lazy {
        return@lazy TransmissionListAdapter().apply {
            loadMoreModule.setOnLoadMoreListener(this@BaseTransmissionFragment)

            val adapterListener = this
            this.addItemBinder(
                DownloadFile::class.java,
                TransmissionItemBinder.DownloadItem(adapterListener),
                null
            )
            this.addItemBinder(
                UploadFile::class.java,
                TransmissionItemBinder.UploadItem(adapterListener),
                null
            )
            this.addItemBinder(
                DownloadCDFile::class.java,
                TransmissionItemBinder.DownloadCDItem(adapterListener),
                null
            )
            this.addItemBinder(
                UploadCDFile::class.java,
                TransmissionItemBinder.UploadCDItem(adapterListener),
                null
            )
            this.addItemBinder(
                TransmissionHeader::class.java,
                TransmissionItemBinder.HeaderItem(),
                null
            )
            setOnItemClickListener(this@BaseTransmissionFragment)
            setOnItemChildClickListener(this@BaseTransmissionFragment)
            // Only the status icon is registered as a child view, so onItemChildClick fires for
            // that icon alone and every other tap goes to onItemClick.
            addChildClickViewIds(R.id.itl_statue_icon_iv)
        }
    }

    /**
     * Menu shown once items are checked. Each branch acts on the single selected file only and
     * then returns to mode 0, which clears all check marks.
     */
    private val operateMenuAdapter: BaseOperateMenuAdapter by lazy {
        return@lazy BaseOperateMenuAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = this.data[position]
                if (item is OperateMenuInfo.TransmissionDelete) {
                    showDeleteTipDialog()
                } else if (item is OperateMenuInfo.TransmissionPause) {
                    val singleSelectedFile = contentAdapter.singleSelectedFile

                    LogUtils.dTag(TAG, "暂停选择的文件：${singleSelectedFile}")
                    if (singleSelectedFile != null) {
                        // Pausing is skipped unless the file reports isCanRun, but the selection
                        // is still reset below.
                        if (singleSelectedFile.isCanRun) {
                            getViewMode().pauseList(arrayListOf(singleSelectedFile))
                        }
                    }
                    toOperateModeAction(0)
                } else if (item is OperateMenuInfo.TransmissionPlay) {
                    val singleSelectedFile = contentAdapter.singleSelectedFile

                    LogUtils.dTag(TAG, "开始选择的文件：${singleSelectedFile}")
                    if (singleSelectedFile != null) {
                        // A paused file goes to resumeList and a failed one to restartList. Any
                        // other state only gets the row refresh.
                        if (singleSelectedFile.isPause) {
                            //更新prepare状态、更新图标状态、添加到VM流程
                            singleSelectedFile.prepare()

                            getViewMode().resumeList(arrayListOf(singleSelectedFile))
                        } else if (singleSelectedFile.isFail) {
                            //更新prepare状态、更新图标状态、添加到VM流程
                            singleSelectedFile.prepare()

                            getViewMode().restartList(arrayListOf(singleSelectedFile))
                        }

                        //列表刷新
                        val position = contentAdapter.getItemPosition(singleSelectedFile)
                        // getItemPosition gives -1 when the file is no longer in the list, and
                        // that position must not be notified.
                        if (position >= 0) {
                            contentAdapter.notifyItemChanged(
                                position,
                                "KEY_UPDATE_ICON_STATUS"
                            )
                        }
                    }
                    toOperateModeAction(0)
                }

            }
        }

    }


    /**
     * Remote paths that already have a WorkInfo observer. A path is added before observing and
     * removed on SUCCEEDED, so rescanning the whole list never adds a second observer for the same
     * job.
     */
    internal val observerSet by lazy {
        return@lazy HashSet<String>()
    }

    // The observed LiveData for each worker tag, so its observer can be removed on success.
    private val workLiveDataMap = HashMap<String, LiveData<*>>()

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding: FragmentTransmissionListBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTransmissionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUi()
        setupObserver()
    }

    private fun setupObserver(){
        // Bound to viewLifecycleOwner, so the observer stops with the view. After each page the
        // whole adapter list is rescanned, not just the new page, and observerSet filters out rows
        // already being watched.
        getViewMode().localResponseData.observe(viewLifecycleOwner){
            onDataResponse(it)
            if(it.fileList.isNotEmpty()){
                //跟远端同步状态
                setTransmissionWorkObserver(contentAdapter.data)
            }
        }
    }

    /**
     * Copies state and completedAction onto every row whose remotePath matches. The icon-only
     * refresh is skipped in selection mode, where rows show check marks instead.
     */
    protected fun updateRunningState(transmissionFile:TransmissionFile){
        val adapter = contentAdapter
        adapter.data.forEachIndexed { index, any ->
            if(any is TransmissionFile && any.remotePath == transmissionFile.remotePath){
                any.state = transmissionFile.state
                any.completedAction = transmissionFile.completedAction
                if(!adapter.operateMode.isMode){
                    adapter.notifyItemChanged(index, "KEY_UPDATE_ICON_STATUS")
                }
            }
        }
    }

    private fun setUi(){
        val recyclerView = getRecyclerView()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // contentAdapter outlives the view, so the new RecyclerView is attached to the existing
        // adapter instead of a fresh one.
        if(recyclerView.adapter == null){
            recyclerView.adapter = contentAdapter
        }

    }

    /**
     * Applies one page of results. A first load replaces the list with sorted data plus headers.
     * For example, totalCount 10 and completedCount 3 pass 7 in-progress and 3 completed to
     * adapterSortData. Later pages are appended.
     */
    protected fun onDataResponse(responseData:TransMissionResponseData){
        val totalCount = responseData.totalCount
        val firstLoad = responseData.firstLoad
        val hasMore = responseData.hasMore
        val fileList = responseData.fileList
        val completedCount = responseData.completedCount
        val adapter = contentAdapter
        if(totalCount > 0){
            if(firstLoad){
                adapter.setList(TransmissionListAdapter.adapterSortData(fileList,totalCount-completedCount,completedCount))
            }else{
                // In select-all mode, appended files are pre-checked so the selection still covers
                // every file.
                if(adapter.operateMode.isSelectedAll){
                    val newFileList = fileList.filterIsInstance<TransmissionFile>()
                    newFileList.forEach {
                        it.isChecked = true
                    }
                }
                adapter.addData(fileList)
            }
        }else{
            // A zero total empties the list and shows the empty-state view instead of rows.
            adapter.data.clear()
            setEmptyView(ErrorViewInfo.TRANSMISSION_LIST_EMPTY)
        }
        val loadMoreModule = adapter.loadMoreModule
        // Load-more is re-enabled on every response. hasMore then decides between ending paging
        // and allowing another onLoadMore.
        loadMoreModule.isEnableLoadMore = true
        if(!hasMore){
            loadMoreModule.loadMoreEnd(false)
        }else{
            loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * First page request. The response arrives through localResponseData in setupObserver.
     */
    override fun lazyLoad() {
        getViewMode().firstLoad()
    }

    override fun onLoadMore() {
        // Asks for the next page with the size the adapter reports. The result is appended by
        // onDataResponse.
        getViewMode().nextLoad(contentAdapter.nextPageSize)
    }

    /**
     * Attaches one WorkInfo observer per unfinished file that is not yet in observerSet. The tag
     * comes from getWorkerTag, so it must match the tag the job was enqueued with, or no updates
     * arrive.
     */
    protected fun setTransmissionWorkObserver(dataList:List<Any>){
        launch(Dispatchers.Main) {
            dataList.forEach {
                if (it !is TransmissionFile) return@forEach
                if (it.isCompleted) return@forEach
                if (observerSet.contains(it.remotePath)) return@forEach
                val remotePath = it.remotePath
                val workerTag = getWorkerTag(remotePath)
                observerSet.add(it.remotePath)
                val workInfosByTagLiveData = workManager.getWorkInfosByTagLiveData(workerTag)
                // Kept so the success path can detach exactly this LiveData's observers.
                workLiveDataMap[workerTag] = workInfosByTagLiveData
                // LiveData.observe must be called on the main thread, where this scan runs.
                launch(Dispatchers.Main) {
                    workInfosByTagLiveData.observe(viewLifecycleOwner) { list ->
                        processWorkInfos(list)
                    }
                }
            }
        }
    }

    /**
     * Only the first WorkInfo for a tag is used. Its tags locate the row through getFilePosition,
     * and the bounds check below turns -1 or a position past the end into null, which leaves every
     * row unchanged.
     */
    internal fun processWorkInfos(workInfos:List<WorkInfo>) {
        launch(Dispatchers.Main) {
            if (workInfos.isNotEmpty()) {
                val workInfo = workInfos[0]
                val tags = workInfo.tags
                val position = getFilePosition(tags)
                val transmissionFile =
                    if (position in 0 until contentAdapter.data.size) contentAdapter.data[position] as? TransmissionFile else null

                if (transmissionFile != null) {
                    if (workInfo.state == WorkInfo.State.RUNNING) {
                        val progress = workInfo.progress
                        val tempProgress = progress.getInt("RESULT_DATA_PROGRESS", 0)
                        // Progress is a percentage stored under RESULT_DATA_PROGRESS. A value of
                        // 0, which is also the default when the key is absent, leaves the previous
                        // progress alone. For example, length 2000 and progress 25 give
                        // currentSize 2000 × 0.25 = 500.
                        if (tempProgress > 0) {
                            transmissionFile.progress = tempProgress
                            transmissionFile.currentSize = (transmissionFile.length * (tempProgress / 100f)).toLong()
                        }
                        launch(Dispatchers.Main) {
                            contentAdapter.notifyItemChanged(position, "KEY_UPDATE_PROGRESS_STATUS")
                        }
                    } else if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        //改为成功状态，删除观察者、list重排序
                        val remotePath = transmissionFile.remotePath

                        // Order matters here. The path leaves observerSet and the file is marked
                        // completed before the header counts are recomputed, so the file is
                        // counted as completed and sorted into that section.
                        val workerTag = getWorkerTag(remotePath)
                        observerSet.remove(transmissionFile.remotePath)
                        transmissionFile.completed()

                        val progressCount = contentAdapter.getHeaderProgressCount(contentAdapter.data)
                        val completedCount = contentAdapter.getHeaderCompletedCount(contentAdapter.data)
                        val sortData = TransmissionListAdapter.adapterSortData(contentAdapter.data, progressCount, completedCount)
                        contentAdapter.setDiffNewData(sortData)
                        // Header positions are read after the re-sort because the completed file
                        // may have moved between sections.
                        val (first, second) = contentAdapter.headersPosition
                        launch(Dispatchers.Main) {
                            if(first>=0){
                                contentAdapter.notifyItemChanged(first)
                            }
                            if(second>0){
                                contentAdapter.notifyItemChanged(second)
                            }
                            val newPosition = contentAdapter.getItemPosition(transmissionFile)
                            if (newPosition >= 0) {
                                contentAdapter.notifyItemChanged(newPosition, "KEY_UPDATE_PROGRESS_STATUS")
                            }

                            //重置观察者
                            workLiveDataMap.remove(workerTag)
                                ?.removeObservers(this@BaseTransmissionFragment.viewLifecycleOwner)

                            setTransmissionWorkObserver(contentAdapter.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first file row whose worker tag is among the job's tags, or -1
     * when none matches. Every progress update pays this O(n) cost.
     */
    internal fun getFilePosition(tags:Set<String>):Int{
        contentAdapter.data.forEachIndexed { index, data ->
            if(data is TransmissionFile){
                val workerTag = getWorkerTag(data.remotePath)
                if(tags.contains(workerTag)){
                    return index
                }
            }
        }
        return -1
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reached only from the status icon registered in contentAdapter.
        val itemData = contentAdapter.data[position]
        if (itemData is TransmissionFile) {
            itemCheckAction(position, adapter, itemData)
        }
    }

    /**
     * Outside selection mode, the action depends on the file's state. A completed file starts
     * selection mode with itself checked. A failed file is restarted unless space is short. A
     * paused file is resumed. Anything else is paused. Inside selection mode, the tap only toggles
     * the check mark.
     */
    private fun itemCheckAction(position: Int, adapter: BaseQuickAdapter<*, *>, item: TransmissionFile){
        lifecycleScope.launch {
            val operateMode = contentAdapter.operateMode
            LogUtils.dTag(TAG, "itemCheckAction operateMode:$operateMode file state:${item.state}")
            if (!operateMode.isMode) {
                if (item.isCompleted) {
                    //显示全选菜单，更新状态
                    LogUtils.dTag(TAG, "进入全选状态")
                    item.isChecked = !item.isChecked
                    // Passing false keeps the check just set, because the UN_SELECTED to SELECTED
                    // switch would otherwise clear every check mark.
                    operateModeAction(false)

                    adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                } else if (item.isFail) {
                    // A failed upload that no longer fits is not retried. The toast names box or
                    // cloud space by isBoxFile.
                    if (checkNoSpaceError(item)) {
                        ToastUtils.show(
                            if (item.isBoxFile) {
                                R.string.no_box_space
                            } else {
                                R.string.no_cloud_space
                            }
                        )
                    } else {
                        LogUtils.dTag(TAG, "进入重新启动状态")
                        //进入失败状态点击状态，更新状态、日志提示,加入到队列
                        item.prepare()

                        adapter.notifyItemChanged(position, "KEY_UPDATE_ICON_STATUS")

                        getViewMode().restartList(arrayListOf(item))
                    }

                } else if (item.isPause) {
                    LogUtils.dTag(TAG, "进入继续进行状态:${item.remotePath}")
                    //进入待运行状态点击状态，更新状态、日志提示,加入到队列
                    item.running()

                    adapter.notifyItemChanged(position, "KEY_UPDATE_ICON_STATUS")

                    getViewMode().resumeList(arrayListOf(item))
                } else {
                    LogUtils.dTag(TAG, "进入暂停状态:${item.remotePath} position:$position")
                    //进入暂停状态点击状态，更新状态、日志提示,加入到队列
                    item.pause()

                    adapter.notifyItemChanged(position, "KEY_UPDATE_ICON_STATUS")

                    getViewMode().pauseList(arrayListOf(item))
                }
            } else {
                item.isChecked = !item.isChecked
                adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                val selectedCount = contentAdapter.selectedCount
                // The count-of-1 case is tested first, so with a single file in the list one check
                // gives the single-file menu rather than select-all. With 5 files in select-all
                // mode, unchecking one leaves 4 = 5 − 1, which drops to SELECTED and keeps the
                // other checks.
                if(selectedCount == 1){
                    val singleSelectedFile = contentAdapter.singleSelectedFile
                    // A missing single file falls back to state 4, which gives the one-column
                    // menu.
                    updateSelectedOperateAdapter(selectedCount,singleSelectedFile?.state?:4)
                }else if(selectedCount == contentAdapter.allFileCount){
                    operateModeAction()
                }else if(contentAdapter.operateMode.isSelectedAll && selectedCount == contentAdapter.allFileCount-1){
                    operateModeAction(false)
                }else{
                    updateSelectedOperateAdapter(selectedCount)
                }

            }
        }
    }
    /**
     * Only uploads are checked. An UploadFile is compared with the box account and an UploadCDFile
     * with the cloud disk. When that info is null the result is false, so the file is retried.
     */
    private fun checkNoSpaceError(transmissionFile: TransmissionFile):Boolean{
        if(!transmissionFile.isDownload){
            if(transmissionFile is UploadFile){
                val boxUserInfo = CloudApplication.boxUserInfo
                if(boxUserInfo!=null&&boxUserInfo.noEnoughSpaceByFile(transmissionFile.length)) return true
            }else if(transmissionFile is UploadCDFile){
                val cloudDiskInfo = CloudApplication.cloudDiskInfo
                if(cloudDiskInfo!=null&&cloudDiskInfo.noEnoughSpaceByFile(transmissionFile.length)) return true
            }
        }
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemData = contentAdapter.data[position]
        if (itemData is TransmissionFile) {
            // In selection mode a tap on the row toggles its check, just like the icon.
            if (contentAdapter.operateMode.isMode) {
                itemCheckAction(position, adapter, itemData)
            } else {
                val mimeType = itemData.mimeType
                val filePath = itemData.remotePath
                //点击
                if (itemData.isCompleted) {
                    if (MimeTypeUtil.isMedia(mimeType, filePath)) {
                        // The preview gets every media row in the current list order. The index of
                        // the tapped file is found by remotePath, so paging through the preview
                        // follows the list.
                        val tempList = arrayListOf<TransmissionFile>()
                        contentAdapter.data.forEach {
                            if (it is TransmissionFile && MimeTypeUtil.isMedia(
                                    it.mimeType,
                                    it.remotePath
                                )
                            ) {
                                tempList.add(it)
                            }
                        }
                        val index = tempList.indexOfFirst { it.remotePath == itemData.remotePath }
                        MediaPreviewActivity.startPreview(requireContext(), tempList, index)
                    } else if (MimeTypeUtil.isDoc(mimeType,itemData.remotePath)) {
                        DocPreviewActivity.start(requireContext(), itemData as BaseFile)
                    }
                }
            }
        }
    }

    /**
     * Advances the mode from its current value: UN_SELECTED and SELECTED_ALL both go to SELECTED,
     * and SELECTED goes to SELECTED_ALL. The host must be a TransmissionListActivity, or the cast
     * throws.
     */
    private fun operateModeAction(needResetCheckStatus:Boolean = true){
        val contentAdapter = contentAdapter
        when {
            contentAdapter.operateMode.isUnSelected -> {
                //本项切换到选中状态
                LogUtils.dTag(TAG, "UN_SELECTED to SELECTED")
                operateSelectedAction(needResetCheckStatus)
            }

            contentAdapter.operateMode.isSelected -> {
                //本项切换到全选状态
                LogUtils.dTag(TAG, "SELECTED to SELECTED_ALL")
                operateSelectedAllAction()
            }

            contentAdapter.operateMode.isSelectedAll -> {
                //本项切换到选中状态
                LogUtils.dTag(TAG, "SELECTED_ALL to SELECTED")
                operateSelectedAction(needResetCheckStatus)
            }
        }
        val activity = requireActivity() as TransmissionListActivity
        activity.operateModeChange(contentAdapter.operateMode)
    }

    /**
     * Keys 0, 1 and 2 map to unselected, selected and select-all. Any other key leaves the mode as
     * it is but still reports it to the activity.
     */
    fun toOperateModeAction(operateModeKey:Int, needResetCheckStatus:Boolean = true){
        when(operateModeKey){
            0 -> {
                LogUtils.dTag(TAG, "to UN_SELECTED")
                operateUnSelectedAction(needResetCheckStatus)
            }
            1 -> {
                LogUtils.dTag(TAG, "to SELECTED")
                operateSelectedAction(needResetCheckStatus)
            }
            2 -> {
                LogUtils.dTag(TAG, "to SELECTED_ALL")
                operateSelectedAllAction()
            }
        }
        val activity = requireActivity() as TransmissionListActivity
        activity.operateModeChange(getOperateMode())
    }

    /**
     * Checks every file row and redraws the whole list, since any row may change.
     */
    private fun operateSelectedAllAction(){
        val contentAdapter = contentAdapter
        val fileList = contentAdapter.data.filterIsInstance<TransmissionFile>()
        fileList.forEach {
            it.isChecked = true
        }
        contentAdapter.notifyDataSetChanged()
        contentAdapter.setOperateMode(2)
        updateSelectedOperateAdapter(contentAdapter.selectedCount)
    }

    /**
     * Enters mode 1. The menu gets the single selected file's state only when exactly one file is
     * checked. Otherwise it gets 4, which means one column.
     */
    private fun operateSelectedAction(needResetCheckStatus:Boolean = true){
        val contentAdapter = contentAdapter
        if(needResetCheckStatus){
            val fileList = contentAdapter.data.filterIsInstance<TransmissionFile>()
            fileList.forEach {
                it.isChecked = false
            }
        }
        contentAdapter.setOperateMode(1)
        val tempState = if(contentAdapter.selectedCount == 1){
            contentAdapter.singleSelectedFile?.state
        }else{
            4
        }
        updateSelectedOperateAdapter(contentAdapter.selectedCount,tempState?:4)
    }

    /**
     * Mode 0 with count 0, which hides the operate menu and sets the title count to 0.
     */
    private fun operateUnSelectedAction(needResetCheckStatus:Boolean = true){
        val contentAdapter = contentAdapter
        if(needResetCheckStatus){
            val fileList = contentAdapter.data.filterIsInstance<TransmissionFile>()
            fileList.forEach {
                it.isChecked = false
            }
        }
        contentAdapter.setOperateMode(0)
        updateSelectedOperateAdapter(0)
    }




    /**
     * A count of 0 hides the menu. Otherwise the menu uses 1 column when several files are
     * selected or the state is 4, and 3 columns for one file with a known state. The adapter's
     * item count is expected to equal the column count, so its data is rebuilt only when the two
     * differ.
     */
    private fun updateSelectedOperateAdapter(selectedCount:Int,state:Int = 4){
        val activity = requireActivity()
        if(activity is TransmissionListActivity){
            // The title is set only when hosted by TransmissionListActivity, so another host still
            // gets the menu without a title change.
            val tempTitle = getString(R.string.selected_count_tip,selectedCount)
            activity.getToolbar().title = tempTitle
        }
        if(selectedCount == 0){
            binding.ftlOperateRv.isGone = true
            binding.ftlBottomLine.isGone = true
        }else{
            binding.ftlBottomLine.isVisible = true
            val visibleRv = binding.ftlOperateRv
            visibleRv.isVisible = true
            val spanCount = if(selectedCount>1||state == 4){
                1
            }else{
                3
            }
            val layoutManager = visibleRv.layoutManager
            // The layout manager is rebuilt only when the span count changes, or when it is still
            // the layout's plain LinearLayoutManager.
            if(layoutManager == null || (layoutManager as? GridLayoutManager)?.spanCount != spanCount){
                visibleRv.layoutManager = GridLayoutManager(visibleRv.context,spanCount)
            }

            val tempAdapter = operateMenuAdapter
            if(visibleRv.adapter == null){
                visibleRv.adapter = tempAdapter
            }
            if(tempAdapter.data.size != spanCount){
                tempAdapter.setTransmissionDiffData(spanCount == 1)
            }
        }

    }



    /**
     * Cancelling the MainScope's children stops coroutines started with launch, including pending
     * work-info processing. The observed paths are cleared so a new view observes them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws until the next onCreateView. The cancellation
        // below also drops pending processWorkInfos updates for the old view.
        _binding = null
        coroutineContext.cancelChildren()
        observerSet.clear()
        // The observers themselves were bound to the old viewLifecycleOwner and end with it, so
        // only the references need dropping.
        workLiveDataMap.clear()
    }


    /**
     * Hooks that the base fragment uses to reach this list's view and adapter.
     */
    override fun getRecyclerView(): RecyclerView {
        return binding.ftlContentRv
    }

    override fun getAdapter(): BaseQuickAdapter<*, *> {
        return contentAdapter
    }

    /**
     * The concrete fragment chooses the view model, and with it whether the list holds downloads
     * or uploads.
     */
    abstract override fun getViewMode(): BaseTransmissionVM

    fun getOperateMode():OperateMode.TransmissionMode{
        return contentAdapter.operateMode
    }

    /**
     * Paused and failed files are both set to prepare and sent together to resumeList. The whole
     * list is redrawn even when none matched.
     */
    fun startAll(){
        val allList = contentAdapter.allFileList
        val pauseList = allList.filter {
            it.isPause || it.isFail
        }.map {
            it.prepare()
            it
        }.toList()
        LogUtils.dTag(TAG, "pauseList size:${pauseList.size}")
        contentAdapter.notifyDataSetChanged()
        if(pauseList.isNotEmpty()){
            getViewMode().resumeList(pauseList)
        }
    }

    /**
     * Pauses every file that reports isCanRun and redraws the whole list before telling the view
     * model.
     */
    fun pauseAll(){
        val allList = contentAdapter.allFileList
        val pauseList = allList.filter {
            it.isCanRun
        }.map {
            it.pause()
            it
        }.toList()
        contentAdapter.notifyDataSetChanged()
        if(pauseList.isNotEmpty()){
            getViewMode().pauseList(pauseList)
        }
    }

    fun selectAll(){
        toOperateModeAction(2)
    }

    fun clearAll(){
        // Deletes every file after confirmation, not just the checked ones.
        showDeleteTipDialog(true)
    }

    private fun showDeleteTipDialog(deleteAll:Boolean = false){
        val tipBinding = getSimpleTipBinding()
        tipBinding.dstContentTv.text = getString(R.string.title_dialog_delete)
        val dstCancelTv = tipBinding.dstCancelTv
        dstCancelTv.setTextColor(
            ContextCompat.getColor(
                dstCancelTv.context,
                R.color.black_nor
            )
        )
        dstCancelTv.text = getString(R.string.dialog_cancel_text)
        dstCancelTv.setOnClickListener {
            dismissSimpleTipDialog()
        }
        val dstConfirmTv = tipBinding.dstConfirmTv
        dstConfirmTv.setTextColor(
            ContextCompat.getColor(
                dstConfirmTv.context,
                R.color.blue_main_color
            )
        )
        dstConfirmTv.text = getString(R.string.tip_dialog_delete_confirm)
        dstConfirmTv.setOnClickListener {
            val contentAdapter = contentAdapter
            dismissSimpleTipDialog()
            // For a partial delete, the checked files leave the adapter before the count check. If
            // no files remain, the leftover header rows are cleared as well and the empty view is
            // shown.
            val deleteList = if(deleteAll){
                contentAdapter.allFileList
            }else{
                contentAdapter.allSelectedList.also {
                    contentAdapter.data.removeAll(it)
                }
            }
            LogUtils.dTag(TAG, "getAllFileCount():${contentAdapter.allFileCount}")
            if(deleteAll||contentAdapter.allFileCount == 0){
                contentAdapter.data.clear()
                setEmptyView(ErrorViewInfo.TRANSMISSION_LIST_EMPTY)
            }
            contentAdapter.notifyDataSetChanged()
            getViewMode().removeList(deleteList)
            val activity = requireActivity() as BaseTransmissionListActivity

            val download = getViewMode().isDownload
            // A null isCD counts as a box list. Either branch sends the in-progress statistics
            // event for the view model's direction.
            if(activity.isCD==true){
                CloudDiskFragment.sendStatisticsIngCountEvent(download)
            }else{
                BoxFilesFragment.sendStatisticsIngCountEvent(download)
            }

            // Leaves selection mode and clears the remaining check marks after the view model has
            // been told.
            toOperateModeAction(0)
        }
        showSimpleTipDialog()
    }

    /**
     * Maps a remote path to the WorkManager tag of its job. Both observer setup and
     * getFilePosition depend on this returning the same tag the worker was enqueued with.
     */
    abstract fun getWorkerTag(remotePath: String):String
    companion object {
        private const val TAG = "BaseTransmissionFragment"
    }
}
