/*
 * Binds the activity_remark_set layout: a toolbar, a title text, and a remark input field held
 * inside a CustomTextInputLayout, all under a ConstraintLayout root. inflate creates the view tree
 * and passes it to bind. bind resolves the four IDs in order and throws a NullPointerException
 * naming the first one missing. The edit text and its wrapper are separate fields, each found by
 * its own ID.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

public final class ActivityRemarkSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wrapper around the remark input; it is looked up by its own ID, separately from arsRemarkEdt.
   */
  @NonNull
  public final CustomTextInputLayout arsEdtLyt;

  @NonNull
  public final TextInputEditText arsRemarkEdt;

  @NonNull
  public final AppCompatTextView arsRemarkTitle;

  @NonNull
  public final Toolbar arsToolbar;

  private ActivityRemarkSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextInputLayout arsEdtLyt, @NonNull TextInputEditText arsRemarkEdt,
      @NonNull AppCompatTextView arsRemarkTitle, @NonNull Toolbar arsToolbar) {
    this.rootView = rootView;
    this.arsEdtLyt = arsEdtLyt;
    this.arsRemarkEdt = arsRemarkEdt;
    this.arsRemarkTitle = arsRemarkTitle;
    this.arsToolbar = arsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemarkSetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and stays detached until
    // the caller sets it as content or adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemarkSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here and attaching by hand keeps root as the inflated layout itself, which bind
    // then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_remark_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemarkSetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The wrapper is checked before the edit text inside it, so if both are absent the wrapper's
      // ID is the one reported.
      id = R.id.ars_edt_lyt;
      CustomTextInputLayout arsEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (arsEdtLyt == null) {
        break missingId;
      }

      id = R.id.ars_remark_edt;
      TextInputEditText arsRemarkEdt = ViewBindings.findChildViewById(rootView, id);
      if (arsRemarkEdt == null) {
        break missingId;
      }

      id = R.id.ars_remark_title;
      AppCompatTextView arsRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (arsRemarkTitle == null) {
        break missingId;
      }

      id = R.id.ars_toolbar;
      Toolbar arsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arsToolbar == null) {
        break missingId;
      }

      // Every local here is non-null by the checks above; a root of another type makes this cast
      // throw ClassCastException.
      return new ActivityRemarkSetBinding((ConstraintLayout) rootView, arsEdtLyt, arsRemarkEdt,
          arsRemarkTitle, arsToolbar);
    }
    // The thrown message names the entry, for example com.nortanor.cloud:id/ars_toolbar, not
    // the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
