/*
 * Contract for a store of transmission file records. It reads them in full, by page or as counts,
 * updates and removes them, and controls the background work that processes them: querying,
 * restarting, stopping, pausing and resuming.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.TransmissionFile

interface BaseTransmissionSource {

    suspend fun getAllList(): List<TransmissionFile>

    suspend fun getAllCount(): Int

    suspend fun getCompletedCount(): Int

    suspend fun getListByPage(
        currentPageSize: Int, pageSize: Int
    ): List<TransmissionFile>

    suspend fun updateList(runningList: List<TransmissionFile>)

    suspend fun removeList(removeList: List<TransmissionFile>)

    fun startQueryWork()

    fun restartWork()

    fun stopRunningWork(runningList: List<TransmissionFile>)

    fun pauseRunningWork(runningList: List<TransmissionFile>)

    fun resumeWork(runningList: List<TransmissionFile>)
}
