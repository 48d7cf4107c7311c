/*
 * Declares one method that injects members into a TransmissionListActivity.
 */
package com.nortanor.cloud.ui;

public interface TransmissionListActivity_GeneratedInjector {
  void injectTransmissionListActivity(TransmissionListActivity transmissionListActivity);
}
