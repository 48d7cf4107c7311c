/*
 * Declares one method that injects members into a RegisterActivity instance.
 */
package com.nortanor.cloud.ui;

public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
