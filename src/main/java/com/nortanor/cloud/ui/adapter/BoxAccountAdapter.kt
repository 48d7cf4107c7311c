/*
 * Shows accounts in a sectioned list where header rows carry a title and account rows show display
 * name, id, formatted quota and avatar. A delete-mode flag, flipped by switchDeleteMode, decides
 * on every bind whether each row shows its delete icon, and checkAndRemoveHeader prunes headers
 * that no account points at.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AccountQuota
import com.nortanor.cloud.data.BoxAccountBase
import com.nortanor.cloud.data.BoxAccountHeader
import com.nortanor.cloud.data.BoxAccountInfo
import com.nortanor.cloud.utils.ImageUtil

/**
 * Header rows inflate item_box_account_header and account rows inflate item_box_account; the list
 * starts empty and is filled through the base adapter's data.
 */
class BoxAccountAdapter :
    BaseSectionQuickAdapter<BoxAccountBase, BaseViewHolder>(
        R.layout.item_box_account_header,
        R.layout.item_box_account,
        ArrayList()
    ) {
    companion object {
    }

    /**
     * Changed only by switchDeleteMode and read on each bind, so a change needs the full refresh
     * that switchDeleteMode triggers.
     */
    private var deleteMode = false

    private val mainBlueColor by lazy {
        ContextCompat.getColor(context, R.color.blue_main_color)
    }

    val isDeleteMode get() = deleteMode

    override fun convert(holder: BaseViewHolder, item: BoxAccountBase) {
        if (item !is BoxAccountInfo) return
        val iconIv = holder.getView<ImageView>(R.id.iba_icon_iv)
        val accountRemarkTv = holder.getView<TextView>(R.id.iba_account_remark_tv)
        val accountNameTv = holder.getView<TextView>(R.id.iba_account_name_tv)
        val accountQuotaTv = holder.getView<TextView>(R.id.iba_account_quota_tv)
        val deleteIv = holder.getView<ImageView>(R.id.iba_delete_iv)
        accountRemarkTv.text = item.displayname
        accountNameTv.text = item.id
        accountQuotaTv.text = AccountQuota.getAccountQuotaStr(item.quota)
        //load avatar
        val baseUrl = item.avatar
        ImageUtil.setAvatar(baseUrl, "", iconIv)
        // Set both ways on every bind because row views are recycled and may still show the
        // previous state.
        deleteIv.visibility = if (deleteMode) View.VISIBLE else View.GONE
    }

    override fun convertHeader(helper: BaseViewHolder, item: BoxAccountBase) {
        if (item !is BoxAccountHeader) return
        helper.getView<TextView>(R.id.ibah_title_tv).text = item.title
    }

    fun switchDeleteMode() {
        deleteMode = !deleteMode
        notifyDataSetChanged()
    }

    /**
     * Removes header rows whose title matches no account's headerName; with headers A and B and
     * accounts only under A, the set ends as {B} and header B is removed.
     */
    fun checkAndRemoveHeader() {
        //检查列表中是否包含信息列表中没有的header
        val data = this.data
        val headers = ArrayList<BoxAccountHeader>()
        data.forEach {
            if (it is BoxAccountHeader) {
                headers.add(it)
            }
        }
        val headerIncludeSet = headers.map { it.title }.toHashSet()
        data.filterIsInstance<BoxAccountInfo>().forEach {
            if (headerIncludeSet.contains(it.headerName)){
                headerIncludeSet.remove(it.headerName)
            }
        }
        if (headerIncludeSet.isNotEmpty()){
            val list = this.data.filterIsInstance<BoxAccountHeader>().filter { headerIncludeSet.contains(it.title) }
            this.data.removeAll(list)
        }
    }
}
