/*
 * Tells Hilt which concrete repository class to supply whenever a service asks for one of eight
 * repository interfaces: lock, upload/download, main tab, and the message-side chat, group,
 * friend, mode and avatar repositories. Each abstract @Binds method maps its parameter type to its
 * return type, and Hilt generates the wiring, so no instances are built here.
 */
package com.nortanor.cloud.di

import com.nortanor.cloud.data.repository.LockRepository
import com.nortanor.cloud.data.repository.LockRepositorySource
import com.nortanor.cloud.data.repository.MainTabRepository
import com.nortanor.cloud.data.repository.MainTabRepositorySource
import com.nortanor.cloud.data.repository.message.ChatRepository
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepository
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepository
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.data.repository.message.ImAvatarRepository
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource
import com.nortanor.cloud.data.repository.message.ModeRepository
import com.nortanor.cloud.data.repository.message.ModeRepositorySource
import com.nortanor.cloud.data.repository.message.UploadDownloadRepository
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ServiceComponent

/**
 * Installed in ServiceComponent, so these bindings are visible only to Android services that Hilt
 * injects; activities and singletons cannot request these interfaces through this module.
 */
@Module
@InstallIn(ServiceComponent::class)
abstract class BindSeriverMoudel {

    /**
     * None of the bindings here carries a scope annotation, so each interface gets whatever
     * scoping its implementation class itself declares.
     */
    @Binds
    abstract fun bindLockRepository(implementation: LockRepository): LockRepositorySource

    @Binds
    abstract fun bindUploadDownloadRepository(implementation: UploadDownloadRepository): UploadDownloadRepositorySource

    @Binds
    abstract fun bindMainTabRepository(implementation: MainTabRepository): MainTabRepositorySource

    @Binds
    abstract fun bindChatRepository(implementation: ChatRepository): ChatRepositorySource

    @Binds
    abstract fun bindGroupRepository(remoteData: GroupRepository): GroupRepositorySource

    @Binds
    abstract fun bindFriendRepository(remoteData: FriendRepository): FriendRepositorySource

    @Binds
    abstract fun bindModeRepository(implementation: ModeRepository): ModeRepositorySource

    @Binds
    abstract fun bindImAvatarRepository(implementation: ImAvatarRepository): ImAvatarRepositorySource

}
