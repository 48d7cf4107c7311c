/*
 * Manages the automatic screen-lock setting. Turning the tvLock toggle on opens a passcode dialog
 * that needs two matching entries; turning it off sends a cancel request. Lock intervals are
 * parsed from the cached cloud user info, sorted, and listed in the adapter, while custom times
 * from the picker are sent through LockVM. Results from LockVM's LiveData come back through
 * event(), which redraws the toggle, updates or cancels ActivityMonitor, and reloads the list.
 */
package com.nortanor.cloud.ui.lock

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.draggable.library.extension.glide.MD5Utils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.lock.LockTimeBean
import com.nortanor.cloud.databinding.ActivityAutomaticLockBinding
import com.nortanor.cloud.model.LockVM
import com.nortanor.cloud.ui.adapter.message.AutomaticLockAdapter
import com.nortanor.cloud.ui.adapter.message.LockSort
import com.nortanor.cloud.utils.ActivityMonitor
import com.nortanor.cloud.widget.lock.AntFortuneLikePicker
import com.nortanor.cloud.widget.lock.HoursMinutesBean
import com.nortanor.cloud.widget.lock.InputPayPwdDialog

import dagger.hilt.android.AndroidEntryPoint

import java.util.Collections
import com.nortanor.cloud.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class AutomaticLockActivity : Hilt_AutomaticLockActivity() {

    companion object {
        private const val TAG = "AutomaticLockActivity"
        fun start(context: Context?) {
            // On a null context the call does nothing.
            context ?: return
            context?.startActivity(Intent(context, AutomaticLockActivity::class.java))
        }
    }
    lateinit var binding: ActivityAutomaticLockBinding
    /**
     * Holds the first passcode entry; while it is empty, the next submission is treated as the
     * first entry rather than the confirmation.
     */
    var firstPassword: String = ""
    /**
     * Cached passcode hash sent with every setLockScreen call; setLock fills it from the user info
     * only when it is still empty.
     */
    var md5 = ""
    /**
     * The first submit stores the code and clears the field. The second submit either hashes a
     * matching code and sends a lock request, or resets everything so the user starts over.
     */
    val dialog: InputPayPwdDialog by lazy {
        InputPayPwdDialog(this).apply {
            setInputPasswordListener(object : InputPayPwdDialog.PasswordListener {
                override fun onSubmitPwd(password: String?) {
                    if (firstPassword.isEmpty()) {
                        setTitleText("请再次输入锁屏码")
                        firstPassword = password ?: ""
                        cleanText()
                    } else {
                        if (firstPassword == password) {
                            md5 = MD5Utils.md5Encode(password?:"")
                            setLock(1)
                            dismiss()
                        }else{
                            setTitleText("2次密码输入不一致，请重新输入锁屏码")
                            firstPassword = ""
                            cleanText()
                        }
                    }
                    LogUtils.w("suo", "锁")
                }

                // The touch handler activated the toggle before showing the dialog, so closing
                // without confirming must turn it back off.
                override fun onClose() {
                    firstPassword = ""
                    cleanText()
                    setTitleText("请输入锁屏码")
                    binding.tvLock.isActivated = false
                }
            })
        }
    }
    /**
     * Choosing an interval in the list resubmits the locked state with the adapter's current
     * checkIndex.
     */
    val adapter: AutomaticLockAdapter by lazy {
        AutomaticLockAdapter().apply {
            setOnTimeListener {
                setLock(1)
            }
        }
    }
    /**
     * When tid is 1, t2 is sent unchanged; otherwise it is multiplied by 60, so a t2 of 5 sends
     * 300. The customizeLockData observer then reloads the list.
     */
    val picker: AntFortuneLikePicker by lazy {
        AntFortuneLikePicker(this).apply {
            setOnLinkagePickedListener { t1, t2, level ->
                LogUtils.w("suo", "时间：$t1   $t2   $level")
                CloudApplication.cloudUserInfo?.apply {
                    if ((t1 as HoursMinutesBean).tid == 1) {
                        mViewMode.setCustomizeLockScreenTime(phone, t2 as Int)
                    } else {
                        mViewMode.setCustomizeLockScreenTime(phone, (t2 as Int) * 60)
                    }
                }
            }
        }
    }
    private val mViewMode: LockVM by lazy {
        ViewModelProvider(this)[LockVM::class.java]
    }

    /**
     * 1 锁屏  2、取消
     */
    private fun setLock(isLock: Int) {
        // Without cloud user info nothing happens, and no loading dialog is shown.
        CloudApplication.cloudUserInfo?.apply {
            if (md5.isEmpty()) {
                md5 = lockScreenPsWord ?: MD5Utils.md5Encode("")
            }
            // An empty list makes no request and only redraws the toggle from the stored
            // isLockScreen value. Otherwise the loading dialog stays up until the
            // setLockScreenData observer dismisses it.
            if (!adapter.data.isNullOrEmpty()) {
                showLoadingDialog(getString(R.string.title_loading))
                if (isLock == 1) {
                    mViewMode.setLockScreen(
                        phone,
                        adapter.data[adapter.checkIndex].date.toInt(),
                        isLock,
                        md5
                    )
                } else {
                    // A cancel always sends the first interval in the sorted list, whatever was
                    // selected before.
                    adapter.checkIndex = 0
                    mViewMode.setLockScreen(
                        phone,
                        adapter.data[adapter.checkIndex].date.toInt(),
                        isLock,
                        md5
                    )
                }
            } else {
                setLockView(isLockScreen)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutomaticLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUi()
        event()
    }

    override fun getToolbar(): Toolbar {
        return binding.aseToolbar
    }

    private fun setUi() {
        setSwitchIconClickListener(binding.tvLock)
        binding.rvView.apply {
            layoutManager = LinearLayoutManager(this@AutomaticLockActivity)
            adapter = this@AutomaticLockActivity.adapter
        }
        binding.tvCustom.setOnClickListener {
            picker.show()
        }
        getList()
    }

    /**
     * Without stored intervals, this requests the account info instead. The cloudAccountInfoData
     * observer calls back here only when that request reports true.
     */
    private fun getList() {
        CloudApplication.cloudUserInfo?.apply {
            setLockView(isLockScreen)
            if (!lockScreenTimes.isNullOrEmpty()) {
                val list = GsonUtils.fromJson<List<LockTimeBean>>(
                    lockScreenTimes,
                    object : TypeToken<List<LockTimeBean>>() {}.type
                ).distinct()
                // Sorting happens after de-duplication, so checkIndex below points into the same
                // order the adapter displays.
                Collections.sort(list, LockSort())
                // The stored lockScreenTime is preselected only while isLockState is set. If no
                // entry matches, checkIndex keeps its previous value.
                if (isLockState) {
                    for (index in list.indices) {
                        if (lockScreenTime == list[index].date.toInt()) {
                            adapter.checkIndex = index
                            break
                        }
                    }
                }
                adapter.setList(list)
            } else {
                mViewMode.requestCloudAccountInfo()
            }
        }
    }

    private fun setLockView(isLockScreen: Int) {
        binding.tvLock.isActivated = isLockScreen == 1
        if (isLockScreen == 1) {
            binding.llView.visibility = View.VISIBLE
        } else {
            binding.llView.visibility = View.GONE
        }
    }

    private fun event() {
        // The value is the resulting lock state: 1 shows the interval panel and updates
        // ActivityMonitor, and any other value hides the panel and cancels it.
        mViewMode.setLockScreenData.observe(this) {
            dismissLoadingDialog()
            setLockView(it)
            if (it == 1) {
                ActivityMonitor.get().update()
            } else {
                ActivityMonitor.get().cancel()
            }
        }
        mViewMode.customizeLockData.observe(this) {
            getList()
        }
        mViewMode.cloudAccountInfoData.observe(this) {
            if (it) {
                getList()
            }
        }
    }

    fun setSwitchIconClickListener(tv: TextView) {
        // Only an ACTION_UP over the right compound drawable flips the toggle. For example, with
        // width 300, paddingRight 20 and a 40-wide icon, x must exceed 240.
        tv.setOnTouchListener { view, event ->
            val dRight: Drawable? = tv.compoundDrawables[2]
            if (dRight != null && event.action == MotionEvent.ACTION_UP) {
                if (event.x > tv.width - tv.paddingRight - dRight.intrinsicWidth) {
                    when (view.id) {
                        binding.tvLock.id -> {
                            tv.isActivated = !tv.isActivated
                            if (tv.isActivated) {
                                dialog.show()
                            } else {
                                setLock(2)
                            }
                        }
                    }
                }
            }
            // Returning true consumes every touch event on the view, including those outside the
            // icon.
            true
        }
    }
}
