/*
 * Abstract list fragment that pairs a subclass-provided RecyclerView and BaseQuickAdapter with a
 * shared empty-state area. The adapter's empty view is switched between a loading view and an
 * error view. Pull-to-refresh on the optional refresh layout is turned off while loading and back
 * on when the error or empty view is shown. Refresh and load-more events go to the optional
 * BaseRvVM: a refresh reloads, and load-more passes the adapter's current item count.
 */
package com.nortanor.cloud.ui.fragment

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.nortanor.cloud.data.ErrorViewInfo
import com.nortanor.cloud.databinding.RvErrorViewBinding
import com.nortanor.cloud.databinding.RvLoadingViewBinding
import com.nortanor.cloud.model.BaseRvVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class BaseRvFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Inflated once and reused for the empty state and both error states, so text and icon set by
     * one call remain until another call changes them.
     */
    protected val errorViewBinding: RvErrorViewBinding by lazy {
        RvErrorViewBinding.inflate(layoutInflater)
    }
    protected val loadingViewBinding: RvLoadingViewBinding by lazy {
        RvLoadingViewBinding.inflate(layoutInflater)
    }

    protected val rvErrorView: View by lazy { errorViewBinding.root }
    protected val rvLoadingView: View by lazy { loadingViewBinding.root }

    abstract fun getRecyclerView(): RecyclerView
    abstract fun getAdapter(): BaseQuickAdapter<*, *>
    open fun getToolbar(): Toolbar? = null
    open fun getRefreshLayout(): SmartRefreshLayout? = null
    open fun getViewMode(): BaseRvVM? = null


    /**
     * Turns off pull-to-refresh so a refresh cannot start while the loading view is shown.
     */
    fun setLoadingView() {
        getAdapter().setEmptyView(rvLoadingView)
        getRefreshLayout()?.setEnableRefresh(false)
    }

    open fun getErrorViewInfo(): ErrorViewInfo = ErrorViewInfo.LIST_EMPTY

    /**
     * A zero resource id hides the matching view instead of setting it; e.g. tipRes 0 with a
     * nonzero imageRes shows only the icon.
     */
    fun setEmptyView(errorInfo: ErrorViewInfo = getErrorViewInfo()) {
        errorViewBinding.apply {
            if (errorInfo.tipRes != 0) {
                revErrorTv.setText(errorInfo.tipRes)
                revErrorTv.visibility = View.VISIBLE
            } else {
                revErrorTv.visibility = View.GONE
            }
            if (errorInfo.imageRes != 0) {
                revErrorIconIv.setImageResource(errorInfo.imageRes)
                revErrorIconIv.visibility = View.VISIBLE
            } else {
                revErrorIconIv.visibility = View.GONE
            }
        }
        getRefreshLayout()?.setEnableRefresh(true)
        getAdapter().setEmptyView(rvErrorView)
    }

    /**
     * Only the text changes, so the icon keeps whatever state the previous empty or error call
     * left.
     */
    fun setErrorView(errorText: String) {
        errorViewBinding.revErrorTv.setText(errorText)
        errorViewBinding.revErrorTv.visibility = View.VISIBLE
        getRefreshLayout()?.setEnableRefresh(true)
        getAdapter().setEmptyView(rvErrorView)
    }


    /**
     * Sets text and icon and shows both without the zero-id checks that setEmptyView makes.
     */
    fun setErrorView(errorInfo: ErrorViewInfo) {
        errorViewBinding.apply {
            revErrorTv.setText(errorInfo.tipRes)
            revErrorTv.visibility = View.VISIBLE
            revErrorIconIv.setImageResource(errorInfo.imageRes)
            revErrorIconIv.visibility = View.VISIBLE
        }
        getRefreshLayout()?.setEnableRefresh(true)
        getAdapter().setEmptyView(rvErrorView)
    }

    /**
     * Does nothing when getViewMode returns null, which is the default.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        getViewMode()?.reload()
    }

    /**
     * The current item count becomes the argument; e.g. with 20 items loaded this calls
     * nextLoad(20).
     */
    override fun onLoadMore() {
        getViewMode()?.nextLoad(getAdapter().data.size)
    }
}
