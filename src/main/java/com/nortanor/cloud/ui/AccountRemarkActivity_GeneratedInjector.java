/*
 * Declares one method that injects members into an AccountRemarkActivity.
 */
package com.nortanor.cloud.ui;

public interface AccountRemarkActivity_GeneratedInjector {
  void injectAccountRemarkActivity(AccountRemarkActivity accountRemarkActivity);
}
