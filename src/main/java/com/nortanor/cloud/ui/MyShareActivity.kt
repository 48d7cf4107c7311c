/*
 * Hosts a tabbed list of the user's shares. A ViewPager2 shows one MyShareListFragment page per
 * MyShareTabInfo entry, and a TabLayoutMediator builds a custom tab view for each page. Toolbar
 * navigation clicks and selected-mode menu clicks go to the fragment of the current page, which is
 * found by matching its fragment id against the tab entry's position. When the page changes, the
 * page that was left gets onPageUnSelected, using the index kept in currentPosition.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.R
import com.nortanor.cloud.data.MyShareTabInfo
import com.nortanor.cloud.databinding.ActivityMyShareBinding
import com.nortanor.cloud.databinding.ViewTransmissionTabBinding
import com.nortanor.cloud.ui.adapter.SimpleTabAdapter
import com.nortanor.cloud.ui.fragment.MyShareListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MyShareActivity : Hilt_MyShareActivity() {
    companion object {
        val TAG: String = MyShareActivity::class.java.simpleName
        fun start(context: Context) {
            context.startActivity(Intent(context, MyShareActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMyShareBinding
    /**
     * Index of the last selected page. The page-change callback reads it before overwriting it, so
     * it can notify the page being left.
     */
    private var currentPosition = 0
    val defaultTitle: String by lazy {
        getString(R.string.personal_share)
    }
    private val tabAdapter: SimpleTabAdapter by lazy { SimpleTabAdapter(this, MyShareTabInfo.list) }
    private val tabStrategy: TabLayoutMediator.TabConfigurationStrategy by lazy {
        TabLayoutMediator.TabConfigurationStrategy { tab, i ->
            val vttTabBinding = ViewTransmissionTabBinding.inflate(layoutInflater)
            vttTabBinding.vttTabTv.text = tabAdapter.data[i].tabTitle
            tab.customView = vttTabBinding.root
        }
    }
    private val tabMediator: TabLayoutMediator by lazy {
        TabLayoutMediator(binding.amsTabs, binding.amsViewPager, tabStrategy)
    }
    /**
     * Lazy and cached on first read, so it must not be read before setUi has inflated
     * menu_my_share into the toolbar.
     */
    val selectedModeMenuItem: MenuItem by lazy {
        getToolbar().menu.findItem(R.id.mms_action_selected_mode)
    }
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Skips the notification while no fragment has been added yet, when getFragment could
            // find no match.
            if (supportFragmentManager.fragments.isNotEmpty()) {
                // Looked up before currentPosition is updated, so this is the page being left;
                // e.g. moving from page 0 to page 2 notifies page 0.
                val fragment = getFragment(currentPosition)
                currentPosition = position
                fragment.onPageUnSelected()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        binding.amsViewPager.adapter = tabAdapter
        // Keeps every other page loaded, e.g. 3 tabs give a limit of 2, so each page's fragment
        // stays in the fragment manager for getFragment to find.
        binding.amsViewPager.offscreenPageLimit = tabAdapter.data.size - 1
        binding.amsViewPager.registerOnPageChangeCallback(pageChangeCallback)
        binding.amsViewPager.currentItem = currentPosition
        // Attached only after the adapter is set, since TabLayoutMediator needs the ViewPager2
        // adapter at attach time.
        tabMediator.attach()
        getToolbar().apply {
            title = defaultTitle
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener { getFragment().navigationOnClick() }
            inflateMenu(R.menu.menu_my_share)
            setOnMenuItemClickListener {
                if (R.id.mms_action_selected_mode == it.itemId) {
                    getFragment().onSelectedMenuItemClick()
                }
                true
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.amsToolbar
    }

    /**
     * 获取当前页面fragment
     */
    private fun getFragment(index: Int = binding.amsViewPager.currentItem): MyShareListFragment {
        // Maps the page index to the tab's id; take(1)[0] throws if no attached
        // MyShareListFragment reports that id.
        val tabId = tabAdapter.data[index].position
        return supportFragmentManager.fragments.filter { it is MyShareListFragment && it.getFragmentId() == tabId }
            .take(1)[0] as MyShareListFragment
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.amsViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
