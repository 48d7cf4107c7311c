/*
 * Declares one method that injects members into a SearchActivity instance.
 */
package com.nortanor.cloud.ui;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
