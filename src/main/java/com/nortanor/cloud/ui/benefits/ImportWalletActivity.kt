/*
 * Lets the user import a web3 wallet from either a private key or a mnemonic phrase, chosen by the
 * int extra under TYPE. The phrase can be typed or scanned. Confirm checks the text's shape, shows
 * a loading dialog and calls WalletVM.loadWallet. When WalletVM.insertData emits, the wallet is
 * saved with MMKVUtils and the user is taken on to MyBenefitsActivity. Scans go through
 * QrScanActivity into resultImage, which either fills the text directly or decodes a QR code from
 * a chosen picture on a background coroutine.
 */
package com.nortanor.cloud.ui.benefits

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.ActivityImportWalletBinding
import com.nortanor.cloud.model.web3.WalletVM
import com.nortanor.cloud.ui.MainTabActivity
import com.nortanor.cloud.utils.ActivityManager
import com.nortanor.cloud.utils.MMKVUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.devilsen.czxing.code.BarcodeReader
import me.devilsen.czxing.util.BitmapUtil
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class ImportWalletActivity : Hilt_ImportWalletActivity() {
    companion object {
        private val TAG = "ImportWalletActivity"
        /**
         * A null context returns without doing anything; type 0 is private-key mode and 1 is
         * mnemonic mode in setUi.
         */
        fun start(context: Context?, type: Int = 0) {
            context ?: return
            val intent = Intent(context, ImportWalletActivity::class.java)
            intent.putExtra(TYPE, type)
            context?.startActivity(intent)
        }
        val TYPE = "type"
    }
    private lateinit var binding: ActivityImportWalletBinding
    private val mViewMode: WalletVM by lazy {
        ViewModelProvider(this)[WalletVM::class.java]
    }

    /**
     * 扫二维码回调结果
     */
    val resultImage: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
        if (result.data == null || result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // A non-empty "result" extra is already-scanned text; otherwise the data is read as a
        // picture-selector result and the first picture's compressed path is decoded.
        result.data!!.getStringExtra("result").let {
            if (!it.isNullOrEmpty()) {
                binding.etContext.setText(it)
            } else {
                val mutableList = PictureSelector.obtainSelectorList(result.data)
                decodeResultFromPic(mutableList[0].compressPath)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    private fun event() {
        // Each emitted wallet closes the dialog opened in saveWeb3 and is stored before any
        // navigation happens.
        mViewMode.insertData.observe(this) { bean ->
            dismissLoadingDialog()
            MMKVUtils.saveWeb3Wallet(bean)
            ActivityManager.getInstance().popAllActivityUntillOne(MainTabActivity::class.java)
            MyBenefitsActivity.start(this)
        }
    }

    private fun setUi() {
        val type = intent.getIntExtra(TYPE, 0) //1助记词  0私钥
        if (type == 1) {
            binding.tvTitle.text = "助记词导入"
            binding.etContext.hint = "请输入助记词，并按空格区分"
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivScan.setOnClickListener { QrScanActivity.start(this, resultImage) }
        binding.btnConfirm.setOnClickListener {
            val str = binding.etContext.text.toString().trim()
            if (type == 1) { //助记词
                // On a mnemonic the count includes empty pieces: twelve words with single spaces
                // give 12, and a doubled space adds one more empty piece.
                if (!str.contains(" ") || str.split(" ").size < 12) {
                    ToastUtils.show("请输入正确助记词，注意空格")
                    return@setOnClickListener
                }
                // Mnemonic mode passes 0 to loadWallet and private-key mode passes 1, the reverse
                // of this screen's TYPE values.
                saveWeb3(0, str)
            } else {
                if (str.contains(" ")) {
                    ToastUtils.show("请输入正确私钥")
                    return@setOnClickListener
                }
                saveWeb3(1, str)
            }
        }
    }

    /**
     * 保存钱包
     */
    private fun saveWeb3(type: Int, key: String) {
        val loadingText = this.getString(R.string.title_loading)
        // The dialog stays up until insertData emits in event().
        showLoadingDialog(loadingText)
        mViewMode.loadWallet(type, key)

    }

    private fun decodeResultFromPic(picUri: String) {
        // Decoding runs on the IO dispatcher, and the result is posted to the text field so that
        // setText and the toast run on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap: Bitmap? = BitmapUtil.getDecodeAbleBitmap(picUri)
            // 获取实例
            val reader: BarcodeReader = BarcodeReader.getInstance()

            // 从原始bitmap中识别
            val result = reader.read(bitmap)
            binding.etContext.post {
                if (result != null) {
                    binding.etContext.setText(result.text)
                } else {
                    ToastUtils.show("无法识别")
                }
            }
        }


    }
}
