/*
 * Binds the activity_photo_location_search layout, which exposes only its root ConstraintLayout.
 * Both inflate overloads finish in bind. bind rejects a null root, casts it, and stores that one
 * object as rootView and as aplsContainer, so there are no child ids to search and no missing-view
 * error.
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

public final class ActivityPhotoLocationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aplsContainer;

  private ActivityPhotoLocationSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aplsContainer) {
    this.rootView = rootView;
    this.aplsContainer = aplsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoLocationSearchBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at run time; this check makes the failure name
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting is the only validation of the root; any other view type throws ClassCastException.
    ConstraintLayout aplsContainer = (ConstraintLayout) rootView;

    return new ActivityPhotoLocationSearchBinding((ConstraintLayout) rootView, aplsContainer);
  }
}
