/*
 * Declares one method that injects members into an EmailUnbindActivity.
 */
package com.nortanor.cloud.ui;

public interface EmailUnbindActivity_GeneratedInjector {
  void injectEmailUnbindActivity(EmailUnbindActivity emailUnbindActivity);
}
