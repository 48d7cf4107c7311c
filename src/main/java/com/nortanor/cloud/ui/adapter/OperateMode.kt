/*
 * Defines the selection states behind the operate menus. Key 0, 1 or 2 means unselected, selected
 * or all selected, and isMode tells whether selection mode is on. Each companion factory builds a
 * new SparseArray indexed by those keys, so a caller finds the mode for a state with get(key). In
 * every table only UN_SELECTED has isMode false. The XFileMode tables also carry the menu icon to
 * show, and isMenuChecked is true only for SELECTED_ALL.
 */
package com.nortanor.cloud.ui.adapter

import android.util.SparseArray
import com.nortanor.cloud.R

/**
 * isMode and key are open so that each data-class subtype can redeclare them as its own
 * constructor properties, which puts them in that subtype's generated equals, hashCode and
 * toString.
 */
sealed class OperateMode(open val isMode: Boolean, open val key: Int) {

    /**
     * These three flags compare only key and ignore isMode, so a mode built with SELECTED and
     * isMode false still reports isSelected.
     */
    val isUnSelected: Boolean
        get() {
            return key == UN_SELECTED
        }

    val isSelected: Boolean
        get() {
            return key == SELECTED
        }

    val isSelectedAll: Boolean
        get() {
            return key == SELECTED_ALL
        }

    companion object {
        const val UN_SELECTED = 0
        const val SELECTED = 1
        const val SELECTED_ALL = 2
        const val KEY_UPDATE_CHECK_STATUS = "KEY_UPDATE_CHECK_STATUS"

        /**
         * Differs from getXFileOperateModes only in the UN_SELECTED icon, which here is the
         * operate-more icon rather than the unchecked select-all icon.
         */
        fun getBoxFileOperateModes(): SparseArray<XFileMode> {
            val unSelected = XFileMode(R.drawable.ic_operate_more_black, false, false, UN_SELECTED)
            val selected =
                XFileMode(R.drawable.ic_menu_select_all_nor, false, true, SELECTED)
            val selectedAll =
                XFileMode(R.drawable.ic_menu_select_all_sel, true, true, SELECTED_ALL)

            // Keys are appended in ascending order 0, 1, 2, so each append lands at the end of the
            // SparseArray and get(key) returns the matching mode.
            val sparseArray = SparseArray<XFileMode>()
            sparseArray.append(unSelected.key, unSelected)
            sparseArray.append(selected.key, selected)
            sparseArray.append(selectedAll.key, selectedAll)
            return sparseArray
        }

        fun getXFileOperateModes(): SparseArray<XFileMode> {
            val unSelected =
                XFileMode(R.drawable.ic_menu_select_all_nor, false, false, UN_SELECTED)
            val selected =
                XFileMode(R.drawable.ic_menu_select_all_nor, false, true, SELECTED)
            val selectedAll =
                XFileMode(R.drawable.ic_menu_select_all_sel, true, true, SELECTED_ALL)

            val sparseArray = SparseArray<XFileMode>()
            sparseArray.append(unSelected.key, unSelected)
            sparseArray.append(selected.key, selected)
            sparseArray.append(selectedAll.key, selectedAll)
            return sparseArray
        }

        /**
         * Same states and flags as getXFileOperateModes, but both unchecked states use the white
         * select-all icon; the all-selected icon is the same as in the other tables.
         */
        fun getWhiteXFileOperateModes(): SparseArray<XFileMode> {
            val unSelected = XFileMode(
                R.drawable.ic_menu_select_all_white_nor,
                false,
                false,
                UN_SELECTED
            )
            val selected = XFileMode(
                R.drawable.ic_menu_select_all_white_nor,
                false,
                true,
                SELECTED
            )
            val selectedAll = XFileMode(
                R.drawable.ic_menu_select_all_sel,
                true,
                true,
                SELECTED_ALL
            )

            val sparseArray = SparseArray<XFileMode>()
            sparseArray.append(unSelected.key, unSelected)
            sparseArray.append(selected.key, selected)
            sparseArray.append(selectedAll.key, selectedAll)
            return sparseArray
        }

        /**
         * Transmission modes carry no icon or checked flag, only isMode and key; SELECTED and
         * SELECTED_ALL both turn the mode on.
         */
        fun getTransmissionOperateModes(): SparseArray<TransmissionMode> {
            val unSelected =
                TransmissionMode(false, UN_SELECTED)
            val selected =
                TransmissionMode(true, SELECTED)
            val selectedAll =
                TransmissionMode(true, SELECTED_ALL)

            val sparseArray = SparseArray<TransmissionMode>()
            sparseArray.append(unSelected.key, unSelected)
            sparseArray.append(selected.key, selected)
            sparseArray.append(selectedAll.key, selectedAll)
            return sparseArray
        }
    }

    data class TransmissionMode(
        override val isMode: Boolean,
        override val key: Int,
    ) : OperateMode(isMode, key)

    data class XFileMode(
        val menuIcon: Int,
        val isMenuChecked: Boolean,
        override val isMode: Boolean,
        override val key: Int,
    ) : OperateMode(isMode, key)

    data class BoxMediaMode(
        override val isMode: Boolean,
        override val key: Int,
    ) : OperateMode(isMode, key)
}
