/*
 * Shows the user's favorites as tabbed pages: a ViewPager2 fed by SimpleTabAdapter is linked to a
 * TabLayout with custom tab views. Toolbar back, search and select-mode actions go to whichever
 * fragment is showing. That fragment is found by matching FavoriteFragment or FavoriteCDFragment
 * instances in the fragment manager against the tab entry's position field. On a page change, the
 * outgoing fragment's select mode is cancelled before the incoming one is notified.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.R
import com.nortanor.cloud.data.MyFavoriteTabInfo
import com.nortanor.cloud.data.SimpleTab
import com.nortanor.cloud.databinding.ActivityMyFavoriteBinding
import com.nortanor.cloud.databinding.ViewTransmissionTabBinding
import com.nortanor.cloud.ui.adapter.SimpleTabAdapter
import com.nortanor.cloud.ui.controller.AdapterController
import com.nortanor.cloud.ui.fragment.FavoriteCDFragment
import com.nortanor.cloud.ui.fragment.FavoriteFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MyFavoriteActivity : Hilt_MyFavoriteActivity() {
    companion object {
        val TAG = MyFavoriteActivity::class.java.simpleName
        fun start(context: Context) {
            val intent = Intent(context, MyFavoriteActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMyFavoriteBinding

    /**
     * Updated only in onPageSelected, after its old value has been used to find the outgoing
     * fragment.
     */
    private var currentPosition: Int = 0 //记录当前选中位置

    val defaultTitle: String by lazy {
        getString(R.string.personal_favorite)
    }

    private val tabAdapter: SimpleTabAdapter by lazy {
        SimpleTabAdapter(fragmentActivity = this, data = MyFavoriteTabInfo.getList())
    }

    private val tabStrategy: TabLayoutMediator.TabConfigurationStrategy by lazy {
        TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val binding = ViewTransmissionTabBinding.inflate(layoutInflater)
            binding.vttTabTv.text = tabAdapter.data[position].tabTitle
            tab.customView = binding.root
        }
    }

    private val tabMediator: TabLayoutMediator by lazy {
        // Being lazy, it touches binding only when attach runs in setUi, after onCreate has
        // inflated it.
        TabLayoutMediator(binding.amfTabs, binding.amfViewPager, tabStrategy)
    }

    /**
     * First access must come after inflateMenu in setUi has added the menu.
     */
    val selectedModeMenuItem: MenuItem by lazy {
        getToolbar().menu.findItem(R.id.mmf_action_selected_mode)
    }

    /**
     * Viewpager回调
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            //当tab切换显示成功后被调用
            if (supportFragmentManager.fragments.isNotEmpty()) {
                // Read before currentPosition is overwritten: switching from 0 to 1 cancels select
                // mode on page 0's fragment, then notifies page 1's.
                val lastFragment = getFragment(currentPosition)
                currentPosition = position
                if (lastFragment is AdapterController.AdapterResponseListener<*>) {
                    lastFragment.getController().cancelSelectedMode()
                }
                // The default argument is the pager's currentItem, already the new page here.
                val currentFragment = getFragment()
                if (currentFragment is FavoriteFragment) {
                    currentFragment.onPageSelected()
                } else if (currentFragment is FavoriteCDFragment) {
                    currentFragment.onPageSelected()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
    }

    private fun setUi() {
        binding.amfViewPager.apply {
            adapter = tabAdapter
            // Neighbouring pages stay alive, so their fragments remain findable by getFragment.
            offscreenPageLimit = 2
            registerOnPageChangeCallback(pageChangeCallback)
            this.currentItem = currentPosition
        }

        // Attached after the adapter is set, since the mediator builds tabs from it.
        tabMediator.attach()
        //ActionBar
        getToolbar().apply {
            title = defaultTitle
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                //Toolbar返回事件
                val fragment = getFragment()
                // Fragments implementing the listener handle back themselves; others fall through
                // to the normal back action.
                if (fragment is AdapterController.AdapterResponseListener<*>) {
                    fragment.getController().onNavigationClick()
                } else {
                    onBackPressed()
                }

            }
            inflateMenu(R.menu.menu_my_favorite)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.mmf_action_search -> {
                        val fragment = getFragment()
                        if (fragment is FavoriteFragment) {
                            // The type string tells the search screen which favorites to search;
                            // nothing happens for other fragment types.
                            SearchActivity.start(context, "TYPE_SEARCH_FAVORITE")
                        } else if (fragment is FavoriteCDFragment) {
                            SearchCDActivity.start(context, "TYPE_SEARCH_CD_FAVORITE")
                        }
                    }
                    R.id.mmf_action_selected_mode -> {
                        val fragment = getFragment()
                        if (fragment is AdapterController.AdapterResponseListener<*>) {
                            fragment.getController().enterSelectMode()
                        }
                    }
                }
                // Returns true for every item, unmatched ids included, so each click counts as
                // consumed.
                true
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.amfToolbar
    }

    /**
     * 根据TabIndex，to FragmentId，获取对应的 Fragment
     */
    private fun getFragment(position: Int = binding.amfViewPager.currentItem): Fragment {
        val data = tabAdapter.data[position]
        // Compares each fragment's getFragmentId with the tab entry's position field, not with the
        // page index.
        val fragments = supportFragmentManager.fragments.filter {
            (it is FavoriteFragment && it.getFragmentId() == data.position)
                    || (it is FavoriteCDFragment && it.getFragmentId() == data.position)
        }
        // Throws when no fragment matches, for example before that page's fragment exists.
        return fragments.take(1)[0]
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs the registration in setUi so the pager stops calling into this destroyed activity.
        binding.amfViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

}
