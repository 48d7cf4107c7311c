/*
 * Typed front end to the single EventBusCore in the process-wide ViewModel store. The key is the
 * static type argument's class name, so an event posted as a subtype reaches only observers of
 * that subtype. EventBusInitializer.init must run first, because the store's factory reads its
 * lateinit application.
 */
package com.nortanor.cloud.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Observes events of type T, keyed by T's class name.
 */
inline fun <reified T : Any> LifecycleOwner.observeEvent(
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isSticky: Boolean = false,
    noinline onReceived: (T) -> Unit
): Job {
    // The returned Job lives in the owner's lifecycleScope; cancel it to stop observing early.
    return ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        .observeEvent(this, T::class.java.name, minActiveState, dispatcher, isSticky, onReceived)
}

/**
 * Posts event keyed by T's class name.
 */
inline fun <reified T : Any> postEvent(event: T, timeMillis: Long = 0L) {
    ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        .postEvent(T::class.java.name, event, timeMillis)
}
