/*
 * Opens a destination-folder picker for upload, copy, move and backup operations. Each companion
 * start function packs its file list into one FolderOperateData variant under KEY_OPERATE_DATA,
 * adds the folder type, and launches this activity. Uploads also add the IM flag. On first
 * creation the activity shows a BoxFolderFragment when FOLDER_TYPE is TYPE_BOX_FILE or absent, and
 * a CDFolderFragment for any other value. The whole launching intent is passed to the fragment,
 * which reads the operation from it.
 */
package com.nortanor.cloud.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.FolderOperateData
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.databinding.ActivityFolderChooseBinding
import com.nortanor.cloud.ui.fragment.BoxFolderFragment
import com.nortanor.cloud.ui.fragment.CDFolderFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * 文件移动、复制、保存界面
 *
 */
@AndroidEntryPoint(BaseActivity::class)
class FolderChooseActivity : Hilt_FolderChooseActivity() {

    companion object {
        private const val TAG = "FolderChooseActivity"

        /**
         * ExternalUploadActivity also writes its upload operation under this key, into an intent
         * that it passes to its own tab adapter.
         */
        const val KEY_OPERATE_DATA = "KEY_OPERATE_DATA"
        const val FOLDER_TYPE = "FOLDER_TYPE"
        /**
         * Only TYPE_BOX_FILE is compared against: every other FOLDER_TYPE value leads to the CD
         * fragment.
         */
        const val TYPE_BOX_FILE = 0
        const val TYPE_CD_FILE = 1
        const val IS_IM = "isIm"
        const val KEY_IS_EXTERNAL = "KEY_IS_EXTERNAL"

        //开启本地文件上传 localPathList
        fun startUpload(
            activity: Activity,
            result: ArrayList<LocalFile>,
            dataType: Int,
            folderType: Int = TYPE_BOX_FILE,
            currentPath: String? = null,
            isIm: Boolean = false
        ) {
            // currentPath is logged because it is optional and null by default.
            LogUtils.dTag(TAG,"startUpload currentPath:${currentPath}")
            val intent = Intent(activity, FolderChooseActivity::class.java)
            // dataType and currentPath are passed into the Upload operation unchanged.
            val operateData = FolderOperateData.Upload(dataType, result, currentPath)
            intent.run {
                putExtra(KEY_OPERATE_DATA, operateData)
                putExtra(FOLDER_TYPE, folderType)
                // Only uploads send the IM flag; the other start functions leave it unset.
                putExtra(IS_IM, isIm)
                activity.startActivity(this)
            }
        }

        //开启文件、文件夹复制 remotePathList
        fun startCopy(context: Context, remotePathList: ArrayList<BoxFile>, folderType: Int = TYPE_BOX_FILE) {
            val intent = Intent(context, FolderChooseActivity::class.java)
            // Copy and move build the same intent and differ only in the operation variant. Both
            // default to the box picker.
            val operateData = FolderOperateData.Copy(remotePathList)
            intent.run {
                putExtra(KEY_OPERATE_DATA, operateData)
                putExtra(FOLDER_TYPE, folderType)
                context.startActivity(this)
            }
        }

        //开启文件、文件夹移动 remotePathList
        fun startMove(context: Context, remotePathList: ArrayList<BoxFile>, folderType: Int = TYPE_BOX_FILE) {
            val intent = Intent(context, FolderChooseActivity::class.java)
            val operateData = FolderOperateData.Move(remotePathList)
            intent.run {
                putExtra(KEY_OPERATE_DATA, operateData)
                putExtra(FOLDER_TYPE, folderType)
                context.startActivity(this)
            }
        }

        //开启文件、文件夹备份到box上 remotePathList
        fun startBackupToBox(activity: Activity, result: ArrayList<CloudDiskFile>, folderType: Int = TYPE_BOX_FILE) {
            val intent = Intent(activity, FolderChooseActivity::class.java)
            // The source files here are CloudDiskFile items while the default picker is the box,
            // so the chosen destination is on the other storage.
            val operateData = FolderOperateData.BackupToBox(result)
            intent.run {
                putExtra(KEY_OPERATE_DATA, operateData)
                putExtra(FOLDER_TYPE, folderType)
                activity.startActivity(this)
            }
        }

        //开启文件、文件夹备份到CD上 remotePathList
        fun startBackupToCD(activity: Activity, result: ArrayList<BoxFile>, folderType: Int = TYPE_CD_FILE) {
            val intent = Intent(activity, FolderChooseActivity::class.java)
            // This mirrors the box backup: BoxFile sources, with the cloud-disk picker by default.
            val operateData = FolderOperateData.BackupToCD(result)
            intent.run {
                putExtra(KEY_OPERATE_DATA, operateData)
                putExtra(FOLDER_TYPE, folderType)
                activity.startActivity(this)
            }
        }

        //开启文件、文件夹移动到网盘
        fun startMoveCD(context: Context, remotePathList: ArrayList<CloudDiskFile>, folderType: Int = TYPE_CD_FILE) {
            val intent = Intent(context, FolderChooseActivity::class.java)
            // Both the moved files and the default picker are on the cloud-disk side.
            val operateData = FolderOperateData.MoveCD(remotePathList)
            intent.run {
                putExtra(KEY_OPERATE_DATA, operateData)
                putExtra(FOLDER_TYPE, folderType)
                context.startActivity(this)
            }
        }
    }

    private val type by lazy {
        // A missing extra falls back to TYPE_BOX_FILE, so the box picker is used.
        intent.getIntExtra(FOLDER_TYPE, TYPE_BOX_FILE)
    }

    private lateinit var binding: ActivityFolderChooseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFolderChooseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (savedInstanceState == null) setUi()
    }

    private fun setUi() {
        // The launching intent goes to the fragment as it is, so the operation data and flags
        // reach it without being copied field by field.
        val fragment = if (type == TYPE_BOX_FILE)
            BoxFolderFragment.newInstance(intent)
        else
            CDFolderFragment.newInstance(intent)

        // This runs only on the first onCreate; after recreation the restored fragment is kept.
        // commitNow attaches it before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.abf_container, fragment)
            .commitNow()
    }
}
