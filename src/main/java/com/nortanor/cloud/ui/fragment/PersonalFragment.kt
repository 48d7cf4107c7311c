/*
 * Drives the personal tab: a header with avatar, name and storage usage, a menu list, and a bottom
 * dialog for picking a cloud-space product. lazyLoad builds the views through setUi, registers
 * LiveData observers and app-wide EventBusCore subscriptions in setObserve, then asks PersonalVM
 * for disk info. The view-model results fill the header's texts and progress bars. The header has
 * two layouts, chosen by CloudApplication state: box login shows box capacity plus a secondary
 * cloud bar, and cloud-only login shows one full-width bar. Changing the avatar goes from
 * TakePictureController through onTakePhoto, then the upload, then the uploadAvatarResult
 * observer.
 */
package com.nortanor.cloud.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.data.remote.BusinessException
import com.nortanor.cloud.databinding.DialogBuyCloudSpaceBinding
import com.nortanor.cloud.databinding.FragmentPersonalBinding
import com.nortanor.cloud.databinding.ItemPersonalHeaderBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.event.AvatarSetEvent
import com.nortanor.cloud.event.BoxLoginEvent
import com.nortanor.cloud.event.BoxUserEvent
import com.nortanor.cloud.event.InfoSetEvent
import com.nortanor.cloud.event.NickSetEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.model.PersonalVM
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.ui.FeedBackActivity
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.ui.MyBoxActivity
import com.nortanor.cloud.ui.MyFavoriteActivity
import com.nortanor.cloud.ui.MyShareActivity
import com.nortanor.cloud.ui.PayOrderActivity
import com.nortanor.cloud.ui.ScanStartActivity
import com.nortanor.cloud.ui.SettingsActivity
import com.nortanor.cloud.ui.adapter.CloudSpaceAdapter
import com.nortanor.cloud.ui.adapter.PersonalItemAdapter
import com.nortanor.cloud.ui.benefits.MyBenefitsActivity
import com.nortanor.cloud.ui.benefits.NotImportWalletActivity
import com.nortanor.cloud.ui.controller.TakePictureController
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.FileSizeExUtils
import com.nortanor.cloud.utils.ImageUtil
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.di.web3.Web3Loader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * With an explicit base class, Hilt generates Hilt_PersonalFragment extending BaseFragment. The
 * fragment also serves as the pull-to-refresh listener and as the receiver of picked photo paths.
 */
@AndroidEntryPoint(BaseFragment::class)
class PersonalFragment : Hilt_PersonalFragment(), OnRefreshListener,
    TakePictureController.TakePictureListener {

    companion object {
        const val TAG = "PersonalFragment"
        val fragmentTabId
            get(): Int {
                return R.id.navigation_personal
            }

        fun newInstance(): PersonalFragment {
            return PersonalFragment()
        }
    }

    /**
     * Non-null view of _binding. It throws if read before onCreateView or after onDestroyView,
     * because onDestroyView sets _binding back to null.
     */
    private val binding: FragmentPersonalBinding
        get() = _binding!!

    private var _binding: FragmentPersonalBinding? = null
    /**
     * Scoped to the fragment, not to the view lifecycle, so cached results survive view
     * recreation. It is created on first access.
     */
    internal val personalVM: PersonalVM by lazy {
        ViewModelProvider(this)[PersonalVM::class.java]
    }
    private val walletVM:WalletVM by lazy {
        ViewModelProvider(this)[WalletVM::class.java]
    }
    /**
     * Built during field initialisation with this fragment as both host and listener, so
     * onTakePhoto receives the chosen image path.
     */
    private val takePictureController = TakePictureController(this, this)

    /**
     * Shown as the product dialog's empty view until cloudSpaceProductData delivers items.
     */
    private val rvLoadingView: View by lazy {
        RvLoadingViewBinding.inflate(layoutInflater).let {
            it.root
        }
    }

    /**
     * Swapped in as the product list's empty view when the product response is empty.
     */
    private val rvErrorView: ConstraintLayout by lazy {
        RvErrorViewBinding.inflate(layoutInflater).let {

            it.revErrorTv.setText(ErrorViewInfo.LIST_EMPTY_DEFAULT.tipRes)
            it.root
        }
    }

    /**
     * Single selection: tapping an item's ics_container records the position, redraws every row so
     * the highlight moves, and enables the dialog's buy button. The handler reads
     * _buyCloudSpaceBinding only at click time, so the two lazies don't deadlock, even though that
     * binding's initializer reads this adapter.
     */
    private val cloudSpaceAdapter: CloudSpaceAdapter by lazy {
        CloudSpaceAdapter().apply {
            addChildClickViewIds(R.id.ics_container)
            setOnItemChildClickListener { _, _, position ->
                selectedPosition = position
                notifyDataSetChanged()
                _buyCloudSpaceBinding.dbcsBuyTv.isEnabled = true
            }
            setEmptyView(rvLoadingView)
        }
    }

    /**
     * First access inflates the dialog binding and, through it, the adapter. It needs an attached
     * context because of requireContext.
     */
    private val mBuyCloudSpaceDialog: MaterialDialog by lazy {
        DialogUtil.simpleBottomDialog(requireContext(), _buyCloudSpaceBinding.root, this)
    }

    /**
     * The close and buy listeners resolve mBuyCloudSpaceDialog at click time, after the dialog
     * already exists. Buy opens PayOrderActivity and then dismisses the dialog.
     */
    private val _buyCloudSpaceBinding by lazy {
        DialogBuyCloudSpaceBinding.inflate(layoutInflater).apply {
            dbcsInfoRv.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = cloudSpaceAdapter
            }
            dbcsCloseTv.setOnClickListener {
                dismissDialog(mBuyCloudSpaceDialog)
            }
            dbcsBuyTv.setOnClickListener {
                PayOrderActivity.start(requireContext())
                dismissDialog(mBuyCloudSpaceDialog)
            }
        }
    }


    /**
     * Top padding is the status bar height plus 10dp, so the content clears the status bar. For
     * example, a 72px status bar at 3x density gives 72+30=102px of top padding and 60px at the
     * bottom. Tapping the avatar opens the photo dialog only with box login info, which the upload
     * in onTakePhoto needs.
     */
    internal val _headerBinding: ItemPersonalHeaderBinding by lazy {
        val statusHeight = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(10f)
        val bottomHeight = ConvertUtils.dp2px(20f)
        ItemPersonalHeaderBinding.inflate(layoutInflater).apply {
            iphContainer.setPadding(0, statusHeight, 0, bottomHeight)
            iphCoverIv.setOnClickListener {
                if (CloudApplication.boxLoginInfo != null) {
                    takePictureController.showTakePictureDialog()
                }
            }
            iphBuyCloudSpaceTv.setOnClickListener {
                showDialog(mBuyCloudSpaceDialog)
            }
        }
    }

    /**
     * Read once and cached, so later replacements of CloudApplication.cloudUserInfo are not seen.
     * The !! throws if it is still null on first access, which happens only from
     * setHeaderUiWhenCloudLogin under isCloudLogin.
     */
    private val cloudUserInfo by lazy {
        CloudApplication.cloudUserInfo!!
    }

    /**
     * The header view is added once, and the rows come from PersonalItemAdapter.itemList. Clicks
     * are routed by the row's titleRes rather than its index, so reordering itemList keeps each
     * entry opening the same screen.
     */
    private val itemAdapter by lazy {
        PersonalItemAdapter().apply {
            addHeaderView(_headerBinding.root)
            data.addAll(PersonalItemAdapter.itemList)
            setOnItemChildClickListener { _, _, position ->
                when (data[position].titleRes) {
                    R.string.personal_feed_back -> {
                        FeedBackActivity.start(this@PersonalFragment.requireContext())
                    }
                    R.string.personal_share ->
                        MyShareActivity.start(this@PersonalFragment.requireContext())
                    R.string.personal_favorite ->
                        MyFavoriteActivity.start(this@PersonalFragment.requireContext())
                    R.string.personal_add_device_account ->
                        ScanStartActivity.start(this@PersonalFragment.requireContext())
                    R.string.personal_my_device ->
                        MyBoxActivity.start(this@PersonalFragment.requireContext())
                    R.string.personal_income ->{
                        //没有web3wallet信息，查看是否存在keystore文件钱包
                        if(MMKVUtils.getWeb3Address().isNullOrEmpty()){
                            // With no stored address, the keystore wallet is loaded off the main
                            // thread. If one is found, it is saved to MMKV before opening the
                            // benefits screen; otherwise the import prompt opens.
                            lifecycleScope.launch(Dispatchers.IO) {
                                val walletSecretBean = Web3Loader.loadKeystoreWallet()
                                if(walletSecretBean != null){
                                    MMKVUtils.saveWeb3Wallet(walletSecretBean)
                                    MyBenefitsActivity.start(requireContext())
                                }else{
                                    NotImportWalletActivity.start(requireContext())
                                }
                            }
                        }else{
                            MyBenefitsActivity.start(this@PersonalFragment.requireContext())
                        }
                    }
                    R.string.personal_settings ->
                        SettingsActivity.start(this@PersonalFragment.requireContext())
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the framework attaches the returned root.
        _binding = FragmentPersonalBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only calls super. All view setup waits for lazyLoad.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    private fun setObserve() {
        // Each call registers a new set of observers and subscriptions, and lazyLoad is the one
        // caller. Most LiveData observers use viewLifecycleOwner, so they detach when the view is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            personalVM.cloudDiskInfoData.observe(viewLifecycleOwner) {
                val total = FileSizeExUtils.byte2FitMemorySize(it.storageLimit, 1)
                val used = FileSizeExUtils.byte2FitMemorySize(it.storageUsed, 1)
                // Float division truncated to a whole percent: 3 GB used of 10 GB gives 30, and
                // 2.99 GB gives 29. If storageLimit is 0, the division yields Infinity, which
                // becomes Int.MAX_VALUE, or NaN when nothing is used, which becomes 0.
                val progress = (it.storageUsed.toFloat() / it.storageLimit * 100).toInt()
                // Ends the spinner when the request came from onRefresh.
                if (binding.fpRefreshLayout.isRefreshing) {
                    binding.fpRefreshLayout.finishRefresh()
                }
                LogUtils.dTag(TAG, "total:$total used:$used progress:$progress")

                _headerBinding.apply {
                    // Under box login, the headline total is the box capacity and the cloud
                    // figures go to the secondary bar. Under cloud-only login they go to the main
                    // bar.
                    if (CloudApplication.isCanLoginBox()) {
                        //box:展示box的总容量、云空间容量
                        val boxTotal = ConvertUtils.byte2FitMemorySize(personalVM.totalSize, 1)
                        iphTotalSpaceInfoTv.text = boxTotal
                        iphSecondaryCloudSpaceInfoTv.text = "$used/$total"
                        iphSecondaryCloudSpacePb.progress = progress
                    } else if (CloudApplication.isCloudLogin()) {
                        //云空间展示云空间总容量
                        iphTotalSpaceInfoTv.text = total
                        iphMainSpaceInfoTv.text = "$used/$total"
                        iphPersonalMainSpacePb.progress = progress
                    }
                }
            }
            personalVM.boxUserInfoData.observe(viewLifecycleOwner) { boxUserInfo ->
                val boxTotalSpace = ConvertUtils.byte2FitMemorySize(personalVM.totalSize, 1)

                // A null quota leaves the header unchanged.
                val boxQuota = boxUserInfo.quota ?: return@observe
                val total = ConvertUtils.byte2FitMemorySize(boxQuota.total, 1)
                val used = ConvertUtils.byte2FitMemorySize(boxQuota.used, 1)
                // Same percent math: 512 MB used of 2048 MB gives 25.
                val progress = (boxQuota.used.toFloat() / boxQuota.total * 100).toInt()
                _headerBinding.apply {
                    iphTotalSpaceInfoTv.text = boxTotalSpace
                    iphMainSpaceInfoTv.text = "$used/$total"
                    iphPersonalMainSpacePb.progress = progress
                }

            }
            // A non-empty list replaces the adapter data. An empty one only swaps the empty view
            // to the error view.
            personalVM.cloudSpaceProductData.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    cloudSpaceAdapter.apply {
                        data.clear()
                        data.addAll(it)
                        notifyDataSetChanged()
                    }
                } else {
                    cloudSpaceAdapter.setEmptyView(rvErrorView)
                }
            }
            // Subscriptions are delivered on the main thread while this fragment is at least
            // STARTED. The header is always redrawn, but disk info is re-requested only when the
            // box user's id or deviceKey changed.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@PersonalFragment, BoxUserEvent::class.java.name,
                    Lifecycle.State.STARTED, Dispatchers.Main, false
                ) { event: BoxUserEvent ->
                    setUi()
                    if (event.newInfo?.id == event.oldInfo?.id && event.newInfo?.deviceKey == event.oldInfo?.deviceKey
                    ) {
                        return@observeEvent
                    }

                    LogUtils.dTag(TAG, "BoxUserEvent:$event")
                    personalVM.requestDiskInfo()
                }

            // Redraws only when the new login info is not equal to the old.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@PersonalFragment, BoxLoginEvent::class.java.name,
                    Lifecycle.State.STARTED, Dispatchers.Main, false
                ) { event: BoxLoginEvent ->
                    if (event.newInfo != event.oldInfo) {
                        setUi()
                    }
                }

            // Only remark changes for the currently logged-in box update the name.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@PersonalFragment, InfoSetEvent::class.java.name,
                    Lifecycle.State.STARTED, Dispatchers.Main, false
                ) { event: InfoSetEvent ->
                    if (event.isRemarkSet()) {
                        val boxLoginInfo = CloudApplication.boxLoginInfo
                        if (event.loginInfo.isSameInfo(boxLoginInfo)) {
                            //修改备注名成功
                            _headerBinding.iphNameTv.text = boxLoginInfo?.remark
                        }
                    }
                }
            // Ignored under box login, where the name shows the remark or deviceUser instead of
            // the nickname.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@PersonalFragment, NickSetEvent::class.java.name,
                    Lifecycle.State.STARTED, Dispatchers.Main, false
                ) { event: NickSetEvent ->
                    if (!CloudApplication.isCanLoginBox()) {
                        _headerBinding.iphNameTv.text = event.nick
                    }
                }
            // Main.immediate runs the handler without reposting when the event is already emitted
            // on the main thread.
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@PersonalFragment, AvatarSetEvent::class.java.name,
                    Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
                ) { event: AvatarSetEvent ->
                    if (event.loginInfo.isSameInfo(CloudApplication.boxLoginInfo)) {
                        setAvatar()
                    }
                }

            // A successful disk response reloads the cached disk info, which feeds the
            // cloudDiskInfoData observer above.
            personalVM.cloudDiskResponse.observe(viewLifecycleOwner) { result ->
                if (result.isSuccess) {
                    personalVM.getLocalCloudDiskInfo()
                }
            }
            // Observed with the fragment, not viewLifecycleOwner, as owner. The loading dialog
            // from onTakePhoto is always dismissed. A business failure other than an invalid token
            // re-renders the stored avatar, replacing the preview onTakePhoto already showed.
            // Other failures only close the loading dialog.
            personalVM.uploadAvatarResult.observe(this@PersonalFragment) {
                dismissLoadingDialog()
                if (it.isSuccess) {
                    val avatarUrl = it.getOrThrow()
                    CloudApplication.boxLoginInfo?.avatar = avatarUrl
                    ToastUtils.show(R.string.set_success)
                }
                val e = it.exceptionOrNull()
                if (e is BusinessException && !e.isTokenInValid()) {
                    ToastUtils.show(R.string.set_fail)
                    setAvatar()
                }
            }
        }
    }


    /**
     * 请求网络数据参考{@link PersonalFragment#lazyLoad}
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun setUi() {

        // The layout manager and adapter are set on the first call only; later calls just refresh
        // the rows. The scan and refresh listeners are reassigned on every call, replacing the
        // earlier ones.
        binding.fpInfoRv.apply {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(this.context)
            }
            if (adapter == null) {
                adapter = itemAdapter
            } else {
                itemAdapter.notifyDataSetChanged()
            }
        }
        setHeaderUi()
        _headerBinding.iphScanIv.setOnClickListener {
            (requireActivity() as? MainTabActivity)?.startScan()
        }
        binding.fpRefreshLayout.setOnRefreshListener(this)
    }

    private fun setHeaderUi() {
        // With neither login state, the header keeps whatever it showed before.
        when {
            CloudApplication.isCanLoginBox() -> {
                setHeaderUiWhenLoginBox()
            }
            CloudApplication.isCloudLogin() -> {
                setHeaderUiWhenCloudLogin()

            }
        }
    }

    private fun setHeaderUiWhenCloudLogin() {
        _headerBinding.apply {
            iphMainSpaceTitleTv.setText(R.string.personal_cloud_space)
            iphCoverIv.setImageResource(R.drawable.ic_cloud_avatar)
            iphNameTv.text = cloudUserInfo.nickName
            // replaceRange(3, 7) masks the characters at indices 3 to 6, so "12345678901" becomes
            // "123****8901". A phone shorter than 7 characters throws IndexOutOfBoundsException.
            iphNameInfoTv.text = cloudUserInfo.phone.replaceRange(3, 7, "****")
            iphSecondaryCloudSpacePb.visibility = View.GONE
            iphSecondaryCloudSpaceInfoTv.visibility = View.GONE
            iphSecondaryCloudSpaceTitleTv.visibility = View.GONE
            // Hides the secondary bar and stretches the main bar across the header with 12dp side
            // margins, mutating its existing layout params in place.
            val marginLayoutParams = iphPersonalMainSpacePb
                .layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.apply {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                leftMargin = ConvertUtils.dp2px(12f)
                rightMargin = ConvertUtils.dp2px(12f)
            }
        }
    }

    private fun setHeaderUiWhenLoginBox() {
        // Does nothing when boxLoginInfo is null. The display name prefers the remark and falls
        // back to deviceUser when the remark is null or empty.
        CloudApplication.boxLoginInfo?.let { boxLoginInfo ->
            _headerBinding.apply {
                val userName = if (boxLoginInfo.remark.isNullOrEmpty()) {
                    boxLoginInfo.deviceUser
                } else {
                    boxLoginInfo.remark
                }
                iphMainSpaceTitleTv.setText(R.string.personal_box_space)
                iphNameTv.text = userName
                iphNameInfoTv.text = boxLoginInfo.deviceUser
                // Restores the views that cloud mode hides, so switching login modes redraws
                // correctly in both directions.
                iphSecondaryCloudSpacePb.visibility = View.VISIBLE
                iphSecondaryCloudSpaceInfoTv.visibility = View.VISIBLE
                iphSecondaryCloudSpaceTitleTv.visibility = View.VISIBLE
                // Runs after iphNameTv is set, because setAvatar reads the name for its fallback.
                setAvatar()
                // A fixed width from the dimen resource leaves room beside the main bar for the
                // secondary cloud bar.
                val marginLayoutParams = iphPersonalMainSpacePb
                    .layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.apply {
                    width =
                        resources.getDimension(R.dimen.space_progressbar_width).toInt()
                    leftMargin = ConvertUtils.dp2px(12f)
                }
            }
        }
    }

    /**
     * setUi runs first so the header and adapters exist before observers write to them, and then
     * the first disk request is sent.
     */
    override fun lazyLoad() {
        setUi()
        setObserve()
        personalVM.requestDiskInfo()
    }

    /**
     * On each resume, re-emits cached box user and disk info when CloudApplication holds them, so
     * the header reflects changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        if (CloudApplication.boxUserInfo != null) {
            personalVM.getLocalBoxUserInfo()
        }
        if (CloudApplication.cloudDiskInfo != null) {
            personalVM.getLocalCloudDiskInfo()
        }
        personalVM.saveImAuthorization()
    }

    /**
     * Drops the view binding so the destroyed view hierarchy is not retained.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The spinner is stopped by the cloudDiskInfoData observer once fresh data arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        personalVM.requestDiskInfo()
    }

    override fun onTakePhoto(path: String) {
        LogUtils.dTag(TAG, "=======onTakePhoto length:${FileUtils.getLength(path)}")
        // Shows the picked image right away. A failed upload later restores the old avatar through
        // setAvatar.
        Glide.with(this)
            .setDefaultRequestOptions(ImageUtil.avatarOptions)
            .load(path).into(_headerBinding.iphCoverIv)
        showLoadingDialog(R.string.setting_ing)
        CloudApplication.boxLoginInfo?.let {
            personalVM.uploadAvatar(path, it)
        }
    }

    /**
     * Uses the current name text as the fallback input for ImageUtil and passes an empty URL when
     * boxLoginInfo or its avatar is null.
     */
    internal fun setAvatar() {
        val nickName = _headerBinding.iphNameTv.text.toString()
        val avatar = CloudApplication.boxLoginInfo?.avatar ?: ""
        val coverImageView = _headerBinding.iphCoverIv
        ImageUtil.setAvatar(avatar, nickName, coverImageView)
    }
}
