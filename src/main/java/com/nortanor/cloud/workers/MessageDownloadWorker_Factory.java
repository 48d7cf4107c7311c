/*
 * Builds MessageDownloadWorker from the runtime Context and WorkerParameters plus an OkHttpClient
 * drawn from imClientProvider. get resolves the Provider and hands off to newInstance, the plain
 * constructor call.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MessageDownloadWorker_Factory {
  private final Provider<OkHttpClient> imClientProvider;

  public MessageDownloadWorker_Factory(Provider<OkHttpClient> imClientProvider) {
    this.imClientProvider = imClientProvider;
  }

  /**
   * The Provider is resolved on each call rather than cached in a field.
   */
  public MessageDownloadWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, imClientProvider.get());
  }

  public static MessageDownloadWorker_Factory create(Provider<OkHttpClient> imClientProvider) {
    return new MessageDownloadWorker_Factory(imClientProvider);
  }

  public static MessageDownloadWorker newInstance(Context context, WorkerParameters params,
      OkHttpClient imClient) {
    return new MessageDownloadWorker(context, params, imClient);
  }
}
