package com.nortanor.cloud.eventbus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStateAtLeast
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Application-scoped event bus: one SharedFlow per event name (the event class name), a plain one
 * and a sticky one that replays the last event to new observers.
 */
class EventBusCore : ViewModel() {

    companion object {
        private const val TAG = "EventBusCore"
    }

    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()

    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    private fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> =
        synchronized(this) {
            (if (isSticky) stickyEventFlows else eventFlows).getOrPut(eventName) {
                MutableSharedFlow(
                    replay = if (isSticky) 1 else 0,
                    extraBufferCapacity = Int.MAX_VALUE
                )
            }
        }

    /**
     * Delivers events to callback on targetCoroutineDispatcher while owner is at least minActiveState.
     * Subscribed from this call on: what is posted while the owner is below that state is held and
     * handed over when it comes back.
     */
    fun <T : Any> observeEvent(
        owner: LifecycleOwner,
        eventName: String,
        minActiveState: Lifecycle.State,
        targetCoroutineDispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        callback: (T) -> Unit
    ): Job {
        return owner.lifecycleScope.launch {
            owner.lifecycle.whenStateAtLeast(minActiveState) {
                getEventFlow(eventName, isSticky).collect { value ->
                    launch(targetCoroutineDispatcher) {
                        invokeReceived(value, callback)
                    }
                }
            }
        }
    }

    /**
     * Collects events in the calling coroutine until it is cancelled.
     */
    suspend fun <T : Any> observeWithoutLifecycle(
        eventName: String,
        isSticky: Boolean = false,
        method: (T) -> Unit
    ) {
        getEventFlow(eventName, isSticky).collect { value ->
            invokeReceived(value, method)
        }
    }

    /**
     * Emits value to the plain and the sticky observers of eventName after timeMillis.
     */
    fun postEvent(eventName: String, value: Any, timeMillis: Long = 0L) {
        listOf(getEventFlow(eventName, false), getEventFlow(eventName, true)).forEach { flow ->
            viewModelScope.launch {
                delay(timeMillis)
                flow.emit(value)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> invokeReceived(value: Any, callback: (T) -> Unit) {
        try {
            callback.invoke(value as T)
        } catch (e: ClassCastException) {
            LogUtils.eTag(TAG, "class cast error on event:$value", e)
        }
    }
}
