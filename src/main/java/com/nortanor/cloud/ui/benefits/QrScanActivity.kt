/*
 * Customises the czxing scanner screen. A successful scan, or an accepted result from the album
 * picker, is returned to the launcher as a RESULT_OK intent, and the screen then closes.
 */
package com.nortanor.cloud.ui.benefits

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.nortanor.cloud.R
import com.nortanor.cloud.utils.PhoneUtils
import me.devilsen.czxing.ScanActivity
import me.devilsen.czxing.code.BarcodeFormat

class QrScanActivity : ScanActivity() {

    override fun onClick(v: View?) {
        // Taps on any view other than back and album are ignored.
        when (v!!.id) {
            R.id.image_scan_back -> {
                finish()
            }

            R.id.text_view_scan_album -> {
                PhoneUtils.startPicSelector(this)
            }

            else -> {}
        }
    }

    /**
     * 扫描成功回调
     *
     * @param result 扫描结果
     */
    override fun onScanSuccess(result: String?, format: BarcodeFormat?) {
        val resultIntent = Intent().apply {
            // Callers read the decoded text from the "result" extra, and it may be null.
            putExtra("result", result)
        }
        setResult(resultIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or empty picker results are ignored and scanning continues, while an accepted
        // result is forwarded unchanged as this screen's result.
        if (resultCode == RESULT_OK && data != null) {
            setResult(data)
        }
    }

    private fun setResult(data: Intent) {
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        private const val TAG = "QrScanActivity"

        fun start(context: Context?, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(
                Intent(context, QrScanActivity::class.java)
            )
        }
    }
}
