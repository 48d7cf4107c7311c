/*
 * Hands Dagger a new ChatRepository on each get or newInstance call, while create always returns
 * the same stateless factory.
 */
package com.nortanor.cloud.data.repository.message;

import dagger.internal.Factory;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  @Override
  public ChatRepository get() {
    return newInstance();
  }

  public static ChatRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatRepository newInstance() {
    return new ChatRepository();
  }

  /**
   * Class initialization rules make INSTANCE lazy and build it exactly once.
   */
  private static final class InstanceHolder {
    private static final ChatRepository_Factory INSTANCE = new ChatRepository_Factory();
  }
}
