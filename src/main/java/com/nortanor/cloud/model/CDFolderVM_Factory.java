/*
 * Builds CDFolderVM for Dagger in two steps. The CDFolderRepository goes through the constructor,
 * and then the BoxFilesRepositorySource is written into the mBoxRepository field by
 * CDFolderVM_MembersInjector.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepositorySource;
import com.nortanor.cloud.data.repository.CDFolderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CDFolderVM_Factory implements Factory<CDFolderVM> {
  private final Provider<CDFolderRepository> mRepositoryProvider;

  private final Provider<BoxFilesRepositorySource> mBoxRepositoryProvider;

  public CDFolderVM_Factory(Provider<CDFolderRepository> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mBoxRepositoryProvider = mBoxRepositoryProvider;
  }

  @Override
  public CDFolderVM get() {
    // The field is assigned only after construction finishes, so mBoxRepository is not yet set by
    // this factory while the CDFolderVM constructor runs.
    CDFolderVM instance = newInstance(mRepositoryProvider.get());
    CDFolderVM_MembersInjector.injectMBoxRepository(instance, mBoxRepositoryProvider.get());
    return instance;
  }

  public static CDFolderVM_Factory create(Provider<CDFolderRepository> mRepositoryProvider,
      Provider<BoxFilesRepositorySource> mBoxRepositoryProvider) {
    return new CDFolderVM_Factory(mRepositoryProvider, mBoxRepositoryProvider);
  }

  // Fills only the constructor argument. A direct caller must also assign mBoxRepository, for
  // example through CDFolderVM_MembersInjector.injectMBoxRepository.
  public static CDFolderVM newInstance(CDFolderRepository mRepository) {
    return new CDFolderVM(mRepository);
  }
}
