/*
 * Disables the layout's error display on any text change; the new text itself is ignored.
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.widget.CustomTextInputLayout

class ClearErrorOnTextChange(private val layout: CustomTextInputLayout): (String) -> Unit {
    override fun invoke(p1: String) {
        layout.isErrorEnabled = false
    }
}
