/*
 * Binds the activity_phone_new layout: two text inputs, each with a CustomTextInputLayout wrapper
 * and a tip text, plus get-code and submit texts, a toolbar and a top line view. Each inflate
 * overload creates the tree and hands its root to bind. bind resolves ten children by id in a
 * fixed order, returning a complete instance or throwing a NullPointerException that names the
 * first absent id. The root must be a ConstraintLayout and is held as both rootView and
 * apnContainer.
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

public final class ActivityPhoneNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText apnCodeEdt;

  /**
   * Must be a CustomTextInputLayout or subclass in the layout. A view of another class under
   * apn_code_edt_lyt makes bind fail with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CustomTextInputLayout apnCodeEdtLyt;

  @NonNull
  public final AppCompatTextView apnCodeTipTv;

  /**
   * The root itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout apnContainer;

  @NonNull
  public final AppCompatTextView apnGetCodeTv;

  @NonNull
  public final TextInputEditText apnPhoneEdt;

  /**
   * Same class requirement as apnCodeEdtLyt, for the view with apn_phone_edt_lyt.
   */
  @NonNull
  public final CustomTextInputLayout apnPhoneEdtLyt;

  @NonNull
  public final AppCompatTextView apnPhoneTipTv;

  @NonNull
  public final AppCompatTextView apnSubmitTv;

  @NonNull
  public final Toolbar apnToolbar;

  @NonNull
  public final View apnTopLine;

  private ActivityPhoneNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText apnCodeEdt, @NonNull CustomTextInputLayout apnCodeEdtLyt,
      @NonNull AppCompatTextView apnCodeTipTv, @NonNull ConstraintLayout apnContainer,
      @NonNull AppCompatTextView apnGetCodeTv, @NonNull TextInputEditText apnPhoneEdt,
      @NonNull CustomTextInputLayout apnPhoneEdtLyt, @NonNull AppCompatTextView apnPhoneTipTv,
      @NonNull AppCompatTextView apnSubmitTv, @NonNull Toolbar apnToolbar,
      @NonNull View apnTopLine) {
    this.rootView = rootView;
    this.apnCodeEdt = apnCodeEdt;
    this.apnCodeEdtLyt = apnCodeEdtLyt;
    this.apnCodeTipTv = apnCodeTipTv;
    this.apnContainer = apnContainer;
    this.apnGetCodeTv = apnGetCodeTv;
    this.apnPhoneEdt = apnPhoneEdt;
    this.apnPhoneEdtLyt = apnPhoneEdtLyt;
    this.apnPhoneTipTv = apnPhoneTipTv;
    this.apnSubmitTv = apnSubmitTv;
    this.apnToolbar = apnToolbar;
    this.apnTopLine = apnTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root; when attachToParent is set,
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_phone_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run top to bottom and each writes its id first. For example, if apn_phone_edt is
    // missing, the code input, its wrapper, the code tip and get-code text were already found, the
    // break skips the rest, and the message names apn_phone_edt.
    missingId: {
      id = R.id.apn_code_edt;
      TextInputEditText apnCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (apnCodeEdt == null) {
        break missingId;
      }

      id = R.id.apn_code_edt_lyt;
      CustomTextInputLayout apnCodeEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (apnCodeEdtLyt == null) {
        break missingId;
      }

      id = R.id.apn_code_tip_tv;
      AppCompatTextView apnCodeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apnCodeTipTv == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot break out of the block. A root of another type
      // throws ClassCastException here after three lookups succeeded.
      ConstraintLayout apnContainer = (ConstraintLayout) rootView;

      id = R.id.apn_get_code_tv;
      AppCompatTextView apnGetCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (apnGetCodeTv == null) {
        break missingId;
      }

      id = R.id.apn_phone_edt;
      TextInputEditText apnPhoneEdt = ViewBindings.findChildViewById(rootView, id);
      if (apnPhoneEdt == null) {
        break missingId;
      }

      id = R.id.apn_phone_edt_lyt;
      CustomTextInputLayout apnPhoneEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (apnPhoneEdtLyt == null) {
        break missingId;
      }

      id = R.id.apn_phone_tip_tv;
      AppCompatTextView apnPhoneTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apnPhoneTipTv == null) {
        break missingId;
      }

      id = R.id.apn_submit_tv;
      AppCompatTextView apnSubmitTv = ViewBindings.findChildViewById(rootView, id);
      if (apnSubmitTv == null) {
        break missingId;
      }

      id = R.id.apn_toolbar;
      Toolbar apnToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apnToolbar == null) {
        break missingId;
      }

      id = R.id.apn_top_line;
      View apnTopLine = ViewBindings.findChildViewById(rootView, id);
      if (apnTopLine == null) {
        break missingId;
      }

      // The second cast of rootView supplies the root slot; apnContainer refers to the same
      // object.
      return new ActivityPhoneNewBinding((ConstraintLayout) rootView, apnCodeEdt, apnCodeEdtLyt,
          apnCodeTipTv, apnContainer, apnGetCodeTv, apnPhoneEdt, apnPhoneEdtLyt, apnPhoneTipTv,
          apnSubmitTv, apnToolbar, apnTopLine);
    }
    // Runs only after a break; getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
