/*
 * Each function inflates one generated dialog binding from the caller's inflater without a parent
 * view and returns it for the caller to fill in and show.
 */
package com.nortanor.cloud.utils

import android.view.LayoutInflater
import com.nortanor.cloud.databinding.DialogCustomProgressBinding
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding

/**
 * 统一创建各类dialog的ViewBinding
 */
object DialogBindingUtil {
    /**
     * With no parent, the root's XML layout parameters take effect only once the dialog attaches
     * the view.
     */
    fun singleDialogBinding(layoutInflater: LayoutInflater): DialogSingleBtnBinding {
        return DialogSingleBtnBinding.inflate(layoutInflater)
    }

    fun simpleDialogBinding(layoutInflater: LayoutInflater): DialogSimpleTipBinding {
        return DialogSimpleTipBinding.inflate(layoutInflater)
    }

    fun loadingBinding(layoutInflater: LayoutInflater): DialogCustomProgressBinding {
        return DialogCustomProgressBinding.inflate(layoutInflater)
    }


}
