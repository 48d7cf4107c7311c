/*
 * Shows a list of IFI earning amounts for either the logged-in account or a device, over a date
 * range that defaults to the current calendar month. onCreate reads the arguments that newInstance
 * stores. lazyLoad then builds the list and subscribes to WalletVM.amountListData. getAmount may
 * be called before lazyLoad; in that case the range is kept in startTime and endTime and used in
 * place of the default month. Tapping a row opens SubgiftDetailsActivity with the row's type,
 * address, amount converted through fromWei and transaction details.
 */
package com.nortanor.cloud.ui.benefits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.web3.EarningsAmountBean
import com.nortanor.cloud.databinding.FragmentAmountBinding
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.ui.adapter.benefits.EarningsAmountAdapter
import com.nortanor.cloud.utils.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigInteger
import com.nortanor.cloud.ui.fragment.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class AmountFragment : Hilt_AmountFragment() {

    private var deviceNo: String? = null
    /**
     * Set only in lazyLoad. While it is false, getAmount only stores its range and does not query.
     */
    var isShow = false
    private var address: String = ""

    /**
     * These are Bundle keys, and newInstance and onCreate both read these instance fields.
     * Changing a value here therefore changes both sides together.
     */
    var ADDRESS: String = "address"
    var DEVICE_NO: String = "deviceNo"

    /**
     * Holds the range from an early getAmount call, and empty strings mean nothing is pending.
     * getAmount clears both once it actually queries.
     */
    var startTime: String = ""
    var endTime: String = ""
    private val mViewModel: WalletVM by lazy { ViewModelProvider(this).get(WalletVM::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceNo = it.getString(DEVICE_NO)
            address = it.getString(ADDRESS) ?: ""
        }
    }

    private var _binding: FragmentAmountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(deviceNo: String?, address: String?) =
            AmountFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_NO, deviceNo)
                    putString(ADDRESS, address)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAmountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun lazyLoad() {
        // isShow must be set before setupUi. Otherwise the getAmount call in setupUi would only
        // store the range again and nothing would load.
        isShow = true
        setupUi()
        event()
    }

    private fun event() {
        // Each list that is posted replaces the adapter's whole data set.
        mViewModel.amountListData.observe(this) { it ->
            adapter.setList(it)
        }
    }

    val adapter: EarningsAmountAdapter by lazy {
        EarningsAmountAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                val bean = adapter.data[position] as EarningsAmountBean
                val type: Int
                val walletAddress: String?
                // Entries without a transaction hash are shown as type 3 with the wallet address
                if (bean.transactionHash.isNullOrEmpty()) {
                    walletAddress = bean.walletAddress
                    type = 3
                } else {
                    type = bean.type
                    // For type 2 the counterpart is the recipient (to), and every other type uses
                    // the sender (from).
                    walletAddress = if (type == 2) bean.to else bean.from
                }
                // ifiAmount must be a base-10 integer string, or the BigInteger constructor throws
                // NumberFormatException. The parsed value goes through Web3Loader.fromWei before
                // it is passed on.
                SubgiftDetailsActivity.start(
                    context,
                    true,
                    type,
                    walletAddress,
                    Web3Loader.fromWei(BigInteger(bean.ifiAmount)),
                    bean.transactionHash,
                    bean.repTime
                )
            }
        }
    }

    private fun setupUi() {
        binding.apply {
            if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                getAmount(startTime, endTime)
            } else {

                val curDate = DateUtils.getCurDate(DateUtils.Y)
                val curDate2 = DateUtils.getCurDate(DateUtils.M)
                // Runs from the first of this month to the first of the next, e.g. month 5 gives
                // "$curDate-5-01" to "$curDate-6-01", and December ends on the next year's January 1.
                val time = "$curDate-$curDate2-01"

                // The month text must parse as an integer, or toInt throws.
                val curDate3 = curDate2.toInt()
                val time2 = if (curDate3 == 12) "${curDate.toInt() + 1}-01-01" else "$curDate-${curDate3 + 1}-01"
                getAmount(time, time2)
            }
            srlView.setEnableRefresh(false)
            srlView.setOnRefreshListener {
                srlView.finishRefresh()
            }
            rvView.apply {
                layoutManager = LinearLayoutManager(rvView.context)
                addItemDecoration(DividerItemDecoration(rvView.context, DividerItemDecoration.VERTICAL))
                adapter = this@AmountFragment.adapter
            }
        }
    }

    // Before the fragment is shown, the range is only stored and queried later from setupUi
    fun getAmount(start: String, end: String) {
        if (isShow) {
            this.startTime = ""
            this.endTime = ""
            // Without a device number the query is per account, using the login phone and the
            // wallet address. Otherwise it is the device query for that address.
            if (deviceNo.isNullOrEmpty()) {
                mViewModel.getAccountIfiAmount(CloudApplication.loginPhone, address, start, end)
            } else {
                mViewModel.getDeviceIfiAmount(address, start, end)
            }
        } else {
            this.startTime = start
            this.endTime = end
        }
    }

}
