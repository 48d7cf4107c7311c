/*
 * Lets item providers read select mode and ask the adapter for payload rebinds.
 */
package com.nortanor.cloud.ui.adapter

interface BaseFileItemListener {
    fun isSelectedMode(): Boolean

    fun adapterNotifyItemChanged(position: Int, payload: Any)
}
