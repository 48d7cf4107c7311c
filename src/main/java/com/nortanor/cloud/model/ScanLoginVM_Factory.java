/*
 * Builds ScanLoginVM objects for injection, each time taking an NCSExRemote from the held provider
 * and passing it to the constructor.
 */
package com.nortanor.cloud.model;

import com.nortanor.nextcloud.data.remote.NCSExRemote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanLoginVM_Factory implements Factory<ScanLoginVM> {
  private final Provider<NCSExRemote> ncsExRemoteProvider;

  public ScanLoginVM_Factory(Provider<NCSExRemote> ncsExRemoteProvider) {
    this.ncsExRemoteProvider = ncsExRemoteProvider;
  }

  @Override
  public ScanLoginVM get() {
    return newInstance(ncsExRemoteProvider.get());
  }

  public static ScanLoginVM_Factory create(Provider<NCSExRemote> ncsExRemoteProvider) {
    return new ScanLoginVM_Factory(ncsExRemoteProvider);
  }

  /**
   * Constructs the view model directly from a resolved NCSExRemote; get() routes through here, so
   * construction lives in one place.
   */
  public static ScanLoginVM newInstance(NCSExRemote ncsExRemote) {
    return new ScanLoginVM(ncsExRemote);
  }
}
