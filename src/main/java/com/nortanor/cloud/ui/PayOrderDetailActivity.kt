/*
 * Screen opened through start with no extras. It inflates its view binding and hands the toolbar
 * to BaseActivity via getToolbar.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.nortanor.cloud.databinding.ActivityPayOrderDetailBinding

class PayOrderDetailActivity : BaseActivity() {

    companion object {
        private val TAG = "PayOrderDetailActivity"

        fun start(context: Context) {
            val intent = Intent(context, PayOrderDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPayOrderDetailBinding

    /**
     * binding is lateinit, so this throws if called before onCreate assigns it.
     */
    override fun getToolbar(): Toolbar = binding.apodToolbar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUi()
    }

    private fun setupUi() {
        binding
    }
}
