/*
 * Collects a recipient address and an amount, shows the fee from WalletVM and submits an ERC-20
 * transfer through it, then opens SubgiftSuccesActivity with the result. In onCreate, setUi
 * requests the fee and wires the confirm and scan buttons, and event then subscribes to the view
 * model's transaction and fee LiveData. The confirm handler shows a loading dialog that is
 * dismissed only by the transaction observer. The recipient can also come back from
 * QrScanActivity, either as a "result" text extra or, when that is empty, as a picked image that
 * is decoded for a barcode off the main thread.
 */
package com.nortanor.cloud.ui.benefits

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.nortanor.cloud.databinding.ActivitySubgiftBinding
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.utils.DateUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.devilsen.czxing.code.BarcodeReader
import me.devilsen.czxing.util.BitmapUtil
import com.nortanor.cloud.ui.BaseActivity

/*
* 转赠
* */
@AndroidEntryPoint(BaseActivity::class)
class SubgiftActivity : Hilt_SubgiftActivity() {
    lateinit var binding: ActivitySubgiftBinding
    /**
     * Resolved lazily on first use, which is the getGas call in setUi, after super.onCreate has
     * run.
     */
    private val walletVM: WalletVM by lazy {
        ViewModelProvider(this)[WalletVM::class.java]
    }

    override fun getToolbar(): Toolbar = binding.tbBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubgiftBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    /**
     * A reused instance gets both fields cleared here, so a new transfer starts from empty inputs.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.etNumber.text = null
        binding.etTo.text = null
        binding.etTo.requestFocus()
    }

    private fun event() {
        // A null or empty value counts as failure. Any other value is passed on as the transaction
        // result, together with the current field text and the current time formatted by
        // DateUtils.
        walletVM.transactionData.observe(this) {
            dismissLoadingDialog()
            if (it.isNullOrEmpty())
                ToastUtils.show("转赠失败")
            else {
                // The fields are read when the result arrives, not when the transfer was
                // submitted.
                val number = binding.etNumber.text.toString().trim()
                val to = binding.etTo.text.toString().trim()
                val date = DateUtils.getCurDate(DateUtils.Y_M_D_H_M_S)
                SubgiftSuccesActivity.start(
                    this,
                    to,
                    number,
                    it,
                    date
                )
            }
        }
        walletVM.gasData.observe(this) {
            binding.tvGas.text = "手续费：${it}"
        }
    }

    private fun setUi() {
        //获取手续费
        walletVM.getGas()

        //受赠地址和数量由用户填写
        binding.etTo.text = null
        binding.etNumber.text = null

        //确定转赠（提交）
        binding.btnConfirm.setOnClickListener {
            val to = binding.etTo.text.toString().trim()
            val number = binding.etNumber.text.toString().trim()
            // Only emptiness is checked. The trimmed address and amount go to transferERC20 as
            // typed.
            if (to.isEmpty()) {
                ToastUtils.show("请输入受赠人")
                return@setOnClickListener
            }
            if (number.isEmpty()) {
                ToastUtils.show("请输入转增数量")
                return@setOnClickListener
            }
            // This dialog is dismissed only in the transactionData observer, on both success and
            // failure.
            showLoadingDialog("正在交易中...")
            walletVM.transferERC20(to, number)
        }

        //扫码转入地址
        binding.ivScan.setOnClickListener {
            // The launcher is passed along so the scanner's result returns to the resultImage
            // callback.
            QrScanActivity.start(this, resultImage)
        }

    }

    //获取扫码的结果
    val resultImage: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.data == null || result.resultCode != Activity.RESULT_OK)
                // Cancelled results and results without data leave the recipient field unchanged.
                return@registerForActivityResult

            // A text result from the scanner takes precedence. Only when it is null or empty is
            // the data read as a PictureSelector image selection.
            val to = result.data?.getStringExtra("result")
            if (!to.isNullOrEmpty()) {
                binding.etTo.setText(to)
            } else {
                //选取的那张图片
                PictureSelector.obtainSelectorList(result.data)[0].let {
                    // The compressed copy of the first selected image is the one decoded.
                    val path =
                        it.compressPath

                    decodeResultFromPic(path)
                }
            }
        }

    private fun decodeResultFromPic(path: String) {
        // Bitmap loading and barcode reading run on the IO dispatcher, inside the activity's
        // lifecycle scope.
        lifecycleScope.launch(Dispatchers.IO) {
            val decodeAbleBitmap = BitmapUtil.getDecodeAbleBitmap(path)
            val result = BarcodeReader.getInstance().read(decodeAbleBitmap)
            // post moves the result back to the main thread before it touches the view or shows a
            // toast.
            binding.etTo.post {
                if (result != null) {
                    binding.etTo.setText(result.text)
                } else
                    ToastUtils.show("无法识别")
            }
        }
    }

    companion object {
        private const val TAG = "SubgiftActivity"
        fun start(context: Context?) {
            // With a null context, the function returns without starting anything.
            Intent(context ?: return, SubgiftActivity::class.java).let {
                context?.startActivity(it)
            }
        }
    }
}
