/*
 * Builds a white-themed style for the PictureSelector library's picker screens. Three builders
 * each create a fresh title bar, bottom bar or main selection style and resolve its colors from
 * the given activity's resources. getWhitePictureSelectorStyle joins their results into one
 * PictureSelectorStyle. Nothing is cached, so every call yields new objects that a caller may
 * change without affecting other pickers.
 */
package com.nortanor.cloud.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.nortanor.cloud.R

object PictureSelectorUtil {

    /**
     * Colors are read through ContextCompat.getColor at call time, so any configuration-specific
     * values of these color resources apply to the activity passed in.
     */
    fun getWhiteTitleBarStyle(activity: AppCompatActivity): TitleBarStyle {
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.titleBackgroundColor =
            ContextCompat.getColor(activity, R.color.white)
        titleBarStyle.titleTextColor =
            ContextCompat.getColor(activity, R.color.ps_color_black)
        titleBarStyle.titleCancelTextColor =
            ContextCompat.getColor(activity, R.color.blue_main_color)
        titleBarStyle.titleDrawableRightResource = R.mipmap.ic_orange_arrow_down
        titleBarStyle.titleLeftBackResource = R.drawable.ps_ic_black_back
        titleBarStyle.isDisplayTitleBarLine = true
        return titleBarStyle
    }

    fun getWhiteBottomNavBarStyle(activity: AppCompatActivity): BottomNavBarStyle {
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.bottomNarBarBackgroundColor =
            ContextCompat.getColor(activity, R.color.gray_light)
        bottomNavBarStyle.bottomPreviewSelectTextColor =
            ContextCompat.getColor(activity, R.color.ps_color_53575e)
        bottomNavBarStyle.bottomPreviewNormalTextColor =
            ContextCompat.getColor(activity, R.color.ps_color_9b)
        bottomNavBarStyle.bottomPreviewSelectTextColor =
            ContextCompat.getColor(activity, R.color.black_nor)
        bottomNavBarStyle.isCompleteCountTips = false
        bottomNavBarStyle.setBottomEditorTextColor(
            ContextCompat.getColor(activity, R.color.ps_color_53575e)
        )
        bottomNavBarStyle.setBottomOriginalTextColor(
            ContextCompat.getColor(activity, R.color.ps_color_53575e)
        )
        return bottomNavBarStyle
    }

    /**
     * Selected and unselected numbers use black_nor and ps_color_9b, the same pair the bottom bar
     * ends up with for its preview text, so the picker shows one consistent pair of colors.
     */
    fun getSelectMainStyle(activity: AppCompatActivity): SelectMainStyle {
        val numberSelectorStyle = SelectMainStyle()
        numberSelectorStyle.statusBarColor =
            ContextCompat.getColor(activity, R.color.ps_color_white)
        numberSelectorStyle.isDarkStatusBarBlack = true
        numberSelectorStyle.selectNormalTextColor =
            ContextCompat.getColor(activity, R.color.ps_color_9b)
        numberSelectorStyle.selectTextColor =
            ContextCompat.getColor(activity, R.color.black_nor)
        numberSelectorStyle.previewSelectBackground = R.drawable.ps_demo_white_preview_selector
        numberSelectorStyle.selectBackground = R.drawable.ps_checkbox_selector
        numberSelectorStyle.mainListBackgroundColor =
            ContextCompat.getColor(activity, R.color.ps_color_white)
        // Unlike the drawables, which are passed as resource ids, this text is resolved here, so
        // it is fixed in the activity's locale at call time.
        numberSelectorStyle.selectText = activity.getString(R.string.ps_done_front_num)
        return numberSelectorStyle
    }

    /**
     * All three sub-styles are built against the same activity.
     */
    fun getWhitePictureSelectorStyle(activity: AppCompatActivity): PictureSelectorStyle {
        val selectorStyle = PictureSelectorStyle()
        selectorStyle.titleBarStyle = getWhiteTitleBarStyle(activity)
        selectorStyle.bottomBarStyle = getWhiteBottomNavBarStyle(activity)
        selectorStyle.selectMainStyle = getSelectMainStyle(activity)
        return selectorStyle
    }

}
