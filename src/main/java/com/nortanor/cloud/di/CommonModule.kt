/*
 * Hilt module in the singleton component that provides the IO dispatcher as a plain
 * CoroutineContext and the app's WorkManager.
 */
package com.nortanor.cloud.di

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class CommonModule {

    /**
     * Background work (database and file access) runs on the IO dispatcher.
     */
    @Provides
    fun provideCoroutineContext(): CoroutineContext = Dispatchers.IO

    @Provides
    @Singleton
    fun providerWorkManager(@ApplicationContext context: Context): WorkManager {
        // getInstance returns the process-wide WorkManager, so @Singleton only keeps Hilt from
        // looking it up again.
        return WorkManager.getInstance(context)
    }
}
