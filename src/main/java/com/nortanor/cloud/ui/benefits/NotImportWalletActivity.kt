/*
 * Shown when no wallet has been imported; it offers importing through a dialog, or creating a
 * fresh wallet after a confirmation warning. Creating shows a loading dialog, takes mnemonic words
 * from Web3Loader and asks WalletVM to load a wallet. The result arrives through the insertData
 * observer, which stores it with MMKVUtils, opens MyBenefitsActivity and closes this screen.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityNotImportWalletBinding
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.utils.DialogUtil
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.di.web3.Web3Loader
import dagger.hilt.android.AndroidEntryPoint
import com.nortanor.cloud.ui.BaseActivity

/**
 * 未导入钱包
 */
@AndroidEntryPoint(BaseActivity::class)
class NotImportWalletActivity : Hilt_NotImportWalletActivity() {
    private lateinit var binding: ActivityNotImportWalletBinding

    /**
     * The ViewModel is lazy, so it is fetched on first access in event(), after the activity has
     * been created.
     */
    private val mViewMode: WalletVM by lazy {
        ViewModelProvider(this)[WalletVM::class.java]
    }

    override fun getToolbar(): Toolbar {
        return binding.tbBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotImportWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()

        event()
    }

    private fun event() {
        // Each emitted value ends the loading dialog started in setUi, saves the wallet and
        // replaces this screen with MyBenefitsActivity, so back navigation does not return here.
        mViewMode.insertData.observe(this) {
            dismissLoadingDialog()
            MMKVUtils.saveWeb3Wallet(it)
            MyBenefitsActivity.start(this)
            finish()
        }
    }

    private fun setUi() {
        binding.btnConfirm.setOnClickListener {
            DialogUtil.importDialog(this, this)
        }

        binding.tvWallet.setOnClickListener {
            // The warning says that creating a wallet clears all earnings of the current account,
            // so nothing is created unless the user confirms.
            showTipDialog("创建钱包后原账户收益全部清空 是否继续？", "确定") {
                val msg = getString(R.string.title_loading)
                showLoadingDialog(msg)

                val mnemonicWords = Web3Loader.getMnemonicWords()

                mViewMode.loadWallet(0, mnemonicWords)
            }
        }
    }

    private fun showTipDialog(titleStr: String, confirmStr: String, block: () -> Unit) {
        // Each call overwrites the text and click listeners on this dialog binding, so only the
        // most recently passed block runs on confirm.
        val binding = _simpleTipDialogBinding

        binding.dstContentTv.text = titleStr

        // 取消
        binding.dstCancelTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_5187ee))
            text = getString(R.string.dialog_cancel_text)
            setOnClickListener {
                dismissSimpleTipDialog()
            }
        }

        // 确定
        binding.dstConfirmTv.apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_5187ee))
            text = confirmStr
            setOnClickListener {
                dismissSimpleTipDialog()
                block()
            }
        }

        showSimpleTipDialog()
    }

    companion object {
        private const val TAG = "NotImportWalletActivity"

        fun start(context: Context?) {
            // A null context makes start a silent no-op.
            context ?: return
            val intent = Intent(context, NotImportWalletActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
