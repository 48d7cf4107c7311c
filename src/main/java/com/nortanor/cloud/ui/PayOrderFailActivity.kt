/*
 * Shows the failed-payment screen: onCreate inflates the view binding, sets it as the content
 * view, then wires the views in setupUi. getToolbar returns the bound toolbar, so it can only be
 * called after onCreate has assigned the lateinit binding.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityPayOrderFailBinding

/**
 * 订单支付失败界面
 *
 */
class PayOrderFailActivity : BaseActivity() {

    companion object {
        private const val TAG = "PayOrderFailActivity"

        /**
         * Starts this screen with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, PayOrderFailActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPayOrderFailBinding

    override fun getToolbar(): Toolbar {
        return binding.apofToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayOrderFailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }

    private fun setupUi() {
        // The order number shown is a fixed literal formatted into the pay_order_num string.
        binding.apofOrderNumTv.text = getString(R.string.pay_order_num, "222222222")
        binding.apofCheckOrderTv.setOnClickListener {
            ToastUtils.show("查看订单")
        }
        // Like the check-order button, the retry button only shows a toast.
        binding.aposRepayTv.setOnClickListener {
            ToastUtils.show("重新支付")
        }
    }
}
