/*
 * Shows each BoxLoginInfo as an account row with its remark, user name, avatar and a delete icon.
 * The remark falls back to deviceUser when it is empty. List updates go through
 * DiffBoxInfoCallback, so only rows whose shown fields differ are redrawn. Delete mode is one flag
 * for the whole adapter, so switching it redraws every row.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.databinding.ItemAccountManagerBinding
import com.nortanor.cloud.utils.ImageUtil

class ManagerAccountAdapter :
    BaseQuickAdapter<BoxLoginInfo, BaseViewBindingHolder<ItemAccountManagerBinding>>(R.layout.item_account_manager) {

    /**
     * Changed only through switchDeleteMode, which also redraws the rows, so the flag and the
     * visible icons stay in step.
     */
    var isDeleteMode = false
        private set

    /**
     * 主蓝色色值
     */
    private val mainBlueColor: Int by lazy {
        ContextCompat.getColor(context, R.color.blue_main_color)
    }

    init {
        setDiffCallback(DiffBoxInfoCallback())
    }

    override fun onItemViewHolderCreated(
        viewHolder: BaseViewBindingHolder<ItemAccountManagerBinding>,
        viewType: Int
    ) {
        val binding = ItemAccountManagerBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemAccountManagerBinding>,
        item: BoxLoginInfo
    ) {
        holder.viewBinding.run {
            iamRemarkTextTv.text = item.remark.ifEmpty { item.deviceUser }
            iamUserNameTv.text = item.deviceUser
            // Read back from the view, so the avatar placeholder text is the remark or, when that
            // is empty, deviceUser.
            val text = iamRemarkTextTv.text.toString()
            val avatar = item.avatar
            ImageUtil.setAvatar(avatar, text, iamIconIv)
            iamDeleteIv.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
        }
    }

    fun switchDeleteMode() {
        isDeleteMode = !isDeleteMode
        // A full refresh is needed because the diff callback never compares the delete flag and
        // would find nothing to rebind.
        notifyDataSetChanged()
    }

    /**
     * 对比新旧数据是否变更，以此来判断是否刷新，避免不必要的刷新
     */
    class DiffBoxInfoCallback : DiffUtil.ItemCallback<BoxLoginInfo>() {
        override fun areItemsTheSame(
            oldItem: BoxLoginInfo,
            newItem: BoxLoginInfo
        ): Boolean {
            // A row keeps its identity when both deviceUser and deviceNo match, ignoring letter
            // case: "Admin" and "admin" on the same deviceNo count as the same account.
            return oldItem.deviceUser.equals(newItem.deviceUser, true) &&
                    oldItem.deviceNo.equals(newItem.deviceNo, true)
        }

        override fun areContentsTheSame(
            oldItem: BoxLoginInfo,
            newItem: BoxLoginInfo
        ): Boolean {
            // deviceNo is not rechecked because identity already requires it; deviceUser again
            // ignores case, so a change only in its letter case is treated as no change.
            return oldItem.deviceUser.equals(newItem.deviceUser, true) &&
                    oldItem.remark == newItem.remark &&
                    oldItem.avatar == newItem.avatar &&
                    oldItem.isDefault == newItem.isDefault &&
                    oldItem.enable == newItem.enable
        }
    }

}
