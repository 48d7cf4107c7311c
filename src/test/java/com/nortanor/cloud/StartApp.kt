package com.nortanor.cloud

import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does, with Robolectric as its host, and shows each screen it reaches:
 * the visible texts and controls are printed, a PNG of the screen is saved under target/start/.
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *   mvn -q test -Dtest=StartApp -Dstart.steps=agree,enter -Dsurefire.failIfNoSpecifiedTests=false
 *
 * start.steps (comma-separated, in order): agree = tap the privacy dialog's confirm;
 * enter = tap the guide's enter button (swiping to the last guide page when it is not shown).
 * Without steps it is the plain first start, which is also how `mvn test` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {

    private val out = File(System.getProperty("start.out", "target/start"))
    private val transcript = StringBuilder()
    private var screens = 0

    @Test
    fun start() {
        val steps = System.getProperty("start.steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        out.mkdirs()
        out.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }

        val host = AppHost()
        val app = host.app
        report("Application (from the manifest): ${app.javaClass.name}")
        report("  Hilt component: ${(app as GeneratedComponentManager<*>).generatedComponent().javaClass.name}")
        report("  WorkManager configuration (Configuration.Provider): worker factory " +
            (app as Configuration.Provider).workManagerConfiguration.workerFactory.javaClass.name)
        report("Content providers started: ${host.startProviders().joinToString()}")

        report("Launcher activity (MAIN/LAUNCHER): ${host.launch().javaClass.name}")
        show(host, "start")
        showIfChanged(host, "start") { host.advance() }

        for (step in steps) {
            when (step) {
                "agree" -> showIfChanged(host, step) { host.click(R.id.dpa_confirm_tv) }
                "enter" -> showIfChanged(host, step) { host.swipeToAndClick(R.id.ag_guide_enter_tv) }
                else -> error("unknown step '$step' in start.steps (known: agree, enter)")
            }
        }
        File(out, "screens.txt").writeText(transcript.toString())
    }

    private fun showIfChanged(host: AppHost, step: String, action: () -> Unit) {
        val before = host.activity
        val dialogsBefore = host.shownDialogs()
        action()
        if (host.activity !== before || host.shownDialogs() != dialogsBefore) show(host, step) else report("(after $step: no new screen, the app waits for the user)")
    }

    private fun show(host: AppHost, step: String) {
        screens++
        val png = File(out, "%02d-%s-%s.png".format(screens, step, host.activity!!.javaClass.simpleName))
        host.savePng(png)
        report("\n== Screen $screens (after $step): ${host.describe().trimEnd()}\n   picture: ${png.absolutePath}\n")
    }

    private fun report(line: String) {
        println(line)
        transcript.append(line).append('\n')
    }
}
