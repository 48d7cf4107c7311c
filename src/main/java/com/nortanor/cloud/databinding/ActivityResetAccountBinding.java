/*
 * Inflates or wraps the activity_reset_account layout and exposes its views as typed final fields:
 * the account and code inputs with their layouts and tip texts, the get-code and next texts, the
 * toolbar and the top container. Both inflate overloads end in bind, which resolves every field
 * from the given root and passes them all to the private constructor in one call. Nothing is
 * shared beyond fields set once at construction. A binding either holds every view or is never
 * built, because bind throws on the first id it cannot find.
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

/**
 * Instances come only from bind, since the constructor is private, so code holding a binding can
 * use every field without null checks.
 */
public final class ActivityResetAccountBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText araAccountEdt;

  @NonNull
  public final CustomTextInputLayout araAccountEdtLyt;

  @NonNull
  public final AppCompatTextView araAccountTipTv;

  @NonNull
  public final TextInputEditText araCodeEdt;

  @NonNull
  public final CustomTextInputLayout araCodeEdtLyt;

  @NonNull
  public final AppCompatTextView araCodeTipTv;

  @NonNull
  public final AppCompatTextView araGetCodeTv;

  @NonNull
  public final AppCompatTextView araNextTv;

  @NonNull
  public final Toolbar araToolbar;

  @NonNull
  public final ConstraintLayout araTopContainer;

  private ActivityResetAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText araAccountEdt, @NonNull CustomTextInputLayout araAccountEdtLyt,
      @NonNull AppCompatTextView araAccountTipTv, @NonNull TextInputEditText araCodeEdt,
      @NonNull CustomTextInputLayout araCodeEdtLyt, @NonNull AppCompatTextView araCodeTipTv,
      @NonNull AppCompatTextView araGetCodeTv, @NonNull AppCompatTextView araNextTv,
      @NonNull Toolbar araToolbar, @NonNull ConstraintLayout araTopContainer) {
    this.rootView = rootView;
    this.araAccountEdt = araAccountEdt;
    this.araAccountEdtLyt = araAccountEdtLyt;
    this.araAccountTipTv = araAccountTipTv;
    this.araCodeEdt = araCodeEdt;
    this.araCodeEdtLyt = araCodeEdtLyt;
    this.araCodeTipTv = araCodeTipTv;
    this.araGetCodeTv = araGetCodeTv;
    this.araNextTv = araNextTv;
    this.araToolbar = araToolbar;
    this.araTopContainer = araTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not added anywhere;
    // placing getRoot() on screen is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build the root's layout params from
    // parent, and leaves the add to the next step; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_reset_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves this block early, skips the constructor and reaches the throw below with id
    // still holding the lookup that failed. Lookups run in the order written, so only the first
    // missing view is named. For example, if both ara_code_edt and ara_toolbar are absent, the
    // message names ara_code_edt.
    missingId: {
      id = R.id.ara_account_edt;
      // The generic result is cast to the declared type on assignment, so a view that has this id
      // but a different class throws ClassCastException here instead of being reported as missing.
      TextInputEditText araAccountEdt = ViewBindings.findChildViewById(rootView, id);
      if (araAccountEdt == null) {
        break missingId;
      }

      id = R.id.ara_account_edt_lyt;
      CustomTextInputLayout araAccountEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (araAccountEdtLyt == null) {
        break missingId;
      }

      id = R.id.ara_account_tip_tv;
      AppCompatTextView araAccountTipTv = ViewBindings.findChildViewById(rootView, id);
      if (araAccountTipTv == null) {
        break missingId;
      }

      id = R.id.ara_code_edt;
      TextInputEditText araCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (araCodeEdt == null) {
        break missingId;
      }

      id = R.id.ara_code_edt_lyt;
      CustomTextInputLayout araCodeEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (araCodeEdtLyt == null) {
        break missingId;
      }

      id = R.id.ara_code_tip_tv;
      AppCompatTextView araCodeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (araCodeTipTv == null) {
        break missingId;
      }

      id = R.id.ara_get_code_tv;
      AppCompatTextView araGetCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (araGetCodeTv == null) {
        break missingId;
      }

      id = R.id.ara_next_tv;
      AppCompatTextView araNextTv = ViewBindings.findChildViewById(rootView, id);
      if (araNextTv == null) {
        break missingId;
      }

      id = R.id.ara_toolbar;
      Toolbar araToolbar = ViewBindings.findChildViewById(rootView, id);
      if (araToolbar == null) {
        break missingId;
      }

      id = R.id.ara_top_container;
      ConstraintLayout araTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (araTopContainer == null) {
        break missingId;
      }

      // All ten lookups are non-null here, which matches the @NonNull fields. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityResetAccountBinding((ConstraintLayout) rootView, araAccountEdt,
          araAccountEdtLyt, araAccountTipTv, araCodeEdt, araCodeEdtLyt, araCodeTipTv, araGetCodeTv,
          araNextTv, araToolbar, araTopContainer);
    }
    // getResourceName turns the failing int id into its full package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
