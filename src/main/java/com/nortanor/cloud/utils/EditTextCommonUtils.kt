/*
 * Adds tap and input handling to EditText and TextView fields. A tap on the right-hand compound
 * drawable can toggle password masking, clear the text or report a switch. Text changes can show
 * or hide a delete icon, and a counter trims input by a weighted length. Each tap handler installs
 * the view's single touch listener, so calling two of them on one view leaves only the last one
 * active. The clear-icon setup depends on the text watcher to remove the icon after clearing,
 * because clearing fires the watcher with an empty string.
 */
package com.nortanor.cloud.utils

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.nortanor.cloud.R
import com.nortanor.cloud.data.LoginPwdState
import com.nortanor.cloud.data.PwdIcon

object EditTextCommonUtils {

    /**
     * 设置 EditText 设置明密文图标
     */
    fun setPasswordIconClickListener(edt: EditText) {
        // Held in the closure, so each field keeps its own state across taps; it starts as HIDE,
        // and no drawable is set here, only after the first tap.
        var oldState = LoginPwdState(PwdIcon.HIDE)
        edt.setOnTouchListener { _, event ->
            val rightIcon = edt.compoundDrawables[2]
            // A touch counts as an icon tap only on finger-up with x inside the icon-wide strip
            // just before the right padding; e.g. width 600, padding 20 and icon 48 means x above
            // 532.
            if (rightIcon != null && event.action == MotionEvent.ACTION_UP && event.x > edt.width - edt.paddingRight - rightIcon.intrinsicWidth) {
                // The new state is SHOW when the stored state reports visible and HIDE otherwise;
                // it is then stored and applied.
                val state = if (oldState.visible) LoginPwdState(PwdIcon.SHOW) else LoginPwdState(PwdIcon.HIDE)
                oldState = state
                setPasswordEditType(edt, state)
            }
            // Returning false leaves the touch to the EditText, so focus, cursor placement and the
            // keyboard still work.
            false
        }
    }

    /**
     * Without JvmName the extension would compile to the same JVM signature as the method above
     * that takes the field as an argument.
     */
    @JvmName("setPasswordIconClickListenerExt")
    fun EditText.setPasswordIconClickListener() = setPasswordIconClickListener(this)

    /**
     * 设置 EditText 密码模式
     */
    private fun setPasswordEditType(editText: EditText, state: LoginPwdState) {
        // Replaces all four compound drawables, leaving only the state's icon on the right.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, state.resId, 0)
        // A non-visible state switches to the plain-text password variation and a visible one to
        // the masked variation; both keep suggestions off.
        editText.inputType = if (!state.visible) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        //EditText重新设置密码 密码格式后会导致光标出现在文本最前面 重置下光标位置
        editText.setSelection(editText.length())
    }

    /**
     * 设置 EditText 删除图标
     */
    fun setClearIconClickListener(edt: EditText) {
        edt.setOnTouchListener { _, event ->
            val rightIcon = edt.compoundDrawables[2]
            if (rightIcon != null && event.action == MotionEvent.ACTION_UP && event.x > edt.width - edt.paddingRight - rightIcon.intrinsicWidth) {
                // Emptying the text fires any afterTextChanged watchers with an empty string.
                edt.setText("")
            }
            false
        }
    }

    /**
     * JvmName avoids the same JVM signature clash with the method above.
     */
    @JvmName("setClearIconClickListenerExt")
    fun EditText.setClearIconClickListener() = setClearIconClickListener(this)

    /**
     * 设置 文本切换 图标
     */
    fun setSwitchIconClickListener(tv: TextView, switchAction: (Boolean) -> Unit) {
        tv.setOnTouchListener { _, event ->
            val rightIcon = tv.compoundDrawables[2]
            if (rightIcon != null && event.action == MotionEvent.ACTION_UP && event.x > tv.width - tv.paddingRight - rightIcon.intrinsicWidth) {
                // Passes the current activated flag; the view's activated state is not changed
                // here, so the caller has to update it.
                switchAction.invoke(tv.isActivated)
            }
            // Returning true consumes every touch, including touches away from the icon, so the
            // TextView's own click handling never runs.
            true
        }
    }

    /**
     * 设置 EditText 文本变化是否显示清除按钮
     */
    fun setEditTextClearIcon(edt: EditText) {
        edt.afterTextChanged {
            // Also clears the other three compound drawables; the icon appears only after a text
            // change, not for text already present when this is called.
            edt.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (it.isEmpty()) 0 else R.drawable.ic_edt_del, 0)
        }
        setClearIconClickListener(edt)
    }

    @JvmName("afterTextChangedOf")
    fun afterTextChanged(editText: EditText, function: (String) -> Unit) = editText.afterTextChanged(function)

    /**
     * 文本 afterTextChanged
     */
    fun EditText.afterTextChanged(function: (String) -> Unit) {
        // Each call adds another watcher and none is removed, so repeated calls on one field run
        // every function on each change.
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                function(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * 获取 输入字数限制 过滤器
     */
    fun getLimitFilter(limitLength: Int): Array<InputFilter> {
        // Meant for setFilters, which replaces any filters the field already has.
        return arrayOf(InputFilter.LengthFilter(limitLength))
    }

    /**
     * 限制 输入内容
     */
    fun editTextNum(mEditText: EditText): Int {
        var editable = mEditText.text
        val con = editable.toString()
        val selEndIndex = Selection.getSelectionEnd(editable)
        var str: String?
        var num = 0
        var selectIndex = selEndIndex
        var k = 0
        while (k < con.length) {
            val c = con[k]
            val el = k + 1
            num = if (c <= '\u0080') {
                num + 1
            } else {
                num + 2
            }
            if (num > mEditText.maxEms) {
                str = con.substring(0, k)
                // setText replaces the Editable and fires text watchers, so the new Editable is
                // read again before the cursor is placed.
                mEditText.setText(str)
                editable = mEditText.text
                val newLen = editable.length
                // The old cursor end may lie past the cut, so it is clamped to the new length.
                if (selectIndex > newLen) {
                    selectIndex = editable.length
                }
                break
            }
            k = el
        }
        // When nothing was cut, this puts the cursor back at its original end on the untouched
        // text.
        Selection.setSelection(editable, selectIndex)
        return num
    }
}
