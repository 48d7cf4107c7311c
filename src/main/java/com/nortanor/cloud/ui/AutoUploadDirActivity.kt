/*
 * Lets the user choose which local media folders are auto-uploaded. The caller passes the
 * currently chosen bucket IDs through an ActivityResultLauncher. onCreate shows a loading view,
 * and the scan result is handed to checkSelectedDir, which pre-marks the matching folders and
 * fills the adapter. Each tap on an item's child view toggles that folder, writes the adapter's
 * selected IDs into the stored UserSettings and sets RESULT_OK, so the caller learns a change may
 * have been saved.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.entity.LocalMediaFolder
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.UserSettings
import com.nortanor.cloud.databinding.ActivityAutoUploadDirBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.db.UserSettingsManager
import com.nortanor.cloud.ui.adapter.AutoUploadDirAdapter
import kotlinx.coroutines.launch

class AutoUploadDirActivity : BaseActivity() {

    companion object {

        private const val TAG = "AutoUploadDirActivity"
        private const val KEY_SELECTED_BUCKET_IDS = "KEY_SELECTED_BUCKET_IDS"

        /**
         * The IDs travel as strings and are parsed to Long in checkSelectedDir; launching through
         * the launcher is what lets updateSelected's setResult reach the caller.
         */
        fun start(context: Context, bucketIds: ArrayList<String>, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, AutoUploadDirActivity::class.java)
            intent.putStringArrayListExtra(KEY_SELECTED_BUCKET_IDS, bucketIds)
            launcher.launch(intent)
        }
    }

    private lateinit var binding: ActivityAutoUploadDirBinding
    private val rvLoadingView by lazy {
        RvLoadingViewBinding.inflate(layoutInflater).root
    }
    protected val errorViewBinding by lazy { RvErrorViewBinding.inflate(layoutInflater) }
    protected val rvErrorView by lazy { errorViewBinding.root }
    /**
     * Null when the extra is absent, in which case no folder starts selected.
     */
    internal val selectedIds: ArrayList<String>? by lazy { intent.getStringArrayListExtra(KEY_SELECTED_BUCKET_IDS) }
    internal val folderAdapter: AutoUploadDirAdapter by lazy {
        AutoUploadDirAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                // 不做跳转处理
            }
            // Flips the folder's flag, redraws the whole list and persists at once, so every
            // toggle causes a settings write.
            setOnItemChildClickListener { _, _, position ->
                data[position].let {
                    it.isSelectTag = !it.isSelectTag
                    notifyDataSetChanged()
                    updateSelected()
                }
            }
        }
    }
    private var userSettings: UserSettings? = null

    /**
     * A resource id of 0 means "none": that view is hidden rather than given resource 0. For
     * example, tipRes 0 with a nonzero imageRes shows only the icon.
     */
    protected fun setEmptyView(errorInfo: ErrorViewInfo = ErrorViewInfo.LIST_EMPTY_DEFAULT) {
        if (errorInfo.tipRes != 0) {
            errorViewBinding.revErrorTv.setText(errorInfo.tipRes)
        } else {
            errorViewBinding.revErrorTv.visibility = View.GONE
        }

        if (errorInfo.imageRes != 0) {
            errorViewBinding.revErrorIconIv.setImageResource(errorInfo.imageRes)
        } else {
            errorViewBinding.revErrorIconIv.visibility = View.GONE
        }
        folderAdapter.setEmptyView(rvErrorView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoUploadDirBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        startScanBackupData()
    }

    /**
     * Reloads the settings on every call instead of reusing the field. If none are stored, nothing
     * is saved, but RESULT_OK is still set.
     */
    private fun updateSelected() {
        lifecycleScope.launch {
            userSettings = UserSettingsManager.INSTANCE.getSettings()
            if (userSettings != null) {
                userSettings!!.autoUploadBucketIds = folderAdapter.getSelectedIds()
                UserSettingsManager.INSTANCE.update(userSettings!!)
            }
            setResult(RESULT_OK)
        }
    }

    override fun getToolbar(): Toolbar = binding.aaudToolbar
    private fun setUi() {
        binding.aaudDirRv.apply {
            // The null checks keep a repeated setUi from replacing an existing manager or adapter.
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context)
            }
            if (adapter == null) adapter = folderAdapter
        }

        // The loading view stands in as the empty view until the scan delivers folders.
        if (folderAdapter.data.isEmpty()) {
            folderAdapter.setEmptyView(rvLoadingView)
        }
    }

    private fun startScanBackupData() {
        SettingsActivity.getScanLocalPictureData(this) { result ->
            checkSelectedDir(result)
        }
    }

    private fun checkSelectedDir(result: List<LocalMediaFolder>) {
        lifecycleScope.launch {
            // Folders with bucketId -1 are dropped; if none remain, the default empty view
            // replaces the loading view.
            val selectedFolders = result.filter { it.bucketId != -1L }
            if (selectedFolders.isNotEmpty()) {
                // For example, ["12", "40"] becomes {12, 40}, so a folder with bucketId 40 is
                // marked and one with bucketId 7 is not; a non-numeric string makes toLong throw.
                val selectedIdSet: HashSet<Long>? = selectedIds?.map { it.toLong() }?.toHashSet()
                selectedFolders.forEach { folder ->
                    folder.isSelectTag = selectedIdSet != null && selectedIdSet.contains(folder.bucketId)
                }
                // Appends to whatever the adapter already holds rather than replacing it.
                folderAdapter.data.addAll(selectedFolders)
                folderAdapter.notifyDataSetChanged()
            } else {
                setEmptyView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
