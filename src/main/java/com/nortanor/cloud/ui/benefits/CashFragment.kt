/*
 * Shows cash earnings for the logged-in account or for a single device over the current calendar
 * month. onCreate reads the device number from the arguments that newInstance stores. lazyLoad
 * then computes the month range, requests the data and binds the list. Each list that WalletVM
 * posts to cashListData replaces the adapter's rows. Unlike AmountFragment, this class keeps no
 * stored range, so getCash queries as soon as it is called.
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
import com.nortanor.cloud.databinding.FragmentCashBinding
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.ui.adapter.benefits.EarningsCashAdapter
import com.nortanor.cloud.utils.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.fragment.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class CashFragment : Hilt_CashFragment() {

    private var deviceNo: String? = null

    /**
     * Bundle key that newInstance and onCreate both read through this instance field.
     */
    var DEVICE_NO: String = "deviceNo"
    private val mViewModel: WalletVM by lazy { ViewModelProvider(this).get(WalletVM::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceNo = it.getString(DEVICE_NO)
        }
    }

    private var _binding: FragmentCashBinding? = null
    /**
     * Throws if used outside the window from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        @JvmStatic
        fun newInstance(param1: String?) =
            CashFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_NO, param1)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCashBinding.inflate(inflater, container, false)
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
        setupUi()
        event()
    }

    private fun event() {
        mViewModel.cashListData.observe(this) { it ->
            adapter.setList(it)
        }
    }

    val adapter: EarningsCashAdapter by lazy {
        EarningsCashAdapter().apply {
            // Rows have no click action, because the listener is empty.
            setOnItemClickListener { _, _, _ ->
            }
        }
    }

    private fun setupUi() {
        binding.apply {
            val curDate = DateUtils.getCurDate(DateUtils.Y)
            val curDate2 = DateUtils.getCurDate(DateUtils.M)
            // Runs from the first of this month to the first of the next, e.g. month 5 gives
            // "$curDate-5-01" to "$curDate-6-01", and December ends on the next year's January 1.
            val time = "$curDate-$curDate2-01"

            // Parsing the month throws NumberFormatException if DateUtils returns non-numeric
            // text.
            val curDate3 = curDate2.toInt()
            val time2 = if (curDate3 == 12) "${curDate.toInt() + 1}-01-01" else "$curDate-${curDate3 + 1}-01"
            getCash(time, time2)

            // Pull-to-refresh is disabled. The listener only ends a refresh if one starts.
            srlView.setEnableRefresh(false)
            srlView.setOnRefreshListener {
                srlView.finishRefresh()
            }
            rvView.apply {
                layoutManager = LinearLayoutManager(rvView.context)
                addItemDecoration(DividerItemDecoration(rvView.context, DividerItemDecoration.VERTICAL))
                adapter = this@CashFragment.adapter
            }
        }
    }

    fun getCash(start: String, end: String) {
        // A null or empty device number selects the account query by login phone, and anything
        // else selects the device query. In the device branch deviceNo is non-null, because the
        // null and empty cases took the first branch.
        if (deviceNo.isNullOrEmpty()) {
            mViewModel.getAccountCash(CloudApplication.loginPhone, start, end)
        } else {
            mViewModel.getDeviceCash(deviceNo!!, start, end)
        }
    }

}
