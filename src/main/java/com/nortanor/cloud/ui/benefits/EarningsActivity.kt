/*
 * Shows a device's earnings in two tabs, a CashFragment and an AmountFragment built from the
 * deviceNo and address extras that start puts in the intent. The month label starts at the current
 * date and opens a year-month wheel picker. Picking a month turns it into start and end date
 * strings and pushes that range into both fragments. The fragments live in list, whose order must
 * match the tab positions because the picker listener fetches them by index.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityEarningsBinding
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.ui.adapter.benefits.ViewPagerFragmentStateAdapter
import com.nortanor.cloud.utils.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class EarningsActivity : Hilt_EarningsActivity() {
    private lateinit var binding: ActivityEarningsBinding
    private val mViewMode: WalletVM by lazy {
        ViewModelProvider(this)[WalletVM::class.java]
    }
    var index = 0
    /**
     * Hands the base class the toolbar from this layout; it reads binding, so it only works once
     * onCreate has inflated it.
     */
    override fun getToolbar(): Toolbar {
        return binding.tbBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEarningsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun setUi() {
        val deviceNo = intent.getStringExtra(DEVICE_NO)
        val address = intent.getStringExtra(ADDRESS)

        list.add(CashFragment.newInstance(deviceNo))
        list.add(AmountFragment.newInstance(deviceNo, address))

        binding.vpView.adapter = ViewPagerFragmentStateAdapter(supportFragmentManager, lifecycle, list)
        TabLayoutMediator(binding.tlView, binding.vpView,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                when (position) {
                    0 -> tab.text = getString(R.string.earnings_cash)
                    1 -> tab.text = getString(R.string.earnings_amount)
                }
        }).attach()

        binding.tvTime.text = DateUtils.getCurDate(DateUtils.Y_M_2)
        binding.tvTime.setOnClickListener {
            // The picker is built on this first click, not during onCreate.
            picker.show()
        }
    }


    val picker: DatePicker by lazy {
        DatePicker(this).apply {
            this.setBodyWidth(240)
            val view: DateWheelLayout = this.wheelLayout
            view.setDateFormatter(UnitDateFormatter())
            // year-month mode
            view.setDateMode(1)
            // Choices run from 1 January 2022 up to today, with today preselected.
            view.setRange(
                DateEntity.target(2022, 1, 1),
                DateEntity.today(),
                DateEntity.today()
            )
            this.setOnDatePickedListener { year, month, _ ->
                binding.tvTime.text = "$year.$month"

                // Fetching by position throws if list holds fewer than two entries or a different
                // fragment type at either index, so setUi must have added cash first and amount
                // second.
                val cashFragment: CashFragment? = list[0] as CashFragment?
                val amountFragment: AmountFragment? = list[1] as AmountFragment?

                val m = if (month < 10) {
                    "0$month"
                } else {
                    month.toString()
                }
                // the range ends at the first day of the following month
                val endYear = if (month == 12) year + 1 else year
                val nextMonth = if (month == 12) 1 else month + 1
                val m2 = if (nextMonth < 10) {
                    "0$nextMonth"
                }else{
                    nextMonth.toString()
                }

                // Example: December 2023 gives "2023-12-01" to "2024-01-01", and March 2024 gives
                // "2024-03-01" to "2024-04-01".
                val startTime = "$year-$m-01"
                val endTime = "$endYear-$m2-01"

                cashFragment?.getCash(startTime, endTime)
                amountFragment?.getAmount(startTime, endTime)

            }
        }
    }

    /**
     * Filled once in setUi; the date listener relies on its order.
     */
    var list : MutableList<Fragment> = mutableListOf()

    private fun event() {

    }

    companion object {
        private const val TAG = "EarningsActivity"
        /**
         * Intent keys read back in setUi, where a missing extra yields null for the fragments.
         */
        var DEVICE_NO = "deviceNo"
        var ADDRESS = "address"
        /**
         * deviceNo defaults to an empty string, and a null context returns without launching.
         */
        fun start(context: Context?, address : String?, deviceNo: String? = "") {
            context ?: return
            val starter = Intent(context, EarningsActivity::class.java)
            starter.putExtra(DEVICE_NO, deviceNo)
            starter.putExtra(ADDRESS, address)
            context?.startActivity(starter)

        }
    }
}
