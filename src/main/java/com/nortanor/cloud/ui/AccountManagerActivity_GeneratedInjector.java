/*
 * Declares one method that injects members into an AccountManagerActivity.
 */
package com.nortanor.cloud.ui;

public interface AccountManagerActivity_GeneratedInjector {
  void injectAccountManagerActivity(AccountManagerActivity accountManagerActivity);
}
