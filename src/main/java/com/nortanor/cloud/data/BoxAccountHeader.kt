/*
 * Section header row whose title is its group name; HEADER_NONE is a fixed label constant.
 */
package com.nortanor.cloud.data

class BoxAccountHeader(title: String) : BoxAccountBase(title) {
    override var title: String = title

    companion object{
        const val HEADER_NONE = "其他"
    }
}
