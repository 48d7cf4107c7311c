/*
 * Declares one method that injects members into an ExternalUploadActivity.
 */
package com.nortanor.cloud.ui;

public interface ExternalUploadActivity_GeneratedInjector {
  void injectExternalUploadActivity(ExternalUploadActivity externalUploadActivity);
}
