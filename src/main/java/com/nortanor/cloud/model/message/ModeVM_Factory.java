/*
 * Assembles ModeVM objects from four providers: mode, chat, box account info and avatar
 * repositories. Construction only records the providers. Each get() pulls one value from each
 * provider and forwards them to newInstance, which alone calls the ModeVM constructor, so the
 * dependency order is fixed in a single place.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource;
import com.nortanor.cloud.data.repository.message.ChatRepositorySource;
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource;
import com.nortanor.cloud.data.repository.message.ModeRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModeVM_Factory implements Factory<ModeVM> {
  private final Provider<ModeRepositorySource> modeRepositoryProvider;

  private final Provider<ChatRepositorySource> chatRepositoryProvider;

  private final Provider<BoxAccountInfoRepositorySource> mBoxAccountRepositoryProvider;

  private final Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider;

  public ModeVM_Factory(Provider<ModeRepositorySource> modeRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<BoxAccountInfoRepositorySource> mBoxAccountRepositoryProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider) {
    this.modeRepositoryProvider = modeRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.mBoxAccountRepositoryProvider = mBoxAccountRepositoryProvider;
    this.mImAvatarRepositoryProvider = mImAvatarRepositoryProvider;
  }

  /**
   * Providers are queried in field order: mode, chat, box account, avatar. An exception from one
   * of them aborts the call before the remaining providers run, and no ModeVM is returned.
   */
  @Override
  public ModeVM get() {
    return newInstance(modeRepositoryProvider.get(), chatRepositoryProvider.get(), mBoxAccountRepositoryProvider.get(), mImAvatarRepositoryProvider.get());
  }

  public static ModeVM_Factory create(Provider<ModeRepositorySource> modeRepositoryProvider,
      Provider<ChatRepositorySource> chatRepositoryProvider,
      Provider<BoxAccountInfoRepositorySource> mBoxAccountRepositoryProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider) {
    return new ModeVM_Factory(modeRepositoryProvider, chatRepositoryProvider, mBoxAccountRepositoryProvider, mImAvatarRepositoryProvider);
  }

  /**
   * Plain construction with no checks on the arguments, so nulls reach ModeVM unchanged. Keep the
   * four positions aligned with the ModeVM constructor signature.
   */
  public static ModeVM newInstance(ModeRepositorySource modeRepository,
      ChatRepositorySource chatRepository, BoxAccountInfoRepositorySource mBoxAccountRepository,
      ImAvatarRepositorySource mImAvatarRepository) {
    return new ModeVM(modeRepository, chatRepository, mBoxAccountRepository, mImAvatarRepository);
  }
}
