/*
 * Implements Dagger's MembersInjector for JWebSocketClientService. It holds one Provider per
 * repository dependency. On injectMembers it pulls a value from each provider and writes it
 * straight into the matching field of the service. The providers are fixed at construction,
 * through either the constructor or the create factory, and are not checked there, so a null
 * provider only fails once injection runs. The public static inject methods let a caller set a
 * single field without the providers. injectMembers is built from those same methods, so both
 * paths share one assignment per field.
 */
package com.nortanor.cloud.service;

import com.nortanor.cloud.data.repository.LockRepositorySource;
import com.nortanor.cloud.data.repository.MainTabRepositorySource;
import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.FriendRepositorySource;
import com.nortanor.cloud.data.repository.message.GroupRepositorySource;
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource;
import com.nortanor.cloud.data.repository.message.ModeRepositorySource;
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JWebSocketClientService_MembersInjector implements MembersInjector<JWebSocketClientService> {
  // There are eight providers, one per field set on the service. Each is read only inside
  // injectMembers and never at construction.
  private final Provider<FriendRepositorySource> friendRepositoryProvider;

  private final Provider<GroupRepositorySource> groupRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  private final Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider;

  private final Provider<ModeRepositorySource> modeRepositorySourceProvider;

  private final Provider<MainTabRepositorySource> mMainTabRepositoryProvider;

  private final Provider<LockRepositorySource> mLockRepositoryProvider;

  private final Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider;

  // Stores the providers as given without calling get(), so no repository is resolved until
  // injectMembers runs.
  public JWebSocketClientService_MembersInjector(
      Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider,
      Provider<ModeRepositorySource> modeRepositorySourceProvider,
      Provider<MainTabRepositorySource> mMainTabRepositoryProvider,
      Provider<LockRepositorySource> mLockRepositoryProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.uploadDownloadRepositoryProvider = uploadDownloadRepositoryProvider;
    this.modeRepositorySourceProvider = modeRepositorySourceProvider;
    this.mMainTabRepositoryProvider = mMainTabRepositoryProvider;
    this.mLockRepositoryProvider = mLockRepositoryProvider;
    this.mImAvatarRepositoryProvider = mImAvatarRepositoryProvider;
  }

  // Static factory equal to the constructor, returning the injector typed as the MembersInjector
  // interface.
  public static MembersInjector<JWebSocketClientService> create(
      Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider,
      Provider<ModeRepositorySource> modeRepositorySourceProvider,
      Provider<MainTabRepositorySource> mMainTabRepositoryProvider,
      Provider<LockRepositorySource> mLockRepositoryProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider) {
    return new JWebSocketClientService_MembersInjector(friendRepositoryProvider, groupRepositoryProvider, chatRepositoryProvider, uploadDownloadRepositoryProvider, modeRepositorySourceProvider, mMainTabRepositoryProvider, mLockRepositoryProvider, mImAvatarRepositoryProvider);
  }

  // Calls get() on every provider once per invocation, in declaration order from the friend to the
  // avatar repository, and assigns each result. If one get() throws, the fields set before it keep
  // their new values and the rest keep their old ones, so the service can be left partly injected.
  // Calling it again on the same instance overwrites all eight fields with whatever the providers
  // return.
  @Override
  public void injectMembers(JWebSocketClientService instance) {
    injectFriendRepository(instance, friendRepositoryProvider.get());
    injectGroupRepository(instance, groupRepositoryProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectUploadDownloadRepository(instance, uploadDownloadRepositoryProvider.get());
    injectModeRepositorySource(instance, modeRepositorySourceProvider.get());
    injectMMainTabRepository(instance, mMainTabRepositoryProvider.get());
    injectMLockRepository(instance, mLockRepositoryProvider.get());
    injectMImAvatarRepository(instance, mImAvatarRepositoryProvider.get());
  }

  // Writes directly to the service's field, which must therefore be visible from this package. The
  // value is stored exactly as passed, null included.
  public static void injectFriendRepository(JWebSocketClientService instance,
      FriendRepositorySource friendRepository) {
    instance.friendRepository = friendRepository;
  }

  public static void injectGroupRepository(JWebSocketClientService instance,
      GroupRepositorySource groupRepository) {
    instance.groupRepository = groupRepository;
  }

  public static void injectChatRepository(JWebSocketClientService instance,
      ChatRepositorySource chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectUploadDownloadRepository(JWebSocketClientService instance,
      UploadDownloadRepositorySource uploadDownloadRepository) {
    instance.uploadDownloadRepository = uploadDownloadRepository;
  }

  public static void injectModeRepositorySource(JWebSocketClientService instance,
      ModeRepositorySource modeRepositorySource) {
    instance.modeRepositorySource = modeRepositorySource;
  }

  // Uses the same direct assignment as the other static setters. The method name tracks the field
  // name mMainTabRepository letter for letter.
  public static void injectMMainTabRepository(JWebSocketClientService instance,
      MainTabRepositorySource mMainTabRepository) {
    instance.mMainTabRepository = mMainTabRepository;
  }

  public static void injectMLockRepository(JWebSocketClientService instance,
      LockRepositorySource mLockRepository) {
    instance.mLockRepository = mLockRepository;
  }

  public static void injectMImAvatarRepository(JWebSocketClientService instance,
      ImAvatarRepositorySource mImAvatarRepository) {
    instance.mImAvatarRepository = mImAvatarRepository;
  }
}
