/*
 * Shows a ChatInfo's content in a single tip dialog hosted by its own activity. start() stores the
 * ChatInfo under INFO, both onCreate and onNewIntent read it back into showTipDialog, and the
 * confirm button dismisses the dialog and finishes the activity.
 */
package com.nortanor.cloud.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.ui.BaseActivity

class GlobalDialogActivity : BaseActivity() {

    companion object {

        val INFO = "info"

        /**
         * 启动
         */
        fun start(context: Context, chatInfo: ChatInfo?) {
            val intent = Intent(context, GlobalDialogActivity::class.java)
            intent.putExtra(INFO, chatInfo)
            // NEW_TASK lets callers start this from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_dialog)
        showTipDialog(intent.getParcelableExtra(INFO))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showTipDialog(intent?.getParcelableExtra(INFO))
    }

    /**
     * 提示框弹窗
     */
    private fun showTipDialog(info: ChatInfo?) {
        // Any dialog already showing is dismissed before the shared one is refilled, and a null
        // ChatInfo leaves the content text null.
        dismissSingleTipDialog()
        _singleTipDialogBinding.run {
            dsbContentTv.text = info?.content
            dsbConfirmTv.setTextColor(ContextCompat.getColor(dsbConfirmTv.context, R.color.blue_main_color))
            dsbConfirmTv.text = "我知道了"
            dsbConfirmTv.setOnClickListener {
                mSingleDialog.dismiss()
                finish()
            }
            mSingleDialog.cancelable(false)
            showSingleTipDialog()
        }
    }

}
