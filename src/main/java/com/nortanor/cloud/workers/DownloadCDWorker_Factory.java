/*
 * Builds DownloadCDWorker from the runtime Context and WorkerParameters plus an OkHttpClient
 * obtained from the injected cloudDiskClientProvider. get resolves the Provider and calls
 * newInstance, which is the direct constructor call.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownloadCDWorker_Factory {
  private final Provider<OkHttpClient> cloudDiskClientProvider;

  public DownloadCDWorker_Factory(Provider<OkHttpClient> cloudDiskClientProvider) {
    this.cloudDiskClientProvider = cloudDiskClientProvider;
  }

  /**
   * The client Provider is queried once per worker, not once in the constructor.
   */
  public DownloadCDWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, cloudDiskClientProvider.get());
  }

  public static DownloadCDWorker_Factory create(Provider<OkHttpClient> cloudDiskClientProvider) {
    return new DownloadCDWorker_Factory(cloudDiskClientProvider);
  }

  public static DownloadCDWorker newInstance(Context context, WorkerParameters params,
      OkHttpClient cloudDiskClient) {
    return new DownloadCDWorker(context, params, cloudDiskClient);
  }
}
