package com.nortanor.cloud

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import cn.jpush.android.api.JPushInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URLConnection
import java.time.Duration

/** A step a person asked for that can't be done on the screen shown (no such view, no picker waiting). */
class NotDone(reason: String) : Exception(reason)

/**
 * Robolectric as the app's host: starts the process the way Android does (the application from the
 * manifest is already created by Robolectric; the manifest's content providers are started here),
 * opens the launcher activity, opens every activity the app starts as the system would (launch modes, window focus,
 * results back to the caller), and does what a finger does on the windows shown (activity, dialogs,
 * popups, bottom sheets). Pickers the app opens (document, album, camera) wait for [pick].
 */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication().apply {
        // Android names the process after the package when the manifest names none; Robolectric leaves it null, and
        // WorkManager's scheduler then takes this for another process and runs no work.
        applicationInfo.processName = applicationInfo.processName ?: packageName
        // Android creates the app's manifest service an intent binds (BIND_AUTO_CREATE) and hands its onBind binder to the
        // connection; Robolectric does so only when asked, else it connects a null binder.
        System.setProperty("robolectric.bindRealServices", "true")
        // A phone has shared storage, and its person gave the app all-files access (Android 11+) when it asked.
        ShadowEnvironment.addExternalDir(File(filesDir.parentFile, "sdcard").path)
        shadowOf(getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), packageName, AppOpsManager.MODE_ALLOWED)
    }
    private val mainLooper get() = shadowOf(Looper.getMainLooper())
    private class Open(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?, val forResult: Boolean)
    private class Picker(val intent: Intent, val caller: Activity, val forResult: Boolean)
    private val stack = ArrayList<Open>()
    private val pickers = ArrayList<Picker>()
    private var pickNext: File? = null
    private var toastsSeen = 0
    /** What the app handed to the system (install, browser, share) since the last [describe]. */
    private val handedOn = ArrayList<String>()
    /** The request code of each start the app made (-1 for a plain startActivity), by its intent. */
    private val requestCodes = java.util.IdentityHashMap<Intent, Int>()

    /** The activity on top, the one the user sees. */
    val activity: Activity? get() = stack.lastOrNull()?.controller?.get()
    /** After the home key: the activities are stopped until a notification, an activity the app opens or its icon brings it back. */
    var background = false
        private set
    private var pushes = 0
    private val pushTexts = HashMap<Int, String>()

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
        return open(intent, null, false)
    }

    /**
     * Another app shares these files (ACTION_SEND for one, ACTION_SEND_MULTIPLE for more): the intent
     * goes to the app's activity whose manifest filter takes it.
     */
    fun share(files: List<File>): Activity {
        files.firstOrNull { !it.isFile }?.let { throw NotDone("no file $it") }
        val uris = files.map { Uri.fromFile(it.absoluteFile) }
        val types = files.map { mimeOf(it) }.distinct()
        val intent = Intent(if (files.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE)
            .setType(types.singleOrNull() ?: "*/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (files.size == 1) intent.putExtra(Intent.EXTRA_STREAM, uris[0])
        else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        val target = app.packageManager.queryIntentActivities(intent, 0).firstOrNull { it.activityInfo.packageName == app.packageName }
            ?: throw NotDone("no activity of the app takes $intent")
        route(intent.setClassName(app.packageName, target.activityInfo.name))
        return advance()
    }

    /**
     * Lets the app run (main looper, coroutines, timers, background results), opens each activity
     * it starts and closes each one it finishes, until it has done neither for [quietMillis] of real time.
     */
    fun advance(quietMillis: Long = QUIET_MILLIS): Activity {
        while (true) {
            settle(quietMillis)
            if (closeFinished()) continue
            // Robolectric hands the newest start first; they are opened in the order the app made them, the last on top.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            if (started.isEmpty()) break
            val caller = activity
            caller?.let { a -> generateSequence { shadowOf(a).nextStartedActivityForResult }.forEach { requestCodes[it.intent] = it.requestCode } }
            started.asReversed().forEach { route(it, caller) }
        }
        return activity ?: throw NotDone("no activity is open (the app closed)")
    }

    /** Clicks the shown view with this id (dialogs and popups first, then the activity), then [advance]s. */
    fun click(id: Int): Activity = tap(findShown(id) ?: throw NotDone("no shown view #${idName(id)}"))

    fun click(idName: String): Activity = click(idOf(idName))

    /** Taps the shown view whose text is [text] (one showing it before an icon described by it), else the one that contains it, or a link in a text. */
    fun clickText(text: String): Activity {
        fun textOf(v: View) = (v as? TextView)?.text ?: v.contentDescription
        val view = seek { textOf(it)?.contains(text) == true }.let { found -> found.firstOrNull { (it as? TextView)?.text?.toString()?.trim() == text }
            ?: found.firstOrNull { textOf(it)?.toString()?.trim() == text } ?: found.firstOrNull() }
            ?: throw NotDone("no shown text \"$text\"")
        val shown = (view as? TextView)?.text
        if (shown is Spanned) {
            val at = shown.indexOf(text)
            shown.getSpans(at, at + text.length, ClickableSpan::class.java).firstOrNull()?.let {
                lift(view)
                it.onClick(view)
                return advance()
            }
        }
        return tap(view)
    }

    /**
     * A finger touches the shown view with this id name (or "text") at [points], fractions of its width
     * and height (1,0.5: its right edge), as touch events rather than a click: down at the first point,
     * moving through the others, up at the last, handed to the view's window as Android does (through its callback).
     */
    fun touch(target: String, points: List<Pair<Float, Float>>): Activity {
        val view = shownTarget(target)
        val at = points.map { (x, y) -> (view.width * x).coerceAtMost(view.width - 1f) to (view.height * y).coerceAtMost(view.height - 1f) }
        val time = SystemClock.uptimeMillis()
        val window = IntArray(2).also { view.getLocationInWindow(it) }
        val moves = listOf(MotionEvent.ACTION_DOWN to at.first()) + at.drop(1).map { MotionEvent.ACTION_MOVE to it } + (MotionEvent.ACTION_UP to at.last())
        moves.forEachIndexed { i, (action, p) -> view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * i, action, window[0] + p.first, window[1] + p.second, 0)) }
        return advance()
    }

    /** Keys typed on the keyboard the app shows: the text's key events go to the focused window, as an IME sends them to a view that is no text field. */
    fun keys(text: String): Activity {
        val events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()) ?: throw NotDone("no keys for \"$text\"")
        events.forEach { (windows().firstOrNull() ?: throw NotDone("no window is shown")).dispatchKeyEvent(it) }
        return advance()
    }

    /** A finger holds the shown view with this id name (or "text") down: a long press of it or the row holding it. */
    fun hold(target: String): Activity {
        val view = shownTarget(target)
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isLongClickable }?.performLongClick() ?: throw NotDone("$target takes no long press")
        lift(view)
        return advance()
    }

    /** Types [text] into the shown field with this id name, as the keyboard does (the text watchers see it). */
    fun type(idName: String, text: String): Activity {
        val field = findShown(idOf(idName)) as? EditText ?: throw NotDone("no shown text field #$idName")
        field.requestFocus()
        field.setText(text)
        field.setSelection(field.text.length)
        return advance()
    }

    /** The back key: closes the top popup or dialog, else goes back in the activity. */
    fun back(): Activity {
        val top = windows().firstOrNull() ?: throw NotDone("no window is shown")
        val dialog = shownDialogs().firstOrNull { it.window?.decorView === top }
        when {
            top === activity?.window?.decorView -> activity!!.onBackPressed()
            dialog != null -> dialog.onBackPressed()
            else -> for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) top.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        }
        return advance()
    }

    /** Picks the item with this title from a shown toolbar's menu (the app's screens keep their menus there). */
    fun menu(title: String): Activity {
        val items = touchable().flatMap { views(it).filterIsInstance<Toolbar>().filter(::isShown) }
            .flatMap { bar -> (0 until bar.menu.size()).map { bar to bar.menu.getItem(it) } }.filter { it.second.isVisible }
        val (bar, item) = items.firstOrNull { it.second.title?.toString()?.trim() == title }
            ?: throw NotDone("no menu item \"$title\" (shown: ${items.joinToString { "\"${it.second.title}\"" }})")
        bar.menu.performIdentifierAction(item.itemId, 0)
        return advance()
    }

    /**
     * Answers the picker the app has open (or else the next one it opens) with [file]: a document
     * picker gets its Uri, a camera gets the file written to its output, PictureSelector's album or
     * camera gets the LocalMedia list it returns.
     */
    fun pick(file: File): Activity {
        if (!file.isFile) throw NotDone("no file $file")
        pickNext = file.absoluteFile
        if (pickers.isEmpty()) return checkNotNull(activity)
        return answer(pickers.removeAt(0))
    }

    /**
     * Time passes with the app on screen (timers, the auto-lock): the looper's fake time and the real time together,
     * as the app reads both (Handler and coroutine delays; System.currentTimeMillis and RxJava's timers).
     */
    fun wait(seconds: Long): Activity {
        pass(seconds)
        return advance()
    }

    /** The app goes to the background (home key) for [seconds], then is brought back. */
    fun away(seconds: Long): Activity {
        val top = stack.lastOrNull()?.controller ?: throw NotDone("no activity is open")
        top.pause().windowFocusChanged(false).stop()
        pass(seconds)
        top.restart().resume().windowFocusChanged(true)
        return advance()
    }

    /** The home key: the activity on top stops and the app stays in the background (the phone's home screen shows). */
    fun home() {
        val top = stack.lastOrNull()?.controller ?: throw NotDone("no activity is open")
        if (background) throw NotDone("the app is in the background already")
        top.pause().windowFocusChanged(false).stop()
        background = true
        mainLooper.idle()
    }

    /**
     * A push notification with [text] arrives as the push service delivers it: it is shown (its id among
     * JPushInterface's shown notifications), and the manifest's receiver gets the RECEIVE_MESSAGE broadcast. Its id.
     * None arrives before the app has started the push service (JPushInterface.init).
     */
    fun push(text: String): Int {
        if (JPushInterface.isPushStopped(app)) throw NotDone("the push service is not started (the app starts it with its IM service)")
        val id = ++pushes
        pushTexts[id] = text
        JPushInterface.shownNotifications += id
        deliverPush("arrived", id)
        advance()
        return id
    }

    /** The person taps the last notification shown: it goes away and the app's receiver is told it was opened. The activity the app starts first. */
    fun tapNotification(): String? {
        val id = JPushInterface.shownNotifications.removeLastOrNull() ?: throw NotDone("no notification is shown")
        deliverPush("opened", id)
        return shadowOf(app).peekNextStartedActivity()?.component?.className
    }

    /** The notifications shown now, by id. */
    fun notificationsShown(): List<Int> = JPushInterface.shownNotifications.toList()

    /** The push service's broadcast to the app's receiver (the manifest's action, the app's package as category), in the extras the stand-in reads. */
    private fun deliverPush(kind: String, id: Int) {
        app.sendBroadcast(Intent(PUSH_ACTION).addCategory(app.packageName).setPackage(app.packageName).putExtra("kind", kind).putExtra("id", id)
            .putExtra("title", app.applicationInfo.loadLabel(app.packageManager).toString()).putExtra("content", pushTexts[id]))
        mainLooper.idle()
    }

    private fun pass(seconds: Long) = repeat(seconds.toInt()) {
        Thread.sleep(1000)
        mainLooper.idleFor(Duration.ofSeconds(1))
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
        // Only the top activity is resumed (none after the home key); the ones below were stopped when it opened.
        if (!background) stack.lastOrNull()?.controller?.pause()?.stop()
        background = false
        for (open in stack.asReversed()) {
            open.controller.get().finish()
            open.controller.destroy()
        }
        stack.clear()
        mainLooper.idle()
        shadowOf(app).clearNextStartedActivities()
    }

    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The shown windows, top first: popups, dialogs, bottom sheets, then the activity's own. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val below = stack.dropLast(1).map { it.controller.get().window.decorView }
        val decor = activity?.window?.decorView
        // The activity's own window is under its dialogs and popups even when it was added after them (a dialog from onCreate).
        return ReflectionHelpers.getField<List<View>>(global, "mViews").filter { it.isShown && below.none { b -> b === it } }
            .reversed().sortedBy { it === decor }
    }

    /** The visible texts and controls of each shown window, a toast shown since, pickers waiting. */
    fun describe(): String {
        val current = checkNotNull(activity) { "no activity is open" }
        val sb = StringBuilder()
        sb.append(current.javaClass.name).append('\n')
        for (root in windows().reversed()) {
            val dialog = shownDialogs().firstOrNull { it.window?.decorView === root }
            if (root === current.window.decorView) describeTree(root, sb, "  ")
            else {
                sb.append("  ").append(if (dialog != null) "dialog ${dialog.javaClass.name}" else "popup ${root.javaClass.name}").append(":\n")
                describeTree(root, sb, "    ")
            }
        }
        val toasts = shadowOf(app).shownToasts.size
        if (toasts > toastsSeen) sb.append("  toast \"").append(ShadowToast.getTextOfLatestToast() // a toast with its own view: its message
            ?: shadowOf(app).shownToasts.last().view?.findViewById<TextView>(android.R.id.message)?.text).append("\"\n")
        toastsSeen = toasts
        handedOn.forEach { sb.append("  handed to the system: ").append(it).append('\n') }
        handedOn.clear()
        pickers.forEach { sb.append("  picker waiting (answer with pick:<path>): ").append(it.intent).append('\n') }
        return sb.toString()
    }

    /** Draws each shown window (the activity's, then dialogs and popups over it) into a PNG file. */
    fun savePng(file: File) {
        mainLooper.idleFor(Duration.ofMillis(100))
        val decor = checkNotNull(activity) { "no activity is open" }.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (view in windows().reversed()) {
            val params = view.layoutParams as? WindowManager.LayoutParams
            if (view !== decor && params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val gravity = if (view === decor) Gravity.TOP or Gravity.LEFT else params?.gravity ?: Gravity.CENTER
            val x = (params?.x ?: 0) + when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> 0
                Gravity.RIGHT -> bitmap.width - view.width
                else -> (bitmap.width - view.width) / 2
            }
            val y = (params?.y ?: 0) + when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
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

    private fun tap(view: View): Activity {
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
        val list = generateSequence(view) { it.parent as? View }.zipWithNext().firstOrNull { it.second is AdapterView<*> }
        if (target != null && !target.isEnabled) throw NotDone("${describeView(target) ?: target.javaClass.simpleName} is disabled")
        if (target != null || list != null) lift(view)
        when {
            target != null && (list == null || target !is AdapterView<*>) -> target.performClick()
            list != null -> (list.second as AdapterView<*>).let { it.performItemClick(list.first, it.getPositionForView(list.first), 0) }
            else -> throw NotDone("${describeView(view) ?: view.javaClass.simpleName} takes no tap")
        }
        return advance()
    }

    /**
     * The finger's lift at the view's middle, handed to its window as Android hands it on (the window's callback, where the
     * app sees the user's touches); alone, so nothing under it is clicked: the tap's click is the view's own.
     */
    private fun lift(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }

    /** Opens an activity the app started as Android would, or keeps a picker, or notes what goes to the system. */
    private fun route(intent: Intent, caller: Activity? = activity) {
        val forResult = caller != null && (requestCodes.remove(intent) ?: -1) >= 0
        val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent else intent
        // The app names its own activities; what it asks for by action (install, view, pick) is the system's to answer.
        val component = intent.component
        val picker = component?.className?.startsWith("com.luck.picture") == true || (component == null && inner.action in PICKERS)
        when {
            picker && caller != null -> {
                pickers += Picker(intent, caller, forResult)
                pickNext?.let { answer(pickers.removeAt(0)) }
            }
            inner.action == REQUEST_PERMISSIONS && caller != null -> {
                // The person allows what the app asks for in the system's permission dialog.
                val names = intent.getStringArrayExtra("${REQUEST_PERMISSIONS_EXTRA}_NAMES").orEmpty()
                shadowOf(app).grantPermissions(*names)
                handedOn += "permission dialog, allowed: ${names.joinToString()}"
                shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("${REQUEST_PERMISSIONS_EXTRA}_NAMES", names)
                    .putExtra("${REQUEST_PERMISSIONS_EXTRA}_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
            }
            component == null || component.packageName != app.packageName -> handedOn += inner.toString()
            else -> open(intent.setComponent(component), caller, forResult)
        }
    }

    private fun answer(picker: Picker): Activity {
        val file = checkNotNull(pickNext).also { pickNext = null }
        val uri = Uri.fromFile(file)
        val inner = picker.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: picker.intent
        val data = if (picker.intent.component?.className?.startsWith("com.luck.picture") == true) {
            val media = LocalMedia.create().apply {
                path = file.path; realPath = file.path; fileName = file.name; size = file.length(); mimeType = mimeOf(file)
            }
            // As PictureSelector does before it returns: the original kept when the screen asks for it, the app's
            // compress engine run on the picture.
            val config = SelectorProviders.getInstance().selectorConfig
            if (config?.isCheckOriginalImage == true) media.apply { setOriginal(true); setOriginalPath(path) }
            config?.compressFileEngine?.let { engine ->
                var compressed = false
                engine.onStartCompress(app, arrayListOf(uri)) { _, out ->
                    out?.let { media.setCompressPath(it); media.setCompressed(true) }
                    compressed = true
                }
                repeat(400) { if (!compressed) { Thread.sleep(25); mainLooper.idle() } }
            }
            if (!picker.forResult) SelectorProviders.getInstance().selectorConfig?.onResultCallListener?.onResult(arrayListOf(media))
            Intent().putParcelableArrayListExtra("extra_result_media", arrayListOf(media))
        } else if (inner.action == MediaStore.ACTION_IMAGE_CAPTURE || inner.action == MediaStore.ACTION_VIDEO_CAPTURE) {
            val output = inner.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
            output?.let { out -> app.contentResolver.openOutputStream(out)!!.use { file.inputStream().copyTo(it) } }
            Intent().setData(output ?: uri)
        } else Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (picker.forResult) shadowOf(picker.caller).receiveResult(picker.intent, Activity.RESULT_OK, data)
        return advance()
    }

    private fun open(intent: Intent, caller: Activity?, forResult: Boolean): Activity {
        val component = checkNotNull(intent.component)
        val mode = app.packageManager.getActivityInfo(component, 0).launchMode
        val existing = stack.indexOfLast { it.controller.get().javaClass.name == component.className }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.controller.get().finish() }
        else if (existing >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ||
                (mode == ActivityInfo.LAUNCH_SINGLE_TOP && existing == stack.lastIndex))) {
            // Brought to the front with the new intent; the activities above it are finished.
            toFront()
            stack.drop(existing + 1).forEach { it.controller.get().finish() }
            val kept = stack[existing].controller
            while (stack.size > existing + 1) close(stack.last(), deliver = false)
            kept.newIntent(intent)
            return kept.get()
        }
        // After the home key the activity on top is stopped already; the new one brings the app back.
        val previous = stack.lastOrNull()?.controller?.takeUnless { background }
        background = false
        previous?.pause()?.windowFocusChanged(false)
        val controller = Robolectric.buildActivity(Class.forName(component.className).asSubclass(Activity::class.java), intent).setup().windowFocusChanged(true)
        stack.add(Open(controller, intent, caller, forResult))
        previous?.stop()
        // Activities that finished themselves (Splash, Guide) go away once the next one is shown.
        for (done in stack.filter { it.controller !== controller && it.controller.get().isFinishing }) {
            done.controller.destroy()
            stack.remove(done)
        }
        mainLooper.idle()
        return controller.get()
    }

    /** The app in the background comes back: its top activity starts again. */
    private fun toFront() {
        if (!background) return
        background = false
        stack.lastOrNull()?.controller?.restart()?.resume()?.windowFocusChanged(true)
    }

    /** Closes the activities that finished: a result goes back to its caller, the one below comes back. */
    private fun closeFinished(): Boolean {
        val done = stack.filter { it.controller.get().isFinishing }
        done.forEach { close(it, deliver = true) }
        return done.isNotEmpty()
    }

    private fun close(open: Open, deliver: Boolean) {
        val top = open === stack.last()
        if (top) open.controller.pause().windowFocusChanged(false)
        stack.remove(open)
        val caller = open.caller
        if (deliver && open.forResult && caller != null && stack.any { it.controller.get() === caller }) {
            val shadow = shadowOf(open.controller.get())
            shadowOf(caller).receiveResult(open.intent, shadow.resultCode, shadow.resultIntent)
        }
        if (top) stack.lastOrNull()?.controller?.restart()?.resume()?.windowFocusChanged(true)
        if (top) open.controller.stop()
        open.controller.destroy()
        mainLooper.idle()
    }

    /**
     * Runs the main looper while giving background threads (Room, network) real time to hand their results back,
     * until the app starts or finishes an activity or [quietMillis] of real time pass without one. Fake time moves
     * on by [FAKE_MILLIS] at most (the splash's MAX_DELAY, short coroutine delays); longer timers wait for `wait`.
     */
    private fun settle(quietMillis: Long) {
        mainLooper.idle()
        val end = System.nanoTime() + quietMillis * 1_000_000
        var fake = 0L
        while (shadowOf(app).peekNextStartedActivity() == null && stack.none { it.controller.get().isFinishing } && System.nanoTime() < end) {
            Thread.sleep(20)
            if (fake < FAKE_MILLIS) mainLooper.idleFor(Duration.ofMillis(50)).also { fake += 50 } else mainLooper.idle()
        }
    }

    /** The windows a finger reaches: from the top down to the first that keeps touches outside it to itself (a dialog). */
    private fun touchable(): List<View> = windows().let { all ->
        val modal = all.indexOfFirst { ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL == 0 }
        if (modal < 0) all else all.take(modal + 1)
    }

    private fun findShown(id: Int): View? = seek { it.id == id }.firstOrNull()

    /** The shown view named by a step's target: an id name, or "text" (quoted) for the view showing that text. */
    private fun shownTarget(target: String): View = (if (target.startsWith('"')) seek { (it as? TextView)?.text?.toString()?.trim() == target.trim('"') }.firstOrNull()
        else findShown(idOf(target))) ?: throw NotDone("no shown view $target")

    /** The shown views that [match], scrolling the shown lists and scroll views down, then up, as a finger would until one is in sight. */
    private fun seek(match: (View) -> Boolean): List<View> {
        fun find() = touchable().flatMap { root -> views(root).filter { isShown(it) && match(it) } }
        find().takeIf { it.isNotEmpty() }?.let { return it }
        // a collapsed bottom sheet is dragged up, as a finger would, to bring its lower part in sight
        touchable().flatMap { views(it) }.mapNotNull { ((it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>) }
            .filter { it.state == BottomSheetBehavior.STATE_COLLAPSED }.forEach { it.state = BottomSheetBehavior.STATE_EXPANDED; mainLooper.idle() }
        find().takeIf { it.isNotEmpty() }?.let { return it }
        // a number picker's wheel is not turned (it holds no views to find; turning it would change its value)
        for (dir in intArrayOf(1, -1)) for (scroller in touchable().flatMap { root -> views(root).filter { isShown(it) && it !is NumberPicker && it.canScrollVertically(dir) } }) {
            // a view that says it scrolls but moves nothing when scrolled is left after one try
            fun place() = views(scroller).map { IntArray(2).also(it::getLocationInWindow)[1] }.toList()
            while (scroller.canScrollVertically(dir)) {
                val before = place()
                if (scroller is AbsListView) scroller.scrollListBy(dir * scroller.height / 2) else scroller.scrollBy(0, dir * scroller.height / 2)
                mainLooper.idle()
                if (place() == before) break
                find().takeIf { it.isNotEmpty() }?.let { return it }
            }
        }
        return emptyList()
    }

    private fun idOf(name: String): Int = app.resources.getIdentifier(name, "id", app.packageName).takeIf { it != 0 }
        ?: app.resources.getIdentifier(name, "id", "android").takeIf { it != 0 } ?: throw NotDone("no id named $name")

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
        // The X5 stand-in holds an android.webkit WebView, which Robolectric lays out at no size and renders no page in:
        // the page it was given and the JavaScript interfaces joined to it are printed, what the app hands to the page's host.
        if (view is com.tencent.smtt.sdk.WebView) shadowOf(view.systemWebView).let { web ->
            parts += "web page: ${web.lastLoadedUrl ?: web.lastLoadDataWithBaseURL?.let { it.baseUrl ?: it.data.take(80) } ?: web.lastLoadData?.data?.take(80)}" +
                ReflectionHelpers.getField<Map<String, Any>>(web, "javascriptInterfaces").keys.takeIf { it.isNotEmpty() }?.joinToString(prefix = "  (js: ", postfix = ")").orEmpty()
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

    private fun mimeOf(file: File) = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"

    companion object {
        /** Real time without a new activity after which the app counts as waiting for the user. */
        const val QUIET_MILLIS = 5_000L
        /** Fake time a step lets pass by itself. */
        const val FAKE_MILLIS = 1_500L
        private const val PUSH_ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE"
        private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private const val REQUEST_PERMISSIONS_EXTRA = "android.content.pm.extra.REQUEST_PERMISSIONS"
        private val PICKERS = setOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK,
            MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE)
    }
}

/**
 * Android hands a startService to the running service's onStartCommand (on the main thread); Robolectric only records
 * it, and its real bound services (robolectric.bindRealServices) are reached by binds alone. A started service the app
 * has bound gets its onStartCommand here.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class StartedServices : ShadowContextImpl() {
    @Implementation
    override fun startService(service: Intent): ComponentName? = super.startService(service).also {
        Handler(Looper.getMainLooper()).post {
            val bound = ReflectionHelpers.getField<Any>(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices")
            ReflectionHelpers.getField<Map<ComponentName, Any>>(bound, "records")[service.component]
                ?.let { ReflectionHelpers.getField<Service?>(it, "service") }?.onStartCommand(service, 0, ++starts)
        }
    }

    private companion object { var starts = 0 }
}
