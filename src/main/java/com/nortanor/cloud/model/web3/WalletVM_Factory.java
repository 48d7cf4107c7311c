/*
 * Produces WalletVM objects from three providers: wallet, earnings wallet and wallet transaction
 * repositories. The factory holds only the providers. get() resolves one value from each in field
 * order and passes them to newInstance, the single call site of the WalletVM constructor.
 */
package com.nortanor.cloud.model.web3;

import com.nortanor.cloud.data.repository.web3.EarningsWalletRepositorySource;
import com.nortanor.cloud.data.repository.web3.WalletRepositorySource;
import com.nortanor.cloud.data.repository.web3.WalletTransactionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletVM_Factory implements Factory<WalletVM> {
  private final Provider<WalletRepositorySource> mRepositoryProvider;

  private final Provider<EarningsWalletRepositorySource> mEarningsRepositoryProvider;

  private final Provider<WalletTransactionRepository> mTransactionRepositoryProvider;

  public WalletVM_Factory(Provider<WalletRepositorySource> mRepositoryProvider,
      Provider<EarningsWalletRepositorySource> mEarningsRepositoryProvider,
      Provider<WalletTransactionRepository> mTransactionRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mEarningsRepositoryProvider = mEarningsRepositoryProvider;
    this.mTransactionRepositoryProvider = mTransactionRepositoryProvider;
  }

  /**
   * Each call asks all three providers again and builds a new WalletVM. If one provider throws,
   * those after it are not called.
   */
  @Override
  public WalletVM get() {
    return newInstance(mRepositoryProvider.get(), mEarningsRepositoryProvider.get(), mTransactionRepositoryProvider.get());
  }

  public static WalletVM_Factory create(Provider<WalletRepositorySource> mRepositoryProvider,
      Provider<EarningsWalletRepositorySource> mEarningsRepositoryProvider,
      Provider<WalletTransactionRepository> mTransactionRepositoryProvider) {
    return new WalletVM_Factory(mRepositoryProvider, mEarningsRepositoryProvider, mTransactionRepositoryProvider);
  }

  /**
   * Positional arguments: wallet repository, then earnings, then transactions. The order must
   * match the WalletVM constructor.
   */
  public static WalletVM newInstance(WalletRepositorySource mRepository,
      EarningsWalletRepositorySource mEarningsRepository,
      WalletTransactionRepository mTransactionRepository) {
    return new WalletVM(mRepository, mEarningsRepository, mTransactionRepository);
  }
}
