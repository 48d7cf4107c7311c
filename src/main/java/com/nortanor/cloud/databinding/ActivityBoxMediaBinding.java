/*
 * Binds the activity_box_media layout, whose only exposed view is the ConstraintLayout root
 * itself; inflate builds the tree and bind wraps it.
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

public final class ActivityBoxMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot(), because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout abmContainer;

  private ActivityBoxMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout abmContainer) {
    this.rootView = rootView;
    this.abmContainer = abmContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_box_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxMediaBinding bind(@NonNull View rootView) {
    // The casts below accept null, so without this check a null root would produce a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup runs, so bind cannot report a missing view; a root of another type fails
    // this cast.
    ConstraintLayout abmContainer = (ConstraintLayout) rootView;

    return new ActivityBoxMediaBinding((ConstraintLayout) rootView, abmContainer);
  }
}
