/*
 * Wires web-layer objects from a CoreComponent and a WebModule. Each public inject method forwards
 * to a private helper, which asks the core component or a module factory for every dependency and
 * passes it to the matching static setter of the target's members injector. Nothing is cached:
 * every injection resolves all values again, and each download service triggers a new module call
 * for Retrofit. Instances come only from Builder, which requires a core component and defaults the
 * module.
 */
package com.priverio.web.dagger;

import dagger.internal.Preconditions;

import com.priverio.core.CoreComponent;
import com.priverio.web.HealthMonitor;
import com.priverio.web.HealthMonitor_MembersInjector;
import com.priverio.web.ReceiptProcessor;
import com.priverio.web.ReceiptProcessor_MembersInjector;
import com.priverio.web.WebAppMessageHandler;
import com.priverio.web.WebAppMessageHandler_MembersInjector;
import com.priverio.web.download.DownloadService;
import com.priverio.web.ui.WebUiFragment;
import com.priverio.web.ui.WebUiFragment_MembersInjector;

import java.util.Objects;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerWebComponent implements WebComponent {
  private final WebModule webModule;

  private final CoreComponent coreComponent;

  private final DaggerWebComponent webComponent = this;

  // Private, so every instance goes through Builder and gets its null checks and default module.
  private DaggerWebComponent(WebModule webModuleParam, CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    this.webModule = webModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectClass(WebAppMessageHandler handler) {
    injectWebAppMessageHandler(handler);
  }

  @Override
  public void injectClass(ReceiptProcessor processor) {
    injectReceiptProcessor(processor);
  }

  @Override
  public void injectFragment(WebUiFragment fragment) {
    injectWebUiFragment(fragment);
  }

  @Override
  public void injectClass(HealthMonitor monitor) {
    injectHealthMonitor(monitor);
  }

  @Override
  public CoreComponent getCoreComponent() {
    return coreComponent;
  }

  // Reads the environment from the core component, failing with NullPointerException if it is
  // null, then has the module build the Retrofit; this runs again for every download service
  // requested.
  private Retrofit retrofit() {
    return WebModule_ProvideRetrofitFactory.provideRetrofit(webModule, Preconditions.checkNotNullFromComponent(coreComponent.environment()));
  }

  private DownloadService downloadService() {
    return WebModule_ProvideDownloadServiceFactory.provideDownloadService(webModule, retrofit());
  }

  private WebAppMessageHandler injectWebAppMessageHandler(WebAppMessageHandler instance) {
    // Every core value except the token manager passes through checkNotNullFromComponent, so a
    // null session store or tracker aborts injection with an exception, while the token manager is
    // stored as returned.
    WebAppMessageHandler_MembersInjector.injectSessionStore(instance, Preconditions.checkNotNullFromComponent(coreComponent.sessionStore()));
    WebAppMessageHandler_MembersInjector.injectTokenManager(instance, coreComponent.tokenManager());
    // The retry manager comes from the module rather than the core component, with one module call
    // per injected handler.
    WebAppMessageHandler_MembersInjector.injectRetryManager(instance, WebModule_ProvidesRetryManagerFactory.providesRetryManager(webModule));
    WebAppMessageHandler_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(coreComponent.analyticsTracker()));
    return instance;
  }

  private ReceiptProcessor injectReceiptProcessor(ReceiptProcessor instance) {
    ReceiptProcessor_MembersInjector.injectDraftReceiptController(instance, Preconditions.checkNotNullFromComponent(coreComponent.draftReceiptController()));
    return instance;
  }

  private WebUiFragment injectWebUiFragment(WebUiFragment instance) {
    WebUiFragment_MembersInjector.injectSessionStore(instance, Preconditions.checkNotNullFromComponent(coreComponent.sessionStore()));
    WebUiFragment_MembersInjector.injectSbEnvironment(instance, Preconditions.checkNotNullFromComponent(coreComponent.environment()));
    // Each fragment injection makes a fresh pair of module calls, one for Retrofit and one for the
    // download service; whether those return shared objects is decided by the module.
    WebUiFragment_MembersInjector.injectDownloadService(instance, downloadService());
    WebUiFragment_MembersInjector.injectDraftReceiptController(instance, Preconditions.checkNotNullFromComponent(coreComponent.draftReceiptController()));
    WebUiFragment_MembersInjector.injectReceiptDataProvider(instance, Preconditions.checkNotNullFromComponent(coreComponent.receiptDataProvider()));
    return instance;
  }

  private HealthMonitor injectHealthMonitor(HealthMonitor instance) {
    HealthMonitor_MembersInjector.injectNetworkReachability(instance, Preconditions.checkNotNullFromComponent(coreComponent.networkReachability()));
    return instance;
  }

  public static final class Builder {
    private WebModule webModule;

    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder webModule(WebModule webModule) {
      // A null argument is rejected right away with NullPointerException instead of surfacing
      // later at build time.
      this.webModule = Objects.requireNonNull(webModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Objects.requireNonNull(coreComponent);
      return this;
    }

    public WebComponent build() {
      // An unset module is replaced with a default WebModule, so callers may skip webModule(...).
      if (webModule == null) {
        this.webModule = new WebModule();
      }
      // The core component has no default; build throws IllegalStateException naming CoreComponent
      // if it was never supplied.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerWebComponent(webModule, coreComponent);
    }
  }
}
