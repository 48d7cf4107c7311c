/*
 * Shows a list of downloads in a RecyclerView that mixes DisDownloadTitle header rows with
 * DisDownAllInfo file rows, and lets the user preview finished files and pause, resume or delete
 * downloads through DisDownVM. lazyLoad wires the UI and the LiveData observers: completeListData
 * fills or merges the list, and a Timer repeats the request every 10 seconds while isActive is
 * true. Pause, resume and delete results come back through pauseData, reSumeData and deleteData,
 * which patch the matching row, re-sort it or adjust the header counts. Selection state is split
 * between each row's isChecked flag and operateModeValue, picked from operateModes by key 0, 1 or
 * 2, and every mode change is reported to the hosting TransmissionListActivity. The binding exists
 * only between onCreateView and onDestroyView, so lazyLoad and anything that touches binding must
 * run inside that window.
 */
package com.nortanor.cloud.ui.disdown

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.DisFile
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.disdown.DisDownAllInfo
import com.nortanor.cloud.data.disdown.DisDownloadTitle
import com.nortanor.cloud.databinding.FragmentDisDownBinding
import com.nortanor.cloud.model.DisDownVM
import com.nortanor.cloud.ui.DocPreviewActivity
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.ui.TransmissionListActivity
import com.nortanor.cloud.ui.adapter.BaseOperateMenuAdapter
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.ui.adapter.OperateMode.TransmissionMode
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import kotlin.comparisons.compareBy
import com.nortanor.cloud.ui.fragment.BaseFragment

/**
 * The fragment passes itself to DisDownItemBinder as its AdapterListener, so row binders can read
 * operateMode and ask for item refreshes through the adapterNotifyItemChanged overrides below.
 */
@AndroidEntryPoint(BaseFragment::class)
class DisDownFragment : Hilt_DisDownFragment(), DisDownItemBinder.AdapterListener {

    companion object {
        /**
         * hashCode() here is called on the companion object, so every DisDownFragment instance in
         * the same process returns the same value.
         */
        fun getFragmentTabId() = hashCode()

        const val TAG = "DisDownFragment"

        @JvmStatic
        fun newInstance() = DisDownFragment()
    }

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentDisDownBinding? = null

    /**
     * ViewModelProvider(this) scopes the view model to this fragment rather than to the host
     * activity.
     */
    private val mViewModel: DisDownVM by lazy {
        ViewModelProvider(this)[DisDownVM::class.java]
    }
    /**
     * Created on first use and cancelled in onDestroyView; a cancelled java.util.Timer accepts no
     * further scheduled tasks.
     */
    val timer by lazy { Timer() }
    val itemBinder by lazy { DisDownItemBinder(this) }
    val titleBinder by lazy { DisDownTitleBinder() }

    /**
     * Mirrors isActiveData and is read on the Timer thread to decide whether each tick polls.
     */
    var isActive = true
    /**
     * Rows are dispatched by class, so every entry in data is either a DisDownloadTitle or a
     * DisDownAllInfo; the casts in this file rely on that.
     */
    val adapter: BaseBinderAdapter by lazy {
        BaseBinderAdapter().apply {
            addItemBinder(DisDownloadTitle::class.java, titleBinder)
            addItemBinder(DisDownAllInfo::class.java, itemBinder)
            // Only the status icon reports child clicks, and those go to
            // setOnItemChildClickListener below; a tap anywhere else on the row goes to the item
            // click listener.
            addChildClickViewIds(R.id.itl_statue_icon_iv)
            setOnItemClickListener { adapter, _, position ->
                when (val rawData = adapter.data[position]) {
                    is DisDownAllInfo -> {
                        // In selection mode a tap on the row toggles its check; otherwise the tap
                        // opens a preview.
                        if (operateMode.isMode) {
                            itemCheckAction(position, rawData)
                        } else {
                            // The path is the fixed download folder prefix plus the text after the
                            // last '/' of file_url. For example, "a/b/clip.mp4" gives the prefix
                            // followed by "clip.mp4". A URL without '/' is used whole, because -1
                            // + 1 = 0. The !! calls throw if file_info or file_url is null.
                            val filePath =
                                "/我的下载/${rawData.file_info?.file_url!!.substring(rawData.file_info?.file_url?.lastIndexOf("/")!! + 1)}"

                            val mimeTypeFromExtension =
                                MimeTypeUtil.getMimeTypeFromPath(filePath)

                            // Only completed downloads open a preview; taps on unfinished rows do
                            // nothing here.
                            if (rawData.isCompleted) {
                                when {

                                    // The media check runs first, so a file matching both the
                                    // media and document tests opens the media preview.
                                    MimeTypeUtil.isMedia(
                                        mimeTypeFromExtension, filePath
                                    ) -> {
                                        //媒体文件
                                        val disFileList =
                                            adapter.data.filterIsInstance<DisDownAllInfo>().map {
                                                // A null file_url becomes an empty string, which
                                                // leaves just the folder prefix as the path.
                                                val fileUrl = it.file_info?.file_url ?: ""
                                                DisFile(
                                                    "/我的下载/${
                                                        fileUrl.substring(
                                                            fileUrl.lastIndexOf(
                                                                "/"
                                                            ) + 1
                                                        )
                                                    }"
                                                )
                                            }.filter {
                                                // Only media entries are kept, in adapter order, so
                                                // the preview gets the media downloads alone.
                                                MimeTypeUtil.isMedia(
                                                    MimeTypeUtil.getMimeTypeFromPath(it.remotePath),
                                                    it.remotePath
                                                )
                                            }
                                        // The start index is the first entry whose path equals the
                                        // tapped file's path; downloads with the same file name
                                        // map to the first one.
                                        MediaPreviewActivity.startPreview(
                                            requireContext(),
                                            disFileList,
                                            disFileList.indexOfFirst { it.remotePath == filePath }
                                        )
                                    }

                                    else -> {
                                        // A completed file that is neither media nor a document
                                        // does nothing on tap.
                                        if (MimeTypeUtil.isDoc(
                                                mimeTypeFromExtension, filePath
                                            )
                                        ) {
                                            DocPreviewActivity.start(
                                                requireContext(), DisFile(filePath)
                                            )
                                        }
                                    }

                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
            setOnItemChildClickListener { adapter, view, position ->
                val rawData = adapter.data[position]
                when (rawData) {
                    is DisDownAllInfo -> {
                        // The child click repeats the branching of itemCheckAction, with the
                        // status icon as the trigger.
                        lifecycleScope.launch {
                            // Outside selection mode the icon acts by state. A completed row gets
                            // checked and the fragment moves into a selection mode. Failed and
                            // waiting rows are resumed, and any other row is paused, each with a
                            // loading dialog.
                            if (!operateMode.isMode) {
                                when {
                                    rawData.isCompleted -> {
                                        rawData.isChecked = !rawData.isChecked
                                        // Passing false keeps the check that was just toggled,
                                        // because reset false skips clearing all checks in
                                        // operateSelectedAction.
                                        operateModeAction(false)
                                        adapter.notifyItemChanged(
                                            position, "KEY_UPDATE_CHECK_STATUS"
                                        )
                                    }

                                    rawData.isFail -> {
                                        LogUtils.dTag(TAG, "进入重新启动状态")
                                        downloaderUnpause(rawData.data_gid, true)
                                    }

                                    rawData.isWaiting -> {
                                        LogUtils.dTag(TAG, "进入继续进行状态:")
                                        downloaderUnpause(rawData.data_gid, true)
                                    }

                                    else -> {
                                        LogUtils.dTag(TAG, "进入暂停状态: position:${position}")
                                        downloaderPause(rawData.data_gid, true)
                                    }
                                }
                            } else {
                                // In selection mode the toggle is followed by choosing the next
                                // mode, or the menu layout, from the new selected count.
                                rawData.isChecked = !rawData.isChecked
                                adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                                val selectedCount =
                                    this@apply.getSelectedCount()
                                // With exactly one row checked, the menu layout depends on that
                                // row's status; 5 is the fallback when no checked row is found.
                                if (selectedCount == 1) {
                                    //只选中单个文件
                                    val singleSelectedFile = this@apply.getSingleSelectedFile()
                                    updateSelectedOperateAdapter(
                                        selectedCount,
                                        singleSelectedFile?.status
                                            ?: 5
                                    )
                                } else if (selectedCount == this@apply.getAllFileCount()) {
                                    // Every file is now checked, so operateModeAction advances to
                                    // select-all, which checks all rows.
                                    operateModeAction()
                                } else if (operateMode.isSelectedAll && selectedCount == this@apply.getAllFileCount() - 1) {
                                    // Dropping one row out of select-all returns to plain
                                    // selection and keeps the remaining checks. For example, with
                                    // 4 files all checked, unchecking one leaves 3 = 4 - 1, and
                                    // the mode goes back to key 1 with 3 rows checked.
                                    operateModeAction(false)
                                } else {
                                    // Any other count only updates the title and menu; the default
                                    // state 5 gives the one-column menu.
                                    updateSelectedOperateAdapter(selectedCount)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }
    /**
     * The bottom menu shown in selection mode. Delete asks for confirmation first. Pause and play
     * act on the first checked file only and then return to key 0, which clears all checks.
     */
    private val operateMenuAdapter: BaseOperateMenuAdapter by lazy {
        BaseOperateMenuAdapter().apply {
            setOnItemClickListener { _, _, position ->
                when (val info = data[position]) {
                    is OperateMenuInfo.TransmissionDelete -> {
                        //删除
                        showDeleteTipDialog()
                    }

                    is OperateMenuInfo.TransmissionPause -> {
                        //暂停
                        val singleFile = this@DisDownFragment.adapter.getSingleSelectedFile()
                        if (singleFile != null) {
                            downloaderPause(singleFile.data_gid, true)
                        }
                        toOperateModeAction(0)
                    }

                    is OperateMenuInfo.TransmissionPlay -> {
                        //开始
                        val singleFile = this@DisDownFragment.adapter.getSingleSelectedFile()
                        if (singleFile != null) {
                            downloaderUnpause(singleFile.data_gid, true)
                        }
                        toOperateModeAction(0)
                    }
                    else -> {}
                }
            }
        }
    }
    /**
     * Modes are looked up by key: 0, 1 and 2 are the values that setOperateMode and
     * toOperateModeAction use.
     */
    private val operateModes: SparseArray<TransmissionMode> by lazy { OperateMode.getTransmissionOperateModes() }
    /**
     * Reading operateModes here forces the lazy value when the fragment is constructed, and the
     * fragment starts in mode 0.
     */
    private var operateModeValue: TransmissionMode = operateModes[0]
    override val operateMode: TransmissionMode
        get() = operateModeValue

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    val fragmentId: Int
        get() = getFragmentTabId()

    /**
     * Same branching as the status icon's child click. The row click listener calls it only while
     * operateMode.isMode is true, so from there only the selection branch runs.
     */
    fun itemCheckAction(position: Int, bean: DisDownAllInfo) {
        lifecycleScope.launch {
            if (!operateMode.isMode) {
                when {
                    bean.isCompleted -> {
                        bean.isChecked = !bean.isChecked
                        operateModeAction(false)
                        adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                    }

                    bean.isFail -> {
                        LogUtils.dTag(TAG, "进入重新启动状态")
                        downloaderUnpause(bean.data_gid, true)
                    }

                    bean.isWaiting -> {
                        LogUtils.dTag(TAG, "进入继续进行状态:")
                        downloaderUnpause(bean.data_gid, true)
                    }

                    else -> {
                        LogUtils.dTag(TAG, "进入暂停状态: position:${position}")
                        downloaderPause(bean.data_gid, true)
                    }
                }
            } else {
                // After the toggle, the selected count decides among a single-file menu, advancing
                // to select-all, dropping back from select-all, or a plain count update.
                bean.isChecked = !bean.isChecked
                adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
                val selectedCount = adapter.getSelectedCount()
                if (selectedCount == 1) {
                    val singleSelectedFile = adapter.getSingleSelectedFile()
                    updateSelectedOperateAdapter(
                        selectedCount,
                        singleSelectedFile?.status ?: 5
                    )
                } else if (selectedCount == adapter.getAllFileCount()) {
                    operateModeAction()
                } else if (operateMode.isSelectedAll && selectedCount == adapter.getAllFileCount() - 1) {
                    operateModeAction(false)
                } else {
                    updateSelectedOperateAdapter(selectedCount)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        _binding = FragmentDisDownBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the timer here stops polling once the view, and with it binding, is gone.
        _binding = null
        timer.cancel()
    }

    /**
     * setupUi attaches the adapter and starts polling before event registers the observers that
     * fill the list.
     */
    override fun lazyLoad() {
        setupUi()
        event()
    }

    private fun event() {
        mViewModel.isActiveData.observe(viewLifecycleOwner) {
            isActive = it
        }
        // A pause result carries the paused gid. The first row with that data_gid is set to status
        // 2, then the list is re-sorted and redrawn. An empty gid or a failure shows the pause
        // error toast.
        mViewModel.pauseData.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            result.onSuccess {
                if (!it.result.isNullOrEmpty()) {
                    for (index in 0 until adapter.data.size) {
                        if (adapter.data[index] is DisDownAllInfo) {
                            val raw = adapter.data[index] as DisDownAllInfo
                            if (raw.data_gid == it.result) {
                                raw.apply {
                                    status = 2
                                }
                                adapter.setData(index, raw)
                                break
                            }
                        }
                    }
                    // Titles sort by their type and files by their status, so headers land among
                    // files by number. For example, type 0 comes before status 1 and 2 files, and
                    // type 4 comes after those and before status 5 files. Ties break on type or
                    // data_gid.
                    adapter.data.sortWith(compareBy({
                        when (it) {
                            is DisDownloadTitle -> it.type
                            else -> (it as DisDownAllInfo).status
                        }
                    }, {
                        when (it) {
                            is DisDownloadTitle -> it.type
                            else -> (it as DisDownAllInfo).data_gid
                        }
                    }))
                    // A full redraw is needed because sorting can move rows to new positions.
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showShort(R.string.pause_error)
                }
            }
            result.onFailure {
                ToastUtils.showShort(R.string.pause_error)
            }
        }
        // Resume results mirror the pause handler, except that the matching row is set to status 1
        // and failures show the download-failed toast.
        mViewModel.reSumeData.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            result.onSuccess {
                if (!it.result.isNullOrEmpty()) {
                    for (index in 0 until adapter.data.size) {
                        if (adapter.data[index] is DisDownAllInfo) {
                            val raw = adapter.data[index] as DisDownAllInfo
                            if (raw.data_gid == it.result) {
                                raw.apply {
                                    status = 1
                                }
                                adapter.setData(index, raw)
                                break
                            }
                        }
                    }
                    adapter.data.sortWith(compareBy({
                        when (it) {
                            is DisDownloadTitle -> it.type
                            else -> (it as DisDownAllInfo).status
                        }
                    }, {
                        when (it) {
                            is DisDownloadTitle -> it.type
                            else -> (it as DisDownAllInfo).data_gid
                        }
                    }))
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showShort(R.string.download_fail)
                }
            }
            result.onFailure {
                ToastUtils.showShort(R.string.download_fail)
            }
        }
        // The delete result is the removed gid. The first matching row is dropped, and then the
        // header rows are updated or removed to match what is left.
        mViewModel.deleteData.observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it.isNullOrEmpty().not()) {
                for (index in 0 until adapter.data.size) {
                    if (adapter.data[index] is DisDownAllInfo && (adapter.data[index] as DisDownAllInfo).data_gid == it) {
                        adapter.removeAt(index)
                        break
                    }
                }
                // With no file rows left, the whole list is cleared, including the headers.
                if (adapter.getAllFileCount() == 0) {
                    adapter.setList(null)
                } else {
                    // Header type 0 counts active files (status not 5) and type 4 counts complete
                    // ones (status 5); a header whose count would be zero is removed. For example,
                    // deleting the last completed file while two active files remain removes the
                    // type 4 header and sets the type 0 count to 2.
                    if (adapter.getActiveList().isEmpty()) {
                        downloadTitle(0) { i, _ ->
                            adapter.removeAt(i)
                        }
                    } else {
                        downloadTitle(0) { i, title ->
                            title.count = adapter.getActiveList().size
                            adapter.setData(i, title)
                        }
                    }

                    if (adapter.getCompleteList().isEmpty()) {
                        downloadTitle(4) { i, _ ->
                            adapter.removeAt(i)
                        }
                    } else {
                        downloadTitle(4) { i, title ->
                            title.count = adapter.getCompleteList().size
                            adapter.setData(i, title)
                        }
                    }
                }

            } else {
                ToastUtils.showShort(R.string.remove_error)
            }
        }
        // A refreshed list either replaces the rows or is merged into them. Merging happens only
        // in selection mode, so the existing row objects and their isChecked flags survive.
        mViewModel.completeListData.observe(viewLifecycleOwner) {
            if (adapter.data.isEmpty()) {
                adapter.setList(it)
            } else {
                if (operateMode.isMode) {
                    // Headers are keyed by their Int type and files by their String gid, so the
                    // two kinds never share a key.
                    val associateBy = it.associateBy {
                        when (it) {
                            is DisDownloadTitle -> it.type
                            else -> (it as DisDownAllInfo).data_gid
                        }
                    }
                    // Only progress, speed, status and progress_bar are copied onto existing rows.
                    // Rows missing from the new list stay, and new entries are not added until
                    // selection mode ends.
                    adapter.setList(adapter.data.map {
                        when (it) {
                            is DisDownloadTitle -> {
                                val downloadTitle = associateBy[it.type] as? DisDownloadTitle
                                if (downloadTitle != null && downloadTitle.type == it.type) {
                                    it.count = downloadTitle.count
                                }
                            }
                            is DisDownAllInfo -> {
                                val disDownAllInfo = associateBy[it.data_gid] as? DisDownAllInfo
                                if (disDownAllInfo != null && disDownAllInfo.data_gid == it.data_gid) {
                                    it.progress = disDownAllInfo.progress
                                    it.speed = disDownAllInfo.speed
                                    it.status = disDownAllInfo.status
                                    it.progress_bar = disDownAllInfo.progress_bar
                                }
                            }
                            else -> {}
                        }
                        it
                    })
                } else {
                    adapter.setList(it)
                }
            }
        }
    }

    /**
     * Calls block with the index and row of the first header of the given type; if no such header
     * exists, nothing happens.
     */
    fun downloadTitle(type: Int, block: (Int, DisDownloadTitle) -> Unit) {
        for (index in 0 until adapter.data.size) {
            if (adapter.data[index] is DisDownloadTitle) {
                val title = adapter.data[index] as DisDownloadTitle
                if (title.type == type) {
                    block.invoke(index, title)
                    break
                }
            }
        }
    }

    private fun setupUi() {
        // This first request runs at once; later requests come from the timer.
        mViewModel.checkTokenAndRequest()
        binding.rvComplete.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DisDownFragment.adapter
        }
        // The task is scheduled with a 10,000 ms delay and a 10,000 ms period, so the first poll
        // comes 10 seconds after setup.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // run() executes on the Timer's own thread, not the main thread.
                    if (isActive) {
                        mViewModel.checkTokenAndRequest()
                    }
                }
            }, 10000, 10000)
        }
    }

    /**
     * Both overloads go through rvComplete's current adapter, so nothing happens if the
     * RecyclerView has no adapter.
     */
    override fun adapterNotifyItemChanged(position: Int) {
        binding.rvComplete.adapter?.notifyItemChanged(position)
    }

    override fun adapterNotifyItemChanged(position: Int, payload: Any?) {
        binding.rvComplete.adapter?.notifyItemChanged(position, payload)
    }

    /**
     * Rebinding every position with the KEY_UPDATE_CHECK_STATUS payload lets row binders refresh
     * their check state for the new mode.
     */
    fun setOperateMode(key: Int, baseAdapter: BaseBinderAdapter) {
        operateModeValue = operateModes[key]
        baseAdapter.notifyItemRangeChanged(0, baseAdapter.data.size, "KEY_UPDATE_CHECK_STATUS")
    }

    // 一键开始所有
    fun startAll() {
        // One loading dialog covers the whole batch, so each downloaderUnpause call is made with
        // isLoading left false. The isWaiting test is repeated inside forEach because the filtered
        // list is List<Any>.
        val operateList = adapter.data.filter {
            it is DisDownAllInfo && it.isWaiting
        }
        if (operateList.isNotEmpty()) {
            showLoadingDialog(R.string.resume_ing)
            operateList.forEach {
                if (it is DisDownAllInfo && it.isWaiting) {
                    downloaderUnpause(it.data_gid)
                }
            }
        }
    }

    // 一键所有暂停
    fun pauseAll() {
        // Here isActive is the row's own property, not the fragment's polling flag of the same
        // name.
        val operateList = adapter.data.filter {
            it is DisDownAllInfo && it.isActive
        }
        if (operateList.isNotEmpty()) {
            showLoadingDialog(R.string.pause_ing)
            operateList.forEach {
                if (it is DisDownAllInfo && it.isActive) {
                    downloaderPause(it.data_gid)
                }
            }
        }
    }

    // 全选触发
    fun selectAll() {
        // Key 2 checks every file and shows the menu for the full count.
        toOperateModeAction(2)
    }

    // 清空所有
    fun clearAll() {
        // The clear-all dialog deletes every file row, whether checked or not.
        showDeleteTipDialog(true)
    }

    /**
     * Steps to the next mode: unselected goes to selected, selected goes to select-all, and
     * select-all goes back to selected. The activity is then told about the new mode.
     */
    private fun operateModeAction(reset: Boolean = true) {
        when {
            operateMode.isUnSelected -> operateSelectedAction(reset)
            operateMode.isSelected -> operateSelectedAllAction()
            operateMode.isSelectedAll -> operateSelectedAction(reset)
        }
        (requireActivity() as TransmissionListActivity).operateModeChange(
            operateMode
        )
    }

    /**
     * Keys other than 0, 1 and 2 leave the mode unchanged but still notify the activity.
     */
    fun toOperateModeAction(operateModeKey: Int, reset: Boolean = true) {
        when (operateModeKey) {
            0 -> {
                LogUtils.dTag(TAG, "to UN_SELECTED")
                operateUnSelectedAction(reset)
            }
            1 -> {
                LogUtils.dTag(TAG, "to SELECTED")
                operateSelectedAction(reset)
            }
            2 -> {
                LogUtils.dTag(TAG, "to SELECTED_ALL")
                operateSelectedAllAction()
            }
        }
        (requireActivity() as TransmissionListActivity).operateModeChange(
            operateMode
        )
    }

    /**
     * With reset true every check is cleared. A count of 0 then hides the menu and bottom line.
     */
    private fun operateUnSelectedAction(reset: Boolean) {

        adapter.apply {
            if (reset) {
                this.data.filterIsInstance<DisDownAllInfo>().forEachIndexed { _, model ->
                    model.isChecked = false
                }
            }
            setOperateMode(0, this)
            updateSelectedOperateAdapter(0)
        }
    }

    /**
     * notifyDataSetChanged redraws the newly checked rows before setOperateMode sends its payload
     * refresh.
     */
    private fun operateSelectedAllAction() {
        adapter.apply {
            this.data.filterIsInstance<DisDownAllInfo>().forEachIndexed { _, model ->
                model.isChecked = true
            }
            notifyDataSetChanged()
            setOperateMode(2, this)
            updateSelectedOperateAdapter(this.getSelectedCount())
        }
    }

    /**
     * The menu state stays 5 unless exactly one row is checked, in which case that row's status
     * decides the layout.
     */
    private fun operateSelectedAction(reset: Boolean) {
        adapter.apply {
            if (reset) {
                this.data.filterIsInstance<DisDownAllInfo>().forEachIndexed { _, model ->
                    model.isChecked = false
                }
            }
            setOperateMode(1, this)
            val selectedCount = getSelectedCount()
            var operateState = 5
            if (selectedCount == 1) {
                val singleFile = this.getSingleSelectedFile()
                if (singleFile != null) {
                    operateState = singleFile.status
                }
            }
            updateSelectedOperateAdapter(
                selectedCount, operateState
            )

        }
    }

    /**
     * Status 5 is what separates complete rows from active ones, both here and in the header
     * counts.
     */
    fun BaseBinderAdapter.getActiveList(): List<DisDownAllInfo> {
        return this.data.filterIsInstance<DisDownAllInfo>().filter { it.status != 5 }
    }

    fun BaseBinderAdapter.getCompleteList(): List<DisDownAllInfo> {
        return this.data.filterIsInstance<DisDownAllInfo>().filter { it.status == 5 }
    }

    fun BaseBinderAdapter.getAllFileList(): List<DisDownAllInfo> {
        return this.data.filterIsInstance<DisDownAllInfo>()
    }

    //获取所有选中
    fun BaseBinderAdapter.getAllSelectedList(): List<DisDownAllInfo> {
        return this.data.filterIsInstance<DisDownAllInfo>()
            .filter { it.isChecked }
    }

    /**
     * Returns the first checked row in list order, or null when none is checked.
     */
    fun BaseBinderAdapter.getSingleSelectedFile(): DisDownAllInfo? {
        val result = getSelectedList(1)
        if (result.isNotEmpty()) {
            return result[0]
        }
        return null
    }

    fun BaseBinderAdapter.getSelectedList(count: Int): List<DisDownAllInfo> {
        return this.data.filterIsInstance<DisDownAllInfo>().filter { it.isChecked }.take(count)
    }

    fun BaseBinderAdapter.getSelectedCount(): Int {
        return data.filter {
            it is DisDownAllInfo && it.isChecked
        }.size
    }

    /**
     * Counts file rows by subtracting the header rows from the total.
     */
    fun BaseBinderAdapter.getAllFileCount(): Int {
        return this.data.size - getHeaderCount(this.data)
    }

    fun getHeaderCount(list: List<Any?>): Int {
        return list.filterIsInstance<DisDownloadTitle>().size
    }

    /**
     * Shows the selected count in the host toolbar and sizes the option menu.
     */
    private fun updateSelectedOperateAdapter(
        count: Int, state: Int = 5
    ) {
        when (val activity = requireActivity()) {
            is TransmissionListActivity -> {
                activity.getToolbar().title = getString(R.string.selected_count_tip, count)
            }
        }
        // A count of 0 hides the menu and bottom line; any other count shows them.
        if (count == 0) {
            binding.rvOption.visibility = View.GONE
            binding.ftlBottomLine.visibility = View.GONE
        } else {
            binding.ftlBottomLine.visibility = View.VISIBLE
            binding.rvOption.visibility = View.VISIBLE
            // Three columns appear only for a single checked file whose status is not 5; otherwise
            // there is one column. For example, one file with status 2 gives 3 columns, and three
            // files give 1.
            val spanCount =
                if (count <= 1 && state != 5) 3 else 1
            // The layout gives rvOption a LinearLayoutManager; any manager that is not a grid of
            // this span count is replaced.
            if (binding.rvOption.layoutManager == null || (binding.rvOption.layoutManager as? GridLayoutManager)?.spanCount != spanCount) {
                binding.rvOption.layoutManager = GridLayoutManager(binding.rvOption.context, spanCount)
            }
            val optionAdapter = operateMenuAdapter
            if (binding.rvOption.adapter == null) {
                binding.rvOption.adapter = optionAdapter
            }

            // The menu data is rebuilt only when its size differs from spanCount, so each layout
            // is expected to hold one entry per column.
            if (optionAdapter.data.size != spanCount) {
                optionAdapter.setTransmissionDiffData(spanCount == 1)
            }
        }
    }

    private fun showDeleteTipDialog(clearAll: Boolean = false) {
        // Reuses the shared simple tip dialog binding and rewires its buttons on every call.
        val binding = getSimpleTipBinding()
        binding.dstContentTv.text = getString(R.string.title_dialog_delete)
        binding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(this.context, R.color.black_nor))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }
        binding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(this.context, R.color.blue_main_color))
            text = getString(R.string.tip_dialog_delete_confirm)
            setOnClickListener {
                val adapter = this@DisDownFragment.adapter
                dismissSimpleTipDialog()
                // The dialog deletes either every file row (clear all) or only the checked ones.
                val selectedList = if (clearAll) {
                    adapter.getAllFileList()
                } else {
                    adapter.getAllSelectedList()
                }
                // The loading dialog appears only when something is deleted; deleteData dismisses
                // it.
                if (selectedList.isNotEmpty()) {
                    showLoadingDialog(R.string.delete_ing)
                }
                selectedList.forEach { info ->
                    //执行删除操作
                    if (info.isFail || info.isCompleted) {
                        // Completed and failed rows are removed with isRemove true, and all other
                        // rows with false.
                        downloaderRemove(info.data_gid, true)
                    } else {
                        downloaderRemove(info.data_gid, false)
                    }
                }
                // Returning to key 0 clears the checks and hides the menu whether or not anything
                // was deleted.
                toOperateModeAction(0)
            }
        }
        showSimpleTipDialog()
    }

    /**
     * The loading dialog is optional; batch callers show their own dialog once and leave isLoading
     * false. The matching observer dismisses the dialog when the result arrives.
     */
    fun downloaderUnpause(data_gid: String, isLoading: Boolean = false) {
        if (isLoading) {
            showLoadingDialog(R.string.resume_ing)
        }
        mViewModel.ncDownloaderUnpause(data_gid)
    }

    fun downloaderPause(data_gid: String, isLoading: Boolean = false) {
        if (isLoading) {
            showLoadingDialog(R.string.pause_ing)
        }
        mViewModel.ncDownloaderPause(data_gid)
    }

    /**
     * Passes isRemove straight to the view model; isLoading only controls the delete dialog.
     */
    fun downloaderRemove(
        data_gid: String,
        isRemove: Boolean = false,
        isLoading: Boolean = false,
    ) {
        if (isLoading) {
            showLoadingDialog(R.string.delete_ing)
        }
        mViewModel.ncDownloaderRemove(data_gid, isRemove)
    }
}
