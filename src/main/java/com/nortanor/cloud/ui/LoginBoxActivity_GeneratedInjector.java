/*
 * Declares one method that injects members into a LoginBoxActivity instance.
 */
package com.nortanor.cloud.ui;

public interface LoginBoxActivity_GeneratedInjector {
  void injectLoginBoxActivity(LoginBoxActivity loginBoxActivity);
}
