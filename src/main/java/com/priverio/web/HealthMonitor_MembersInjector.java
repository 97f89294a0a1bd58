/*
 * Fills the network-reachability field of a HealthMonitor, either from the stored provider through
 * injectMembers or directly through the static setter, which component code calls with a value it
 * has already resolved.
 */
package com.priverio.web;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.priverio.core.network.NetworkReachability;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HealthMonitor_MembersInjector implements MembersInjector<HealthMonitor> {
  private final Provider<NetworkReachability> networkReachabilityProvider;

  public HealthMonitor_MembersInjector(
      Provider<NetworkReachability> networkReachabilityProvider) {
    this.networkReachabilityProvider = networkReachabilityProvider;
  }

  public static MembersInjector<HealthMonitor> create(
      Provider<NetworkReachability> networkReachabilityProvider) {
    return new HealthMonitor_MembersInjector(networkReachabilityProvider);
  }

  @Override
  public void injectMembers(HealthMonitor instance) {
    // Calls the provider once per injection and stores whatever it returns; this object keeps no
    // value between calls.
    injectNetworkReachability(instance, networkReachabilityProvider.get());
  }

  public static void injectNetworkReachability(HealthMonitor instance,
      NetworkReachability networkReachability) {
    // Plain field assignment, so no null check happens here and the field must be reachable from
    // this package.
    instance.networkReachability = networkReachability;
  }
}
