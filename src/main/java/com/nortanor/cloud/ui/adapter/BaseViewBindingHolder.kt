/*
 * Holder whose ViewBinding is assigned after construction and must be set before it is read.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseViewBindingHolder<T: ViewBinding>(view: View) : BaseViewHolder(view) {

    lateinit var viewBinding: T

    /**
     * Renamed for the JVM so it does not clash with the setter generated for the viewBinding
     * property.
     */
    @JvmName("bindViewBinding")
    fun setViewBinding(binding: T) {
        viewBinding = binding
    }
}
