/*
 * Hosts a tabbed transmission list: a ViewPager2 whose pages come from
 * TransmissionListInfo.getList(isCD), linked to a TabLayout, under a toolbar whose navigation icon
 * and menu item change meaning while the visible page is in operate mode. Toolbar clicks, popup
 * menu clicks and page changes all look up the page's fragment by matching its tab's fragmentTabId
 * against the fragment manager's fragments. They try BaseTransmissionFragment first and
 * DisDownFragment second, then forward the action to whichever one is found. Subclasses supply the
 * title. onCreate must set binding before setUi, because most lazy members read it.
 */
package com.nortanor.cloud.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.R
import com.nortanor.cloud.data.OperateMenuInfo
import com.nortanor.cloud.data.TransmissionListInfo
import com.nortanor.cloud.databinding.ActivityTransmissionListBinding
import com.nortanor.cloud.databinding.DialogTransmissionMoreMenuBinding
import com.nortanor.cloud.databinding.ViewTransmissionTabBinding
import com.nortanor.cloud.ui.adapter.DialogTransmissionMoreAdapter
import com.nortanor.cloud.ui.adapter.OperateMode
import com.nortanor.cloud.ui.adapter.TransmissionListTabAdapter
import com.nortanor.cloud.ui.disdown.DisDownFragment
import com.nortanor.cloud.ui.fragment.BaseTransmissionFragment

abstract class BaseTransmissionListActivity: BaseActivity() {
    /**
     * Index of the last selected page. onPageSelected reads it before overwriting it, so it names
     * the page being left.
     */
    private var currentPosition: Int = 0
    /**
     * Read once from the KEY_IS_CD intent extra, defaulting to false. It chooses which tab list
     * TransmissionListInfo returns.
     */
    val isCD: Boolean by lazy {
        intent.getBooleanExtra(KEY_IS_CD, false)
    }
    /**
     * The order of its data defines the page indices used by getFragment, getFragmentDis and
     * tabStrategy.
     */
    private val tabAdapter: TransmissionListTabAdapter by lazy {
        val list = TransmissionListInfo.getList(isCD)
        TransmissionListTabAdapter(this, list)
    }

    private lateinit var binding: ActivityTransmissionListBinding

    /**
     * Resolved lazily from the toolbar menu, so it must not be touched before inflateMenu runs in
     * setUi.
     */
    private val moreMenuItem: MenuItem by lazy { getToolbar().menu.findItem(R.id.mtlm_action_more) }
    /**
     * The view behind the same menu id, used as the popup's anchor.
     */
    private val moreMenuView: View by lazy { findViewById<View>(R.id.mtlm_action_more) }
    /**
     * Sized to its content; touches outside the window dismiss it.
     */
    private val moreMenuDialog: PopupWindow by lazy {
        PopupWindow(moreMenuDialogBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isOutsideTouchable = true
            setFinishOnTouchOutside(true)
            elevation = 20f
        }
    }
    /**
     * The null checks keep any layout manager or adapter the inflated RecyclerView already has.
     */
    private val moreMenuDialogBinding: DialogTransmissionMoreMenuBinding by lazy {
        DialogTransmissionMoreMenuBinding.inflate(layoutInflater)
            .apply {
                dtmmMoreRv.apply {
                    if(layoutManager==null) layoutManager = LinearLayoutManager(context)
                    if(adapter==null) adapter = moreMenuAdapter
                }
            }
    }

    /**
     * Each click first closes the popup, then dispatches on the item type to the current page,
     * preferring BaseTransmissionFragment. If neither fragment type is found, or the item type is
     * unlisted, nothing happens.
     */
    private val moreMenuAdapter: DialogTransmissionMoreAdapter by lazy {
        DialogTransmissionMoreAdapter().apply {
            data.addAll(OperateMenuInfo.getTransmissionMoreMenuList())
            //绑定点击事件
            setOnItemClickListener { _, _, position ->
                dismissMoreMenuDialog()
                //点击当前项
                val fragment = getFragment()
                val disFragment = getFragmentDis()

                when (val item = data[position]) {
                    is OperateMenuInfo.TransmissionAllPlay -> {
                        if (fragment != null) fragment.startAll()
                        else disFragment?.startAll()
                    }
                    is OperateMenuInfo.TransmissionAllPause -> {
                        if (fragment != null) fragment.pauseAll()
                        else disFragment?.pauseAll()
                    }
                    is OperateMenuInfo.TransmissionAllSelect -> {
                        if (fragment != null) fragment.selectAll()
                        else disFragment?.selectAll()
                    }
                    is OperateMenuInfo.TransmissionAllClear -> {
                        if (fragment != null) fragment.clearAll()
                        else disFragment?.clearAll()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Shown when the screen is set up, and again each time operate mode ends.
     */
    abstract fun getToolbarTitle(): String

    override fun getToolbar(): Toolbar = binding.atlToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransmissionListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.gray_light_bg))
        BarUtils.setStatusBarLightMode(window, true)
        setUi()
    }

    /**
     * Restyles the toolbar from the given mode. When isMode is true it shows a close icon and a
     * blue text title on the more item; otherwise it restores the back icon, the more icon and the
     * toolbar title.
     */
    fun operateModeChange(operateMode: OperateMode.TransmissionMode){
        LogUtils.dTag(TAG, "operateModeChange:$operateMode")
        val toolbar = binding.atlToolbar
        if(operateMode.isMode){
            // 关闭反馈, 不设置是白色导航
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_close)
            // Clearing the icon with resource 0 lets the menu item show its title text instead.
            moreMenuItem.setIcon(0)

            // When isSelected is true the operate_select_all string is used, otherwise
            // operate_unselect_all. The colour span covers the whole text, from 0 to length.
            val selectAll = (if(operateMode.isSelected){
                R.string.operate_select_all
            }else{
                R.string.operate_unselect_all
            }).let {
                SpannableString(getString(it)).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(this@BaseTransmissionListActivity, R.color.blue_main_color)), 0, length, 0)
                }
            }
            moreMenuItem.title = selectAll
        }else{
            // 后退, 不设置是白色导航
            toolbar.setNavigationIcon(R.drawable.ic_back_black)
            // 更多
            moreMenuItem.setIcon(R.drawable.ic_operate_more_black)
            toolbar.title = getToolbarTitle()
        }
    }



    protected fun setUi(){
        // The start page comes from KEY_PAGE_POSITION, defaulting to 0. It is stored before the
        // callback is registered, so the first selection treats it as the page being left.
        currentPosition = intent.getIntExtra(KEY_PAGE_POSITION, 0)
        binding.atlViewPager.apply {
            adapter = tabAdapter
            registerOnPageChangeCallback(pageChangeCallback)
            setCurrentItem(currentPosition)
        }
        // Attached after the adapter is set, so tabs are built from the adapter's items.
        tabMediator.attach()

        binding.atlToolbar.apply {
            title=getToolbarTitle()
            setNavigationIcon(R.drawable.ic_back_black)
            // In operate mode, navigation sends action 0 to the page, which the page-change
            // callback also uses to leave that mode; otherwise it acts as back.
            setNavigationOnClickListener {
                val fragment = getFragment()
                val disFragment = getFragmentDis()
                //当前为选择模式
                if (getOperateMode(fragment, disFragment)?.isMode==true){
                    if (fragment != null) fragment.toOperateModeAction(0)
                    else disFragment?.toOperateModeAction(0)
                }else{
                    onBackPressed()
                }
            }

            // Must run before anything reads moreMenuItem or moreMenuView.
            inflateMenu(R.menu.menu_transmission_list_more)
            setOnMenuItemClickListener {
                if (it.itemId == R.id.mtlm_action_more){
                    val fragment = getFragment()
                    val disFragment = getFragmentDis()
                    //当前为选择模式
                    if (getOperateMode(fragment, disFragment)?.isMode==true){
                        // In operate mode the more item toggles: a selected state sends action 2,
                        // an unselected one sends action 1. Outside operate mode it opens the
                        // popup. The listener always returns true.
                        if (getOperateMode(fragment, disFragment)?.isSelected==true){
                            if (fragment != null) fragment.toOperateModeAction(2)
                            else disFragment?.toOperateModeAction(2)
                        }else{
                            if (fragment != null) fragment.toOperateModeAction(1)
                            else disFragment?.toOperateModeAction(1)
                        }
                    }else{
                        showMoreMenuDialog()
                    }
                }
                true
            }
        }
    }

    /**
     * The defaults resolve the current page. Returns null when neither fragment type is found.
     */
    private fun getOperateMode(fragment: BaseTransmissionFragment? = getFragment(), disFragment: DisDownFragment? = getFragmentDis()): OperateMode.TransmissionMode?{
        return if (fragment != null) fragment.getOperateMode()
        else disFragment?.operateMode
    }

    /**
     * Maps a page index to its tab's fragmentTabId, then returns the first attached
     * BaseTransmissionFragment whose getFragmentId() matches, or null. An index outside
     * tabAdapter.data throws.
     */
    private fun getFragment(index: Int = binding.atlViewPager.currentItem): BaseTransmissionFragment? {
        val id = tabAdapter.data[index].fragmentTabId
        val list = supportFragmentManager.fragments
        val fragment = list.filter { (it is BaseTransmissionFragment) && (it.getFragmentId() == id) }
            .take(1)
            .firstOrNull()
            ?.let { it as? BaseTransmissionFragment }
        return fragment
    }

    /**
     * Same lookup for DisDownFragment, comparing its fragmentId property.
     */
    private fun getFragmentDis(index: Int = binding.atlViewPager.currentItem): DisDownFragment? {
        val id = tabAdapter.data[index].fragmentTabId
        val list = supportFragmentManager.fragments
        val fragment = list.filter { (it is DisDownFragment) && (it.fragmentId == id) }
            .take(1)
            .firstOrNull()
            ?.let { it as? DisDownFragment }
        return fragment
    }

    /**
     * 显示更多菜单项
     */
    private fun showMoreMenuDialog(){
        // The guard stops repeated taps from showing it again. The x offset of -230 pixels shifts
        // it left of the anchor's start edge.
        if(!moreMenuDialog.isShowing){
            PopupWindowCompat.showAsDropDown(moreMenuDialog, moreMenuView, -230, 0, Gravity.START)
        }
    }

    /**
     * 关闭更多菜单项
     */
    private fun dismissMoreMenuDialog(){
        if(moreMenuDialog.isShowing){
            moreMenuDialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback that setUi registered on the pager.
        binding.atlViewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Initialised when the object is built, so it already exists when setUi runs in onCreate and
     * registers it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Skips selections made before any fragment is attached, such as the initial
            // setCurrentItem.
            if (supportFragmentManager.fragments.isEmpty()) return
            // The page being left is looked up with the old index before it is replaced. For
            // example, swiping from 0 to 1 checks the fragment at index 0 and then stores 1.
            val fragment = getFragment(currentPosition)
            val disFragment = getFragmentDis(currentPosition)
            currentPosition = position
            //离开的页面处于选择模式时, 退出操作模式
            if (getOperateMode(fragment, disFragment)?.isMode == true) {
                if (fragment != null) fragment.toOperateModeAction(0)
                else disFragment?.toOperateModeAction(0)
            }
        }
    }


    /**
     * tab视图策略
     */
    private val tabStrategy: TabLayoutMediator.TabConfigurationStrategy by lazy {
        // Each tab gets a custom view whose text is the tabTitle at the same position in the
        // adapter data.
        TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
            val tabBinding = ViewTransmissionTabBinding.inflate(layoutInflater)
            tabBinding.vttTabTv.text = tabAdapter.data[position].tabTitle
            tab.customView = tabBinding.root
        }
    }

    /**
     * tab distributor
     */
    private val tabMediator: TabLayoutMediator by lazy {
        // Links the tab strip to the pager; setUi calls attach once the adapter is in place.
        TabLayoutMediator(
            binding.atlTabs, binding.atlViewPager,
            tabStrategy
        )
    }

    companion object{
        val TAG: String = BaseTransmissionListActivity::class.java.simpleName

        /**
         * Intent extra keys read by isCD and setUi.
         */
        const val KEY_IS_CD = "KEY_IS_CD"
        const val KEY_PAGE_POSITION = "KEY_PAGE_POSITION"

        /**
         * 下载列表
         */
        const val PAGE_DOWNLOAD = 0

        /**
         * 上传列表
         */
        const val PAGE_UPLOAD = 1

        /**
         * 传输完成列表
         */
        const val PAGE_DIS_UPLOAD = 2
    }
}
