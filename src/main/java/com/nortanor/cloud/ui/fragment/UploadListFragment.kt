/*
 * Feeds the upload list built on UploadListVM, UploadWorker tags and UploadFile events into the
 * shared transmission fragment base. After the view is created, it listens for UploadFile events
 * on the application-scope event bus and passes fail, can-run and completed states to
 * updateRunningState. Each resume asks the view model to reload the box user info.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.BaseTransmissionVM
import com.nortanor.cloud.model.UploadListVM
import com.nortanor.cloud.workers.UploadWorker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseTransmissionFragment::class)
class UploadListFragment : Hilt_UploadListFragment() {

    private val uploadListVM : UploadListVM by lazy {
        ViewModelProvider(this)[UploadListVM::class.java]
    }

    companion object {

        private const val TAG = "UploadListFragment"

        fun newInstance(): UploadListFragment {
            return UploadListFragment()
        }

        /**
         * The getter runs again on each read, but it hashes the same companion object, so every
         * instance gets the same value for the whole process.
         */
        val fragmentTabId: Int get() {
            return this.hashCode()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObserver()
    }

    private fun setObserver(){
        // Events are matched by the UploadFile class name and tied to the view's lifecycle with a
        // STARTED threshold. Main.immediate runs the handler inline when the event is already on
        // the main thread.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).observeEvent(viewLifecycleOwner, UploadFile::class.java.name ,Lifecycle.State.STARTED, Dispatchers.Main.immediate, false){ it: UploadFile ->
            LogUtils.dTag(TAG, "observeEvent Upload:$it")
            if (it.isFail() || it.isCanRun() || it.isCompleted()) {
                updateRunningState(it)
            }
        }
    }

    override fun getViewMode(): BaseTransmissionVM = uploadListVM

    override fun getWorkerTag(remotePath: String): String {
        return UploadWorker.getWorkerTag(remotePath)
    }

    override fun getFragmentId(): Int {
        return fragmentTabId
    }

    override fun onResume() {
        super.onResume()
        uploadListVM.requestBoxUserInfo()
    }
}
