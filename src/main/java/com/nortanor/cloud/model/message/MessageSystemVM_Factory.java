/*
 * Builds MessageSystemVM objects from two repository providers, mode then chat. The constructor
 * and create() only store the providers. Each get() asks both providers for a value and passes
 * them to newInstance, which is the one place that calls the MessageSystemVM constructor.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.ModeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSystemVM_Factory implements Factory<MessageSystemVM> {
  private final Provider<ModeRepositorySource> modeRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  public MessageSystemVM_Factory(Provider<ModeRepositorySource> modeRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider) {
    this.modeRepositoryProvider = modeRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  /**
   * No view model is cached, so each call returns a new MessageSystemVM. Whether the two
   * repositories are shared between calls is decided by the providers, not here.
   */
  @Override
  public MessageSystemVM get() {
    return newInstance(modeRepositoryProvider.get(), chatRepositoryProvider.get());
  }

  public static MessageSystemVM_Factory create(Provider<ModeRepositorySource> modeRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider) {
    return new MessageSystemVM_Factory(modeRepositoryProvider, chatRepositoryProvider);
  }

  /**
   * Arguments are positional: the mode repository comes first and the chat repository second,
   * matching the MessageSystemVM constructor.
   */
  public static MessageSystemVM newInstance(ModeRepositorySource modeRepository,
      ChatRepositorySource chatRepository) {
    return new MessageSystemVM(modeRepository, chatRepository);
  }
}
