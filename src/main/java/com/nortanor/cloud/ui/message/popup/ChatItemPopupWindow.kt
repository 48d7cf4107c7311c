/*
 * Shows a top-gravity popup with forward, copy and delete actions, and reports which one was
 * tapped as an integer code through a single callback. The view binding is assigned in
 * onViewCreated, so the visibility and label setters only work once the content view has been set,
 * which happens in init.
 */
package com.nortanor.cloud.ui.message.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import com.nortanor.cloud.R
import com.nortanor.cloud.databinding.PopupChatOperationBinding
import razerdp.basepopup.BasePopupWindow

class ChatItemPopupWindow(context: Context): BasePopupWindow(context) {
    private lateinit var binding: PopupChatOperationBinding
    private var onClickListener: ((type: Int)-> Unit)? = null

    init {
        setContentView(R.layout.popup_chat_operation)
        popupGravity = Gravity.TOP
        // Must come after setContentView, because onClick reads the lateinit binding that
        // onViewCreated assigns.
        onClick()
    }

    private fun onClick(){
        // The codes are 0 for forward, 1 for copy and 2 for delete. If no listener has been set,
        // taps do nothing.
        binding.tvForward.setOnClickListener {
            onClickListener?.invoke(0)
        }
        binding.tvCopy.setOnClickListener {
            onClickListener?.invoke(1)
        }
        binding.tvDelete.setOnClickListener {
            onClickListener?.invoke(2)
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopupChatOperationBinding.bind(contentView)
    }

    fun setOnClickListener(block: (type: Int)-> Unit){
        onClickListener = block
    }

    fun setCopyVisible(isVisible:Boolean){
        if (isVisible){
            binding.tvCopy.visibility = View.VISIBLE
        }else{
            binding.tvCopy.visibility = View.GONE
        }
    }

    /**
     * Despite the parameter name, the flag picks one of two labels and does not change visibility.
     */
    fun setCopyName(isVisible: Boolean){
        if (isVisible){
            binding.tvCopy.text = "备份"
        }else{
            binding.tvCopy.text = "复制"
        }
    }

    fun setForwardVisible(isVisible:Boolean){
        if (isVisible){
            binding.tvForward.visibility = View.VISIBLE
        }else{
            binding.tvForward.visibility = View.GONE
        }
    }
}
