/*
 * Creates MessageVM objects from four repository providers: friend, group, chat and
 * upload/download. Nothing is fetched when the factory is built. get() calls each provider once
 * and hands the four results to newInstance. newInstance is the single call site of the MessageVM
 * constructor, so the provider path and direct callers pass arguments in the same order.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.FriendRepositorySource;
import com.nortanor.cloud.data.repository.message.GroupRepositorySource;
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageVM_Factory implements Factory<MessageVM> {
  private final Provider<FriendRepositorySource> friendRepositoryProvider;

  private final Provider<GroupRepositorySource> groupRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  private final Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider;

  public MessageVM_Factory(Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.uploadDownloadRepositoryProvider = uploadDownloadRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the friend repository is obtained first and
   * upload/download last. If a provider throws, the later providers are never called and no
   * MessageVM is built.
   */
  @Override
  public MessageVM get() {
    return newInstance(friendRepositoryProvider.get(), groupRepositoryProvider.get(), chatRepositoryProvider.get(), uploadDownloadRepositoryProvider.get());
  }

  public static MessageVM_Factory create(Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider) {
    return new MessageVM_Factory(friendRepositoryProvider, groupRepositoryProvider, chatRepositoryProvider, uploadDownloadRepositoryProvider);
  }

  /**
   * The parameter order here must stay in step with the MessageVM constructor. Each position has a
   * distinct type, so a reorder that disagrees with it fails to compile rather than swapping
   * values silently.
   */
  public static MessageVM newInstance(FriendRepositorySource friendRepository,
      GroupRepositorySource groupRepository, ChatRepositorySource chatRepository,
      UploadDownloadRepositorySource uploadDownloadRepository) {
    return new MessageVM(friendRepository, groupRepository, chatRepository, uploadDownloadRepository);
  }
}
