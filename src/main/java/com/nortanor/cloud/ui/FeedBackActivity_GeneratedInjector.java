/*
 * Declares one method that injects members into a FeedBackActivity instance.
 */
package com.nortanor.cloud.ui;

public interface FeedBackActivity_GeneratedInjector {
  void injectFeedBackActivity(FeedBackActivity feedBackActivity);
}
