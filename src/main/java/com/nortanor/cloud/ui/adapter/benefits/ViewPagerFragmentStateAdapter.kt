/*
 * Feeds a ViewPager2 from a fixed list of Fragment instances, and the page count is the size of
 * that list.
 */
package com.nortanor.cloud.ui.adapter.benefits

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentStateAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    var list: List<Fragment>
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than creating a new one, and position stays below
        // getItemCount.
        return list[position]
    }
}
