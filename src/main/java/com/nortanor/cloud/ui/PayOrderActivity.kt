/*
 * Lets the user pick one of two payment options. Each option's indicator image shows its selection
 * through the activated state. Option 2 is selected when the screen opens, and tapping either
 * container switches the selection.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.nortanor.cloud.databinding.ActivityPayOrderBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PayOrderActivity : Hilt_PayOrderActivity() {

    companion object {
        private val TAG = "PayOrderActivity"

        fun start(context: Context) {
            val intent = Intent(context, PayOrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPayOrderBinding

    override fun getToolbar(): Toolbar = binding.apoToolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }

    private fun setupUi() {
        // Selects option 2 by default before any tap.
        setPaySelectedUi(2)
        binding.apoZfbContainer.setOnClickListener {
            setPaySelectedUi(1)
        }
        binding.apoWxContainer.setOnClickListener {
            setPaySelectedUi(2)
        }
    }

    /**
     * payType 1 activates apoZfbSelIv and 2 activates apoWxSelIv, and each branch deactivates the
     * other image so only one is activated. Any other value leaves both unchanged.
     */
    private fun setPaySelectedUi(payType: Int) {
        when (payType) {
            1 -> {
                binding.apoZfbSelIv.isActivated = true
                binding.apoWxSelIv.isActivated = false
            }
            2 -> {
                binding.apoZfbSelIv.isActivated = false
                binding.apoWxSelIv.isActivated = true
            }
        }
    }
}
