/*
 * Declares one method that injects members into an EmailBindActivity.
 */
package com.nortanor.cloud.ui;

public interface EmailBindActivity_GeneratedInjector {
  void injectEmailBindActivity(EmailBindActivity emailBindActivity);
}
