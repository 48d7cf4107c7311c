// Stand-in for RxHttp's coroutine extensions (toStr, toParser, toDownload, toFlow, toFlowProgress, onEachProgress): real requests with OkHttp, cancelled with the coroutine.
package rxhttp

import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.callback.FileOutputStreamFactory
import rxhttp.wrapper.callback.OutputStreamFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.entity.ProgressT
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser

fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T = newCall().awaitResponse { parser.onParse(it) }
}

inline fun <reified T> CallFactory.toParser(): Await<T> =
    toParser(SimpleParser<T>(object : TypeToken<T>() {}.type))

fun CallFactory.toStr(): Await<String> = toParser(SimpleParser<String>(String::class.java))

/** Downloads to [destPath]; with [append], resumes after the bytes already in the file. Gives the path. */
fun CallFactory.toDownload(destPath: String, append: Boolean = false): Await<String> = object : Await<String> {
    override suspend fun await(): String {
        val factory = FileOutputStreamFactory(destPath)
        val offset = if (append) factory.offsetSize() else 0L
        return newCall(offset, null).awaitResponse { writeBody(it, factory, append, offset, null) }
    }
}

fun CallFactory.toFlow(
    destPath: String,
    append: Boolean = false,
    capacity: Int = 1,
    progress: (suspend (Progress) -> Unit)? = null,
): Flow<String> = toFlow(FileOutputStreamFactory(destPath), append, capacity, progress)

/** Downloads through [osFactory], calling [progress] as the percentage grows; emits the factory's result. */
@Suppress("UNCHECKED_CAST")
fun <T> CallFactory.toFlow(
    osFactory: OutputStreamFactory<T>,
    append: Boolean = false,
    capacity: Int = 1,
    progress: (suspend (Progress) -> Unit)? = null,
): Flow<T> = callbackFlow<ProgressT<T>> {
    val offset = if (append) osFactory.offsetSize() else 0L
    val call = newCall(offset, null)
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            close(e)
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val result = response.use {
                    writeBody(it, osFactory, append, offset) { p ->
                        if (progress != null) trySendBlocking(ProgressT<T>(p.progress, p.currentSize, p.totalSize, false, null))
                    }
                }
                trySendBlocking(ProgressT(100, -1, -1, true, result))
                close()
            } catch (e: Throwable) {
                close(e)
            }
        }
    })
    awaitClose { call.cancel() }
}.buffer(maxOf(capacity, 0), BufferOverflow.DROP_OLDEST).transform { p ->
    if (p.isCompleted) emit(p.result as T) else progress?.invoke(p)
}

/** Sends the request, emitting upload progress, then the parsed response as the completed item. */
inline fun <reified T> CallFactory.toFlowProgress(capacity: Int = 1): Flow<ProgressT<T>> =
    toFlowProgress(SimpleParser<T>(object : TypeToken<T>() {}.type), capacity)

fun <T> CallFactory.toFlowProgress(parser: Parser<T>, capacity: Int = 1): Flow<ProgressT<T>> =
    callbackFlow<ProgressT<T>> {
        var lastPercent = -1
        val call = newCall(0L) { sent, total ->
            val percent = if (total > 0) (sent * 100 / total).toInt() else 0
            if (percent != lastPercent) {
                lastPercent = percent
                trySendBlocking(ProgressT<T>(percent, sent, total, false, null))
            }
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                close(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val result = response.use { parser.onParse(it) }
                    trySendBlocking(ProgressT(100, -1, -1, true, result))
                    close()
                } catch (e: Throwable) {
                    close(e)
                }
            }
        })
        awaitClose { call.cancel() }
    }.buffer(maxOf(capacity, 0), BufferOverflow.DROP_OLDEST)

/** Runs [action] for each progress item and passes on the final result. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<ProgressT<T>>.onEachProgress(action: suspend (Progress) -> Unit): Flow<T> = transform { p ->
    if (p.isCompleted) emit(p.result as T) else action(p)
}

internal suspend fun <T> Call.awaitResponse(block: (Response) -> T): T =
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    response.use(block)
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
                cont.resume(result)
            }
        })
    }

/** Writes a download body; a 206 answer to a range request is appended after [offset] bytes. */
internal fun <T> writeBody(
    response: Response,
    factory: OutputStreamFactory<T>,
    append: Boolean,
    offset: Long,
    onProgress: ((Progress) -> Unit)?,
): T {
    if (response.code == 416 && offset > 0) {
        // the range starts at the end: the earlier attempt already has every byte
        val wrapper = factory.openOutputStream(response, true)
        wrapper.outputStream.close()
        onProgress?.invoke(Progress(100, offset, offset))
        return wrapper.result
    }
    if (!response.isSuccessful) {
        throw HttpStatusCodeException(response, runCatching { response.body?.string() }.getOrNull())
    }
    val resumed = append && offset > 0 && response.code == 206
    val start = if (resumed) offset else 0L
    val body = response.body ?: throw IOException("Empty body")
    val length = body.contentLength()
    val total = if (length >= 0) start + length else -1L
    val wrapper = factory.openOutputStream(response, resumed)
    var current = start
    var lastPercent = -1
    wrapper.outputStream.use { out ->
        body.byteStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                out.write(buffer, 0, read)
                current += read
                if (onProgress != null) {
                    val percent = if (total > 0) (current * 100 / total).toInt() else 0
                    if (percent != lastPercent || total <= 0) {
                        lastPercent = percent
                        onProgress(Progress(percent, current, total))
                    }
                }
            }
        }
    }
    if (total >= 0 && current != total) throw IOException("Incomplete download: $current of $total")
    return wrapper.result
}
