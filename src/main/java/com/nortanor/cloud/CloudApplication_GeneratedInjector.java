package com.nortanor.cloud;

/**
 * Exposes members injection for the Application.
 */
public interface CloudApplication_GeneratedInjector {
  /**
   * Fills the application's injected fields, such as its worker factory.
   */
  void injectCloudApplication(CloudApplication cloudApplication);
}
