/*
 * Displays the Web3 private key stored by MMKVUtils both as text and as a QR code, and lets the
 * user copy it to the clipboard. All the work happens once, in setUi during onCreate, so the
 * screen does not refresh if the stored key changes while it is open.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.hjq.toast.ToastUtils
import com.nortanor.cloud.databinding.ActivityPrivateKeyBinding
import com.nortanor.cloud.model.message.FriendVM
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.cloud.utils.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import me.devilsen.czxing.code.BarcodeWriter
import me.devilsen.czxing.util.BarCodeUtil
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class PrivateKeyActivity : Hilt_PrivateKeyActivity() {
    private lateinit var binding: ActivityPrivateKeyBinding

    private val mViewMode: FriendVM by lazy {
        ViewModelProvider(this)[FriendVM::class.java]
    }

    override fun getToolbar(): Toolbar {
        return binding.tbBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivateKeyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()

        event()
    }

    private fun setUi() {
        val str = MMKVUtils.getWeb3PrivateKey()
        // The copy button reads this text back and trims it, so any surrounding whitespace in the
        // stored key is not copied.
        binding.tvKey.text = str.toString()

        // 将私钥转换为二维码
        val bitmap: Bitmap = BarcodeWriter().write(
            str, BarCodeUtil.dp2px(
                this@PrivateKeyActivity, 168f
            )
        )
        // The size passed to write is 168 dp converted to pixels for this device's screen density.
        binding.ivCode.setImageBitmap(bitmap)

        binding.btnCopy.setOnClickListener {
            StringUtils.copy(binding.tvKey.text.toString().trim(), this)
            ToastUtils.show("已复制到粘贴板")
        }
    }

    private fun event() {

    }

    companion object {
        private const val TAG = "PrivateKeyActivity"

        fun start(context: Context?) {
            // A null context makes start a silent no-op.
            context ?: return
            val intent = Intent(context, PrivateKeyActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
