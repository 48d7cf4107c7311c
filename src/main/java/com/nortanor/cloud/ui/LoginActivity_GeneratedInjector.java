/*
 * Declares one method that injects members into a LoginActivity instance.
 */
package com.nortanor.cloud.ui;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
