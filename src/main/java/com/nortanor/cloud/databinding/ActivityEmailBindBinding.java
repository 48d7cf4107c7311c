/*
 * Maps the activity_email_bind layout's views to typed fields: an email TextInputEditText inside a
 * CustomTextInputLayout, tip and action text views, and a toolbar. The inflate overloads inflate
 * the layout and end in bind, which checks six views under the root in a fixed order and casts the
 * root to ConstraintLayout. The first absent view aborts construction with a NullPointerException
 * naming its ID, so a built binding holds only non-null references.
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

public final class ActivityEmailBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text and its surrounding input layout are found independently under the root, not one
   * through the other, so each must carry its own ID in the layout.
   */
  @NonNull
  public final TextInputEditText aebEmailEdt;

  @NonNull
  public final CustomTextInputLayout aebEmailEdtLyt;

  @NonNull
  public final AppCompatTextView aebEmailTipTv;

  @NonNull
  public final AppCompatTextView aebEnterCodeTv;

  @NonNull
  public final AppCompatTextView aebSendEmailTv;

  @NonNull
  public final Toolbar aebToolbar;

  private ActivityEmailBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText aebEmailEdt, @NonNull CustomTextInputLayout aebEmailEdtLyt,
      @NonNull AppCompatTextView aebEmailTipTv, @NonNull AppCompatTextView aebEnterCodeTv,
      @NonNull AppCompatTextView aebSendEmailTv, @NonNull Toolbar aebToolbar) {
    this.rootView = rootView;
    this.aebEmailEdt = aebEmailEdt;
    this.aebEmailEdtLyt = aebEmailEdtLyt;
    this.aebEmailTipTv = aebEmailTipTv;
    this.aebEnterCodeTv = aebEnterCodeTv;
    this.aebSendEmailTv = aebSendEmailTv;
    this.aebToolbar = aebToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root stays unattached; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; attaching is
    // left to the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_email_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailBindBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that it names the failure after a break; because the
      // edit text is checked before its layout, a layout missing both reports id/aeb_email_edt.
      id = R.id.aeb_email_edt;
      TextInputEditText aebEmailEdt = ViewBindings.findChildViewById(rootView, id);
      if (aebEmailEdt == null) {
        break missingId;
      }

      id = R.id.aeb_email_edt_lyt;
      // A view under this ID that is not a CustomTextInputLayout throws ClassCastException here
      // instead of taking the missing-ID path.
      CustomTextInputLayout aebEmailEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (aebEmailEdtLyt == null) {
        break missingId;
      }

      id = R.id.aeb_email_tip_tv;
      AppCompatTextView aebEmailTipTv = ViewBindings.findChildViewById(rootView, id);
      if (aebEmailTipTv == null) {
        break missingId;
      }

      id = R.id.aeb_enter_code_tv;
      AppCompatTextView aebEnterCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (aebEnterCodeTv == null) {
        break missingId;
      }

      id = R.id.aeb_send_email_tv;
      AppCompatTextView aebSendEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (aebSendEmailTv == null) {
        break missingId;
      }

      id = R.id.aeb_toolbar;
      Toolbar aebToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aebToolbar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new ActivityEmailBindBinding((ConstraintLayout) rootView, aebEmailEdt,
          aebEmailEdtLyt, aebEmailTipTv, aebEnterCodeTv, aebSendEmailTv, aebToolbar);
    }
    // getResourceName renders the failing ID as a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
