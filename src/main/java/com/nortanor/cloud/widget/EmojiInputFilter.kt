package com.nortanor.cloud.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses emoji (and other characters outside the basic plane or in the symbol blocks emoji use)
 * and keeps the whole text at most maxLength characters long.
 */
class EmojiInputFilter(private val maxLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val builder = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                changed = true
            } else {
                builder.appendCodePoint(codePoint)
            }
            i += count
        }
        // Room left once the replaced range of dest is taken out.
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep <= 0) {
            return ""
        }
        if (builder.length > keep) {
            var cut = keep
            if (Character.isHighSurrogate(builder[cut - 1])) {
                cut--
            }
            return builder.substring(0, cut)
        }
        return if (changed) builder.toString() else null
    }

    private fun isEmoji(codePoint: Int): Boolean {
        return codePoint >= 0x10000 ||
                codePoint in 0x2100..0x27BF ||
                codePoint in 0x2B00..0x2BFF ||
                codePoint in 0x3030..0x303D ||
                codePoint in 0x3297..0x3299 ||
                codePoint in 0xFE00..0xFE0F ||
                codePoint == 0x200D || codePoint == 0x20E3 ||
                codePoint == 0x00A9 || codePoint == 0x00AE
    }
}
