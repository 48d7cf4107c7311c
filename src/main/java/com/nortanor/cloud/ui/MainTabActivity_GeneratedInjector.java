/*
 * Declares one method that injects members into a MainTabActivity instance.
 */
package com.nortanor.cloud.ui;

public interface MainTabActivity_GeneratedInjector {
  void injectMainTabActivity(MainTabActivity mainTabActivity);
}
