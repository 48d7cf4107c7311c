/*
 * Binds the activity_retrieve_account layout into typed fields for an email input, its layout and
 * tip text, a next text, the toolbar and a top container. The inflate overloads inflate the layout
 * and forward the root to bind. bind checks each id in turn and builds the binding only after all
 * six views are found, and otherwise throws with the missing id's name. The fields never change
 * after construction.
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

public final class ActivityRetrieveAccountBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText arcEmailEdt;

  @NonNull
  public final CustomTextInputLayout arcEmailEdtLyt;

  @NonNull
  public final AppCompatTextView arcEmailTipTv;

  @NonNull
  public final AppCompatTextView arcNextTv;

  @NonNull
  public final Toolbar arcToolbar;

  @NonNull
  public final ConstraintLayout arcTopContainer;

  private ActivityRetrieveAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText arcEmailEdt, @NonNull CustomTextInputLayout arcEmailEdtLyt,
      @NonNull AppCompatTextView arcEmailTipTv, @NonNull AppCompatTextView arcNextTv,
      @NonNull Toolbar arcToolbar, @NonNull ConstraintLayout arcTopContainer) {
    this.rootView = rootView;
    this.arcEmailEdt = arcEmailEdt;
    this.arcEmailEdtLyt = arcEmailEdtLyt;
    this.arcEmailTipTv = arcEmailTipTv;
    this.arcNextTv = arcNextTv;
    this.arcToolbar = arcToolbar;
    this.arcTopContainer = arcTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrieveAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrieveAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to size the root's layout params; the add is done separately
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_retrieve_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrieveAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out skips the return and falls through to the throw, with id set to the first
    // lookup that came back null.
    missingId: {
      id = R.id.arc_email_edt;
      // The result is cast to TextInputEditText on assignment, so a view with this id but a
      // different class raises ClassCastException rather than the missing-view error.
      TextInputEditText arcEmailEdt = ViewBindings.findChildViewById(rootView, id);
      if (arcEmailEdt == null) {
        break missingId;
      }

      id = R.id.arc_email_edt_lyt;
      CustomTextInputLayout arcEmailEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (arcEmailEdtLyt == null) {
        break missingId;
      }

      id = R.id.arc_email_tip_tv;
      AppCompatTextView arcEmailTipTv = ViewBindings.findChildViewById(rootView, id);
      if (arcEmailTipTv == null) {
        break missingId;
      }

      id = R.id.arc_next_tv;
      AppCompatTextView arcNextTv = ViewBindings.findChildViewById(rootView, id);
      if (arcNextTv == null) {
        break missingId;
      }

      id = R.id.arc_toolbar;
      Toolbar arcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arcToolbar == null) {
        break missingId;
      }

      id = R.id.arc_top_container;
      ConstraintLayout arcTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (arcTopContainer == null) {
        break missingId;
      }

      // All six lookups succeeded when control gets here. A root that is not a ConstraintLayout
      // makes this cast throw.
      return new ActivityRetrieveAccountBinding((ConstraintLayout) rootView, arcEmailEdt,
          arcEmailEdtLyt, arcEmailTipTv, arcNextTv, arcToolbar, arcTopContainer);
    }
    // Converts the remaining id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
