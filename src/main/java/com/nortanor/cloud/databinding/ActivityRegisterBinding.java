/*
 * Binds the activity_register layout by finding nine required child views under a ConstraintLayout
 * root and exposing them as typed public fields. inflate creates the view tree and defers to bind.
 * bind looks up the IDs one after another and aborts at the first missing one with a
 * NullPointerException naming that entry. The field wrapper and its text field are looked up
 * separately, so each must carry its own ID in the layout.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Holds references only; it adds no listeners and keeps no other state, so the owner decides when
 * to set text or handlers on these views.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout arAppBar;

  @NonNull
  public final ImageView arCheckIv;

  @NonNull
  public final TextView arPhoneAreaCodeTv;

  @NonNull
  public final TextInputEditText arPhoneEdt;

  @NonNull
  public final CustomTextInputLayout arPhoneEdtLyt;

  @NonNull
  public final AppCompatTextView arPhoneTipTv;

  @NonNull
  public final AppCompatTextView arRegisterTv;

  @NonNull
  public final Toolbar arToolbar;

  @NonNull
  public final TextView arUserAgreement;

  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout arAppBar, @NonNull ImageView arCheckIv,
      @NonNull TextView arPhoneAreaCodeTv, @NonNull TextInputEditText arPhoneEdt,
      @NonNull CustomTextInputLayout arPhoneEdtLyt, @NonNull AppCompatTextView arPhoneTipTv,
      @NonNull AppCompatTextView arRegisterTv, @NonNull Toolbar arToolbar,
      @NonNull TextView arUserAgreement) {
    this.rootView = rootView;
    this.arAppBar = arAppBar;
    this.arCheckIv = arCheckIv;
    this.arPhoneAreaCodeTv = arPhoneAreaCodeTv;
    this.arPhoneEdt = arPhoneEdt;
    this.arPhoneEdtLyt = arPhoneEdtLyt;
    this.arPhoneTipTv = arPhoneTipTv;
    this.arRegisterTv = arRegisterTv;
    this.arToolbar = arToolbar;
    this.arUserAgreement = arUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the branch
    // below so the returned view stays the inflated root.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields are declared, and that order decides which
      // missing ID gets reported first.
      id = R.id.ar_app_bar;
      AppBarLayout arAppBar = ViewBindings.findChildViewById(rootView, id);
      if (arAppBar == null) {
        break missingId;
      }

      id = R.id.ar_check_iv;
      ImageView arCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (arCheckIv == null) {
        break missingId;
      }

      id = R.id.ar_phone_area_code_tv;
      TextView arPhoneAreaCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (arPhoneAreaCodeTv == null) {
        break missingId;
      }

      id = R.id.ar_phone_edt;
      // findChildViewById is generic, so if the view at ar_phone_edt is not a TextInputEditText
      // the assignment throws ClassCastException instead of taking the missing-ID path.
      TextInputEditText arPhoneEdt = ViewBindings.findChildViewById(rootView, id);
      if (arPhoneEdt == null) {
        break missingId;
      }

      id = R.id.ar_phone_edt_lyt;
      // Finding the edit text above does not imply this wrapper is present; the two IDs are
      // checked independently.
      CustomTextInputLayout arPhoneEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (arPhoneEdtLyt == null) {
        break missingId;
      }

      id = R.id.ar_phone_tip_tv;
      AppCompatTextView arPhoneTipTv = ViewBindings.findChildViewById(rootView, id);
      if (arPhoneTipTv == null) {
        break missingId;
      }

      id = R.id.ar_register_tv;
      AppCompatTextView arRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (arRegisterTv == null) {
        break missingId;
      }

      id = R.id.ar_toolbar;
      Toolbar arToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arToolbar == null) {
        break missingId;
      }

      id = R.id.ar_user_agreement;
      TextView arUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (arUserAgreement == null) {
        break missingId;
      }

      // Built only after all nine lookups passed, so no field of the result is null; the cast
      // fails if the root is not a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, arAppBar, arCheckIv,
          arPhoneAreaCodeTv, arPhoneEdt, arPhoneEdtLyt, arPhoneTipTv, arRegisterTv, arToolbar,
          arUserAgreement);
    }
    // The message carries the resource entry name, such as com.nortanor.cloud:id/ar_toolbar,
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
