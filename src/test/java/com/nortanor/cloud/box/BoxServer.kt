package com.nortanor.cloud.box

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.BoxLoginInfo
import com.nortanor.cloud.account.closeCommonDb
import com.nortanor.cloud.account.settleDbs
import com.nortanor.cloud.p2p.P2PAgentManager
import com.nortanor.cloud.utils.MMKVUtils
import com.nortanor.nextcloud.data.remote.NextCloudServer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The box as the phone reaches it: a box login in CloudApplication, the P2P tunnel up (the tunnel
 * stand-in maps 127.0.0.1:10080 to the box), and the box's WebDAV/OCS on 127.0.0.1:10080 answered
 * by [on] per "METHOD path" (404 otherwise). With [cloud] the cloud server answers here too (through
 * cloud.base.url, envelopes by [cs]) and the box user is signed in as the app does ([login]).
 * Everything is torn down after the test.
 */
class BoxServer(private val boxLogin: Boolean = true, private val cloud: Boolean = false) : ExternalResource() {
    var server = MockWebServer()
        private set
    val received = CopyOnWriteArrayList<RecordedRequest>()
    private val routes = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()

    override fun before() {
        closeCommonDb()
        val dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                val route = routes["${request.method} ${request.requestUrl!!.encodedPath}"]
                return route?.invoke(request) ?: MockResponse().setResponseCode(404)
            }
        }
        // The box's mapped port is fixed; another test run on this machine may hold it for a while.
        val end = System.nanoTime() + 120_000_000_000L
        while (true) {
            try {
                server = MockWebServer().also { it.dispatcher = dispatcher }
                server.start(InetAddress.getByName("127.0.0.1"), 10080); break
            } catch (e: java.net.BindException) {
                if (System.nanoTime() > end) throw e
                Thread.sleep(200)
            }
        }
        // The box's own user record: the id is the Basic-auth user that asks.
        on("GET", "/ocs/v2.php/cloud/user") { req ->
            val user = String(java.util.Base64.getDecoder().decode(req.getHeader("Authorization")!!.removePrefix("Basic "))).substringBefore(':')
            MockResponse().setHeader("Content-Type", "application/json").setBody("""{"ocs":{"meta":{"status":"ok","statuscode":200,"message":"OK"},"data":""" +
                """{"id":"$user","display-name":"$user","groups":["admin"],"quota":{"free":1000000,"used":10,"total":1000010,"relative":0.1,"quota":1000010}}}}""")
        }
        CloudApplication.mActivitySet.add("test")
        // The user agreed to the privacy terms long ago: the app's folders are set up as after consent.
        MMKVUtils.setShowPrivacy(true)
        CloudApplication.initWhenUserAgree()
        if (cloud) System.setProperty("cloud.base.url", "http://127.0.0.1:10080/")
        if (!boxLogin) return
        CloudApplication.setBoxLoginInfo(BoxLoginInfo(PHONE, UID, USER, PASS))
        P2PAgentManager.start(UID, 0)
        await("the P2P tunnel") { P2PAgentManager.isConnectedByUid(UID) }
        if (cloud) login()
    }

    override fun after() {
        if (cloud) System.clearProperty("cloud.base.url")
        NextCloudServer.resetOwnCloudClient()
        P2PAgentManager.forceStop("test end")
        settleDbs()
        CloudApplication.boxUserInfo = null
        CloudApplication.setBoxLoginInfo(null)
        CloudApplication.mActivitySet.remove("test")
        server.shutdown()
        // The next test's application opens its own database file.
        closeCommonDb()
    }

    fun on(method: String, path: String, answer: (RecordedRequest) -> MockResponse) {
        routes["$method $path"] = answer
    }

    fun on(method: String, path: String, status: Int, body: String = "") =
        on(method, path) { MockResponse().setResponseCode(status).setBody(body) }

    /** An OCS JSON answer with the given data. */
    fun ocs(method: String, path: String, data: String, status: Int = 200) = on(method, path) {
        MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"ocs":{"meta":{"status":"ok","statuscode":$status,"message":"OK"},"data":$data}}""")
    }

    /** A cloud server (CS) answer: its {code,msg,data} envelope. */
    fun cs(method: String, path: String, data: String = "true", code: Int = 200) =
        on(method, path) { MockResponse().setBody("""{"code":$code,"msg":"m","data":$data}""") }

    /** PROPFIND on [path] answers with these entries (the first is the folder itself). */
    fun folder(path: String, vararg entries: Entry) = on("PROPFIND", dav(path)) {
        MockResponse().setResponseCode(207).setHeader("Content-Type", "application/xml").setBody(multistatus(*entries))
    }

    fun requests(method: String, path: String) =
        received.filter { it.method == method && it.requestUrl!!.encodedPath == path }

    /** Logs the box user in as the app does and returns the app's client. */
    fun login() = runBlocking { NextCloudServer.getLoginBoxUserClient()!! }

    data class Entry(
        val path: String, val etag: String, val size: Long = 0, val fileId: Int = path.hashCode() and 0xffff,
        val favorite: Boolean = false, val mime: String = if (path.endsWith("/")) "" else "text/plain",
        val modified: String = java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)),
    )

    companion object {
        const val PHONE = "13800000002"
        const val UID = "ABCDEFGHIJ0123456789"
        const val USER = "ann"
        const val PASS = "boxpass1"

        /** The encoded WebDAV path of [remotePath] for the box user. */
        fun dav(remotePath: String) = "/remote.php/dav/files/$USER" +
            remotePath.split("/").joinToString("/") { java.net.URLEncoder.encode(it, "UTF-8").replace("+", "%20") }

        fun multistatus(vararg entries: Entry) = buildString {
            append("""<?xml version="1.0"?><d:multistatus xmlns:d="DAV:" xmlns:oc="http://owncloud.org/ns" xmlns:nc="http://nextcloud.org/ns">""")
            for (e in entries) {
                val folder = e.path.endsWith("/")
                append("<d:response><d:href>").append(dav(e.path)).append("</d:href><d:propstat><d:prop>")
                append(if (folder) "<d:resourcetype><d:collection/></d:resourcetype>" else "<d:resourcetype/><d:getcontenttype>${e.mime}</d:getcontenttype><d:getcontentlength>${e.size}</d:getcontentlength>")
                append("<d:getlastmodified>${e.modified}</d:getlastmodified><d:getetag>\"${e.etag}\"</d:getetag>")
                append("<oc:size>${e.size}</oc:size><oc:id>%08dabc</oc:id><oc:fileid>${e.fileId}</oc:fileid>".format(e.fileId))
                append("<oc:permissions>RGDNVW</oc:permissions><oc:owner-id>$USER</oc:owner-id><oc:owner-display-name>Ann</oc:owner-display-name><nc:note></nc:note><oc:favorite>${if (e.favorite) 1 else 0}</oc:favorite>")
                append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>")
            }
            append("</d:multistatus>")
        }
    }
}

/** The account tests' [com.nortanor.cloud.account.await], by this package's name: one wait for all tests. */
fun await(what: String, done: () -> Boolean) = com.nortanor.cloud.account.await(what, done)

fun boxFile(path: String): BoxFile? = runBlocking { com.nortanor.cloud.db.BoxFilesManager.INSTANCE.getFileByRemotePath(path) }
