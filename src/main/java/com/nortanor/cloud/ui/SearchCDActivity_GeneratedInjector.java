/*
 * Declares one method that injects members into a SearchCDActivity instance.
 */
package com.nortanor.cloud.ui;

public interface SearchCDActivity_GeneratedInjector {
  void injectSearchCDActivity(SearchCDActivity searchCDActivity);
}
