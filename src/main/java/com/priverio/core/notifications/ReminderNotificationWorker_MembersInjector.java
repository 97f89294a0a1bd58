/*
 * Fills the mSessionStore field of a ReminderNotificationWorker from a SessionStore provider.
 * create and the constructor only keep the provider. Each injectMembers call asks the provider for
 * a SessionStore and passes it to injectMSessionStore, which assigns the field directly, so that
 * field has to be accessible from this package.
 */
package com.priverio.core.notifications;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.priverio.core.persistence.session.SessionStore;

public final class ReminderNotificationWorker_MembersInjector implements MembersInjector<ReminderNotificationWorker> {
  private final Provider<SessionStore> mSessionStoreProvider;

  public ReminderNotificationWorker_MembersInjector(Provider<SessionStore> mSessionStoreProvider) {
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<ReminderNotificationWorker> create(
      Provider<SessionStore> mSessionStoreProvider) {
    return new ReminderNotificationWorker_MembersInjector(mSessionStoreProvider);
  }

  @Override
  public void injectMembers(ReminderNotificationWorker instance) {
    // Whether each call yields a new or a shared SessionStore depends on how the provider is
    // bound.
    injectMSessionStore(instance, mSessionStoreProvider.get());
  }

  public static void injectMSessionStore(ReminderNotificationWorker instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
