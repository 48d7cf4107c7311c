/*
 * Builds ChatRecordVM objects for Dagger from three repository Providers that the constructor
 * stores. get resolves each Provider and passes the results to newInstance. newInstance is also
 * public, so code that already holds the repositories can build a view model without Providers.
 * create is a static shortcut for the constructor.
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
public final class ChatRecordVM_Factory implements Factory<ChatRecordVM> {
  private final Provider<GroupRepositorySource> mRepositoryProvider;

  private final Provider<FriendRepositorySource> friendRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  public ChatRecordVM_Factory(Provider<GroupRepositorySource> mRepositoryProvider,
      Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public ChatRecordVM get() {
    // Providers are resolved in constructor order (group, friend, chat), and every call builds a
    // new ChatRecordVM; nothing is cached in this factory.
    return newInstance(mRepositoryProvider.get(), friendRepositoryProvider.get(), chatRepositoryProvider.get());
  }

  public static ChatRecordVM_Factory create(Provider<GroupRepositorySource> mRepositoryProvider,
      Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider) {
    return new ChatRecordVM_Factory(mRepositoryProvider, friendRepositoryProvider, chatRepositoryProvider);
  }

  public static ChatRecordVM newInstance(GroupRepositorySource mRepository,
      FriendRepositorySource friendRepository, ChatRepositorySource chatRepository) {
    // The argument order must match ChatRecordVM's constructor, whose group repository comes
    // first, unlike the friend-first order used by the other factories.
    return new ChatRecordVM(mRepository, friendRepository, chatRepository);
  }
}
