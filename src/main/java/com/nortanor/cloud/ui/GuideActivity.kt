/*
 * Shows onboarding pages in a ViewPager2 linked to an indicator. The enter button shows only when
 * paging settles on the last page. It is hidden as soon as the user drags away from any earlier
 * page. Tapping it saves the guide flag through MMKVUtils, opens LoginActivity and closes this
 * screen.
 */
package com.nortanor.cloud.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.databinding.ActivityGuideBinding
import com.nortanor.cloud.ui.adapter.GuideAdapter
import com.nortanor.cloud.utils.MMKVUtils

class GuideActivity : BaseActivity() {

    private lateinit var binding: ActivityGuideBinding
    /**
     * The adapter is built lazily and filled from GuideAdapter.getGuideInfoList the first time the
     * pager reads it.
     */
    private val guideAdapter: GuideAdapter by lazy {
        GuideAdapter().apply {
            data.addAll(GuideAdapter.getGuideInfoList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        CloudApplication.initWhenUserAgree()

        binding.agGuideVp2.apply {
            adapter = guideAdapter
            binding.agGuideIndicator.setViewPager(this)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // With 3 pages, position 2 is the last. A drag from page 0 or 1 gives offset
                    // pixels above zero and hides the button. A settled page reports zero, so this
                    // leaves the button as it is.
                    val isLast = guideAdapter.itemCount - 1 == position
                    if (positionOffsetPixels > 0 && !isLast) {
                        binding.agGuideEnterTv.visibility = View.INVISIBLE
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // The check is made again once scrolling stops, using currentItem. With 3
                        // pages, only item 2 makes the button visible.
                        val isLast = guideAdapter.itemCount - 1 == this@apply.currentItem
                        binding.agGuideEnterTv.visibility =
                            if (isLast) View.VISIBLE else View.INVISIBLE
                    }
                }
            })
        }
        binding.agGuideEnterTv.setOnClickListener {
            MMKVUtils.setShowGuide(true)
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    override fun openBackPressConfirm(): Boolean {
        return true
    }
}
