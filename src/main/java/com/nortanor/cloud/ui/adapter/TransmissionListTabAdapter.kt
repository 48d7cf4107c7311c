package com.nortanor.cloud.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortanor.cloud.data.TransmissionListInfo

class TransmissionListTabAdapter(fragmentActivity: FragmentActivity, val data: List<TransmissionListInfo>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = data.size
    /**
     * Each call returns the fragment held by that entry rather than building a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return data[position].fragment
    }
}
