/*
 * Shows the box account screen as one mixed list: account rows, an add-account row, a remark row
 * and a text-only management row. Each row type has its own item binder. The companion functions
 * build the non-account rows with 10dp top and bottom margins. DiffBoxInfoCallback decides which
 * rows count as the same item during list updates. The account rows read the global
 * CloudApplication.boxLoginInfo to mark the current login.
 */
package com.nortanor.cloud.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.data.SettingsItem
import com.nortanor.cloud.databinding.ItemBoxInfoBinding
import com.nortanor.cloud.databinding.ItemIconTextBinding
import com.nortanor.cloud.databinding.ItemOnlyTextBinding
import com.nortanor.cloud.databinding.ItemSimpleTextBinding
import com.nortanor.cloud.utils.ImageUtil

class MyBoxAdapter : BaseBinderAdapter() {
    init {
        setDiffCallback(DiffBoxInfoCallback())
    }

    /**
     * Works on Any because the list mixes several row types.
     */
    class DiffBoxInfoCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Two account rows are the same item when both user and device number match, ignoring
            // case, so "Admin" and "admin" on one device match.
            return if (oldItem is BoxLoginInfo && newItem is BoxLoginInfo) {
                oldItem.deviceUser.equals(newItem.deviceUser, true) &&
                        oldItem.deviceNo.equals(newItem.deviceNo, true)
            } else {
                // Any two non-account rows of the same class count as the same item, for example
                // two BoxIconItemInfo rows. Whether they redraw is then decided by equals in
                // areContentsTheSame.
                oldItem.javaClass == newItem.javaClass
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is BoxLoginInfo && newItem is BoxLoginInfo) {
                // Only these fields decide whether an account row redraws. A change in any other
                // field does not trigger a rebind through the diff.
                oldItem.deviceUser.equals(newItem.deviceUser, true) &&
                        oldItem.avatar == newItem.avatar && oldItem.isDefault == newItem.isDefault
                        && oldItem.enable == newItem.enable && oldItem.remark == newItem.remark
            } else {
                // For non-account rows, redrawing depends entirely on the data class's equals.
                oldItem == newItem
            }
        }
    }

    /**
     * Draws the add-account row: icon, title and the margins carried by the item.
     */
    class IconTextItem :
        QuickViewBindingItemBinder<SettingsItem.BoxIconItemInfo, ItemIconTextBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemIconTextBinding>,
            data: SettingsItem.BoxIconItemInfo
        ) {
            with(holder.viewBinding) {
                (iitContainer.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.topMargin = data.marginTop
                    it.bottomMargin = data.marginBottom
                }
                iitIconIv.setImageResource(data.iconRes)
                iitTextTv.setText(data.titleRes)
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemIconTextBinding {
            return ItemIconTextBinding.inflate(layoutInflater, parent, false)
        }

    }

    /**
     * Draws one box account row, with its name, its default, disabled and current-login marks, and
     * its avatar.
     */
    class BoxInfoItem :
        QuickViewBindingItemBinder<BoxLoginInfo, ItemBoxInfoBinding>() {

       private val mainBlueColor: Int by lazy {
            ContextCompat.getColor(context, R.color.blue_main_color)
        }

        override fun convert(
            holder: BinderVBHolder<ItemBoxInfoBinding>,
            data: BoxLoginInfo
        ) {
            with(holder.viewBinding) {
                // Falls back to the user name when the remark is empty. For example, remark ""
                // with user "admin" shows "admin".
                ibiRemarkTextTv.text = data.remark.ifEmpty { data.deviceUser }
                ibiDefaultTipTv.isVisible = data.isDefault
                // Shows the check mark only when this row matches the global login. With no login
                // (null), the comparison is false and the mark stays hidden.
                ibiLoginSelectedIv.isVisible = CloudApplication.boxLoginInfo?.isSameInfo(data) == true
                ibiUserNameTv.text = data.deviceUser
                // The disabled tip stays hidden while the account is enabled.
                ibiDisableTipTv.isGone = data.enable
                // Passes the text already set on the remark view, so the avatar fallback uses the
                // same remark-or-user text. This call must stay after the text is set.
                ImageUtil.setAvatar(
                    data.avatar,
                    ibiRemarkTextTv.text.toString(),
                    ibiIconIv
                )
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemBoxInfoBinding {
            return ItemBoxInfoBinding.inflate(layoutInflater, parent, false)
        }

    }

    /**
     * Draws the remark row: a fixed title plus the current remark as trailing tip text.
     */
    class BoxRemarkItem :
        QuickViewBindingItemBinder<SettingsItem.BoxRemarkItemInfo, ItemSimpleTextBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemSimpleTextBinding>,
            data: SettingsItem.BoxRemarkItemInfo
        ) {
            with(holder.viewBinding) {
                (istContainer.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.topMargin = data.marginTop
                    it.bottomMargin = data.marginBottom
                }
                istTitleTv.setText(data.titleRes)
                istNextTipTv.text = data.tip
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemSimpleTextBinding {
            return ItemSimpleTextBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Draws a row with only a title, using the same margin handling as the other setting rows.
     */
    class BoxOnlyTextItem :
        QuickViewBindingItemBinder<SettingsItem.BoxOnlyTextInfo, ItemOnlyTextBinding>() {

        override fun convert(
            holder: BinderVBHolder<ItemOnlyTextBinding>,
            data: SettingsItem.BoxOnlyTextInfo
        ) {
            with(holder.viewBinding) {
                (iotContainer.layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.topMargin = data.marginTop
                    it.bottomMargin = data.marginBottom
                }
                istTitleTv.setText(data.titleRes)
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemOnlyTextBinding {
            return ItemOnlyTextBinding.inflate(layoutInflater, parent, false)
        }
    }

    companion object {
        /**
         * Each call builds a new item with 10dp converted to pixels for the current screen
         * density.
         */
        fun getAddAccountItem(): SettingsItem.BoxIconItemInfo {
            return SettingsItem.BoxIconItemInfo(
                R.drawable.ic_item_add_device,
                R.string.personal_add_device_account,
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(10f)
            )
        }

        fun getRemarkItem(): SettingsItem.BoxRemarkItemInfo {
            // Reads the remark when the function is called, so call it again after the login or
            // remark changes. With no login or a null remark, the tip is an empty string.
            return SettingsItem.BoxRemarkItemInfo(
                R.string.box_remark,
                CloudApplication.boxLoginInfo?.remark?.ifEmpty {
                    ""
                } ?: "",
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(10f)
            )
        }

        /**
         * Title-only management row, with the same 10dp margins as the other setting rows.
         */
        fun getManagerItem(): SettingsItem.BoxOnlyTextInfo {
            return SettingsItem.BoxOnlyTextInfo(
                R.string.box_manager,
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(10f)
            )
        }
    }
}
