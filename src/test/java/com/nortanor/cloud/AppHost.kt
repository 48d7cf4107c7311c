package com.nortanor.cloud

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Robolectric as the app's host: starts the process the way Android does (the application from the
 * manifest is already created by Robolectric; the manifest's content providers are started here),
 * opens the launcher activity, and opens every activity the app starts, as the system would.
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())
    private val stack = ArrayList<ActivityController<out Activity>>()

    /** The activity on top, the one the user sees. */
    val activity: Activity? get() = stack.lastOrNull()?.get()

    /**
     * Android installs the app's manifest providers (androidx.startup's InitializationProvider among
     * them) when the process starts; Robolectric does not, so they are set up here, in manifest
     * order, each with its manifest ProviderInfo (authority, meta-data).
     */
    fun startProviders(): List<String> {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        return info.providers.orEmpty().map { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>)
            provider.name
        }
    }

    /** Opens the activity of the manifest's MAIN/LAUNCHER intent, as a tap on the app icon does. */
    fun launch(): Activity {
        val intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "the manifest has no MAIN/LAUNCHER activity"
        }
        return open(intent)
    }

    /**
     * Lets the app run (main looper, coroutines, timers, background results) and opens each activity
     * it starts, until it has started nothing for [quietMillis] of real time.
     */
    fun advance(quietMillis: Long = QUIET_MILLIS): Activity {
        while (true) {
            settle(quietMillis)
            val next = shadowOf(app).nextStartedActivity ?: break
            open(next)
        }
        return checkNotNull(activity) { "no activity is open" }
    }

    /** Clicks the shown view with this id (dialogs first, then the activity), then [advance]s. */
    fun click(id: Int): Activity {
        val view = checkNotNull(findShown(id)) { "no shown view ${idName(id)} on ${activity?.javaClass?.name}" }
        check(view.performClick()) { "${idName(id)} has no click listener" }
        return advance()
    }

    /**
     * Swipes the activity's ViewPager2 to its last page when the view with this id is not shown,
     * as a user would to reach it, then clicks it.
     */
    fun swipeToAndClick(id: Int): Activity {
        if (findShown(id) == null) {
            val pager = views(checkNotNull(activity).window.decorView).filterIsInstance<ViewPager2>().firstOrNull()
            val count = pager?.adapter?.itemCount ?: 0
            if (pager != null && count > 0) {
                for (page in pager.currentItem + 1 until count) {
                    pager.setCurrentItem(page, false)
                    mainLooper.idleFor(Duration.ofMillis(100))
                }
            }
        }
        return click(id)
    }

    /** Finishes and destroys every open activity, as when the user leaves the app. */
    fun closeAll() {
        // Only the top activity is resumed; the ones below were stopped when it opened.
        stack.lastOrNull()?.pause()?.stop()
        for (controller in stack.asReversed()) {
            controller.get().finish()
            controller.destroy()
        }
        stack.clear()
        mainLooper.idle()
        shadowOf(app).clearNextStartedActivities()
    }

    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The visible texts and controls of the activity window and of each shown dialog. */
    fun describe(): String {
        val current = checkNotNull(activity) { "no activity is open" }
        val sb = StringBuilder()
        sb.append(current.javaClass.name).append('\n')
        describeTree(current.window.decorView, sb, "  ")
        for (dialog in shownDialogs()) {
            sb.append("  dialog ").append(dialog.javaClass.name).append(":\n")
            dialog.window?.let { describeTree(it.decorView, sb, "    ") }
        }
        return sb.toString()
    }

    /** Draws the activity window, and over it each shown dialog, into a PNG file. */
    fun savePng(file: File) {
        mainLooper.idleFor(Duration.ofMillis(100))
        val decor = checkNotNull(activity) { "no activity is open" }.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        for (dialog in shownDialogs()) {
            val window = dialog.window ?: continue
            val params = window.attributes
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val view = window.decorView
            val x = when (params.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> 0
                Gravity.RIGHT -> bitmap.width - view.width
                else -> (bitmap.width - view.width) / 2
            }
            val y = when (params.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> 0
                Gravity.BOTTOM -> bitmap.height - view.height
                else -> (bitmap.height - view.height) / 2
            }
            canvas.save()
            canvas.translate(x.toFloat(), y.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun open(intent: Intent): Activity {
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
            ?: error("no activity in the manifest for $intent")
        val activityClass = Class.forName(component.className).asSubclass(Activity::class.java)
        val previous = stack.lastOrNull()
        previous?.pause()
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        stack.add(controller)
        previous?.stop()
        // Activities that finished themselves (Splash, Guide) go away once the next one is shown.
        for (done in stack.filter { it !== controller && it.get().isFinishing }) {
            done.destroy()
            stack.remove(done)
        }
        mainLooper.idle()
        return controller.get()
    }

    /**
     * Runs the main looper in steps of fake time (the splash's MAX_DELAY, coroutine delays) while
     * giving background threads (Room queries) real time to hand their results back, until the app
     * starts an activity or [quietMillis] of real time pass without one.
     */
    private fun settle(quietMillis: Long) {
        mainLooper.idle()
        val end = System.nanoTime() + quietMillis * 1_000_000
        while (shadowOf(app).peekNextStartedActivity() == null && System.nanoTime() < end) {
            Thread.sleep(20)
            mainLooper.idleFor(Duration.ofMillis(50))
        }
    }

    private fun findShown(id: Int): View? {
        val roots = shownDialogs().mapNotNull { it.window?.decorView } + listOfNotNull(activity?.window?.decorView)
        return roots.firstNotNullOfOrNull { root -> views(root).firstOrNull { it.id == id && isShown(it) } }
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun isShown(view: View) = view.isShown && view.getGlobalVisibleRect(Rect())

    private fun describeTree(view: View, sb: StringBuilder, indent: String) {
        if (!isShown(view)) return
        describeView(view)?.let { sb.append(indent).append(it).append('\n') }
        if (view is ViewGroup) for (i in 0 until view.childCount) describeTree(view.getChildAt(i), sb, indent)
    }

    private fun describeView(view: View): String? {
        val parts = ArrayList<String>()
        when (view) {
            // Its hint is shown through its edit text (TextInputEditText.getHint), printed there.
            is TextInputLayout -> view.error?.let { parts += "error \"$it\"" }
            is TextView -> {
                if (!view.text.isNullOrEmpty()) parts += "\"${oneLine(view.text)}\""
                else if (!view.hint.isNullOrEmpty()) parts += "hint \"${oneLine(view.hint)}\""
            }
        }
        if (view is CompoundButton) parts += if (view.isChecked) "checked" else "unchecked"
        if (view.isClickable) parts += "clickable"
        if (!view.isEnabled) parts += "disabled"
        // Ids made at run time (View.generateViewId) have no package byte and no resource name.
        val name = if (view.id != View.NO_ID && view.id ushr 24 != 0) idName(view.id) else null
        if (parts.isEmpty() && !(view is ImageView && name != null)) return null
        return "${view.javaClass.simpleName}${name?.let { " #$it" } ?: ""} ${parts.joinToString(", ")}".trimEnd()
    }

    private fun oneLine(text: CharSequence) = text.toString().trim().replace(Regex("\\s*\n\\s*"), " / ")

    private fun idName(id: Int): String =
        runCatching { app.resources.getResourceEntryName(id) }.getOrDefault("0x" + Integer.toHexString(id))

    companion object {
        /** Real time without a new activity after which the app counts as waiting for the user. */
        const val QUIET_MILLIS = 5_000L
    }
}
