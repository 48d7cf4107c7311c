/*
 * Declares one method that injects members into a BoxAccountDetailActivity.
 */
package com.nortanor.cloud.ui;

public interface BoxAccountDetailActivity_GeneratedInjector {
  void injectBoxAccountDetailActivity(BoxAccountDetailActivity boxAccountDetailActivity);
}
