/*
 * Pages horizontally through a list of image URLs in full screen, showing a position counter and
 * the file name taken from each URL. start passes the URL array and the starting index. onCreate
 * makes the status bar transparent, inflates the layout, reads the index, then binds the adapter
 * to a ViewPager2 and jumps to that page. currentPosition is shared between the page-change
 * callback and setInfoText, which reads the URL at that index. Tapping an image toggles the
 * overlay views together with the system status and navigation bars.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityWebImageBinding
import com.nortanor.cloud.ui.adapter.WebImageAdapter
import com.nortanor.cloud.web.WebActionController

@Deprecated("H5云盘图片浏览")
class WebImageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebImageBinding

    /**
     * The !! throws if KEY_URL_LIST is missing; start always sets it.
     */
    private val imageUrlArray by lazy {
        intent.getStringArrayExtra(KEY_URL_LIST)!!
    }

    private var currentPosition = 0

    /**
     * Built and filled once, on its first access from setUi; its child-click listener is what lets
     * a tap on an image toggle the overlay.
     */
    private val pagerAdapter by lazy {
        WebImageAdapter().apply {
            data.addAll(imageUrlArray)
            //绑定子View的点击
            addChildClickViewIds(R.id.ipp_preview_image)
            setOnItemChildClickListener { _, view, _ ->
                when (view.id) {
                    R.id.ipp_preview_image -> {
                        hideInfoView()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebImageBinding.inflate(layoutInflater)
        // Must run after the binding is inflated, because it attaches the insets listener to
        // awiContainer, and before setContentView.
        setStatusBar()
        setContentView(binding.root)
        currentPosition = intent.getIntExtra(KEY_POSITION, 0)
        setUi()
    }

    private fun setUi() {
        binding.awiContentVp2.apply {
            if (adapter == null) {
                adapter = pagerAdapter
            }
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Jumps to the start page without animation; the callback is registered after this,
            // and the setInfoText call at the end of setUi fills the counter for the starting
            // page.
            setCurrentItem(currentPosition, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    setInfoText()
                }
            })
        }
        binding.awiBackIv.setOnClickListener {
            finish()
        }
        setInfoText()
    }

    /**
     * Draws content under a transparent status bar with light-mode icons off; the insets listener
     * forces top padding to 0 while keeping the other sides, so content reaches the top edge.
     */
    private fun setStatusBar() {
        BarUtils.transparentStatusBar(this)
        //状态栏亮色模式，false
        BarUtils.setStatusBarLightMode(this, false)
        //尾部需要适配一下底部导航栏
        ViewCompat.setOnApplyWindowInsetsListener(binding.awiContainer) { viewCompat, windowInsetsCompat ->

            viewCompat.updatePadding(
                left = viewCompat.paddingLeft,
                right = viewCompat.paddingRight,
                bottom = viewCompat.paddingBottom,
                top = 0
            )

            //返回windowInsetsCompat，视图将像其他View一样设置它
            windowInsetsCompat
        }

        // From API 28, lets the window extend into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    /**
     * currentPosition must be a valid index into the adapter data, or this throws; with 5 URLs and
     * position 2 the counter reads "3/5".
     */
    private fun setInfoText() {
        val imageUrl = pagerAdapter.data[currentPosition]
        binding.awiTipTv.text = ("${currentPosition + 1}/${pagerAdapter.data.size}")
        binding.awiTitleTv.text = (WebActionController.getFileNameByUrl(imageUrl))
    }

    private fun setInfoVisibility(visibility: Int) {
        binding.awiTopContainer.visibility = visibility
        binding.awiBackIv.visibility = visibility
        binding.awiTipTv.visibility = visibility
    }

    /**
     * VISIBLE switches to GONE, and any other state (GONE or INVISIBLE) switches to VISIBLE; the
     * status and navigation bars follow the same shown or hidden state.
     */
    private fun hideInfoView() {
        val targetVisibility = when (binding.awiTopContainer.visibility) {
            View.VISIBLE -> View.GONE
            else -> View.VISIBLE
        }
        setInfoVisibility(targetVisibility)

        //全屏沉浸状态栏：
        val isShow = targetVisibility == View.VISIBLE
        //是否显示状态栏
        BarUtils.setStatusBarVisibility(this, isShow)
        //是否显示导航栏
        BarUtils.setNavBarVisibility(this, isShow)
        // Transparency is applied again after the status and navigation bar visibility changes.
        BarUtils.transparentStatusBar(this)
    }


    companion object {
        private const val TAG = "WebImageActivity"
        private const val KEY_URL_LIST = "KEY_URL_LIST"

        private const val KEY_POSITION = "KEY_POSITION"

        /**
         * position is not checked against urls, so an index outside the array makes setInfoText
         * throw when the activity opens.
         */
        fun start(context: Context, urls: Array<String>, position: Int) {
            val intent = Intent(context, WebImageActivity::class.java)
            intent.putExtra(KEY_URL_LIST, urls)
            intent.putExtra(KEY_POSITION, position)
            context.startActivity(intent)
        }
    }
}
