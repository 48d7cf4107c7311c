/*
 * Feeds a ViewPager2 one fragment per SimpleTab. Each tab builds its own fragment and also
 * receives the intent when one is set.
 */
package com.nortanor.cloud.ui.adapter

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortanor.cloud.data.SimpleTab

class SimpleTabAdapter(
    fragmentActivity: FragmentActivity,
    val data: List<SimpleTab>,
    var intent: Intent? = null
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun createFragment(position: Int): Fragment {
        // intent is mutable, so each fragment gets whatever intent is set at the moment it is
        // created.
        if (intent != null) {
            return data[position].getFragment(intent!!)
        }
        return data[position].getFragment()
    }

}
