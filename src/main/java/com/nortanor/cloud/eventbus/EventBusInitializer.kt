package com.nortanor.cloud.eventbus

import android.app.Application

/**
 * Holds the Application that the application-scoped event bus ViewModel is created with.
 */
object EventBusInitializer {
    lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }
}
