/*
 * A timer task that, once a part stream is attached and the worker is not stopped, checks the
 * worker's task state, computes whole-percent upload progress and reports it to the worker.
 * Progress counts the bytes already done for the file plus the current part's bytes. A control
 * exception from the state check either aborts the part and cancels the progress timer, or pauses.
 */
package com.nortanor.cloud.workers

import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.UploadCDFile
import io.storj.PartOutputStream
import java.util.TimerTask
import kotlin.math.floor
import kotlinx.coroutines.runBlocking

class PartUploadProcessTask(val worker: UploadCDWorker, private val cdFile: UploadCDFile) :
    TimerTask() {

    /**
     * Stays null until assigned, and run skips reporting while it is null.
     */
    var partOutputStream: PartOutputStream? = null
    var partIndex: Long? = null

    override fun run() {

        kotlin.runCatching {
            runBlocking {
                if (worker.isStopped
                    || partOutputStream == null
                ) {
                    return@runBlocking
                }

                worker.checkTaskState(cdFile)

                val uploadLength = cdFile.currentSize + partOutputStream!!.uploadPartProcess.current
                // Example: currentSize 40, current part 10, length 200 gives floor(25.0) = 25.
                val progress = floor(uploadLength.toDouble() / cdFile.length.toDouble() * 100.0)
                    .toInt()
                LogUtils.dTag(
                    UploadCDWorker.TAG,
                    "partIndex:$partIndex  progress:$progress uploadLength:$uploadLength uploadCDFile:$cdFile uploadPartProcess:${partOutputStream?.uploadPartProcess}  "
                )

                worker.sendProgress(progress)
            }
        }.onFailure {
            // Failures of any other kind are dropped silently.
            if (it is WorkerControlException) {
                if (it.onStop()) {
                    LogUtils.eTag(UploadCDWorker.TAG, "part stop send progress timer:$it")
                    partOutputStream?.abort()
                    worker.cancelProgressTask()
                } else {
                    it.onPause()
                }
            }
        }
    }
}
