/*
 * Declares one method that injects members into a NickSetActivity instance.
 */
package com.nortanor.cloud.ui;

public interface NickSetActivity_GeneratedInjector {
  void injectNickSetActivity(NickSetActivity nickSetActivity);
}
