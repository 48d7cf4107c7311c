/*
 * Shows the successful-payment screen and builds it the same way as the failure screen: onCreate
 * inflates the binding, sets it as the content view, then setupUi attaches the click handlers.
 * getToolbar reads the lateinit binding, so calling it before onCreate throws.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.databinding.ActivityPayOrderSuccessBinding

/**
 * 订单支付成功界面
 *
 */
class PayOrderSuccessActivity : BaseActivity() {

    companion object {
        private const val TAG = "PayOrderSuccessActivity"

        fun start(context: Context) {
            val intent = Intent(context, PayOrderSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPayOrderSuccessBinding

    override fun getToolbar(): Toolbar {
        return binding.aposToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayOrderSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }

    private fun setupUi() {
        // The check-order and continue buttons only show a toast; only the completed button leaves
        // the screen.
        binding.aposCheckOrderTv.setOnClickListener {
            ToastUtils.show("查看订单")
        }
        binding.aposContinueBuyTv.setOnClickListener {
            ToastUtils.show("继续升级")
        }
        binding.aposCompletedTv.setOnClickListener {
            // finish closes this activity, so the user returns to whatever is below it in the back
            // stack.
            this.finish()
        }
    }
}
