/*
 * Builds UploadWorker from the runtime Context and WorkerParameters and an OkHttpClient taken from
 * uploadClientProvider. get resolves the Provider and forwards to newInstance, the direct
 * constructor call.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UploadWorker_Factory {
  private final Provider<OkHttpClient> uploadClientProvider;

  public UploadWorker_Factory(Provider<OkHttpClient> uploadClientProvider) {
    this.uploadClientProvider = uploadClientProvider;
  }

  /**
   * The Provider is asked once per worker, so its binding decides whether clients are shared.
   */
  public UploadWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, uploadClientProvider.get());
  }

  public static UploadWorker_Factory create(Provider<OkHttpClient> uploadClientProvider) {
    return new UploadWorker_Factory(uploadClientProvider);
  }

  public static UploadWorker newInstance(Context context, WorkerParameters params,
      OkHttpClient uploadClient) {
    return new UploadWorker(context, params, uploadClient);
  }
}
