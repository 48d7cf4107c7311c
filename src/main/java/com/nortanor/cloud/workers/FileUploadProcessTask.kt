/*
 * Reports upload progress on a timer. Each tick turns the bytes the stream has sent into a whole
 * percentage of the file length for the worker. A control exception either aborts the upload and
 * stops the timer or pauses it.
 */
package com.nortanor.cloud.workers

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import io.storj.ObjectOutputStream
import java.util.TimerTask
import kotlin.math.floor
import kotlinx.coroutines.runBlocking

class FileUploadProcessTask(
    val worker: UploadCDWorker,
    private val cdFile: UploadCDFile
) : TimerTask() {
    var outputStream: ObjectOutputStream? = null

    override fun run() {
        runCatching {
            runBlocking {
                // Ticks before the stream is assigned, or after the worker stops, do nothing.
                if (worker.isStopped || outputStream == null) {
                    return@runBlocking
                }

                worker.checkTaskState(cdFile)

                val currentLength = outputStream!!.uploadProcess.current
                // Rounded down, so 1023 of 2048 bytes reports 49.
                val progress =
                    floor(currentLength / cdFile.length.toDouble() * 100.0).toInt()

                LogUtils.dTag(
                    UploadCDWorker.TAG,
                    "object progress:$progress uploadLength:$currentLength uploadCDFile:$cdFile"
                            + " uploadProcess:${outputStream?.uploadProcess}  ",
                )
                worker.sendProgress(progress)
            }
        }.onFailure {
            // Any other failure is ignored for this tick.
            if (it is WorkerControlException) {
                // A stop aborts the partial upload and cancels this timer; otherwise the
                // exception's onPause is called.
                if (it.onStop()) {
                    LogUtils.eTag(UploadCDWorker.TAG, "object stop send progress timer:$it")
                    outputStream?.abort()
                    worker.cancelProgressTask()
                } else {
                    it.onPause()
                }
            }
        }
    }
}
