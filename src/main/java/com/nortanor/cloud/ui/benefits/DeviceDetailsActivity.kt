/*
 * Shows one device's wallet address, device number, yesterday's cash and integral amounts and its
 * online time, all read from the AccountDeviceAmountVo that start parcels into the intent. The
 * back button closes the screen, the earnings button opens EarningsActivity for the same address
 * and device, and any emission of the view model's deleteWalletDeviceData also closes it.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.R
import com.nortanor.cloud.data.web3.AccountDeviceAmountVo
import com.nortanor.cloud.databinding.ActivityDeviceDetailsBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.utils.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigInteger
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class DeviceDetailsActivity : Hilt_DeviceDetailsActivity() {
    private val mViewMode: WalletVM by lazy {
        ViewModelProvider(this)[WalletVM::class.java]
    }

    private lateinit var binding: ActivityDeviceDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // The observer is tied to this activity's lifecycle, and the emitted value is ignored, so
        // every emission ends the screen.
        mViewMode.deleteWalletDeviceData.observe(this) {
            this@DeviceDetailsActivity.finish()
        }
    }


    private fun setUi() {
        // Without the extra, all fields keep their layout text, but the click handlers below are
        // still attached.
        val bean = intent.getParcelableExtra<AccountDeviceAmountVo>(BEAN)
        if (bean != null) {
            binding.tvAddress.text = bean.walletAddress
            binding.tvName.text = bean.deviceNo
            // A null cash amount shows as "0".
            binding.tvYesterdayMoney.text = (bean.cashYesterdayAmount ?: 0).toString()
            binding.tvYesterdayBalance.text =
                Web3Loader.fromWei(BigInteger(bean.integralYesterdayAmount))
            val string =
                DateUtils.getDateToString(
                    (bean.onlineDuration * 1000).toLong(),
                    DateUtils.D_H_M
                )
            binding.tvTime.text = string
        }

        binding.ivBack.setOnClickListener { finish() }

        binding.tvEarnings.setOnClickListener {
            // If no bean was passed, both arguments are null and EarningsActivity receives null
            // extras.
            EarningsActivity.start(this, bean?.walletAddress, bean?.deviceNo)
        }
    }

    /**
     * sure dialog
     */
    private fun showTipDialog(title: String, confirm: String, block: () -> Unit) {
        // Fills the shared simple tip dialog binding: cancel only dismisses, while confirm
        // dismisses first and then runs block.
        val binding: DialogSimpleTipBinding = this._simpleTipDialogBinding
        binding.dstContentTv.text = title
        binding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(this.context, R.color.black_nor))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener { dismissSimpleTipDialog() }
        }

        binding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(this.context, R.color.text_eb4f28))
            text = confirm
            setOnClickListener {
                dismissSimpleTipDialog()
                block()
            }
        }
        showSimpleTipDialog()
    }


    companion object {
        private const val TAG = "DeviceDetailsActivity"
        /**
         * Intent extra key shared by start and setUi.
         */
        val BEAN = "bean"
        fun start(context: Context?, bean: AccountDeviceAmountVo) {
            // A null context returns without launching anything.
            context ?: return
            val starter = Intent(context, DeviceDetailsActivity::class.java)
            starter.putExtra(BEAN, bean)
            context?.startActivity(starter)

        }
    }
}
