/*
 * Builds MessageChatVM objects for Dagger from six repository Providers: chat, friend, group,
 * upload/download, personal and mode. The constructor only stores them. get resolves all six each
 * time and passes them to newInstance, so each call yields a new view model. create mirrors the
 * constructor. newInstance builds the view model from already resolved repositories.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.PersonalRepositorySource;
import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.FriendRepositorySource;
import com.nortanor.cloud.data.repository.message.GroupRepositorySource;
import com.nortanor.cloud.data.repository.message.ModeRepositorySource;
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageChatVM_Factory implements Factory<MessageChatVM> {
  // Supplies the chat repository, which is the view model's first constructor argument.
  private final Provider<ChatRepositorySource> mRepositoryProvider;

  private final Provider<FriendRepositorySource> mFriendRepositoryProvider;

  private final Provider<GroupRepositorySource> mGroupRepositoryProvider;

  // The upload/download and personal repositories are only used by this factory in this package,
  // so changes to their bindings affect only MessageChatVM here.
  private final Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider;

  private final Provider<PersonalRepositorySource> personalRepositoryProvider;

  private final Provider<ModeRepositorySource> modeRepositoryProvider;

  public MessageChatVM_Factory(Provider<ChatRepositorySource> mRepositoryProvider,
      Provider<FriendRepositorySource> mFriendRepositoryProvider,
      Provider<GroupRepositorySource> mGroupRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider,
      Provider<PersonalRepositorySource> personalRepositoryProvider,
      Provider<ModeRepositorySource> modeRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mFriendRepositoryProvider = mFriendRepositoryProvider;
    this.mGroupRepositoryProvider = mGroupRepositoryProvider;
    this.uploadDownloadRepositoryProvider = uploadDownloadRepositoryProvider;
    this.personalRepositoryProvider = personalRepositoryProvider;
    this.modeRepositoryProvider = modeRepositoryProvider;
  }

  @Override
  public MessageChatVM get() {
    // Resolution follows the constructor order exactly. Adding a dependency means adding a field,
    // a constructor parameter, a create parameter, a newInstance parameter and an entry here, all
    // in the same position.
    return newInstance(mRepositoryProvider.get(), mFriendRepositoryProvider.get(), mGroupRepositoryProvider.get(), uploadDownloadRepositoryProvider.get(), personalRepositoryProvider.get(), modeRepositoryProvider.get());
  }

  public static MessageChatVM_Factory create(Provider<ChatRepositorySource> mRepositoryProvider,
      Provider<FriendRepositorySource> mFriendRepositoryProvider,
      Provider<GroupRepositorySource> mGroupRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider,
      Provider<PersonalRepositorySource> personalRepositoryProvider,
      Provider<ModeRepositorySource> modeRepositoryProvider) {
    return new MessageChatVM_Factory(mRepositoryProvider, mFriendRepositoryProvider, mGroupRepositoryProvider, uploadDownloadRepositoryProvider, personalRepositoryProvider, modeRepositoryProvider);
  }

  // All six parameter types are distinct, so a mismatch with MessageChatVM's constructor shows up
  // as a compile error.
  public static MessageChatVM newInstance(ChatRepositorySource mRepository,
      FriendRepositorySource mFriendRepository, GroupRepositorySource mGroupRepository,
      UploadDownloadRepositorySource uploadDownloadRepository,
      PersonalRepositorySource personalRepository, ModeRepositorySource modeRepository) {
    return new MessageChatVM(mRepository, mFriendRepository, mGroupRepository, uploadDownloadRepository, personalRepository, modeRepository);
  }
}
