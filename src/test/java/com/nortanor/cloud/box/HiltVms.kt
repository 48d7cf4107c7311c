package com.nortanor.cloud.box

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nortanor.cloud.ui.LoginActivity
import org.robolectric.Robolectric

/** A view model as the app's Hilt graph builds it for a screen (any Hilt activity hosts the factory). */
inline fun <reified T : ViewModel> hiltVm(): T {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).create().get()
    return ViewModelProvider(activity)[T::class.java]
}
