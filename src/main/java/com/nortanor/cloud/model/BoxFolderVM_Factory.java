/*
 * Builds BoxFolderVM for Dagger in two steps. The BoxFolderRepository goes through the
 * constructor, and then the CloudDiskRepositorySource is written into the mCDRepository field by
 * BoxFolderVM_MembersInjector.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFolderRepository;
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BoxFolderVM_Factory implements Factory<BoxFolderVM> {
  private final Provider<BoxFolderRepository> mRepositoryProvider;

  private final Provider<CloudDiskRepositorySource> mCDRepositoryProvider;

  public BoxFolderVM_Factory(Provider<BoxFolderRepository> mRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mCDRepositoryProvider = mCDRepositoryProvider;
  }

  @Override
  public BoxFolderVM get() {
    // The field is assigned only after the constructor returns, so mCDRepository is not yet set by
    // this factory while the BoxFolderVM constructor runs.
    BoxFolderVM instance = newInstance(mRepositoryProvider.get());
    BoxFolderVM_MembersInjector.injectMCDRepository(instance, mCDRepositoryProvider.get());
    return instance;
  }

  public static BoxFolderVM_Factory create(Provider<BoxFolderRepository> mRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider) {
    return new BoxFolderVM_Factory(mRepositoryProvider, mCDRepositoryProvider);
  }

  // Fills only the constructor argument. A caller that uses this directly must also assign
  // mCDRepository, for example through BoxFolderVM_MembersInjector.injectMCDRepository.
  public static BoxFolderVM newInstance(BoxFolderRepository mRepository) {
    return new BoxFolderVM(mRepository);
  }
}
