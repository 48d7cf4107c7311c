/*
 * Lays out one album's covers as a grid of mixed item types. Each of the three cover classes
 * registered in init is bound by its own item binder. The adapter also owns a single loading/empty
 * view, built on first use, whose clicks go to OnRvEmptyViewClickListener. mSpanSizeLookupField
 * reads back the span lookup that the base class keeps privately, so MediaAlbumAdapter can update
 * it when a row is rebound.
 */
package com.nortanor.cloud.ui.adapter

import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxFilePhotoRecognition
import com.nortanor.cloud.databinding.RvMeidaEmptyViewBinding

class MediaAlbumCoverAdapter : BaseBinderAdapter() {

    interface OnRvEmptyViewClickListener {
        fun onRvEmptyViewClick()
    }

    private var rvClickListener: OnRvEmptyViewClickListener? = null

    /**
     * 通过反射拿到BaseQuickAdapter中的mSpanSizeLookup
     */
    @Suppress("KotlinConstantConditions")
    val mSpanSizeLookupField: GridSpanSizeLookup? by lazy {
        (BaseQuickAdapter::class.java.getDeclaredField("mSpanSizeLookup").apply {
            // The field is private in BaseQuickAdapter, so the access check is lifted. lazy reads
            // it only once, so a lookup installed after the first read is never seen here.
            isAccessible = true
        }.get(this@MediaAlbumCoverAdapter) as? GridSpanSizeLookup)
    }

    private val loadingOrEmptyViewBinding: RvMeidaEmptyViewBinding by lazy {
        // Inflated once, without a parent, and reused on every setLoadingOrEmptyView call; the
        // click listener is attached just once.
        RvMeidaEmptyViewBinding.inflate(LayoutInflater.from(context)).apply {
            root.setOnClickListener {
                rvClickListener?.onRvEmptyViewClick()
            }
        }
    }

    init {
        // Binders are chosen by the item's class, so each element type in data must be one of
        // these three.
        addItemBinder(
            BoxFile::class.java,
            MediaAlbumCoverItem(),
            null
        )
        addItemBinder(
            BoxFilePhotoRecognition::class.java,
            MediaAlbumCoverRecognitionItem(),
            null
        )
        addItemBinder(
            BoxLocationCoverFile::class.java,
            MediaAlbumCoverLocationItem(),
            null
        )
    }

    fun setOnRvEmptyViewClickListener(onRvEmptyViewClickListener: OnRvEmptyViewClickListener) {
        rvClickListener = onRvEmptyViewClickListener
    }

    /**
     * 设置空布局
     * @param syncSuccess 是否同步成功了
     */
    fun setLoadingOrEmptyView(syncSuccess: Boolean) {
        loadingOrEmptyViewBinding.run {
            // rmevErrorIv is visible only when syncSuccess is true.
            rmevErrorIv.visibility = if (syncSuccess) View.VISIBLE else View.GONE
            // The empty view is set again on every call, using the same inflated root each time.
            setEmptyView(root)
        }
    }
}
