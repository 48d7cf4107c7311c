/*
 * Declares one method that injects members into a PasswordSetActivity.
 */
package com.nortanor.cloud.ui;

public interface PasswordSetActivity_GeneratedInjector {
  void injectPasswordSetActivity(PasswordSetActivity passwordSetActivity);
}
