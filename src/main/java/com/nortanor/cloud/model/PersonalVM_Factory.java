/*
 * Builds PersonalVM objects from five dependencies: a personal repository, a box account info
 * repository, a TzyCloudRemoteSource, an avatar repository and an upload/download repository. The
 * factory keeps one provider per dependency. get draws one value from each provider and forwards
 * them to newInstance, which calls the constructor with the same five values in the same order.
 * create and the public constructor only store the providers, so nothing is resolved until get
 * runs.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.remote.TzyCloudRemoteSource;
import com.nortanor.cloud.data.repository.BoxAccountInfoRepositorySource;
import com.nortanor.cloud.data.repository.PersonalRepositorySource;
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource;
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalVM_Factory implements Factory<PersonalVM> {
  /**
   * Each field holds a provider rather than the dependency itself, so every call to get performs a
   * fresh lookup.
   */
  private final Provider<PersonalRepositorySource> mRepositoryProvider;

  private final Provider<BoxAccountInfoRepositorySource> mBoxAccountRepositoryProvider;

  private final Provider<TzyCloudRemoteSource> tzyCloudRemoteProvider;

  private final Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider;

  private final Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider;

  public PersonalVM_Factory(Provider<PersonalRepositorySource> mRepositoryProvider,
      Provider<BoxAccountInfoRepositorySource> mBoxAccountRepositoryProvider,
      Provider<TzyCloudRemoteSource> tzyCloudRemoteProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mBoxAccountRepositoryProvider = mBoxAccountRepositoryProvider;
    this.tzyCloudRemoteProvider = tzyCloudRemoteProvider;
    this.mImAvatarRepositoryProvider = mImAvatarRepositoryProvider;
    this.uploadDownloadRepositoryProvider = uploadDownloadRepositoryProvider;
  }

  @Override
  public PersonalVM get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. If one
    // provider throws, the providers after it are never asked.
    return newInstance(mRepositoryProvider.get(), mBoxAccountRepositoryProvider.get(), tzyCloudRemoteProvider.get(), mImAvatarRepositoryProvider.get(), uploadDownloadRepositoryProvider.get());
  }

  public static PersonalVM_Factory create(
      Provider<PersonalRepositorySource> mRepositoryProvider,
      Provider<BoxAccountInfoRepositorySource> mBoxAccountRepositoryProvider,
      Provider<TzyCloudRemoteSource> tzyCloudRemoteProvider,
      Provider<ImAvatarRepositorySource> mImAvatarRepositoryProvider,
      Provider<UploadDownloadRepositorySource> uploadDownloadRepositoryProvider) {
    return new PersonalVM_Factory(mRepositoryProvider, mBoxAccountRepositoryProvider, tzyCloudRemoteProvider, mImAvatarRepositoryProvider, uploadDownloadRepositoryProvider);
  }

  public static PersonalVM newInstance(PersonalRepositorySource mRepository,
      BoxAccountInfoRepositorySource mBoxAccountRepository, TzyCloudRemoteSource tzyCloudRemote,
      ImAvatarRepositorySource mImAvatarRepository,
      UploadDownloadRepositorySource uploadDownloadRepository) {
    // All five parameters have different types, so passing them in the wrong order fails to
    // compile rather than silently mixing up dependencies.
    return new PersonalVM(mRepository, mBoxAccountRepository, tzyCloudRemote, mImAvatarRepository, uploadDownloadRepository);
  }
}
