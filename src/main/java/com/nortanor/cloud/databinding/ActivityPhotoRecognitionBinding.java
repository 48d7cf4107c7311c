/*
 * Wraps the activity_photo_recognition layout, binding just its root ConstraintLayout. The inflate
 * overloads create the view and pass it to bind. bind throws on a null root, casts it, and stores
 * the same object as rootView and aprContainer, so getRoot and aprContainer always return one
 * view.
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

public final class ActivityPhotoRecognitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aprContainer;

  private ActivityPhotoRecognitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aprContainer) {
    this.rootView = rootView;
    this.aprContainer = aprContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoRecognitionBinding bind(@NonNull View rootView) {
    // Explicit because @NonNull is only an annotation; a null argument gets a NullPointerException
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
    ConstraintLayout aprContainer = (ConstraintLayout) rootView;

    return new ActivityPhotoRecognitionBinding((ConstraintLayout) rootView, aprContainer);
  }
}
