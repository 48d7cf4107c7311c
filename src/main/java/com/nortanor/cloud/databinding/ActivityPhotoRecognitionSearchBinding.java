/*
 * Wraps the activity_photo_recognition_search layout in a typed holder whose only exposed view is
 * the root itself. Both inflate overloads build the view tree and hand it to bind, which checks
 * for null and casts the root. No child lookups happen, so the layout only needs a
 * ConstraintLayout at its top.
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

public final class ActivityPhotoRecognitionSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aprsContainer;

  private ActivityPhotoRecognitionSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aprsContainer) {
    this.rootView = rootView;
    this.aprsContainer = aprsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoRecognitionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoRecognitionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent supply layout
    // params; with attachToParent true and parent null, the addView call below throws.
    View root = inflater.inflate(R.layout.activity_photo_recognition_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoRecognitionSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and rootView are the same object; a root that is not a ConstraintLayout fails
    // here with ClassCastException.
    ConstraintLayout aprsContainer = (ConstraintLayout) rootView;

    return new ActivityPhotoRecognitionSearchBinding((ConstraintLayout) rootView, aprsContainer);
  }
}
