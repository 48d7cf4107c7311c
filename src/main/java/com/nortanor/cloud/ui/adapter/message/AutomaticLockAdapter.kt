/*
 * Lists LockTimeBean choices as single-select rows. checkIndex holds the chosen position, and each
 * bind shows the check mark only on that row. A tap moves checkIndex, rebinds every row and
 * reports the new index to the listener set through setOnTimeListener. Titles come from
 * DateUtils.getDate on the item's date.
 */
package com.nortanor.cloud.ui.adapter.message

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.R
import com.nortanor.cloud.data.lock.LockTimeBean
import com.nortanor.cloud.databinding.ItemAutomaticLockBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.DateUtils

class AutomaticLockAdapter : BaseQuickAdapter<LockTimeBean, BaseViewBindingHolder<ItemAutomaticLockBinding>>(R.layout.item_automatic_lock) {
    /**
     * Starts at 0, so the first row shows as checked before any tap.
     */
    var checkIndex = 0
    private var onTimeListener : ((index:Int) -> Unit)? = null
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemAutomaticLockBinding>, viewType: Int) {
        val viewBinding = ItemAutomaticLockBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(viewBinding)
    }

    override fun convert(holder: BaseViewBindingHolder<ItemAutomaticLockBinding>, item: LockTimeBean) {
        val viewBinding = holder.viewBinding

        if(checkIndex==holder.layoutPosition){
            viewBinding.ivCheck.visibility=View.VISIBLE
        }else{
            viewBinding.ivCheck.visibility=View.GONE
        }
        // The handler reads holder.layoutPosition at tap time, so it stays right after rows shift;
        // notifyDataSetChanged runs before the callback, so the old check mark is cleared too.
        viewBinding.rlView.setOnClickListener {
            checkIndex=holder.layoutPosition
            notifyDataSetChanged()
            onTimeListener?.invoke(checkIndex)
        }
        // Only an isCustomize value of exactly "1" adds the custom suffix to the title.
        if (item.isCustomize=="1"){
            viewBinding.tvMsgTitle.text= DateUtils.getDate(item.date.toInt())+" (自定义)"

        }else{
            viewBinding.tvMsgTitle.text= DateUtils.getDate(item.date.toInt()).toString()
        }
    }

    fun setOnTimeListener(block: ((index: Int) -> Unit)?) {
        onTimeListener = block
    }
}
