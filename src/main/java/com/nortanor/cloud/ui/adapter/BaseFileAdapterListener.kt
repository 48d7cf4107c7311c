/*
 * Supplies the controller for folder and selection actions; the selection callback defaults to
 * doing nothing.
 */
package com.nortanor.cloud.ui.adapter

import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.ui.controller.AdapterController

interface BaseFileAdapterListener<T: BaseFile> {
    fun getAdpController(): AdapterController<T>?

    fun onSelectModeChange(file: T, selectedCount: Int) {}
}
