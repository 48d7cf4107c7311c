/*
 * Declares one method that injects members into a RetrieveAccountActivity.
 */
package com.nortanor.cloud.ui;

public interface RetrieveAccountActivity_GeneratedInjector {
  void injectRetrieveAccountActivity(RetrieveAccountActivity retrieveAccountActivity);
}
