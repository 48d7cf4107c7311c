/*
 * Declares one method taking a JWebSocketClientService whose members get injected.
 */
package com.nortanor.cloud.service;

public interface JWebSocketClientService_GeneratedInjector {
  void injectJWebSocketClientService(JWebSocketClientService jWebSocketClientService);
}
