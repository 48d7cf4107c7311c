/*
 * Declares one method that injects members into a SettingsActivity.
 */
package com.nortanor.cloud.ui;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
