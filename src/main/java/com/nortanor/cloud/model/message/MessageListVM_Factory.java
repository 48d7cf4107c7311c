/*
 * Builds MessageListVM objects from a chat repository Provider and an avatar repository Provider.
 * get resolves both on every call and forwards them to newInstance, which calls the constructor.
 * create offers a static way to build the factory from the same two Providers.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageListVM_Factory implements Factory<MessageListVM> {
  private final Provider<ChatRepositorySource> mRepositoryProvider;

  private final Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider;

  public MessageListVM_Factory(Provider<ChatRepositorySource> mRepositoryProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mImAvatarRepositoryProvider = mImAvatarRepositoryProvider;
  }

  @Override
  public MessageListVM get() {
    // The chat repository is resolved before the avatar repository, matching the constructor's
    // parameter order.
    return newInstance(mRepositoryProvider.get(), mImAvatarRepositoryProvider.get());
  }

  public static MessageListVM_Factory create(Provider<ChatRepositorySource> mRepositoryProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider) {
    return new MessageListVM_Factory(mRepositoryProvider, mImAvatarRepositoryProvider);
  }

  public static MessageListVM newInstance(ChatRepositorySource mRepository,
      ImAvatarRepositorySource mImAvatarRepository) {
    return new MessageListVM(mRepository, mImAvatarRepository);
  }
}
