/*
 * Builds FriendVM objects for Dagger from four repository Providers: friend, group, chat and mode.
 * get resolves every Provider on each call and forwards the results to newInstance. newInstance
 * calls the view model constructor directly, and create is a static equivalent of the public
 * constructor.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.FriendRepositorySource;
import com.nortanor.cloud.data.repository.message.GroupRepositorySource;
import com.nortanor.cloud.data.repository.message.ModeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FriendVM_Factory implements Factory<FriendVM> {
  private final Provider<FriendRepositorySource> friendRepositoryProvider;

  private final Provider<GroupRepositorySource> groupRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  private final Provider<ModeRepositorySource> modeRepositoryProvider;

  public FriendVM_Factory(Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<ModeRepositorySource> modeRepositoryProvider) {
    this.friendRepositoryProvider = friendRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.modeRepositoryProvider = modeRepositoryProvider;
  }

  @Override
  public FriendVM get() {
    // Each call produces a new FriendVM. Whether the repositories themselves are shared depends on
    // how their Providers are bound, not on this class.
    return newInstance(friendRepositoryProvider.get(), groupRepositoryProvider.get(), chatRepositoryProvider.get(), modeRepositoryProvider.get());
  }

  public static FriendVM_Factory create(Provider<FriendRepositorySource> friendRepositoryProvider,
      Provider<GroupRepositorySource> groupRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<ModeRepositorySource> modeRepositoryProvider) {
    return new FriendVM_Factory(friendRepositoryProvider, groupRepositoryProvider, chatRepositoryProvider, modeRepositoryProvider);
  }

  // Parameters follow FriendVM's constructor order exactly; swapping the two message repositories
  // of the same kind would not compile only because their types differ.
  public static FriendVM newInstance(FriendRepositorySource friendRepository,
      GroupRepositorySource groupRepository, ChatRepositorySource chatRepository,
      ModeRepositorySource modeRepository) {
    return new FriendVM(friendRepository, groupRepository, chatRepository, modeRepository);
  }
}
