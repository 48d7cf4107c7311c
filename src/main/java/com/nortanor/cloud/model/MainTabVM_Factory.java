/*
 * Creates MainTabVM objects for Dagger from six stored providers: the main-tab, box files, cloud
 * disk, earnings wallet, wallet and settings repositories. create() wraps the providers in a
 * factory, get() resolves all six, and newInstance passes them to the MainTabVM constructor. Each
 * get() call builds a new view model. Whether the repositories are shared between calls depends on
 * how their bindings are scoped, not on this class.
 */
package com.nortanor.cloud.model;

import com.nortanor.cloud.data.repository.BoxFilesRepository;
import com.nortanor.cloud.data.repository.CloudDiskRepositorySource;
import com.nortanor.cloud.data.repository.MainTabRepositorySource;
import com.nortanor.cloud.data.repository.SettingsRepositorySource;
import com.nortanor.cloud.data.repository.web3.EarningsWalletRepositorySource;
import com.nortanor.cloud.data.repository.web3.WalletRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainTabVM_Factory implements Factory<MainTabVM> {
  private final Provider<MainTabRepositorySource> mRepositoryProvider;

  /**
   * This provider is typed on BoxFilesRepository rather than BoxFilesRepositorySource, so the
   * graph must be able to supply BoxFilesRepository itself.
   */
  private final Provider<BoxFilesRepository> mBoxRepositoryProvider;

  private final Provider<CloudDiskRepositorySource> mCDRepositoryProvider;

  private final Provider<EarningsWalletRepositorySource> mEarningsRepositoryProvider;

  private final Provider<WalletRepositorySource> mWalletRepositoryProvider;

  private final Provider<SettingsRepositorySource> mSettingsRepositoryProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get() runs.
   */
  public MainTabVM_Factory(Provider<MainTabRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepository> mBoxRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider,
      Provider<EarningsWalletRepositorySource> mEarningsRepositoryProvider,
      Provider<WalletRepositorySource> mWalletRepositoryProvider,
      Provider<SettingsRepositorySource> mSettingsRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mBoxRepositoryProvider = mBoxRepositoryProvider;
    this.mCDRepositoryProvider = mCDRepositoryProvider;
    this.mEarningsRepositoryProvider = mEarningsRepositoryProvider;
    this.mWalletRepositoryProvider = mWalletRepositoryProvider;
    this.mSettingsRepositoryProvider = mSettingsRepositoryProvider;
  }

  @Override
  public MainTabVM get() {
    // Arguments are evaluated left to right, so the providers are resolved in field order, and
    // each position must match the MainTabVM constructor's parameter order.
    return newInstance(mRepositoryProvider.get(), mBoxRepositoryProvider.get(), mCDRepositoryProvider.get(), mEarningsRepositoryProvider.get(), mWalletRepositoryProvider.get(), mSettingsRepositoryProvider.get());
  }

  public static MainTabVM_Factory create(Provider<MainTabRepositorySource> mRepositoryProvider,
      Provider<BoxFilesRepository> mBoxRepositoryProvider,
      Provider<CloudDiskRepositorySource> mCDRepositoryProvider,
      Provider<EarningsWalletRepositorySource> mEarningsRepositoryProvider,
      Provider<WalletRepositorySource> mWalletRepositoryProvider,
      Provider<SettingsRepositorySource> mSettingsRepositoryProvider) {
    return new MainTabVM_Factory(mRepositoryProvider, mBoxRepositoryProvider, mCDRepositoryProvider, mEarningsRepositoryProvider, mWalletRepositoryProvider, mSettingsRepositoryProvider);
  }

  /**
   * Takes already-resolved repositories, letting callers build a MainTabVM without going through
   * providers.
   */
  public static MainTabVM newInstance(MainTabRepositorySource mRepository,
      BoxFilesRepository mBoxRepository, CloudDiskRepositorySource mCDRepository,
      EarningsWalletRepositorySource mEarningsRepository,
      WalletRepositorySource mWalletRepository,
      SettingsRepositorySource mSettingsRepository) {
    return new MainTabVM(mRepository, mBoxRepository, mCDRepository, mEarningsRepository, mWalletRepository, mSettingsRepository);
  }
}
