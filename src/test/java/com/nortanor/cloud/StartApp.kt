package com.nortanor.cloud

import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.nortanor.cloud.settings.PhoneAlbum
import com.nortanor.cloud.utils.MMKVUtils
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.RandomAccessFile

/**
 * Starts the app as Android does, with Robolectric as its host, and shows each screen it reaches:
 * the visible texts and controls are printed, a PNG of the screen is saved under target/start/.
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *   mvn -q test -Dtest=StartApp -Dstart.steps=agree,enter -Dsurefire.failIfNoSpecifiedTests=false
 *
 * start.steps: steps separated by commas (a comma or space inside "double quotes" stays in the step), in order:
 *   agree            tap the privacy dialog's confirm
 *   enter            tap the guide's enter button (swiping to the last guide page when it is not shown)
 *   tap:<id>         tap the shown view with this id name (dialogs, popups and bottom sheets first)
 *   tap:"<text>"     tap the shown view with this text (list items, menu entries, links in a text too)
 *   touch:<id>[@x,y] a finger touches the view (by id name or "text") at x,y, fractions of its size (default
 *                    0.5,0.5; @1,0.5 is its right edge, where a switch drawn at the end of a row reacts);
 *                    @x,y>x,y>... moves the finger through the further points before it lifts (a drag)
 *   key:<text>       type the text's keys on the keyboard the app shows (key events to the focused window)
 *   hold:<id>        a long press of the shown view (by id name or "text") or of the row holding it
 *   type:<id>=<text> type the text into the shown field with this id name ("quoted" when it holds a comma)
 *   back             the back key
 *   menu:<title>     pick the item with this title from the screen's toolbar menu
 *   pick:<path>      answer the picker the app has open, or the next one it opens (document, album, camera)
 *   wait:<seconds>   time passes with the app on screen (timers, the auto-lock; fake and real time alike)
 *   away:<seconds>   the app is in the background for that long, then brought back
 *   share:<path>[;<path>...]  another app shares these files (ACTION_SEND, or ACTION_SEND_MULTIPLE)
 *   album:<path>[;<path>...]  the phone's albums (MediaStore) hold these images, each in the album of its folder
 *   relaunch         every screen is closed and the app started again from its icon (the process and its data stay)
 *   home             the home key: the app goes to the background and stays there until a notification, or its icon
 *                    (relaunch), brings it back; steps on its screen wait for that
 *   push:<text>      a push notification with this text arrives (the push service's broadcast to the app's receiver)
 *   notification     the person taps the last notification shown
 * start.input=<file> (or - for standard input, when the JVM has one): after start.steps, lines are read from
 * the file as they are written (echo 'tap:al_login_tv' >> file), each done like start.steps, until `quit`.
 * A step that can't be done is printed with its reason and the run goes on; only the app failing fails the run.
 * Without steps it is the plain first start, which is also how `mvn test` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartedServices::class])
class StartApp {

    private val out = File(System.getProperty("start.out", "target/start"))
    private val transcript = StringBuilder()
    private var screens = 0
    private var done = 0

    @Test
    fun start() {
        out.mkdirs()
        out.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }
        try {
            val host = AppHost()
            val app = host.app
            report("Application (from the manifest): ${app.javaClass.name}")
            report("  Hilt component: ${(app as GeneratedComponentManager<*>).generatedComponent().javaClass.name}")
            report("  WorkManager configuration (Configuration.Provider): worker factory " +
                (app as Configuration.Provider).workManagerConfiguration.workerFactory.javaClass.name)
            report("Content providers started: ${host.startProviders().joinToString()}")
            Robolectric.setupContentProvider(PhoneAlbum::class.java, "media")

            report("Launcher activity (MAIN/LAUNCHER): ${host.launch().javaClass.name}")
            host.advance()
            show(host, "start")
            for (step in split(System.getProperty("start.steps").orEmpty())) run(host, step)
            val input = System.getProperty("start.input") ?: return
            report("(reading steps from ${if (input == "-") "standard input" else input}; `quit` ends)")
            for (line in lines(input)) {
                val steps = split(line)
                if (steps.any { it == "quit" }) { steps.takeWhile { it != "quit" }.forEach { run(host, it) }; break }
                steps.forEach { run(host, it) }
            }
        } finally {
            File(out, "screens.txt").writeText(transcript.toString())
        }
    }

    private fun run(host: AppHost, step: String) {
        done++
        val (verb, arg) = step.substringBefore(':') to unquote(step.substringAfter(':', ""))
        try {
            if (host.background && verb in ON_SCREEN) throw NotDone("the app is in the background (home key): `notification` or `relaunch` brings it back")
            when (verb) {
                "agree" -> host.click(R.id.dpa_confirm_tv)
                "enter" -> host.swipeToAndClick(R.id.ag_guide_enter_tv)
                "tap" -> if (arg != step.substringAfter(':')) host.clickText(arg) else host.click(arg)
                "touch" -> step.substringAfter(':').let { t -> host.touch(t.substringBeforeLast('@'), t.substringAfterLast('@', "0.5,0.5").trim('"').split('>')
                    .map { p -> p.split(',').mapNotNull { it.toFloatOrNull() }.takeIf { it.size == 2 }?.let { it[0] to it[1] } ?: throw NotDone("touch:<id>@x,y") }) }
                "key" -> host.keys(arg)
                "hold" -> host.hold(step.substringAfter(':'))
                "type" -> host.type(arg.substringBefore('='), unquote(step.substringAfter(':').substringAfter('=')))
                "back" -> host.back()
                "menu" -> host.menu(arg)
                "pick" -> host.pick(File(arg))
                "wait" -> host.wait(arg.toLongOrNull() ?: throw NotDone("wait:<seconds>"))
                "away" -> host.away(arg.toLongOrNull() ?: throw NotDone("away:<seconds>"))
                "share" -> host.share(arg.split(';').map { File(it) })
                "album" -> { PhoneAlbum.files += arg.split(';').map { File(it) }; host.advance() }
                "relaunch" -> { host.closeAll(); host.launch(); host.advance() }
                "home" -> host.home()
                "push" -> host.push(arg).let { report("push notification $it arrived: \"$arg\"; notifications shown: ${host.notificationsShown().ifEmpty { "none" }}; stored badge count ${MMKVUtils.getBadgeNumber()}") }
                "notification" -> { report("notification tapped; the app starts ${host.tapNotification() ?: "nothing"}"); host.advance() }
                else -> throw NotDone("unknown step (known: agree, enter, tap, touch, hold, key, type, back, menu, pick, wait, away, share, album, relaunch, home, push, notification, quit)")
            }
        } catch (e: NotDone) {
            report("step $done '$step' not done: ${e.message}")
        }
        if (host.background) report("(after step $done: the app is in the background; stored badge count ${MMKVUtils.getBadgeNumber()})")
        else if (host.activity != null) show(host, verb) else report("(after step $done: no activity is open)")
    }

    /** Splits steps at commas, but not inside double quotes or a touch's point (touch:<id>@1,0.5, a drag's @x,y>x,y). */
    private fun split(text: String): List<String> {
        val steps = ArrayList<String>()
        var quoted = false
        val sb = StringBuilder()
        for (c in text) {
            if (c == '"') quoted = !quoted
            if (c == ',' && !quoted && !Regex("\\s*touch:[^,]*@[0-9.]+(,[0-9.]+>[0-9.]+)*").matches(sb)) { steps += sb.toString(); sb.clear() } else sb.append(c)
        }
        steps += sb.toString()
        return steps.map { it.trim() }.filter { it.isNotEmpty() }
    }

    private fun unquote(s: String) = if (s.length >= 2 && s.startsWith('"') && s.endsWith('"')) s.substring(1, s.length - 1) else s

    /** The lines of the file as they are written to it (polled), or of standard input. */
    private fun lines(name: String): Sequence<String> =
        if (name == "-") System.`in`.bufferedReader().lineSequence()
        else sequence {
            val file = RandomAccessFile(File(name).apply { if (!exists()) createNewFile() }, "r")
            val partial = StringBuilder()
            while (true) {
                val b = file.read()
                when {
                    b < 0 -> Thread.sleep(200)
                    b == '\n'.code -> { yield(String(partial.toString().toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)); partial.clear() }
                    else -> partial.append(b.toChar())
                }
            }
        }

    private fun show(host: AppHost, step: String) {
        screens++
        val png = File(out, "%02d-%s-%s.png".format(screens, step, host.activity!!.javaClass.simpleName))
        host.savePng(png)
        report("\n== Screen $screens (after $step): ${host.describe().trimEnd()}\n   picture: ${png.absolutePath}\n")
    }

    private companion object {
        /** The steps a finger does on the app's screen, which it can't while the app is in the background. */
        val ON_SCREEN = setOf("agree", "enter", "tap", "touch", "key", "hold", "type", "back", "menu", "pick", "away")
    }

    private fun report(line: String) {
        println(line)
        transcript.append(line).append('\n')
    }
}
