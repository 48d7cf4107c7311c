/*
 * Binds the views of a login layout that holds account and password fields together with an app
 * bar and toolbar. Either inflate overload creates the layout and hands its root to bind. bind
 * finds and checks each required child, then constructs the binding. The albContainer field and
 * getRoot both return the root ConstraintLayout.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

/**
 * Built only by bind; every field is final and non-null once the instance exists.
 */
public final class ActivityLoginBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText albAccountEdt;

  @NonNull
  public final CustomTextInputLayout albAccountEdtLyt;

  @NonNull
  public final AppBarLayout albAppBar;

  @NonNull
  public final ConstraintLayout albContainer;

  @NonNull
  public final AppCompatTextView albLoginTv;

  @NonNull
  public final TextInputEditText albPasswordEdt;

  @NonNull
  public final CustomTextInputLayout albPasswordEdtLyt;

  @NonNull
  public final Toolbar albToolbar;

  private ActivityLoginBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText albAccountEdt, @NonNull CustomTextInputLayout albAccountEdtLyt,
      @NonNull AppBarLayout albAppBar, @NonNull ConstraintLayout albContainer,
      @NonNull AppCompatTextView albLoginTv, @NonNull TextInputEditText albPasswordEdt,
      @NonNull CustomTextInputLayout albPasswordEdtLyt, @NonNull Toolbar albToolbar) {
    this.rootView = rootView;
    this.albAccountEdt = albAccountEdt;
    this.albAccountEdtLyt = albAccountEdtLyt;
    this.albAppBar = albAppBar;
    this.albContainer = albContainer;
    this.albLoginTv = albLoginTv;
    this.albPasswordEdt = albPasswordEdt;
    this.albPasswordEdtLyt = albPasswordEdtLyt;
    this.albToolbar = albToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater, and attaching is done separately
   * through addView so that bind receives the layout's own root; a true attachToParent with a null
   * parent fails inside addView.
   */
  @NonNull
  public static ActivityLoginBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing required id, or ClassCastException if the
   * root is not a ConstraintLayout.
   */
  @NonNull
  public static ActivityLoginBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup so the shared error path after the block can name the
      // one that failed.
      id = R.id.alb_account_edt;
      TextInputEditText albAccountEdt = ViewBindings.findChildViewById(rootView, id);
      if (albAccountEdt == null) {
        break missingId;
      }

      id = R.id.alb_account_edt_lyt;
      CustomTextInputLayout albAccountEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (albAccountEdtLyt == null) {
        break missingId;
      }

      id = R.id.alb_app_bar;
      AppBarLayout albAppBar = ViewBindings.findChildViewById(rootView, id);
      if (albAppBar == null) {
        break missingId;
      }

      // The root is cast only after the first three lookups, so a wrong-typed root that also lacks
      // one of those three views reports the missing id rather than a ClassCastException; this
      // local is named alContainer but is passed into albContainer.
      ConstraintLayout alContainer = (ConstraintLayout) rootView;

      id = R.id.alb_login_tv;
      AppCompatTextView albLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (albLoginTv == null) {
        break missingId;
      }

      id = R.id.alb_password_edt;
      TextInputEditText albPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (albPasswordEdt == null) {
        break missingId;
      }

      id = R.id.alb_password_edt_lyt;
      CustomTextInputLayout albPasswordEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (albPasswordEdtLyt == null) {
        break missingId;
      }

      id = R.id.alb_toolbar;
      Toolbar albToolbar = ViewBindings.findChildViewById(rootView, id);
      if (albToolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root field and albContainer are the
      // same object.
      return new ActivityLoginBoxBinding((ConstraintLayout) rootView, albAccountEdt,
          albAccountEdtLyt, albAppBar, alContainer, albLoginTv, albPasswordEdt, albPasswordEdtLyt,
          albToolbar);
    }
    // Resolves the numeric id to its resource name for the error message; an id unknown to the
    // resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
