package com.nortanor.cloud.account

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * The cloud server (CS) on 127.0.0.1: the app's Retrofit base URL is pointed at it through the
 * "cloud.base.url" setting. Each path answers with the `{code,msg,data}` envelope set by [reply];
 * a path with no reply gets HTTP 404.
 */
class CloudServer : ExternalResource() {
    val server = MockWebServer()
    private val replies = ConcurrentHashMap<String, String>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val received = CopyOnWriteArrayList<RecordedRequest>()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                files[request.requestUrl!!.encodedPath]?.let { return MockResponse().setBody(okio.Buffer().write(it)) }
                val body = replies[request.requestUrl!!.encodedPath] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("cloud.base.url", server.url("/").toString())
    }

    override fun after() {
        System.clearProperty("cloud.base.url")
        server.shutdown()
    }

    fun reply(path: String, data: String = "true", code: Int = 200, msg: String = "") {
        replies[path] = """{"code":$code,"msg":"$msg","data":$data}"""
    }

    /** A plain file (no envelope) served at [path]. */
    fun file(path: String, bytes: ByteArray) {
        files[path] = bytes
    }

    /** The first request the app sent to [path], waiting for it while the app runs. */
    fun request(path: String): RecordedRequest {
        await("a request to $path") { received.any { it.requestUrl!!.encodedPath == path } }
        return received.first { it.requestUrl!!.encodedPath == path }
    }

    fun requested(path: String) = received.any { it.requestUrl!!.encodedPath == path }
}

/** Runs the main looper and gives background threads real time until [done], at most 10 s. */
fun await(what: String, done: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000L
    val looper = shadowOf(Looper.getMainLooper())
    while (true) {
        looper.idleFor(Duration.ofMillis(50))
        if (done()) return
        check(System.nanoTime() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** The value [live] receives after [action], as the screen observing it would see it. */
fun <T> awaitNext(live: LiveData<T>, action: () -> Unit): T {
    var value: T? = null
    var set = false
    val observer = Observer<T> { value = it; set = true }
    live.observeForever(observer)
    set = false
    action()
    try {
        await("a new value of $live") { set }
    } finally {
        live.removeObserver(observer)
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/** Waits until the app starts an activity of class [cls] and returns that intent. */
fun awaitStarted(cls: Class<out android.app.Activity>): android.content.Intent {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    var found: android.content.Intent? = null
    await("${cls.simpleName} to start") {
        while (found == null) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == cls.name) found = next
        }
        found != null
    }
    return found!!
}

/** Lets the app run for [millis] of real time, for checks that nothing (more) happens. */
fun settle(millis: Long = 700) {
    val end = System.nanoTime() + millis * 1_000_000
    await("$millis ms") { System.nanoTime() > end }
}

/** The intent a screen's static start(context, ...) sends, caught instead of started. */
fun intentOf(start: (android.content.Context) -> Unit): android.content.Intent {
    var sent: android.content.Intent? = null
    start(object : android.content.ContextWrapper(org.robolectric.RuntimeEnvironment.getApplication()) {
        override fun startActivity(intent: android.content.Intent) { sent = intent }
    })
    return checkNotNull(sent) { "nothing was started" }
}
