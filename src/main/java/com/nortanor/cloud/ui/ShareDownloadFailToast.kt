/*
 * Failure callback for a BaseFile that ignores the file and toasts download_fail.
 */
package com.nortanor.cloud.ui

import com.hjq.toast.ToastUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile

object ShareDownloadFailToast : (BaseFile) -> Unit {

    override fun invoke(baseFile: BaseFile) {
        ToastUtils.show(R.string.download_fail)
    }
}
