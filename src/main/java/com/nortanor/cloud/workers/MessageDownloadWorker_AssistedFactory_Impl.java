/*
 * Implements MessageDownloadWorker_AssistedFactory by forwarding the Context and WorkerParameters
 * of each create call to MessageDownloadWorker_Factory, which supplies the injected imClient.
 */
package com.nortanor.cloud.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MessageDownloadWorker_AssistedFactory_Impl implements MessageDownloadWorker_AssistedFactory {
  private final MessageDownloadWorker_Factory delegateFactory;

  MessageDownloadWorker_AssistedFactory_Impl(MessageDownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MessageDownloadWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Wraps one Impl in a Provider that returns that same instance on every get.
   */
  public static Provider<MessageDownloadWorker_AssistedFactory> create(
      MessageDownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new MessageDownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
