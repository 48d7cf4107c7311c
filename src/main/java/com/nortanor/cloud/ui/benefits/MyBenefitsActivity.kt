/*
 * Shows the wallet earnings screen: a list of per-device amounts below a header holding totals,
 * balance and the stored web3 address. setUi wires up the list, the header and navigation. event
 * then subscribes to WalletVM LiveData, whose values fill the header and the list. onResume asks
 * the view model to reload, so each return to the screen refreshes the observed data. The lazy
 * header and adapter read binding, so they work only after onCreate has assigned it.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.data.web3.AccountDeviceAmountVo
import com.nortanor.cloud.databinding.ActivityMyBenefitsBinding
import com.nortanor.cloud.databinding.DialogImportDeviceBinding
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.databinding.ViewBenefitsHeadBinding
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.ui.adapter.benefits.BenefitsAdapter
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigInteger
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class MyBenefitsActivity : Hilt_MyBenefitsActivity() {

    private lateinit var binding: ActivityMyBenefitsBinding
    /**
     * Created on first use; because ViewModelProvider is keyed on this activity, the same WalletVM
     * survives configuration changes.
     */
    private val mViewMode: WalletVM by lazy { ViewModelProvider(this)[WalletVM::class.java] }
    private val rvLoadingView by lazy { RvLoadingViewBinding.inflate(layoutInflater).root }
    protected val errorViewBinding by lazy { RvErrorViewBinding.inflate(layoutInflater) }
    protected val rvErrorView by lazy { errorViewBinding.root }
    /**
     * Building the adapter forces headBinding, so it must not be touched before onCreate assigns
     * binding; headerWithEmptyEnable keeps the header shown when the device list is empty.
     */
    val adapter by lazy {
        BenefitsAdapter().apply {
            addHeaderView(headBinding.root)
            headerWithEmptyEnable = true
            // Opens details for the tapped row; the cast throws ClassCastException if the data
            // holds any other type.
            setOnItemClickListener { adapter, _, position ->
                DeviceDetailsActivity.start(
                    this@MyBenefitsActivity,
                    adapter.data[position] as AccountDeviceAmountVo
                )
            }
        }
    }

    val headBinding by lazy {
        // Inflated against rvView to get its layout params but not attached, because the adapter
        // adds it as a header.
        ViewBenefitsHeadBinding.inflate(LayoutInflater.from(this), binding.rvView, false)
    }
    var _dialogImportDeviceBinding: DialogImportDeviceBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBenefitsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, after event has already registered the
        // observers that receive the results.
        mViewMode.getAddressBalance()
        mViewMode.selectWalletTransactionByPhone()
    }

    private fun event() {
        mViewMode.accountAmountBeanData.observe(this) {
            headBinding.tvSumMoney.text = "${it.cashCommAmount}"
            headBinding.tvYesterdayMoney.text = "${it.cashYesterdayAmount}"
            // The amount is turned into text and parsed as a BigInteger, so a null or non-integer
            // value, such as "null" or "1.5", throws NumberFormatException.
            headBinding.tvYesterdayBalance.text =
                Web3Loader.fromWei(BigInteger("${it.integralYesterdayAmount}"))
            // Replaces the whole device list each time new account data arrives.
            adapter.setList(it.accountDeviceAmountVos)
        }

        mViewMode.balanceData.observe(this) {
            headBinding.tvBalanceSun.text = "${it}"
        }
        mViewMode.walletListData.observe(this) {
        }


    }

    private fun setUi() {
        mViewMode.initWeb3()
        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvBill.setOnClickListener {
            EarningsActivity.start(this, MMKVUtils.getWeb3Address())
        }

        // Pull-to-refresh is turned off; the listener only closes the indicator if a refresh ever
        // starts.
        binding.srlView.setEnableRefresh(false)
        binding.srlView.setOnRefreshListener {
            binding.srlView.finishRefresh()
        }

        binding.rvView.apply {
            layoutManager = LinearLayoutManager(context)
            // Assigning here is what first builds the lazy adapter and, through it, the header.
            adapter = this@MyBenefitsActivity.adapter
        }
        headBinding.apply {
            tvAddress.text = MMKVUtils.getWeb3Address()
            mViewMode.selectWalletByPrivatekey()
            ivWallet.setOnClickListener {
                MyWalletActivity.start(this@MyBenefitsActivity)
            }
            tvAddress.setOnClickListener {
               // Copies the trimmed address as displayed, then shows a toast confirming the copy.
               StringUtils.copy(tvAddress.text.toString().trim(),this@MyBenefitsActivity)
                ToastUtils.show("已复制到粘贴板")
            }

        }


    }

    companion object {
        private const val TAG = "MyBenefitsActivity"
        /**
         * A null context is ignored and nothing is started.
         */
        fun start(mActivity: Context?) {
            mActivity?.let {
                mActivity.startActivity(Intent(mActivity, MyBenefitsActivity::class.java))
            }
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. A result is dropped when it is cancelled, has no data or has no non-empty "result"
     * extra. Otherwise the text goes into the import dialog's private key field, but only if that
     * dialog binding is set.
     */
    val resultImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data == null || result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            } else {
                val data = result.data
                val resultText: String? = data?.getStringExtra("result")
                if (resultText.isNullOrEmpty()) {
                    return@registerForActivityResult
                }
                _dialogImportDeviceBinding?.etPrivateKey?.setText(resultText)
            }
        }
}
