package com.nortanor.cloud.widget.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior the dialog layouts name (app:layout_behavior) for their sheet view.
 */
open class TsmBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Callback for sheet state changes and slides of this behavior.
     */
    abstract class TsmBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        const val STATE_DRAGGING = BottomSheetBehavior.STATE_DRAGGING
        const val STATE_SETTLING = BottomSheetBehavior.STATE_SETTLING
        const val STATE_EXPANDED = BottomSheetBehavior.STATE_EXPANDED
        const val STATE_COLLAPSED = BottomSheetBehavior.STATE_COLLAPSED
        const val STATE_HIDDEN = BottomSheetBehavior.STATE_HIDDEN
        const val STATE_HALF_EXPANDED = BottomSheetBehavior.STATE_HALF_EXPANDED

        /**
         * The TsmBottomSheetBehavior of view, which must be a child of a CoordinatorLayout with
         * this behavior set.
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): TsmBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? TsmBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with TsmBottomSheetBehavior")
        }
    }
}
