/*
 * Binds a layout whose only referenced view is its ConstraintLayout root, exposed through both
 * getRoot and the container field; inflate creates it and bind wraps it without any child lookups.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortanor.cloud.R;

public final class ActivityAddBoxBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  private ActivityAddBoxBinding(ConstraintLayout rootView,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAddBoxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddBoxBinding bind(View rootView) {
    // No lookup would otherwise touch rootView, and casting null succeeds, so without this check a
    // binding holding null views would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout container = (ConstraintLayout) rootView;

    return new ActivityAddBoxBinding((ConstraintLayout) rootView, container);
  }
}
