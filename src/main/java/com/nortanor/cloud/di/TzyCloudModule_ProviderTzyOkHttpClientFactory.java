/*
 * Provides the OkHttpClient from TzyCloudModule.INSTANCE; it needs no inputs, so a single shared
 * factory serves every caller.
 */
package com.nortanor.cloud.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class TzyCloudModule_ProviderTzyOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providerTzyOkHttpClient();
  }

  public static TzyCloudModule_ProviderTzyOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providerTzyOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(TzyCloudModule.INSTANCE.providerTzyOkHttpClient());
  }

  /**
   * Holder idiom: INSTANCE is built only when create first touches this class, and JVM class
   * initialisation makes that creation happen once across threads.
   */
  private static final class InstanceHolder {
    private static final TzyCloudModule_ProviderTzyOkHttpClientFactory INSTANCE = new TzyCloudModule_ProviderTzyOkHttpClientFactory();
  }
}
