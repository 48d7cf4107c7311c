/*
 * Receives an array of local file paths through an intent extra and shows them in a tabbed pager
 * of folder-picking fragments that choose where to upload them. Each path becomes a LocalFile
 * carrying its length, and the files are wrapped in an upload operation and handed, inside a fresh
 * Intent, to the tab adapter that builds the pages. A page-change callback records the selected
 * tab and notifies its BoxFolderFragment or CDFolderFragment. The toolbar's back button also goes
 * to that fragment first. getFragment finds the fragment for a page by matching each attached
 * fragment's id against the position field of that page's tab data.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.FileUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ExternalUploadTabInfo
import com.nortanor.cloud.data.FolderOperateData
import com.nortanor.cloud.data.LocalFile
import com.nortanor.cloud.databinding.ActivityExternalUploadBinding
import com.nortanor.cloud.databinding.ViewTransmissionTabBinding
import com.nortanor.cloud.ui.adapter.SimpleTabAdapter
import com.nortanor.cloud.ui.fragment.BoxFolderFragment
import com.nortanor.cloud.ui.fragment.CDFolderFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * 外部快捷上传
 *
 */
@AndroidEntryPoint(BaseActivity::class)
class ExternalUploadActivity : Hilt_ExternalUploadActivity() {

    companion object {
        val TAG: String = ExternalUploadActivity::class.java.simpleName

        const val KEY_UPLOAD_PATH_LIST = "KEY_UPLOAD_PATH_LIST"

        /**
         * The paths must be present under KEY_UPLOAD_PATH_LIST, because pathsArray reads them with
         * a non-null assertion and throws on first access if they are missing.
         */
        fun start(context: Context, paths: Array<String>) {
            Intent(context, ExternalUploadActivity::class.java).apply {
                putExtra(KEY_UPLOAD_PATH_LIST, paths)
                context.startActivity(this)
            }
        }
    }

    private lateinit var binding: ActivityExternalUploadBinding

    //当前选中的标签页位置
    private var currentPosition = 0

    private val pathsArray: Array<String> by lazy {
        intent.getStringArrayExtra(KEY_UPLOAD_PATH_LIST)!!
    }

    val defaultTitle by lazy {
        getString(R.string.save_title)
    }

    /**
     * Being lazy, the adapter evaluates dataIntent once, so the file lengths are measured when the
     * adapter is first built and never again.
     */
    private val tabAdapter by lazy {
        SimpleTabAdapter(this, ExternalUploadTabInfo.getList(), dataIntent)
    }

    private val tabStrategy by lazy {
        // Each tab gets its own inflated custom view, titled from the adapter entry at the same
        // index as the page.
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val viewBinding = ViewTransmissionTabBinding.inflate(layoutInflater).apply {
                vttTabTv.text = tabAdapter.data[position].tabTitle
            }
            tab.customView = viewBinding.root
        }
    }

    private val tabMediator by lazy {
        TabLayoutMediator(binding.aeuTabs, binding.aeuViewPager, tabStrategy)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // A selection can be reported before any page fragment is attached. Returning here
            // keeps getFragment from indexing an empty list.
            if (supportFragmentManager.fragments.isEmpty()) return

            currentPosition = position
            getFragment().let {
                if (it is BoxFolderFragment)
                    it.onPageSelected()
                else if (it is CDFolderFragment)
                    it.onPageSelected()
            }
        }
    }

    /**
     * This is a getter, so each read rebuilds the LocalFile list and measures every file again.
     */
    private val dataIntent: Intent
        get() {
            val fileList = pathsArray.map {
                val size = FileUtils.getFileLength(it)
                LocalFile(uri = "", path = it, fileLength = size)
            }
            val dataType = FolderOperateData.Upload(2, fileList as ArrayList<LocalFile>)
            return Intent().apply {
                putExtra(FolderChooseActivity.KEY_OPERATE_DATA, dataType)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExternalUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
    }

    private fun setUi() {
        binding.aeuViewPager.apply {
            adapter = tabAdapter
            // With this limit, up to two pages on each side of the visible one stay created, so
            // their fragments remain findable by getFragment.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(pageChangeCallback)
        }.setCurrentItem(currentPosition)
        // The mediator is attached only after the adapter is set, because TabLayoutMediator.attach
        // requires an adapter.
        tabMediator.attach()

        getToolbar().apply {
            title = defaultTitle
            setNavigationIcon(R.drawable.ic_back_black)
            // A folder fragment handles the click first. The activity falls back to onBackPressed
            // only when no such fragment is found.
            setNavigationOnClickListener {
                val fragment = getFragment()
                when (fragment) {
                    is BoxFolderFragment -> fragment.navigationOnClick()
                    is CDFolderFragment -> fragment.navigationOnClick()
                    else -> onBackPressed()
                }
            }
        }
    }

    override fun getToolbar() = binding.aeuToolbar

    /**
     * For example, page 1 looks up tabAdapter.data[1].position and returns the first Box or CD
     * fragment whose getFragmentId equals it. If none matches, take(1)[0] throws.
     */
    private fun getFragment(page: Int = binding.aeuViewPager.currentItem): Fragment {
        val fragmentId = tabAdapter.data[page].position
        return supportFragmentManager.fragments.filter {
            it.let { fragment ->
                when (fragment) {
                    is BoxFolderFragment -> fragment.getFragmentId() == fragmentId
                    is CDFolderFragment -> fragment.getFragmentId() == fragmentId
                    else -> false
                }
            }
        }.take(1)[0]
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the page callback registered in setUi.
        binding.aeuViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
