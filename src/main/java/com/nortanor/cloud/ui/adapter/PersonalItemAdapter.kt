/*
 * Binds personal-page rows to two layouts chosen by item type and supplies the fixed row list
 * through itemList. convert sets the icon, title and margins from each item on both row types.
 * Type 0 rows also get a background and a visibility rule that depends on
 * CloudApplication.isCanLoginBox(). The type 1 row installs two click listeners that open a web
 * page. Before opening it they make sure a wallet is stored: first the address saved in MMKVUtils,
 * otherwise a keystore wallet loaded through Web3Loader and saved.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.SettingsItem
import com.nortanor.cloud.di.web3.Web3Loader
import com.nortanor.cloud.ui.WebActivity
import com.nortanor.cloud.ui.benefits.NotImportWalletActivity
import com.nortanor.cloud.utils.MMKVUtils

/**
 * Rows of the personal page: type 0 rows, and the type 1 income row with its integral and NFT links. Taps on
 * ipi_container are reported as child clicks, not handled by the adapter.
 */
class PersonalItemAdapter : BaseMultiItemQuickAdapter<SettingsItem.PersonalItemInfo, BaseViewHolder>() {

    /**
     * The numbers 0 and 1 must match the itemType values used in itemList, which assigns type 1
     * only to the income row.
     */
    init {
        addItemType(0, R.layout.item_personal_info)
        addItemType(1, R.layout.item_personal_service)

        // Both layouts must contain ipi_container, since convert looks it up and changes its
        // margins for either row type.
        addChildClickViewIds(R.id.ipi_container)
    }

    override fun convert(holder: BaseViewHolder, item: SettingsItem.PersonalItemInfo) {
        // Branches on the holder's view type, not on the title; a view type other than 0 or 1
        // would be left unbound.
        when (holder.itemViewType) {
            1 -> {
                val ipiIcon: ImageView = holder.getView(R.id.ipi_icon_iv)
                val ipiContainer: ConstraintLayout = holder.getView(R.id.ipi_container)
                val ipiText: TextView = holder.getView(R.id.ipi_text_tv)
                val tvIntegral: TextView = holder.getView(R.id.tv_integral)
                val tvNft: TextView = holder.getView(R.id.tv_nft)
                //积分跳转
                tvIntegral.setOnClickListener {
                    val walletAddress = MMKVUtils.getWeb3Address()
                    // A null or empty stored address sends the tap down the keystore path instead
                    // of straight to the shop page.
                    if (walletAddress.isNullOrEmpty()) { // 钱包为空
                        // 导入 keystore 钱包
                        val keystoreWallet = Web3Loader.loadKeystoreWallet()
                        // When no keystore wallet loads, the user goes to NotImportWalletActivity
                        // and no web page opens.
                        if (null != keystoreWallet) {
                            MMKVUtils.saveWeb3Wallet(keystoreWallet)
                            // The shop URL is built from the login phone and the address of the
                            // wallet just saved. Both paths pass an empty title and 8 as the last
                            // argument.
                            WebActivity.start(
                                context,
                                Web3Loader.INTEGRAL_SHOP_URL(CloudApplication.getLoginPhone(), keystoreWallet.address),
                                "",
                                8
                            )
                        } else {
                            NotImportWalletActivity.start(context)
                        }
                    } else {
                        WebActivity.start(
                            context,
                            Web3Loader.INTEGRAL_SHOP_URL(CloudApplication.getLoginPhone(), walletAddress),
                            "",
                            8
                        )
                    }
                }
                //源文件
                tvNft.setOnClickListener {
                    // The page address comes from the web3.nft.url system property, with a fixed
                    // default when it is unset. Unlike the integral link, the URL does not include
                    // the wallet address, so the wallet check here only decides between saving a
                    // keystore wallet first or opening the import screen.
                    val nftUrl = System.getProperty("web3.nft.url") ?: "http://127.0.0.1:9528/#/upload"
                    val walletAddress = MMKVUtils.getWeb3Address()
                    if (walletAddress.isNullOrEmpty()) { // 钱包为空
                        // 导入 keystore 钱包
                        val keystoreWallet = Web3Loader.loadKeystoreWallet()
                        if (null != keystoreWallet) {
                            MMKVUtils.saveWeb3Wallet(keystoreWallet)
                            WebActivity.start(
                                    context,
                                    nftUrl,
                                    "",
                                    8
                            )
                        } else {
                            NotImportWalletActivity.start(context)
                        }
                    } else {
                        WebActivity.start(
                                context,
                                nftUrl,
                                "",
                                8
                        )
                    }
                }
                // The cast requires ipi_container's layout params to support margins. The margins
                // are edited in place on the existing params object.
                val layoutParams =
                    ipiContainer.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = item.marginTop
                layoutParams.bottomMargin = item.marginBottom
                ipiIcon.setImageResource(item.iconRes)
                ipiText.setText(item.titleRes)
            }
            0 -> {
                val ipiIcon: ImageView = holder.getView(R.id.ipi_icon_iv)
                val ipiContainer: ConstraintLayout = holder.getView(R.id.ipi_container)
                val ipiText: TextView = holder.getView(R.id.ipi_text_tv)
                val layoutParams =
                    ipiContainer.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = item.marginTop
                layoutParams.bottomMargin = item.marginBottom
                ipiIcon.setImageResource(item.iconRes)
                ipiText.setText(item.titleRes)
                // bgRes lets the first and last rows of a group use the top- or bottom-rounded
                // selectors assigned in itemList.
                ipiContainer.setBackgroundResource(item.bgRes)
                // Every branch sets visibility explicitly because a recycled holder may still be
                // GONE from the row it showed before.
                when (item.titleRes) {
                    // My device and add device account are mutually exclusive, so exactly one of
                    // them shows for a given isCanLoginBox() result.
                    R.string.personal_my_device -> {
                        ipiContainer.visibility =
                            if (CloudApplication.isCanLoginBox()) View.VISIBLE else View.GONE
                    }
                    R.string.personal_add_device_account -> {
                        ipiContainer.visibility =
                            if (CloudApplication.isCanLoginBox()) View.GONE else View.VISIBLE
                    }
                    // This overrides the topMargin set above: item.marginTop when box login is
                    // allowed, otherwise ITEM_MARGIN_TOP. In itemList the feedback row's marginTop
                    // is already ITEM_MARGIN_TOP, so both give 24 unless that entry changes.
                    R.string.personal_feed_back -> {
                        ipiContainer.visibility = View.VISIBLE
                        layoutParams.topMargin =
                            if (CloudApplication.isCanLoginBox()) item.marginTop else ITEM_MARGIN_TOP
                    }
                    else -> {
                        ipiContainer.visibility =  View.VISIBLE
                    }
                }

            }
        }

    }
    companion object {

        /**
         * Assigned directly to a layout-param margin, so it is a pixel value, not dp.
         */
        private const val ITEM_MARGIN_TOP = 24

        /**
         * Defined as a getter, so each read builds a new list; the order here is the display
         * order.
         */
        val itemList: List<SettingsItem.PersonalItemInfo>
             get() {
                val list = arrayListOf<SettingsItem.PersonalItemInfo>()
                // Only the income row uses type 1. Every other field left unnamed in these entries
                // keeps the PersonalItemInfo default.
                list.add(SettingsItem.PersonalItemInfo(R.mipmap.ic_benefits_true, R.string.personal_income, itemType = 1))
                list.add(
                    SettingsItem.PersonalItemInfo(
                        R.drawable.ic_personal_device,
                        R.string.personal_my_device
                    )
                )
                list.add(
                    SettingsItem.PersonalItemInfo(
                        R.drawable.ic_personal_add_device,
                        R.string.personal_add_device_account
                    )
                )
                list.add(
                    SettingsItem.PersonalItemInfo(
                        R.drawable.ic_personal_collection,
                        R.string.personal_favorite
                    )
                )
                // Share closes the first group of rows, so it gets the bottom-rounded background.
                list.add(
                    SettingsItem.PersonalItemInfo(
                        R.drawable.ic_personal_share,
                        R.string.personal_share,
                        bgRes = R.drawable.selector_personal_item_click_bg_buttom
                    )
                )
                // Feedback opens a second group. Its top margin sets the group apart, and its
                // top-rounded background pairs with the bottom-rounded settings row that ends the
                // list.
                list.add(
                    SettingsItem.PersonalItemInfo(
                        R.drawable.ic_personal_feed_back,
                        R.string.personal_feed_back,
                        marginTop = ITEM_MARGIN_TOP,
                        bgRes = R.drawable.selector_personal_item_click_bg_top
                    )
                )
                // The last row gets a 20-pixel bottom margin, which leaves space below the list.
                list.add(
                    SettingsItem.PersonalItemInfo(
                        R.drawable.ic_personal_settings,
                        R.string.personal_settings,
                        marginBottom = 20,
                        bgRes = R.drawable.selector_personal_item_click_bg_buttom
                    )
                )
                return list
            }
    }
}
