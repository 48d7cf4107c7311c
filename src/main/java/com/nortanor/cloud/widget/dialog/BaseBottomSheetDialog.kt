package com.nortanor.cloud.widget.dialog

import android.content.Context
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The app's bottom sheet dialog; the theme (bottom_sheet_dilog) gives it its transparent sheet
 * background.
 */
open class BaseBottomSheetDialog @JvmOverloads constructor(context: Context, @StyleRes theme: Int = 0) :
    BottomSheetDialog(context, theme)
