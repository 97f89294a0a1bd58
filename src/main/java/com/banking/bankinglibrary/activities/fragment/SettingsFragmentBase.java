/*
 * Hilt base for SettingsFragment. It gives the fragment a Hilt context wrapper in place of the
 * plain host context and runs member injection once. initContextWrapper builds the wrapper lazily,
 * on first attach or on the first getContext call once a context exists. Both onAttach overloads
 * then call inject, and the componentInjected flag limits it to a single run. onGetLayoutInflater
 * also clones the inflater around a wrapper, so views inflated for this fragment get the Hilt
 * context.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.banking.bankinglibrary.controller.BankingBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import flags.ContextCheck;

/** Hilt generated base class for {@link SettingsFragment}. */
public abstract class SettingsFragmentBase extends BankingBaseFragment {
  /**
   * Built once and reused; null until the first attach, or the first getContext call with a
   * context present.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean injectedFromActivity;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      // Records whether the host context is itself a Hilt context; getContext uses this flag to
      // decide whether to keep answering once the fragment has no context.
      injectedFromActivity = ContextCheck.isHiltContext(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Detached fragments get null, unless the host context was a Hilt context; then the wrapper
    // made earlier is returned.
    if (super.getContext() == null && !injectedFromActivity) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Fails when a wrapper already exists for a different activity, because the wrapper is never
    // rebuilt once set.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public final void inject() {
    if (!componentInjected) {
      componentInjected = true;
      ((SettingsFragment_GeneratedInjector) generatedComponent()).injectSettingsFragment((SettingsFragment) this);
    }
  }

  /**
   * Set on the first inject call, so the second attach path does not inject again.
   */
  public boolean componentInjected = false;
}
