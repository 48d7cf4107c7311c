/*
 * Tells Hilt which concrete repository class to supply whenever a ViewModel-scoped injection point
 * asks for one of the repository interfaces. Each abstract method pairs one implementation, taken
 * as its parameter, with the interface it returns. Dagger generates the wiring at compile time, so
 * no method here is called at run time. Because the module is installed in ViewModelComponent,
 * these interfaces resolve only inside ViewModels and whatever is injected into them, not in
 * activities, services or singletons. Dagger must be able to construct each implementation, for
 * example through an injectable constructor, or the build fails.
 */
package com.nortanor.cloud.di

import com.nortanor.cloud.data.repository.AccountManagerRepository
import com.nortanor.cloud.data.repository.AccountManagerRepositorySource
import com.nortanor.cloud.data.repository.BoxAccountInfoRepository
import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource
import com.nortanor.cloud.data.repository.BoxFilesRepository
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource
import com.nortanor.cloud.data.repository.BoxFolderDetailRepository
import com.nortanor.cloud.data.repository.BoxFolderDetailRepositorySource
import com.nortanor.cloud.data.repository.BoxFolderRepository
import com.nortanor.cloud.data.repository.BoxFolderRepositorySource
import com.nortanor.cloud.data.repository.BoxMediaRepository
import com.nortanor.cloud.data.repository.BoxMediaRepositorySource
import com.nortanor.cloud.data.repository.CDFolderRepository
import com.nortanor.cloud.data.repository.CDFolderRepositorySource
import com.nortanor.cloud.data.repository.CloudAccountInfoRepository
import com.nortanor.cloud.data.repository.CloudAccountInfoRepositorySource
import com.nortanor.cloud.data.repository.CloudDiskRepository
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource
import com.nortanor.cloud.data.repository.CreateAccountRepository
import com.nortanor.cloud.data.repository.CreateAccountRepositorySource
import com.nortanor.cloud.data.repository.DocumentCDRepository
import com.nortanor.cloud.data.repository.DocumentCDRepositorySource
import com.nortanor.cloud.data.repository.DownloadCDListRepository
import com.nortanor.cloud.data.repository.DownloadCDListRepositorySource
import com.nortanor.cloud.data.repository.DownloadListRepository
import com.nortanor.cloud.data.repository.DownloadListRepositorySource
import com.nortanor.cloud.data.repository.EmailCodeRepository
import com.nortanor.cloud.data.repository.EmailCodeRepositorySource
import com.nortanor.cloud.data.repository.FavoriteCDRepository
import com.nortanor.cloud.data.repository.FavoriteCDRepositorySource
import com.nortanor.cloud.data.repository.FeedBackRepository
import com.nortanor.cloud.data.repository.FeedBackRepositorySource
import com.nortanor.cloud.data.repository.HomeRepository
import com.nortanor.cloud.data.repository.HomeRepositorySource
import com.nortanor.cloud.data.repository.LockRepository
import com.nortanor.cloud.data.repository.LockRepositorySource
import com.nortanor.cloud.data.repository.LoginBoxRepository
import com.nortanor.cloud.data.repository.LoginBoxRepositorySource
import com.nortanor.cloud.data.repository.LoginRepository
import com.nortanor.cloud.data.repository.LoginRepositorySource
import com.nortanor.cloud.data.repository.MainTabRepository
import com.nortanor.cloud.data.repository.MainTabRepositorySource
import com.nortanor.cloud.data.repository.MyBoxRepository
import com.nortanor.cloud.data.repository.MyBoxRepositorySource
import com.nortanor.cloud.data.repository.MyShareListRepository
import com.nortanor.cloud.data.repository.MyShareListRepositorySource
import com.nortanor.cloud.data.repository.PersonalRepository
import com.nortanor.cloud.data.repository.PersonalRepositorySource
import com.nortanor.cloud.data.repository.RemarkSetRepository
import com.nortanor.cloud.data.repository.RemarkSetRepositorySource
import com.nortanor.cloud.data.repository.SearchCDRepository
import com.nortanor.cloud.data.repository.SearchCDRepositorySource
import com.nortanor.cloud.data.repository.SearchRepository
import com.nortanor.cloud.data.repository.SearchRepositorySource
import com.nortanor.cloud.data.repository.SettingsRepository
import com.nortanor.cloud.data.repository.SettingsRepositorySource
import com.nortanor.cloud.data.repository.UploadCDListRepository
import com.nortanor.cloud.data.repository.UploadCDListRepositorySource
import com.nortanor.cloud.data.repository.UploadListRepository
import com.nortanor.cloud.data.repository.UploadListRepositorySource
import com.nortanor.cloud.data.repository.disdown.DisDownloadRepository
import com.nortanor.cloud.data.repository.disdown.DisDownloadRepositorySource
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
import com.nortanor.cloud.data.repository.web3.EarningsWalletRepository
import com.nortanor.cloud.data.repository.web3.EarningsWalletRepositorySource
import com.nortanor.cloud.data.repository.web3.WalletRepository
import com.nortanor.cloud.data.repository.web3.WalletRepositorySource

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class RepositoryModule {

    @Binds
    abstract fun bindLoginRepository(
        dataRepository: LoginRepository
    ): LoginRepositorySource


    /**
     * The binding is keyed only by the return type, so the method name need not match the
     * implementation. A second method returning LoginBoxRepositorySource in the same component
     * would be a duplicate-binding compile error.
     */
    @Binds
    abstract fun bindBoxRepository(
        dataRepository: LoginBoxRepository
    ): LoginBoxRepositorySource

    /**
     * Any class that injects MainTabRepositorySource gets MainTabRepository's own constructor
     * dependencies resolved transitively from this ViewModel component or its parent components.
     */
    @Binds
    abstract fun bindMainTabRepository(
        dataRepository: MainTabRepository
    ):MainTabRepositorySource


    /**
     * Interfaces from the message subpackage are bound the same way as the data repositories. The
     * package split has no effect on injection, because Dagger matches on types alone.
     */
    @Binds
    abstract fun bindGroupRepository(
        remoteData: GroupRepository
    ):GroupRepositorySource

    @Binds
    abstract fun bindFriendRepository(
        remoteData: FriendRepository
    ):FriendRepositorySource


    /**
     * To swap the implementation behind an interface, for example for a fake in tests, only the
     * parameter type here needs to change. Consumers that depend on the interface stay untouched.
     */
    @Binds
    abstract fun bindBoxFolderDetailRepository(
        dataRepository: BoxFolderDetailRepository
    ):BoxFolderDetailRepositorySource


    @Binds
    abstract fun bindBoxFileRepository(
        dataRepository: BoxFilesRepository
    ): BoxFilesRepositorySource


    @Binds
    abstract fun bindHomeRepository(
        dataRepository: HomeRepository
    ): HomeRepositorySource

    @Binds
    abstract fun bindUploadListRepository(
        dataRepository: UploadListRepository
    ): UploadListRepositorySource

    @Binds
    abstract fun bindDownloadListRepository(
        dataRepository: DownloadListRepository
    ): DownloadListRepositorySource

    /**
     * ViewModelComponent descends from the activity-retained component, which descends from
     * SingletonComponent. An implementation may therefore depend on singleton-scoped objects such
     * as the network service, but not on anything installed only in a narrower component.
     */
    @Binds
    abstract fun bindBoxAccountInfoRepository(
        dataRepository: BoxAccountInfoRepository
    ): BoxAccountInfoRepositorySource

    @Binds
    abstract fun bindFavoriteCDRepository(
        dataRepository: FavoriteCDRepository
    ): FavoriteCDRepositorySource

    @Binds
    abstract fun bindCreateAccountRepository(
        dataRepository: CreateAccountRepository
    ): CreateAccountRepositorySource


    @Binds
    abstract fun bindRemarkSetRepository(
        dataRepository: RemarkSetRepository
    ): RemarkSetRepositorySource

    @Binds
    abstract fun bindCDFolderRepository(
        dataRepository: CDFolderRepository
    ): CDFolderRepositorySource

    @Binds
    abstract fun bindDocumentCDRepository(
        dataRepository: DocumentCDRepository
    ): DocumentCDRepositorySource


    @Binds
    abstract fun bindMyBoxRepository(
        dataRepository: MyBoxRepository
    ): MyBoxRepositorySource



    /**
     * Removing a binding breaks compilation of every ViewModel that still requests the matching
     * interface, because Dagger validates the full graph at build time.
     */
    @Binds
    abstract fun bindCloudDiskRepository(
        dataRepository: CloudDiskRepository
    ): CloudDiskRepositorySource

    @Binds
    abstract fun bindCloudAccountInfoRepository(
        dataRepository: CloudAccountInfoRepository
    ): CloudAccountInfoRepositorySource

    /**
     * ChatRepository must be a subtype of ChatRepositorySource. If it stops implementing that
     * interface, this method fails to compile rather than failing at run time.
     */
    @Binds
    abstract fun bindChatRepository(
        chatRepository: ChatRepository
    ): ChatRepositorySource

    @Binds
    abstract fun bindMyShareListRepository(
        dataRepository: MyShareListRepository
    ): MyShareListRepositorySource


    @Binds
    abstract fun bindBoxFolderRepository(
        dataRepository: BoxFolderRepository
    ): BoxFolderRepositorySource

    @Binds
    abstract fun bindPersonalRepository(
        dataRepository: PersonalRepository
    ):PersonalRepositorySource

    /**
     * The web3 implementations follow the same rule: Dagger constructs them itself, so each of
     * their constructor dependencies must be bindable somewhere in this component chain.
     */
    @Binds
    abstract fun bindWalletRepository(
        dataRepository: WalletRepository
    ):WalletRepositorySource

    @Binds
    abstract fun bindEarningsWalletRepository(
        dataRepository: EarningsWalletRepository
    ):EarningsWalletRepositorySource

    @Binds
    abstract fun bindBoxMediaRepository(
        dataRepository: BoxMediaRepository
    ): BoxMediaRepositorySource

    @Binds
    abstract fun bindSettingsRepository(
        dataRepository: SettingsRepository
    ): SettingsRepositorySource

    @Binds
    abstract fun bindSearchCDRepository(
        dataRepository: SearchCDRepository
    ): SearchCDRepositorySource

    @Binds
    abstract fun bindSearchRepository(
        dataRepository: SearchRepository
    ): SearchRepositorySource



    /**
     * An implementation that needs to keep state across several ViewModels won't share it through
     * an unscoped binding like this one. Each injection builds its own instance unless the
     * implementation class carries a scope.
     */
    @Binds
    abstract fun bindUploadCDListRepository(
        dataRepository: UploadCDListRepository
    ): UploadCDListRepositorySource

    @Binds
    abstract fun bindFeedBackRepository(
        dataRepository: FeedBackRepository
    ): FeedBackRepositorySource

    @Binds
    abstract fun bindDownloadCDListRepository(
        dataRepository: DownloadCDListRepository
    ): DownloadCDListRepositorySource

    @Binds
    abstract fun bindAccountManagerRepository(
        dataRepository: AccountManagerRepository
    ): AccountManagerRepositorySource


    @Binds
    abstract fun bindImAvatarRepository(
        mImAvatarRepository: ImAvatarRepository
    ): ImAvatarRepositorySource


    @Binds
    abstract fun bindUploadDownloadRepository(
        chatRepository: UploadDownloadRepository
    ): UploadDownloadRepositorySource


    @Binds
    abstract fun bindModeRepository(
        modeRepository: ModeRepository
    ): ModeRepositorySource


    @Binds
    abstract fun bindEmailCodeRepository(
        dataRepository: EmailCodeRepository
    ):EmailCodeRepositorySource



    @Binds
    abstract fun bindDisDownloadRepository(
        mImAvatarRepository: DisDownloadRepository
    ): DisDownloadRepositorySource

    @Binds
    abstract fun bindLockRepository(
        chatRepository: LockRepository
    ): LockRepositorySource

}
