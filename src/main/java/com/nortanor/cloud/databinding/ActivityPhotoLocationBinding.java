/*
 * Wraps the activity_photo_location layout, whose root ConstraintLayout is the only view bound.
 * inflate creates the tree and passes its root to bind. bind checks for null, casts the root and
 * stores it as both rootView and aplContainer, so no child lookup can fail.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortanor.cloud.R;

public final class ActivityPhotoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aplContainer;

  private ActivityPhotoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aplContainer) {
    this.rootView = rootView;
    this.aplContainer = aplContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoLocationBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this explicit check gives a null argument a
    // NullPointerException whose message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    ConstraintLayout aplContainer = (ConstraintLayout) rootView;

    return new ActivityPhotoLocationBinding((ConstraintLayout) rootView, aplContainer);
  }
}
