/*
 * Lists friends either as a plain contact list or as a multi-select picker, chosen by isContacts.
 * In picker mode, each row's check state lives in map, keyed by layout position, and getList turns
 * those marks into friend ids. The row whose friendId equals checkFriendId is shown checked and
 * disabled.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.databinding.ItemMemberBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.ui.message.FriendInfoActivity
import com.nortanor.cloud.utils.GlideEngine

class MemberAdapter : BaseQuickAdapter<FriendBean, BaseViewBindingHolder<ItemMemberBinding>>(R.layout.item_member) {


    /**
     * When true, check boxes are hidden and a row click opens the friend's details instead of
     * toggling the box.
     */
    var isContacts = false

    /**
     * Checked state by layout position. Entries are written during binding and by the check box
     * listener, and read by getList.
     */
    var map = HashMap<Int, Boolean>()

    var checkFriendId = ""

    var checkMap = HashMap<Int, Boolean>()

    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemMemberBinding>, viewType: Int) {
        val viewBinding = ItemMemberBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)

    }


    override fun convert(holder: BaseViewBindingHolder<ItemMemberBinding>, item: FriendBean) {
        holder.viewBinding.run {

            val remarks = item.remarks
            val title = if (!remarks.isNullOrEmpty()) {
                remarks
            } else {
                val name = item.name
                if (!name.isNullOrEmpty()) {
                    name
                } else {
                    item.friendId
                }

            }

            tvMsgTitle.text = title.toString()
            GlideEngine.avatarHead(context, ivHead, title, item.avatar)
            if (isContacts) {
                cbCheck.visibility = View.GONE
            } else {
                cbCheck.visibility = View.VISIBLE
                // Detach the recycled listener so restoring the state does not overwrite the map
                cbCheck.setOnCheckedChangeListener(null)
                if (item.friendId == checkFriendId) {
                    cbCheck.isChecked = true
                    cbCheck.isEnabled = false
                    rlView.isEnabled = false
                    map[holder.layoutPosition] = true
                } else {
                    cbCheck.isChecked = false
                    cbCheck.isEnabled = true
                    rlView.isEnabled = true
                }

                // The final shown state is taken from map. The locked row stays checked because
                // its entry was just set to true.
                cbCheck.isChecked = map[holder.layoutPosition] == true

                cbCheck.setOnCheckedChangeListener { buttonView, isChecked ->

                    map[holder.layoutPosition] = isChecked
                }
            }

            rlView.setOnClickListener {
                if (isContacts) {
                    FriendInfoActivity.start(context, item.friendId)
                } else {
                    // Toggling the box fires its listener, which records the new state in map.
                    cbCheck.isChecked = !cbCheck.isChecked

                }
            }
        }
    }

    /**
     * Adds the checkFriendId row and every row marked true in map. The locked row is also marked
     * in map, so its id is added twice. toSortedSet removes duplicates and sorts the ids as
     * strings, for example ["b","a","b"] becomes ["a","b"].
     */
    fun getList(): List<String> {
        val list = ArrayList<String>()
        data.forEachIndexed { index, friendBean ->
            if (checkFriendId == friendBean.friendId) {
                list.add(friendBean.friendId)
            }
            if (map[index] == true) {
                list.add(friendBean.friendId)
            }
        }
        return list.toSortedSet().toList()
    }


}
