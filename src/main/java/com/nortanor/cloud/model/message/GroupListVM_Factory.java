/*
 * Creates GroupListVM objects from a single group repository Provider, resolved anew on each get
 * and passed to newInstance, which calls the constructor.
 */
package com.nortanor.cloud.model.message;

import com.nortanor.cloud.data.repository.message.GroupRepositorySource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GroupListVM_Factory implements Factory<GroupListVM> {
  private final Provider<GroupRepositorySource> groupRepositoryProvider;

  public GroupListVM_Factory(Provider<GroupRepositorySource> groupRepositoryProvider) {
    this.groupRepositoryProvider = groupRepositoryProvider;
  }

  @Override
  public GroupListVM get() {
    // No caching happens here; every call yields a separate GroupListVM instance.
    return newInstance(groupRepositoryProvider.get());
  }

  public static GroupListVM_Factory create(Provider<GroupRepositorySource> groupRepositoryProvider) {
    return new GroupListVM_Factory(groupRepositoryProvider);
  }

  public static GroupListVM newInstance(GroupRepositorySource groupRepository) {
    return new GroupListVM(groupRepository);
  }
}
