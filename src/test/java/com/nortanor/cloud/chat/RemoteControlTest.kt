/*
 * Drives the remote-control service, the mirror page and the scan-login view model against a
 * MockWebServer on port 10082. The server upgrades /keyBoardWebSocket to a WebSocket and answers
 * every other request with one fixed JSON success. Its dispatcher counts socket opens and closes,
 * keeps the last appName header and each text frame, and records plain HTTP requests in arrival
 * order, so tests assert on what the app sent. setUp starts the server and stores the cloud
 * sign-in and box login before any test builds the service, and connected() waits until the
 * service's binder reports a connection.
 */
package com.nortanor.cloud.chat

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.nortanor.cloud.R
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.control.MirrorControlData
import com.nortanor.cloud.control.RCCommand
import com.nortanor.cloud.control.RCType
import com.nortanor.cloud.control.RemoteControlService
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.disk.AppVms
import com.nortanor.cloud.disk.AppVms.waitFor
import com.nortanor.cloud.model.ScanLoginVM
import com.nortanor.cloud.ui.remote.RemoteActivity
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Remote control, mirroring and scan-to-login (K) against a stand-in for the box's port 9999 (mapped to 10082). */
@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    /**
     * Bound to the fixed port 10082 in setUp, so that port must be free for every test.
     */
    private val box = MockWebServer()
    /**
     * Text frames the app sent on the keyboard socket, parsed as JSON; copy-on-write because the
     * server's socket thread appends while the test thread reads.
     */
    private val frames = CopyOnWriteArrayList<JSONObject>()
    /**
     * Plain HTTP requests in arrival order; the scan-login test reads indexes 0 and 1, so it
     * relies on its two posts being the only requests.
     */
    private val http = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * appName header of the most recent socket upgrade; null until one arrives.
     */
    private var appName: String? = null
    /**
     * Upgrades to /keyBoardWebSocket; read together with closed to prove one socket opened and
     * that same socket closed.
     */
    private val sockets = AtomicInteger()
    private val closed = AtomicInteger()

    @Before
    fun setUp() {
        // Runs on the server's threads for each request, which is why the shared collections and
        // counters are thread-safe.
        box.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // This branch returns early, so socket upgrades never reach the http list.
                if (request.path == "/keyBoardWebSocket") {
                    appName = request.getHeader("appName")
                    sockets.incrementAndGet()
                    return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                        override fun onMessage(webSocket: WebSocket, text: String) { frames += JSONObject(text) }
                        override fun onOpen(webSocket: WebSocket, response: Response) {}
                        // Echoing the client's close code completes the close handshake; closed
                        // counts only closes started by the app.
                        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { closed.incrementAndGet(); webSocket.close(code, null) }
                    })
                }
                http += request
                // Every non-socket path gets this same body, so success assertions only show the
                // app accepted code 200 with null data.
                return MockResponse().setBody("""{"code":200,"msg":"ok","data":null}""").setHeader("Content-Type", "application/json")
            }
        }
        box.start(10082)
        AppVms.signIn()
        settleDbs()
        CloudApplication.setBoxLoginInfo(null)
        // deviceUser "me" here is the value k1 later expects in the socket's appName header.
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(phone = AppVms.PHONE, deviceNo = "DEVICE00000000000001", deviceUser = "me", devicePassword = "pw"))
    }

    @After
    fun tearDown() = box.shutdown()

    private fun connected(): RemoteControlService.RemoteServiceBinder {
        // startCommand(0, 1) passes flags 0 and start id 1; onBind is then called directly on the
        // created instance.
        val controller = Robolectric.buildService(RemoteControlService::class.java).create().startCommand(0, 1)
        val binder = controller.get().onBind(Intent()) as RemoteControlService.RemoteServiceBinder
        waitFor("socket open") { binder.isConnected() }
        return binder
    }

    @Test
    fun k1_mouseAndKeyboardCommandsReachTheBoxAsControlFrames() {
        val binder = connected()
        assertEquals("me", appName)
        binder.sendCommand(RCType.MOUSE_MOVE, RCCommand.RCMotionValue(3f, -4f))
        binder.sendCommand(RCType.KEYBOARD_INPUT, RCCommand.RCKeyValue(29, true))
        // Waits for exactly two frames; a third, unexpected frame would make the size never equal
        // 2 and time out.
        waitFor("two frames") { frames.size == 2 }
        val move = frames[0]
        assertEquals("MOUSE_MOVE", move.getString("type"))
        assertEquals(-4.0, move.getJSONObject("value").getDouble("y"), 0.0)
        // Control frames carry os 1 and mirrorType 0, while k2's mirror frame carries mirrorType
        // 1.
        assertEquals(1, move.getInt("os"))
        assertEquals(0, move.getInt("mirrorType"))
        assertEquals(29, frames[1].getJSONObject("value").getInt("keyCode"))
    }

    @Test
    fun k1_twoStartsInARowOpenOneSocketAndDestroyClosesIt() {
        // Every IO thread waits on the gate, so both starts check for a client before either connects.
        val gate = CountDownLatch(1)
        // 256 blocked launches exceed the IO dispatcher's default limit of 64 threads, so no IO
        // work from either start can run until the gate opens.
        repeat(256) { CoroutineScope(Dispatchers.IO).launch { gate.await() } }
        // The finally opens the gate even if a start throws; otherwise the IO threads would stay
        // blocked for later tests.
        val controller = try {
            Robolectric.buildService(RemoteControlService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        } finally { gate.countDown() }
        val binder = controller.get().onBind(Intent()) as RemoteControlService.RemoteServiceBinder
        waitFor("socket open") { binder.isConnected() }
        controller.destroy()
        // The state lambda prints both counters in the timeout message.
        waitFor("the only socket closed", state = { "sockets ${sockets.get()}, closed ${closed.get()}" }) { sockets.get() == 1 && closed.get() == 1 }
    }

    @Test
    fun k2_mirrorCommandsAreSentAsMirrorFrames() {
        val binder = connected()
        binder.sendMirror(MirrorControlData("open", "root", "/docs/a.mp4"))
        waitFor("frame") { frames.size == 1 }
        assertEquals(1, frames[0].getInt("mirrorType"))
        assertEquals("/docs/a.mp4", frames[0].getJSONObject("value").getString("path"))
    }

    @Test
    fun k2_theMirrorPageListsTheBoxFilesWithNoOpenFilePanelUntilOneIsOpened() {
        val remote = Robolectric.buildActivity(RemoteActivity::class.java).setup().get()
        // Switching the pager to index 1 builds the mirror page.
        remote.findViewById<ViewPager2>(R.id.ar_vp2).currentItem = 1
        waitFor("the mirror page's file pages") { remote.findViewById<View>(R.id.fm_vp2)?.isShown == true }
        val panels = listOf(R.id.fm_open_state_container, R.id.fm_image_state_container, R.id.fm_video_state_container,
            R.id.fm_audio_state_container, R.id.fm_file_state_container)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE), panels.map { remote.findViewById<View>(it).visibility })
    }

    @Test
    fun k3_k4_scanLoginConfirmationsPostTheActionToTheBox() {
        val vm = AppVms.vm(ScanLoginVM::class.java)
        // Action "1" is later read back from the body of the first recorded post, to
        // /mirror/sendMirror.
        vm.sendLoginWeb("1")
        waitFor("web result") { vm.loginWebData.value != null }
        assertTrue(vm.loginWebData.value!!.getOrThrow().isSuccess())
        vm.sendLoginPc("s-42", "0")
        waitFor("pc result") { vm.loginPcData.value != null }
        // Index order follows call order: the web confirmation is waited for before the PC one is
        // sent.
        assertEquals("/mirror/sendMirror", http[0].path)
        assertEquals("1", JSONObject(http[0].body.readUtf8()).getString("action"))
        val pc = JSONObject(http[1].body.readUtf8())
        assertEquals("/mirror/sendPcMessage", http[1].path)
        assertEquals("s-42", pc.getString("sessionId"))
        assertEquals("0", pc.getJSONObject("data").getString("action"))
    }
}
