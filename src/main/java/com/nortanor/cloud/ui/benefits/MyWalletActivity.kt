/*
 * Shows the wallet menu, whose rows open the mnemonic words screen, the private key screen and,
 * from the confirm button, another screen. The mnemonic row is hidden when MMKV holds no mnemonic.
 * The toolbar is handed to the base activity through getToolbar.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.databinding.ActivityMyWalletBinding
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.utils.MMKVUtils
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class MyWalletActivity : Hilt_MyWalletActivity() {

    private lateinit var binding: ActivityMyWalletBinding
    private val mViewMode: FriendVM by lazy { ViewModelProvider(this)[FriendVM::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    /**
     * Reads binding, so it is valid only after onCreate has inflated the layout.
     */
    override fun getToolbar() = binding.tbBar

    private fun event() {

    }

    private fun setUi() {

        // A null or empty mnemonic hides the row; the click listener below is still attached but
        // cannot be reached while the row is gone.
        if (MMKVUtils.getWeb3Mnemonic().isNullOrEmpty()) {
            binding.llWord.visibility = View.GONE
        }
        binding.llWord.setOnClickListener {
            MnemonicWordsActivity.start(this)
        }
        binding.llKey.setOnClickListener {
            PrivateKeyActivity.start(this)
        }

        binding.btnConfirm.setOnClickListener {
            SubgiftActivity.start(this)
        }

    }

    companion object {
        private const val TAG = "MyWalletActivity"
        /**
         * Does nothing for a null context.
         */
        fun start(mActivity: Context?) {
            mActivity?.let {
                mActivity.startActivity(Intent(mActivity, MyWalletActivity::class.java))
            }
        }
    }
}
