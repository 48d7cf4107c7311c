/*
 * Paging contract for list view models: first load, next page, reload.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.ViewModel

abstract class BaseRvVM : ViewModel() {

    abstract fun firstLoad()
    abstract fun nextLoad(currentPageSize: Int)
    abstract fun reload()
}
