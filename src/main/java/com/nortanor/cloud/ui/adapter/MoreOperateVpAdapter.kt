/*
 * Pages through a fixed list of fragments chosen by the caller. createFragment returns the list's
 * existing instance at that position instead of building a new fragment.
 */
package com.nortanor.cloud.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class MoreOperateVpAdapter(fragment: Fragment, dataList: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    val fragment: Fragment = fragment
    val dataList: List<Fragment> = dataList

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createFragment(position: Int): Fragment {
        return dataList[position]
    }

}
