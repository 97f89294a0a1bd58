/*
 * Inflates the standalone capture activity layout and binds its root, its container frame and a
 * nested progress overlay binding. bind resolves container and then progressOverlay, stops at the
 * first missing id and reports it. It wraps the overlay view in its own
 * SbSharedOverlayProgressBinding, so callers reach that view's children through progressOverlay.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.capturestandalone.R;

import androidx.viewbinding.ViewBinding;

public final class SbCaptureActivityCaptureStandaloneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout activityRoot;

  @NonNull
  public final FrameLayout container;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SbSharedOverlayProgressBinding progressOverlay;

  private SbCaptureActivityCaptureStandaloneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityRoot, @NonNull FrameLayout container,
      @NonNull SbSharedOverlayProgressBinding progressOverlay) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.container = container;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbCaptureActivityCaptureStandaloneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbCaptureActivityCaptureStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflated root as the returned view while parent still
    // supplies LayoutParams; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sb__capture_activity_capture_standalone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbCaptureActivityCaptureStandaloneBinding bind(@NonNull View rootView) {
    // Throws ClassCastException at once, before any lookup, if the layout root is not a
    // ConstraintLayout.
    ConstraintLayout activityRoot = (ConstraintLayout) rootView;

    // id holds the first view id that could not be found, for the error message
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // Runs only after the overlay view was found, so the nested bind always receives a non-null
      // view.
      SbSharedOverlayProgressBinding progressOverlayBinding = SbSharedOverlayProgressBinding.bind(progressOverlay);

      return new SbCaptureActivityCaptureStandaloneBinding((ConstraintLayout) rootView, activityRoot, container, progressOverlayBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
