/*
 * Declares one method that injects members into a PayOrderActivity instance.
 */
package com.nortanor.cloud.ui;

public interface PayOrderActivity_GeneratedInjector {
  void injectPayOrderActivity(PayOrderActivity payOrderActivity);
}
