/*
 * Wraps a BoxFile so that equality and hash code follow the wrapped file, letting two wrappers of
 * equal files act as one key.
 */
package com.nortanor.cloud.ui.adapter

import com.nortanor.cloud.data.BoxFile

class BoxLocationCoverFile(val boxFile: BoxFile) {

    override fun equals(other: Any?): Boolean {
        return if (other is BoxLocationCoverFile) {
            other.boxFile == boxFile
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return boxFile.hashCode()
    }
}
