/*
 * Builds MessageChatSetVM objects for Dagger from friend, chat and group repository Providers. get
 * resolves all three Providers and delegates to newInstance, which invokes the constructor. create
 * and the public constructor both just store the Providers, so either can build the factory.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.FriendRepositorySource;
import com.nortanor.cloud.data.repository.message.GroupRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageChatSetVM_Factory implements Factory<MessageChatSetVM> {
  private final Provider<FriendRepositorySource> friendRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  private final Provider<GroupRepositorySource> groupRepositoryProvider;

  public MessageChatSetVM_Factory(Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public MessageChatSetVM get() {
    // The order here is friend, chat, group. It differs from ChatRecordVM_Factory even though the
    // same three repository types are used, so the argument order must be checked against this
    // constructor alone.
    return newInstance(friendRepositoryProvider.get(), chatRepositoryProvider.get(), groupRepositoryProvider.get());
  }

  public static MessageChatSetVM_Factory create(
      Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider) {
    return new MessageChatSetVM_Factory(friendRepositoryProvider, chatRepositoryProvider, groupRepositoryProvider);
  }

  public static MessageChatSetVM newInstance(FriendRepositorySource friendRepository,
      ChatRepositorySource chatRepository, GroupRepositorySource groupRepository) {
    // The types of all three parameters differ, so a wrong order fails to compile instead of
    // passing the wrong repository.
    return new MessageChatSetVM(friendRepository, chatRepository, groupRepository);
  }
}
