package com.nortanor.cloud.box

import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.nortanor.cloud.CloudApplication
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Runs one worker as WorkManager would: built by the app's worker factory (Hilt) with [input],
 * started, and its result awaited. (WorkManager's own scheduler does not fire under Robolectric.)
 */
fun runWorker(cls: Class<out ListenableWorker>, input: Data): ListenableWorker.Result {
    val app = CloudApplication.getAppContext()
    val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
    val executor = Executors.newSingleThreadExecutor()
    val done = { SettableFuture.create<Void>().apply { set(null) } }
    val params = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
        WorkManagerTaskExecutor(executor), factory,
        ProgressUpdater { _, _, _ -> done() }, ForegroundUpdater { _, _, _ -> done() },
    )
    val worker = checkNotNull(factory.createWorkerWithDefaultFallback(app, cls.name, params))
    val future = worker.startWork()
    await("${cls.simpleName} to finish") { future.isDone }
    return future.get()
}

fun runWorker(cls: Class<out ListenableWorker>, remotePath: String) =
    runWorker(cls, Data.Builder().putString("KEY_DATA_REMOTE_PATH", remotePath).build())

/** The work the app enqueued has run (WorkManager's scheduler does not, so it stays enqueued and counts as running). */
fun workRan() { androidx.work.WorkManager.getInstance(CloudApplication.getAppContext()).cancelAllWork().result.get() }
