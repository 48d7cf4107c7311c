/*
 * Small text helpers for clipboard copy, plain number formatting and keyword highlighting.
 * highLightKeyword turns each keyword or keyword character into a literal regex through
 * escapeExprSpecialWord. It then colors every match in the SpannableString it returns.
 */
package com.nortanor.cloud.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.text.NumberFormat
import java.util.regex.Matcher
import java.util.regex.Pattern

object StringUtils {
    fun copy(data: String, context: Context) {
        val clipboard = context
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText(null, data)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Formats with no grouping separators and zero fraction digits. For example, 1.5E10 becomes
     * "15000000000" rather than scientific notation, and 2.7 rounds to "3". Digits follow the
     * default locale's NumberFormat.
     */
    fun notScientific(number: Double, bigits: Int=0, isGroup: Boolean=false): String {
        val nf =  NumberFormat.getInstance()
        nf.isGroupingUsed = false
        // 小数点的 位数
        nf.maximumFractionDigits = 0
        return nf.format(number)
    }

    /**
     * 字符串关键字高亮显示
     *
     * @param color   要高亮的颜色
     * @param text    文本
     * @param keyword 关键字
     * @return SpannableString
     */
    fun highLightKeyword(color: Int, text: String, keyword: String): SpannableString {
        val spanStr: MutableList<String> = ArrayList()
        val ss = SpannableString(text)
        // A one-character keyword is searched as is. Longer keywords go to the else branch, which
        // highlights each character on its own, so "ab" in "cab bad" colors every a and b, not
        // just the pair. An empty keyword builds no pattern and returns the text unstyled.
        if (keyword.length == 1) {
            val singleWordPattern = Pattern.compile(escapeExprSpecialWord(keyword))
            val singleWordMatcher: Matcher = singleWordPattern.matcher(ss)
            while (singleWordMatcher.find()) {
                // 高亮显示
                ss.setSpan(
                        ForegroundColorSpan(color),
                        singleWordMatcher.start(),
                        singleWordMatcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            for (i in keyword.indices) {
                spanStr.add(if (i == keyword.length) keyword.substring(i) else keyword.substring(i, i + 1))
            }
            for (s in spanStr) {
                val singleWordPattern = Pattern.compile(escapeExprSpecialWord(s))
                val singleWordMatcher: Matcher = singleWordPattern.matcher(ss)
                while (singleWordMatcher.find()) {
                    // 高亮显示
                    ss.setSpan(
                            ForegroundColorSpan(color),
                            singleWordMatcher.start(),
                            singleWordMatcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        return ss
    }

    private fun escapeExprSpecialWord(keyword: String): String {
        var keyword = keyword
        // The backslash is escaped first so that backslashes added for later characters are not
        // doubled. For example, "a.b" becomes "a\.b" and matches only a literal dot.
        val fbsArr = arrayOf("\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|")
        for (key in fbsArr) {
            if (keyword.contains(key)) {
                keyword = keyword.replace(key, "\\$key")
            }
        }
        return keyword
    }
}
