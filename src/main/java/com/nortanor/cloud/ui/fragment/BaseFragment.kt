/*
 * Base fragment that runs a one-time load hook, builds three reusable MaterialDialogs lazily, and
 * manages an optional back-press interceptor. The dialogs are a simple tip, a single-button tip
 * and a loading dialog. Each dialog and its binding are created once, on first use, after the
 * subclass init hook has set up the binding. The back callback is registered again for each view
 * lifecycle and starts disabled. It is turned on only through setBackPressedEnabled, and onPause
 * turns it off again.
 */
package com.nortanor.cloud.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.databinding.DialogSimpleTipBinding
import com.nortanor.cloud.databinding.DialogSingleBtnBinding
import com.nortanor.cloud.ui.BaseActivity
import com.nortanor.cloud.utils.DialogBindingUtil
import com.nortanor.cloud.utils.DialogUtil

open class BaseFragment : Fragment() {
    /**
     * Lives on the fragment instance, not the view, so recreating the view while the instance is
     * kept does not run lazyLoad again.
     */
    private var isFirstLoad = true

    // Called once, on the first onResume.
    open fun lazyLoad() {}

    /**
     * Inflated on first access, and initSimpleTipDialog runs at that moment, so subclass setup is
     * done before mSimpleDialog wraps the root view.
     */
    private val _simpleTipDialogBinding by lazy {
        DialogBindingUtil.simpleDialogBinding(layoutInflater).apply {
            initSimpleTipDialog(this)
        }
    }

    open fun initSimpleTipDialog(binging: DialogSimpleTipBinding) {}

    fun getSimpleTipBinding(): DialogSimpleTipBinding = _simpleTipDialogBinding

    private val _loadingDialogBinding by lazy {
        DialogBindingUtil.loadingBinding(layoutInflater)
    }

    private val _singleTipDialogBinding by lazy {
        DialogBindingUtil.singleDialogBinding(layoutInflater).apply {
            initSingleTipDialog(this)
        }
    }

    open fun initSingleTipDialog(binging: DialogSingleBtnBinding) {}

    /**
     * Needs an attached fragment because of requireContext; the first showSingleTipDialog call
     * builds both the binding and this dialog.
     */
    private val mSingleDialog by lazy {
        DialogUtil.simpleDialog(requireContext(), _singleTipDialogBinding.root, this)
    }

    private val mSimpleDialog by lazy {
        DialogUtil.simpleDialog(requireContext(), _simpleTipDialogBinding.root, this)
    }

    val mLoadingDialog by lazy {
        DialogUtil.loadingDialog(requireContext(), _loadingDialogBinding.root, this)
    }

    /**
     * The text is replaced on every call, even while the dialog is already visible; showDialog
     * only skips a second show().
     */
    fun showLoadingDialog(@StringRes tipRes: Int) {
        _loadingDialogBinding.dcpTv.setText(tipRes)
        showDialog(mLoadingDialog)
    }

    protected fun dismissLoadingDialog() {
        dismissDialog(mLoadingDialog)
    }

    /**
     * The isShowing checks make repeated show or dismiss calls harmless no-ops.
     */
    fun showDialog(dialog: MaterialDialog) {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismissDialog(dialog: MaterialDialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun showSimpleTipDialog() {
        showDialog(mSimpleDialog)
    }

    fun dismissSimpleTipDialog() {
        dismissDialog(mSimpleDialog)
    }

    fun showSingleTipDialog() {
        showDialog(mSingleDialog)
    }

    fun dismissSingleTipDialog() {
        dismissDialog(mSingleDialog)
    }


    /**
     * Constructed disabled, so registering it intercepts nothing until setBackPressedEnabled(true)
     * is called.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val isInterrupted = isInterruptedBackPressed()
            LogUtils.dTag(
                "BaseFragment",
                this@BaseFragment.toString() + " handleOnBackPressed isEnabled:$isEnabled  isInterrupted:$isInterrupted "
            )
            if (isEnabled) {
                if (isInterrupted) {
                    onBackPressed()
                } else {
                    // Disabling first is required: the activity's onBackPressed goes through the
                    // same dispatcher, which would otherwise hand the press back to this callback
                    // again and recurse.
                    setBackPressedEnabled(false)
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback()
    }

    /**
     * Bound to viewLifecycleOwner, so the dispatcher drops the callback when the view is destroyed
     * and it is added again for each new view; the single instance keeps its enabled flag across
     * these.
     */
    private fun addBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )
    }

    open fun isInterruptedBackPressed() = false

    open fun onBackPressed() {}

    fun setBackPressedEnabled(enable: Boolean) {
        // When the host is a BaseActivity, it receives the inverse flag; for example, enabling
        // interception here passes false to setBackPressedEnable.
        if (requireActivity() is BaseActivity) (requireActivity() as BaseActivity).setBackPressedEnable(
            !enable
        )
        backPressedCallback.isEnabled = enable
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            lazyLoad()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing clears interception on this callback and on the host BaseActivity; a subclass
        // must enable it again after resuming if it still wants it.
        if (backPressedCallback.isEnabled) {
            setBackPressedEnabled(false)
        }
    }
}
