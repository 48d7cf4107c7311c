/*
 * Builds DownloadWorker from the runtime Context and WorkerParameters and an OkHttpClient taken
 * from downloadClientProvider. get pulls the client and forwards to newInstance, the direct
 * constructor call.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownloadWorker_Factory {
  private final Provider<OkHttpClient> downloadClientProvider;

  public DownloadWorker_Factory(Provider<OkHttpClient> downloadClientProvider) {
    this.downloadClientProvider = downloadClientProvider;
  }

  /**
   * Resolving the Provider here, on each call, lets its binding decide whether workers share one
   * client.
   */
  public DownloadWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, downloadClientProvider.get());
  }

  public static DownloadWorker_Factory create(Provider<OkHttpClient> downloadClientProvider) {
    return new DownloadWorker_Factory(downloadClientProvider);
  }

  public static DownloadWorker newInstance(Context context, WorkerParameters params,
      OkHttpClient downloadClient) {
    return new DownloadWorker(context, params, downloadClient);
  }
}
