/*
 * Binds the activity_search layout, whose only exposed view is its own root, stored both as
 * rootView and as asContainer. inflate creates the root and passes it to bind, which does no id
 * lookups and so cannot fail on a missing view.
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

import java.util.Objects;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, so asContainer and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout asContainer;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout asContainer) {
    this.rootView = rootView;
    this.asContainer = asContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast is attempted.
    Objects.requireNonNull(rootView, "rootView");
    ConstraintLayout asContainer = (ConstraintLayout) rootView;
    // Throws ClassCastException if the layout root is not a ConstraintLayout; both constructor
    // arguments are the same object.
    return new ActivitySearchBinding((ConstraintLayout) rootView, asContainer);
  }
}
