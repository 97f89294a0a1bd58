/*
 * Hilt base for TransferDetailFragment. It replaces the fragment's context with a Hilt
 * FragmentContextWrapper and injects the fragment's members exactly once. initContextWrapper
 * creates the wrapper on demand, from either onAttach overload or from getContext, and inject runs
 * after each attach behind the componentInjected flag. onGetLayoutInflater wraps the inflater as
 * well, so inflated views use the Hilt context.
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

/** Hilt generated base class for {@link TransferDetailFragment}. */
public abstract class TransferDetailFragmentBase extends BankingBaseFragment {
  /**
   * Stays null until a context is available, then is kept for the life of the fragment.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public boolean injectedFromActivity;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      // True when the host context is already a Hilt context; this lets getContext keep returning
      // the wrapper after the fragment loses its context.
      injectedFromActivity = ContextCheck.isHiltContext(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Without a host context the result is null, unless the fragment was wrapped over a Hilt
    // context.
    if (super.getContext() == null && !injectedFromActivity) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone wraps the inflater itself, so views inflated for this fragment get the Hilt
    // context.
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
    // Refuses a second attach to a different activity, because the existing wrapper would still
    // point at the first one.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public final void inject() {
    if (!componentInjected) {
      componentInjected = true;
      ((TransferDetailFragment_GeneratedInjector) generatedComponent()).injectTransferDetailFragment((TransferDetailFragment) this);
    }
  }

  /**
   * Guards inject so that an onAttach call after the first one does not inject again.
   */
  public boolean componentInjected = false;
}
