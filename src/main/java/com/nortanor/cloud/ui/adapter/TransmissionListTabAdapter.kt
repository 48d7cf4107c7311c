package com.nortanor.cloud.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortanor.cloud.data.TransmissionListInfo

class TransmissionListTabAdapter(fragmentActivity: FragmentActivity, val data: List<TransmissionListInfo>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = data.size
    /**
     * Each call builds a new fragment, as the entry's fragment property calls getFragment().
     */
    override fun createFragment(position: Int): Fragment {
        return data[position].fragment
    }
}
