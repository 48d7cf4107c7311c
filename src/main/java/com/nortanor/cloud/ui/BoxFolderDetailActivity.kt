/*
 * Hosts BoxFolderDetailFragment in a single container and wires the toolbar to it. The static
 * start builder normalizes the folder path and packs it, an auto-create flag and a root path into
 * intent extras, which the activity reads back lazily on first access. onCreate inflates the
 * binding before setUi, so getToolbar and the fragment lookup have views to work with. Toolbar
 * clicks go to the fragment's controller when the fragment is an AdapterResponseListener.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.databinding.ActivityBoxFolderDetailBinding
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.fragment.BoxFolderDetailFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class BoxFolderDetailActivity : Hilt_BoxFolderDetailActivity() {
    val defaultTitle by lazy { getString(R.string.title_box_files) }
    private lateinit var binding: ActivityBoxFolderDetailBinding
    /**
     * Resolved on first access from the inflated menu, so reading it before setUi runs inflateMenu
     * finds no item and fails the non-null type.
     */
    val selectedModeMenuItem: MenuItem by lazy { getToolbar().menu.findItem(R.id.mbfd_action_selected_mode) }
    val folderPath by lazy {
        // Throws if the extra is absent; start always supplies it.
        intent.getStringExtra(KEY_FOLDER_PATH)!!
    }
    val autoCreate by lazy {
        intent.getBooleanExtra(KEY_CREATE_FOLDER_AUTO, false)
    }
    val setRootPath by lazy {
        intent.getStringExtra(KEY_SET_ROOT_PATH)?: BoxFile.ROOT_PATH
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxFolderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    override fun getToolbar(): Toolbar {
        return binding.abfdToolbar
    }

    private fun setUi() {
        // Skips adding when the container already holds a fragment, as it does after recreation
        // when the manager restores it; commitNow makes the fragment available to currentFragment
        // at once.
        if (supportFragmentManager.findFragmentById(R.id.abfd_fragment_container) == null) supportFragmentManager.beginTransaction()
            .replace(R.id.abfd_fragment_container, BoxFolderDetailFragment.newInstance())
            .commitNow()
        getToolbar().apply {
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                val fragment = currentFragment
                if (fragment is AdapterController.AdapterResponseListener<*>) {
                    (fragment as AdapterController.AdapterResponseListener<*>).getController().onNavigationClick()
                } else {
                    onBackPressed()
                }
            }
            inflateMenu(R.menu.menu_box_folder_detail)
            setOnMenuItemClickListener {
                when(it.itemId) {
                    R.id.mbfd_action_selected_mode -> {
                        val fragment = currentFragment
                        if (fragment is AdapterController.AdapterResponseListener<*>) {
                            (fragment as AdapterController.AdapterResponseListener<*>).getController().enterSelectMode()
                        }
                    }
                }
                // Every item click is reported as handled, including ids other than the
                // select-mode item.
                true
            }
        }
    }

    /**
     * Takes the first fragment the manager holds, which throws if none was added.
     */
    private val currentFragment: Fragment
        get() = supportFragmentManager.fragments[0]

    companion object {
        val TAG: String = BoxFolderDetailActivity::class.java.simpleName
        const val KEY_FOLDER_PATH = "key_folder_path"
        const val KEY_CREATE_FOLDER_AUTO = "key_create_folder_auto"
        const val KEY_SET_ROOT_PATH = "key_set_root_path"
        fun start(
            context: Context,
            folderPath: String = BoxFile.ROOT_PATH,
            setRootPath: String = BoxFile.ROOT_PATH,
            autoCreate: Boolean = false
        ) {
            val intent = Intent(context, BoxFolderDetailActivity::class.java)
            // An empty path becomes ROOT_PATH before slashes are added, so "docs" ends up as
            // "/docs/" while "/docs/" stays unchanged.
            var newFolderPath = folderPath.ifEmpty { BoxFile.ROOT_PATH }
            // 如果传入的文件夹没有以斜杠开头和结尾，自动添加
            if (!newFolderPath.startsWith("/")) {
                newFolderPath = "/$newFolderPath"
            }
            if (!newFolderPath.endsWith("/")) {
                newFolderPath = "$newFolderPath/"
            }
            intent.putExtra(KEY_FOLDER_PATH, newFolderPath)
            // Auto-creation is requested only for a non-root folder; this test uses the argument
            // as passed, not newFolderPath.
            val createFolderAuto = folderPath != BoxFile.ROOT_PATH && autoCreate
            intent.putExtra(KEY_CREATE_FOLDER_AUTO, createFolderAuto)

            // 如果 setRootPath 与 folderPath 不相同且不为 ROOT 时，重置为 folderPath, 否则保留 setRootPath
            val newSetRootPath = if (setRootPath != newFolderPath && setRootPath != BoxFile.ROOT_PATH) {
                newFolderPath
            } else setRootPath
            intent.putExtra(KEY_SET_ROOT_PATH, newSetRootPath)
            context.startActivity(intent)
        }
    }
}
