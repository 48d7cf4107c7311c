/*
 * Declares one method that injects members into an EmailCodeActivity.
 */
package com.nortanor.cloud.ui;

public interface EmailCodeActivity_GeneratedInjector {
  void injectEmailCodeActivity(EmailCodeActivity emailCodeActivity);
}
