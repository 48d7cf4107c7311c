/*
 * Shows the About screen: the installed app version, links to the service and privacy agreements,
 * and a check for a newer version on the server. onCreate inflates the layout, and setUi then
 * starts a background request. The result is stored in appResponse, and when an update is needed
 * the update row is highlighted. Clicking that row hands the stored response to
 * AppUpdateController. If the request has not finished or has failed, appResponse is still null at
 * the time of the click.
 */
package com.nortanor.cloud.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.R
import com.nortanor.cloud.data.AppVersionResponse
import com.nortanor.cloud.data.remote.CloudService
import com.nortanor.cloud.databinding.ActivityAboutUsBinding
import com.nortanor.cloud.ui.controller.AppUpdateController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseActivity::class)
class AboutUsActivity : Hilt_AboutUsActivity() {
    companion object {
        private const val TAG = "AboutUsActivity"
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }

    @Inject
    lateinit var cloudService: CloudService

    /**
     * Created on first use, which in this screen is the first click on the update row.
     */
    private val appUpdateController by lazy { AppUpdateController(this) }
    private lateinit var binding: ActivityAboutUsBinding
    private var appResponse: AppVersionResponse? = null
    /**
     * binding is lateinit, so the toolbar can only be returned after onCreate has inflated it.
     */
    override fun getToolbar(): Toolbar {
        return binding.aauToolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUi()
    }

    private fun setUi() {
        // The request runs on Dispatchers.IO, and runCatching turns any thrown exception into
        // null, so a failed call leaves the screen unchanged.
        lifecycleScope.launchWhenCreated {
            val response = withContext(Dispatchers.IO) {
                kotlin.runCatching { cloudService.requestNewAppVersion() }.getOrNull()
            }
            LogUtils.dTag(TAG, "response:$response")
            response?.onSuccess {
                appResponse = it
                if (it.isNeedUpdate()) {
                    binding.aauUpdateVersionTipTv.apply {
                        setText(R.string.app_version_has_new)
                        setTextColor(
                            ContextCompat.getColor(
                                this@AboutUsActivity,
                                R.color.blue_main_color
                            )
                        )
                    }
                    binding.aauUpdateBadgeIv.isVisible = true
                }
            }
        }


        // 展示当前app版本及版本号
        AppUtils.getAppVersionName().let {
            val code = AppUtils.getAppVersionCode()
            binding.aauAppVersionInfoTv.text = getString(R.string.app_version_info, "$it.$code")
        }

        // 链接至用户协议
        binding.aauServiceAgreementTv.setOnClickListener {
            // Opens the agreement page in AgreementActivity, with the matching string resource as
            // its title.
            AgreementActivity.start(
                this,
                "http://agreements.example:81/#/service/service",
                getString(R.string.service_agreement)
            )
        }
        // 链接至隐私协议
        binding.aauPrivacyAgreementTv.setOnClickListener {
            AgreementActivity.start(
                this,
                "http://agreements.example:81/#/service/privacy",
                getString(R.string.privacy_agreement)
            )
        }

        // 服务器端版本更新
        binding.aauUpdateVersionTv.setOnClickListener {
            appUpdateController.checkUpdateAndShowDialog(appResponse,true)
        }
    }
}
