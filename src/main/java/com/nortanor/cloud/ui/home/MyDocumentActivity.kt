/*
 * Shows a tabbed pager of document pages, one per entry of MyDocumentTabInfo.list, and labels each
 * tab with a custom view through a TabLayoutMediator. Toolbar back, search and select-mode clicks
 * go to whichever page fragment is current. getFragment finds that fragment by matching the tab
 * entry's position against the fragmentId of a DocumentFragment or DocumentCDFragment.
 * currentPosition is shared between setUi and the page callback, so the page being left can have
 * its selection mode cancelled. The callback is registered in setUi and removed in onDestroy.
 */
package com.nortanor.cloud.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.collection.arraySetOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.R
import com.nortanor.cloud.data.MyDocumentTabInfo
import com.nortanor.cloud.databinding.ActivityMyDocumentBinding
import com.nortanor.cloud.databinding.ViewTransmissionTabBinding
import com.nortanor.cloud.ui.SearchActivity
import com.nortanor.cloud.ui.SearchCDActivity
import com.nortanor.cloud.ui.adapter.SimpleTabAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.nextcloud.support.MimeTypeUtil
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class MyDocumentActivity : Hilt_MyDocumentActivity() {

    companion object {

        val TAG = MyDocumentActivity::class.java.simpleName

        fun start(context: Context) {
            val intent = Intent(context, MyDocumentActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Built once, on first access, by turning each listed extension into a MIME type with
         * MimeTypeUtil; extensions that resolve to the same type end up as one entry because of
         * toSet.
         */
        val DOCUMENT_MIME_SET by lazy {
                arraySetOf(
                        ".doc",
                        ".docx",
                        ".ppt",
                        ".pptx",
                        ".xls",
                        ".xlsx",
                        ".txt",
                        ".pdf",
                        ".epub"
                    )
                    .map { MimeTypeUtil.getMimeTypeFromPath(it) }
                    .toSet()
        }
    }

    private lateinit var binding: ActivityMyDocumentBinding

    /**
     * Resolved on first access, so it must not be read before the activity has resources
     * available.
     */
    val defaultTitle by lazy { getString(R.string.my_document_title) }

    /**
     * The adapter's data is indexed by pager position, both here for tab titles and in getFragment
     * for fragment lookup.
     */
    private val tabAdapter by lazy {
        SimpleTabAdapter(
            this,
            MyDocumentTabInfo.list
        )
    }

    /**
     * Holds the page that was shown before the latest selection; onPageSelected overwrites it only
     * after it has looked up the old fragment.
     */
    private var currentPosition = 0

    private val tabStrategy by lazy {
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val tabBinding = ViewTransmissionTabBinding.inflate(layoutInflater)
            tabBinding.vttTabTv.text = tabAdapter.data[position].tabTitle
            tab.customView = tabBinding.root
        }
    }

    private val tabMediator by lazy {
        // Lazy because binding is lateinit and set only in onCreate, so touching this earlier
        // would throw.
        TabLayoutMediator(binding.amdTabs, binding.amdViewPager, tabStrategy)
    }

    val searchMenuItem: MenuItem by lazy {
        // Meaningful only after setUi has inflated the toolbar menu.
        getToolbar().menu.findItem(R.id.mmd_action_search)
    }

    val selectedModeMenuItem: MenuItem by lazy {
        getToolbar().menu.findItem(R.id.mmd_action_selected_mode)
    }

    /**
     * Cancels selection mode on the previous page and notifies the newly selected page.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Without this guard, a selection reported before any page fragment exists would make
            // getFragment fail on an empty match list.
            if (supportFragmentManager.fragments.isEmpty()) return

            // The old page must be looked up before currentPosition is replaced, or the new page
            // would be cancelled instead.
            val lastFragment = getFragment(currentPosition)
            currentPosition = position

            // Only pages that implement AdapterResponseListener have a controller whose selection
            // mode can be cancelled.
            if (lastFragment is AdapterController.AdapterResponseListener<*>) {
                lastFragment.getController().cancelSelectedMode()
            }

            // With no argument, getFragment reads the pager's currentItem, which is already the
            // newly selected page.
            val current = getFragment()
            if (current is DocumentFragment) {
                current.onPageSelected()
            } else if (current is DocumentCDFragment) {
                current.onPageSelected()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
    }

    private fun setUi() {
        /**
         * set view pager
         */
        binding.amdViewPager.adapter = tabAdapter
        // Keeps up to two pages alive on each side of the current one, so neighbouring tabs'
        // fragments stay in the fragment manager.
        binding.amdViewPager.offscreenPageLimit = 2
        binding.amdViewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.amdViewPager.setCurrentItem(currentPosition)

        // The mediator must be attached after the pager's adapter is set; TabLayoutMediator throws
        // if the adapter is still missing.
        tabMediator.attach()

        /**
         * set Toolbar
         */
        getToolbar().let { toolbar ->
            toolbar.setNavigationIcon(R.drawable.ic_back_black)
            // Lets the current page's controller handle back first, for example to leave selection
            // mode; pages without a controller fall back to onBackPressed.
            toolbar.setNavigationOnClickListener {
                val fragment = getFragment()
                if (fragment is AdapterController.AdapterResponseListener<*>) {
                    fragment.getController().onNavigationClick()
                } else {
                    onBackPressed()
                }
            }
            toolbar.inflateMenu(R.menu.menu_my_document)
            // Search opens a different search screen depending on which kind of page is current.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mmd_action_search -> {
                        val fragment = getFragment()
                        if (fragment is DocumentFragment) {
                            LogUtils.dTag(TAG, "start search documentFmt")
                            SearchActivity.start(toolbar.context, "TYPE_SEARCH_DOCUMENT")
                        }
                        if (fragment is DocumentCDFragment) {
                            LogUtils.dTag(TAG, "start searchCD documentCDFmt")
                            SearchCDActivity.start(toolbar.context, "TYPE_SEARCH_CD_DOCUMENT")
                        }
                    }
                    R.id.mmd_action_selected_mode -> {
                        val fragment = getFragment()
                        if (fragment is AdapterController.AdapterResponseListener<*>) {
                            fragment.getController().enterSelectMode()
                        }
                    }
                }
                // Returning true marks every menu click as handled, including unknown items.
                true
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.amdToolbar
    }

    /**
     * Maps a pager index to its tab entry's position and returns the fragment with that
     * fragmentId. For example, if index 1's entry has position 3, the fragment whose fragmentId is
     * 3 is returned. take(1)[0] throws IndexOutOfBoundsException when nothing matches.
     */
    private fun getFragment(currentPosition: Int = binding.amdViewPager.currentItem): Fragment {
        val position = tabAdapter.data[currentPosition].position
        val fragments = supportFragmentManager.fragments.filter {
            (it is DocumentFragment && it.fragmentId == position) ||
                    (it is DocumentCDFragment && it.fragmentId == position)
        }

        return fragments.take(1)[0]
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback added in setUi, so the pager no longer calls into this activity.
        binding.amdViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

}
