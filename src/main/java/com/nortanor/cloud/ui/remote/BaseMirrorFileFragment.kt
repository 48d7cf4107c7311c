/*
 * Base fragment for a list of remote mirror files. It lazily builds one adapter and one
 * controller, patches rows when the view model publishes an updated file, and forwards taps on
 * folders, images, videos, audio and other files to the hosting RemoteActivity. Each forwarded tap
 * carries this fragment's root type from MirrorControlData. Subclasses supply the view model. The
 * observer is attached in lazyLoad, once the view exists, because it uses viewLifecycleOwner.
 */
package com.nortanor.cloud.ui.remote

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.control.MirrorControlData
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.model.BaseBoxFileVM
import com.nortanor.cloud.ui.adapter.BaseFileActionListener
import com.nortanor.cloud.ui.adapter.BaseFileAdapterListener
import com.nortanor.cloud.ui.adapter.SelectionAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.controller.WidgetFragmentController
import com.nortanor.cloud.ui.fragment.BaseRvFragment

abstract class BaseMirrorFileFragment : BaseRvFragment(),
    AdapterController.AdapterResponseListener<BoxFile>,
    BaseFileAdapterListener<BoxFile>, BaseFileActionListener<BoxFile>,
    MirrorFileAction {
    companion object {
        private const val TAG = "BaseMirrorFileFragment"
    }

    protected val widgetController by lazy { WidgetFragmentController(this) }

    /**
     * The cast requires getAdapter to return a SelectionAdapter. getAdapter returns filesAdapter,
     * so first use of this controller also creates the adapter.
     */
    protected val adapterController by lazy {
        AdapterController(getAdapter() as SelectionAdapter<BoxFile>, this, this)
    }

    protected val filesAdapter by lazy {
        MirrorFileAdapter().apply {
            setBaseFileAdapterListener(this@BaseMirrorFileFragment)
            setBaseFileActionListener(this@BaseMirrorFileFragment)
            // Pending scroll state is held back until the adapter has items, so a list that is
            // restored before data loads keeps its position.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            loadMoreModule.setOnLoadMoreListener(
                this@BaseMirrorFileFragment
            )
        }
    }

    abstract override fun getViewMode(): BaseBoxFileVM

    override fun lazyLoad() {
        super.lazyLoad()
        setupObserver()
    }

    private fun setupObserver() {
        // Every row whose remotePath equals the update's is patched in place and redrawn
        // individually. If no row matches, nothing changes.
        getViewMode().updateItemData.observe(viewLifecycleOwner) { item ->
            filesAdapter.data.forEachIndexed { index, file ->
                if (file.remotePath == item.remotePath) {
                    file.update(item)
                    filesAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun getAdapter(): MirrorFileAdapter = filesAdapter
    override fun getController(): AdapterController<BoxFile> = adapterController

    override fun getAdpController(): AdapterController<BoxFile> {
        return adapterController
    }

    override fun getDefaultTitleText(): String {
        return ""
    }

    override fun onFolderClick(file: BoxFile, position: Int) {
        // After the default listener handling, navigation goes to the host. The safe cast below
        // makes it a no-op when the host is not a RemoteActivity.
        super<BaseFileActionListener>.onFolderClick(file, position)
        (requireActivity() as? RemoteActivity)?.onFolderClick(MirrorControlData.getRootType(this), file)
    }

    /**
     * Takes the same route as a folder tap but passes "open" as the extra argument, and skips the
     * base listener's handling.
     */
    fun onFolderBack(file: BoxFile) {
        (requireActivity() as? RemoteActivity)?.onFolderClick(MirrorControlData.getRootType(this), file, "open")
    }

    override fun onImageClick(file: BoxFile, position: Int) {
        (requireActivity() as? RemoteActivity)?.onImageClick(MirrorControlData.getRootType(this), file)
    }

    override fun onVideoClick(file: BoxFile, position: Int) {
        (requireActivity() as? RemoteActivity)?.onVideoClick(MirrorControlData.getRootType(this), file)
    }

    override fun onAudioClick(file: BoxFile, position: Int) {
        (requireActivity() as? RemoteActivity)?.onAudioClick(MirrorControlData.getRootType(this), file)
    }

    override fun onFileClick(file: BoxFile, position: Int) {
        (requireActivity() as? RemoteActivity)?.onFileClick(MirrorControlData.getRootType(this), file)
    }

    override fun getActionAdapter(): BaseQuickAdapter<BoxFile, *> {
        return filesAdapter
    }

    /**
     * Returns an empty string when the view model has no current folder.
     */
    override fun getRemotePath(): String {
        return getViewMode().currentFolder?.remotePath.orEmpty()
    }
}
