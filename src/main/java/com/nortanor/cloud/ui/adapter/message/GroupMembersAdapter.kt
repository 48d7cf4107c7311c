/*
 * Shows group members with an optional checkbox mode for multi-select. type selects the mode, and
 * map records the selected rows as adapter position to member uid. In select mode, a tap on the
 * row or the checkbox goes through the checkbox listener, which writes to map. Otherwise a row tap
 * is forwarded to the adapter's item click listener. The name shown is the nickname, or the uid
 * when the nickname is empty, and checkText's first case-insensitive match in it is tinted.
 */
package com.nortanor.cloud.ui.adapter.message

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.databinding.ItemGroupMembersBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.GlideEngine

class GroupMembersAdapter :
    BaseQuickAdapter<GroupUserBean, BaseViewBindingHolder<ItemGroupMembersBinding>>(R.layout.item_group_members) {
    /**
     * Any value other than 1 hides the checkbox.
     */
    var type = 0
    // type = 1 显示可多选 type = 0  不显示可多选
    var map = hashMapOf<Int, String>()
    /**
     * Search text tinted in each member name, read on every bind.
     */
    var checkText: String = ""
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemGroupMembersBinding>, viewType: Int) {
        // Binds the inflated item_group_members view once per holder so convert can use
        // viewBinding.
        val binding = ItemGroupMembersBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemGroupMembersBinding>, item: GroupUserBean) {
        holder.viewBinding.apply {
            when (type) {
                //需要进行选择
                1 -> {
                    cbCheck.isVisible = true
                    // The old listener is detached first, so restoring the checked state for a
                    // recycled row cannot write to map on behalf of the item it showed before.
                    cbCheck.setOnCheckedChangeListener(null)
                    // A row is checked only when map holds this item's uid at its current
                    // position; keys are positions, so a list change that shifts items also shifts
                    // what counts as selected.
                    cbCheck.isChecked = map[getItemPosition(item)] == item.uid
                    // Checking stores position to uid in map, and unchecking removes that
                    // position's entry.
                    cbCheck.setOnCheckedChangeListener { _, b ->
                        if (b) {
                            this@GroupMembersAdapter.map[getItemPosition(item)] = item.uid
                        } else {
                            this@GroupMembersAdapter.map.remove(getItemPosition(item))
                        }
                    }
                }

                else -> {
                    cbCheck.isVisible = false
                }
            }
            rlView.setOnClickListener {
                if (type == 1) {
                    // Flipping isChecked fires the listener above, so a row tap in select mode
                    // updates map the same way a checkbox tap does.
                    cbCheck.isChecked = this@GroupMembersAdapter.map[getItemPosition(item)] != item.uid
                } else {
                    // In normal mode the tap is reported with rlView and the item's current
                    // position.
                    getOnItemClickListener()?.onItemClick(this@GroupMembersAdapter, rlView, getItemPosition(item))
                }
            }

            // An empty or null nickname falls back to the uid.
            val name = if (item.groupNickName.isNullOrEmpty()) {
                item.uid
            } else {
                item.groupNickName
            }
            textHighlight(tvMsgTitle, name.toString())
            GlideEngine.avatarHead(context, ivHead, name, item.avatar)
        }
    }

    /**
     * Returns -1 when checkText is absent, and the name is then set without a span.
     */
    fun textHighlight(mTextView: TextView, s: String) {
        val startIndex = s.indexOf(checkText, ignoreCase = true)
        val endIndex = startIndex + checkText.length
        val foregroundSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context, R.color.text_5187ee
            )
        )
        val spannableStringBuilder = SpannableStringBuilder(s)
        if (startIndex > -1) {
            spannableStringBuilder.setSpan(
                foregroundSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mTextView.text = spannableStringBuilder
    }

}
