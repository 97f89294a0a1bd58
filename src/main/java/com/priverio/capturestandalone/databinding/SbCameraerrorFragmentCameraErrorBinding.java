/*
 * Inflates the camera-error layout and binds its title, description and close button to typed
 * fields. Both inflate overloads end in bind. bind looks up each required view under the root in a
 * fixed order and throws on the first one that is absent, so a constructed binding always holds
 * all three views.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.capturestandalone.R;

import androidx.viewbinding.ViewBinding;

public final class SbCameraerrorFragmentCameraErrorBinding implements ViewBinding {
  @NonNull
  public final TextView cameraErrorDescription;

  @NonNull
  public final TextView cameraErrorTitle;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  private SbCameraerrorFragmentCameraErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraErrorDescription, @NonNull TextView cameraErrorTitle,
      @NonNull AppCompatImageButton closeButton) {
    this.rootView = rootView;
    this.cameraErrorDescription = cameraErrorDescription;
    this.cameraErrorTitle = cameraErrorTitle;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbCameraerrorFragmentCameraErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbCameraerrorFragmentCameraErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets parent supply LayoutParams while the returned view
    // stays the inflated root instead of parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.sb__cameraerror_fragment_camera_error, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbCameraerrorFragmentCameraErrorBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the absent view and skips
    // every later lookup.
    missingId: {
      id = R.id.cameraErrorDescription;
      TextView cameraErrorDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraErrorDescription == null) {
        break missingId;
      }

      id = R.id.cameraErrorTitle;
      TextView cameraErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cameraErrorTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SbCameraerrorFragmentCameraErrorBinding((ConstraintLayout) rootView, cameraErrorDescription, cameraErrorTitle, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
