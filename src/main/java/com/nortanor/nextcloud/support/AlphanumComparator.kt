package com.nortanor.nextcloud.support

import java.io.Serializable
import java.text.Collator

/**
 * Natural ("alphanum") order of names: runs of digits compare by their value, so "file2" comes
 * before "file10"; other runs compare as text with the default locale's collator, ignoring case.
 * Values compare through toString().
 */
class AlphanumComparator<T> : Comparator<T>, Serializable {

    override fun compare(o1: T, o2: T): Int {
        return compareStrings(o1?.toString() ?: "", o2?.toString() ?: "")
    }

    private fun compareStrings(s1: String, s2: String): Int {
        var i1 = 0
        var i2 = 0
        val collator = Collator.getInstance().apply { strength = Collator.SECONDARY }
        while (i1 < s1.length && i2 < s2.length) {
            val chunk1 = getChunk(s1, i1)
            val chunk2 = getChunk(s2, i2)
            i1 += chunk1.length
            i2 += chunk2.length
            val result = if (chunk1[0].isDigit() && chunk2[0].isDigit()) {
                compareNumbers(chunk1, chunk2)
            } else {
                collator.compare(chunk1, chunk2)
            }
            if (result != 0) {
                return result
            }
        }
        return (s1.length - i1) - (s2.length - i2)
    }

    /** The run of digits or of non-digits starting at start. */
    private fun getChunk(s: String, start: Int): String {
        val digits = s[start].isDigit()
        var end = start + 1
        while (end < s.length && s[end].isDigit() == digits) {
            end++
        }
        return s.substring(start, end)
    }

    private fun compareNumbers(n1: String, n2: String): Int {
        val a = n1.trimStart('0')
        val b = n2.trimStart('0')
        if (a.length != b.length) {
            return a.length - b.length
        }
        val result = a.compareTo(b)
        // Equal values: fewer leading zeros first.
        return if (result != 0) result else n1.length - n2.length
    }
}
