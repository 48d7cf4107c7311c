/*
 * Shows a scan start screen whose scan button hands the scan to a ScanLinkBoxController, passing
 * it an activity-result launcher. When the launched screen returns, the launcher's callback gives
 * the result back to the same controller's parseScanResult. The activity also subscribes to
 * P2PConnectEvent on the application-scope EventBusCore and forwards each event to that
 * controller. It draws under a transparent status bar, padding the top view by the bar's height.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.databinding.ActivityScanStartBinding
import com.nortanor.cloud.event.P2PConnectEvent
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.ui.controller.ScanLinkBoxController

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseActivity::class)
class ScanStartActivity : Hilt_ScanStartActivity() {


    companion object {
        val TAG: String = ScanStartActivity::class.java.simpleName
        fun start(context: Context) {
            val starter = Intent(context, ScanStartActivity::class.java)
            context.startActivity(starter)
        }
    }

    private lateinit var binding: ActivityScanStartBinding

    override fun getToolbar(): Toolbar {
        return binding.tbBar
    }

    /**
     * Registered as a property initializer, so it runs while the activity is being constructed,
     * before it reaches STARTED, which registerForActivityResult requires. The callback reads
     * linkBoxController only when a result arrives.
     */
    private val requestScanQRCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtils.dTag(TAG, "ScanStartActivity parseScanResult")
            linkBoxController.parseScanResult(it)
        }

    /**
     * Lazy, so the controller is first built by whichever comes first: a tap, a scan result or a
     * P2P event. All three paths then share this one instance.
     */
    private val linkBoxController by lazy {
        ScanLinkBoxController(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScanStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.assScanTv.setOnClickListener {
            // The controller receives the launcher rather than starting an activity itself, so the
            // result comes back through the callback above.
            linkBoxController.startScan(requestScanQRCodeLauncher, 0)
        }
        setStatusBar()
        setUpObserver()
    }

    private fun setStatusBar() {
        // The status bar is made transparent below, so flView is pushed down by the bar's height
        // to keep its content out from under it.
        val topPadding = BarUtils.getStatusBarHeight()
        binding.flView.setPadding(0, topPadding, 0, 0)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        // Any top padding the window insets would give assContainer is reset to 0, so only flView
        // carries the status bar offset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.assContainer) { v, insets ->
            v.updatePadding(top = 0)
            insets // 返回insets是必须的，以便系统继续处理其他可能的insets变化
        }
    }

    private fun setUpObserver(){
        // The subscription is set up once the lifecycle reaches CREATED. Delivery itself is gated
        // to STARTED by the observeEvent arguments.
        lifecycleScope.launchWhenCreated{
            // Listen for P2P connection events while the activity is at least STARTED
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                    this@ScanStartActivity,
                    P2PConnectEvent::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { event: P2PConnectEvent ->
                    LogUtils.dTag(TAG, "collect P2PConnectEvent:${event}")
                    // Events are dispatched on Dispatchers.Main.immediate, so the controller is
                    // called on the main thread.
                    linkBoxController.p2pConnectEvent(event)
                }
        }
    }

}
