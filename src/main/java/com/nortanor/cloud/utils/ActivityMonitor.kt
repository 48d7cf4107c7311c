/*
 * Tracks the current foreground activity and, while the user's lock state is on, runs a 60-second
 * RxJava timer that opens UnlockActivity once idle time passes the configured lock-screen time or
 * the unlock flag is set. windowInvocation records the activity weakly and swaps its window
 * callback for a dynamic proxy built on WindowCallbackInvocation. update resets the idle clock and
 * focus flag and starts the timer if none is running. cancel stops the timer and forgets the
 * activity. All callers share the one instance from get(), and activities in uncheckList are never
 * tracked or checked.
 */
package com.nortanor.cloud.utils

import android.app.Activity
import android.view.Window
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.ui.AdShowActivity
import com.nortanor.cloud.ui.ForgotPwdActivity
import com.nortanor.cloud.ui.LoginActivity
import com.nortanor.cloud.ui.PasswordSetActivity
import com.nortanor.cloud.ui.RegisterActivity
import com.nortanor.cloud.ui.SplashActivity
import com.nortanor.cloud.ui.VerificationCodeActivity
import com.nortanor.cloud.ui.lock.UnlockActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ActivityMonitor {

    /**
     * Held weakly so the monitor does not keep a finished activity alive; the timer reads it on
     * every tick.
     */
    private var currentActivityRef: WeakReference<Activity?>? = null
    /**
     * Set only by update; the timer never opens the unlock screen while this is false.
     */
    private var isFocus = true
    private var disposable: Disposable? = null
    /**
     * Time of the last update call; idle time is measured from here.
     */
    var lockTime = System.currentTimeMillis()

    companion object {

        @JvmStatic
        fun get(): ActivityMonitor = Holder.holder
    }

    /**
     * The instance is created once, the first time Holder is touched through get().
     */
    object Holder {
      val holder = ActivityMonitor()
    }

   /**
    * Exact classes exempt from tracking and locking; built on first use by isLockActivity.
    */
   private val uncheckList: ArrayList<Class<*>> by lazy {
        ArrayList<Class<*>>().apply {
            add(LoginActivity::class.java)
            add(PasswordSetActivity::class.java)
            add(VerificationCodeActivity::class.java)
            add(RegisterActivity::class.java)
            add(ForgotPwdActivity::class.java)
            add(UnlockActivity::class.java)
            add(SplashActivity::class.java)
            add(AdShowActivity::class.java)
        }
    }

    private fun createDisposable(): Disposable {
        // The first tick comes 60 seconds after subscribing, then one every 60 seconds until
        // cancel disposes it.
        return Observable.interval(60, TimeUnit.SECONDS).subscribe {
            val userInfo = CloudApplication.cloudUserInfo
            if (userInfo != null && isLockActivity(currentActivityRef?.get())) {
                val diff = (System.currentTimeMillis() - lockTime)
               val seconds = DateUtils.millisecByMinute(userInfo.lockScreenTime)
                LogUtils.w("无操作更新循环", "$isFocus  diff :$diff seconds :$seconds ${userInfo.isUnLock == 1}  ${userInfo.isLockScreen == 1}")
                // Example: if seconds is 300000 and the last update was 310000 ms ago, diff
                // exceeds it and UnlockActivity starts, provided the activity has focus and lock
                // state is on.
                if (isFocus && (diff > seconds || userInfo.isUnLock == 1) && userInfo.isLockState) {
                    UnlockActivity.start(CloudApplication.appContext, true)
                }
            }
        }
    }

    fun windowInvocation(activity: Activity) {
        val userInfo = CloudApplication.cloudUserInfo
        if (userInfo != null && userInfo.isLockState) {
            // Skips the activity already tracked and any exempt class.
            if (currentActivityRef?.get() != activity && isLockActivity(activity)) {
                currentActivityRef = WeakReference(activity)
                // A window whose callback is already a Proxy is not wrapped again, even when its
                // activity is recorded anew.
                if (activity.window.callback !is Proxy){
                    LogUtils.dTag("ActivityMonitor", "currentActivityRef:$activity")
                    val realCallBack = activity.window.callback
                    val invocation = WindowCallbackInvocation(realCallBack)
                    val proxy = Proxy.newProxyInstance(
                        Window.Callback::class.java.classLoader,
                        arrayOf<Class<*>>(Window.Callback::class.java),
                        invocation
                    ) as Window.Callback
                    activity.window.callback = proxy
                    // Resets the idle clock and makes sure the timer is running for the newly
                    // wrapped window.
                    update()
                }
            }
        }

    }

    /**
     * A timer is created only while none exists and lock state is on, so repeated calls only
     * refresh lockTime and isFocus.
     */
    fun update(isFocus: Boolean = true) {
        lockTime = System.currentTimeMillis()
        this.isFocus = isFocus
        if (disposable == null) {
            val userInfo = CloudApplication.cloudUserInfo
            if (userInfo != null && userInfo.isLockState) {
                disposable = createDisposable()
            }
        }
    }

    /**
     * After this, the next update can start a fresh timer; windows already wrapped keep their
     * proxy.
     */
    fun cancel() {
        if (disposable != null) {
            if (!disposable?.isDisposed!!) {
                disposable?.dispose()
            }
            disposable = null
        }
        currentActivityRef?.clear()
    }

    private fun isLockActivity(activity: Activity?): Boolean {
        // Compares exact classes, so a subclass of an exempt activity is still checked.
        return activity != null && !uncheckList.contains(activity.javaClass)
    }

}
