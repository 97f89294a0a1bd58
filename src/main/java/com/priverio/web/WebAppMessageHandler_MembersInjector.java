/*
 * Populates four dependencies of a WebAppMessageHandler: session store, token manager, retry
 * manager and analytics tracker. Each has a provider field and a static setter. injectMembers asks
 * the four providers in a fixed order and passes each result to its setter, while the component
 * skips the providers and calls the setters with values it obtains itself. The setters only assign
 * fields and perform no checks.
 */
package com.priverio.web;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.tokenmanager.TokenManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebAppMessageHandler_MembersInjector implements MembersInjector<WebAppMessageHandler> {
  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<RetryManager> retryManagerProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  // Providers are only stored here and nothing is fetched yet, so building this injector succeeds
  // even when a provider would fail on get().
  public WebAppMessageHandler_MembersInjector(
      Provider<SessionStore> sessionStoreProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.retryManagerProvider = retryManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WebAppMessageHandler> create(
      Provider<SessionStore> sessionStoreProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<RetryManager> retryManagerProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new WebAppMessageHandler_MembersInjector(sessionStoreProvider, tokenManagerProvider, retryManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WebAppMessageHandler instance) {
    // Each provider is queried once, in this order; if one get() throws, the fields assigned
    // before it keep their new values and the later ones stay untouched.
    injectSessionStore(instance, sessionStoreProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
    injectRetryManager(instance, retryManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSessionStore(WebAppMessageHandler instance,
      SessionStore sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectTokenManager(WebAppMessageHandler instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }

  public static void injectRetryManager(WebAppMessageHandler instance,
      RetryManager retryManager) {
    instance.retryManager = retryManager;
  }

  // Same pattern as the other setters, so a null tracker is stored without complaint.
  public static void injectAnalytics(WebAppMessageHandler instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
