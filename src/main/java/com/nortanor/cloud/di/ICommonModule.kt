/*
 * Maps six remote data-source interfaces to their implementations for the whole app, including the
 * two from the nextcloud package. Each @Binds method is also marked @Singleton, so Hilt creates
 * one implementation instance on first request. That same instance goes to every injection site
 * for the application's lifetime.
 */
package com.nortanor.cloud.di

import com.nortanor.cloud.data.remote.CloudDiskP2PRemote
import com.nortanor.cloud.data.remote.CloudDiskP2PRemoteSource
import com.nortanor.cloud.data.remote.CloudDiskRemote
import com.nortanor.cloud.data.remote.CloudDiskRemoteSource
import com.nortanor.cloud.data.remote.CloudRemote
import com.nortanor.cloud.data.remote.CloudRemoteSource
import com.nortanor.cloud.data.remote.TzyCloudRemote
import com.nortanor.cloud.data.remote.TzyCloudRemoteSource
import com.nortanor.nextcloud.data.remote.NCSExRemote
import com.nortanor.nextcloud.data.remote.NCSExRemoteSource
import com.nortanor.nextcloud.data.remote.NCSRemote
import com.nortanor.nextcloud.data.remote.NCSRemoteSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so these sources can be injected from any Hilt component, since
 * every other component descends from it.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ICommonModule {
    @Binds
    @Singleton
    abstract fun bindCloudDiskRemote(remoteData: CloudDiskRemote): CloudDiskRemoteSource


    @Binds
    @Singleton
    abstract fun bindCloudDiskP2PRemote(remoteData: CloudDiskP2PRemote): CloudDiskP2PRemoteSource


    @Binds
    @Singleton
    abstract fun bindTzyCloudDiskRemote(remoteData: TzyCloudRemote): TzyCloudRemoteSource


    @Binds
    @Singleton
    abstract fun bindNCSRemote(remoteData: NCSRemote): NCSRemoteSource

    @Binds
    @Singleton
    abstract fun bindNCSExRemote(remoteExData: NCSExRemote): NCSExRemoteSource

    @Binds
    @Singleton
    abstract fun bindCloudRemote(remoteData: CloudRemote): CloudRemoteSource



}
