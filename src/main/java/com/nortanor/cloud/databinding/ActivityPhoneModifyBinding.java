/*
 * Binds the activity_phone_modify layout to typed fields: a code input with its
 * CustomTextInputLayout wrapper, get-code and next texts, phone icon and info views, a tip text, a
 * toolbar, a top line view and an inner ConstraintLayout. The inflate overloads build the view
 * tree and pass it to bind. bind looks up ten children by id in a fixed order and either returns a
 * fully populated instance or throws a NullPointerException naming the first id it could not find.
 * The root must be a ConstraintLayout and serves as both rootView and apmContainer.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

public final class ActivityPhoneModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText apmCodeEdt;

  /**
   * Typed as the project's CustomTextInputLayout, so the view with apm_code_edt_lyt must be that
   * class or a subclass. Otherwise the assignment in bind fails with a ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final CustomTextInputLayout apmCodeEdtLyt;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout apmContainer;

  @NonNull
  public final AppCompatTextView apmGetCodeTv;

  /**
   * Unlike apmContainer, this is a child ConstraintLayout found by id below the root.
   */
  @NonNull
  public final ConstraintLayout apmInfoContainer;

  @NonNull
  public final AppCompatTextView apmNextTv;

  @NonNull
  public final AppCompatImageView apmPhoneIconIv;

  @NonNull
  public final AppCompatTextView apmPhoneInfoTv;

  @NonNull
  public final AppCompatTextView apmPhoneModifyTipTv;

  @NonNull
  public final Toolbar apmToolbar;

  /**
   * Typed as a plain View, so a view of any class with apm_top_line satisfies bind.
   */
  @NonNull
  public final View apmTopLine;

  private ActivityPhoneModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText apmCodeEdt, @NonNull CustomTextInputLayout apmCodeEdtLyt,
      @NonNull ConstraintLayout apmContainer, @NonNull AppCompatTextView apmGetCodeTv,
      @NonNull ConstraintLayout apmInfoContainer, @NonNull AppCompatTextView apmNextTv,
      @NonNull AppCompatImageView apmPhoneIconIv, @NonNull AppCompatTextView apmPhoneInfoTv,
      @NonNull AppCompatTextView apmPhoneModifyTipTv, @NonNull Toolbar apmToolbar,
      @NonNull View apmTopLine) {
    this.rootView = rootView;
    this.apmCodeEdt = apmCodeEdt;
    this.apmCodeEdtLyt = apmCodeEdtLyt;
    this.apmContainer = apmContainer;
    this.apmGetCodeTv = apmGetCodeTv;
    this.apmInfoContainer = apmInfoContainer;
    this.apmNextTv = apmNextTv;
    this.apmPhoneIconIv = apmPhoneIconIv;
    this.apmPhoneInfoTv = apmPhoneInfoTv;
    this.apmPhoneModifyTipTv = apmPhoneModifyTipTv;
    this.apmToolbar = apmToolbar;
    this.apmTopLine = apmTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while still
    // returning the new root for bind.
    View root = inflater.inflate(R.layout.activity_phone_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneModifyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Each lookup first stores its id, then breaks out of this block on null. The throw after the
    // block therefore reports the first absent view in this order, and later ids are never
    // searched.
    missingId: {
      id = R.id.apm_code_edt;
      // findChildViewById searches below rootView and returns null rather than throwing when the
      // id is absent, which the null checks depend on.
      TextInputEditText apmCodeEdt = ViewBindings.findChildViewById(rootView, id);
      if (apmCodeEdt == null) {
        break missingId;
      }

      id = R.id.apm_code_edt_lyt;
      CustomTextInputLayout apmCodeEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (apmCodeEdtLyt == null) {
        break missingId;
      }

      // This cast touches no id and sits between lookups. A root of another type fails here with a
      // ClassCastException, but only after the two code views were found.
      ConstraintLayout apmContainer = (ConstraintLayout) rootView;

      id = R.id.apm_get_code_tv;
      AppCompatTextView apmGetCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (apmGetCodeTv == null) {
        break missingId;
      }

      id = R.id.apm_info_container;
      ConstraintLayout apmInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (apmInfoContainer == null) {
        break missingId;
      }

      id = R.id.apm_next_tv;
      AppCompatTextView apmNextTv = ViewBindings.findChildViewById(rootView, id);
      if (apmNextTv == null) {
        break missingId;
      }

      id = R.id.apm_phone_icon_iv;
      AppCompatImageView apmPhoneIconIv = ViewBindings.findChildViewById(rootView, id);
      if (apmPhoneIconIv == null) {
        break missingId;
      }

      id = R.id.apm_phone_info_tv;
      AppCompatTextView apmPhoneInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (apmPhoneInfoTv == null) {
        break missingId;
      }

      id = R.id.apm_phone_modify_tip_tv;
      AppCompatTextView apmPhoneModifyTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apmPhoneModifyTipTv == null) {
        break missingId;
      }

      id = R.id.apm_toolbar;
      Toolbar apmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apmToolbar == null) {
        break missingId;
      }

      id = R.id.apm_top_line;
      View apmTopLine = ViewBindings.findChildViewById(rootView, id);
      if (apmTopLine == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, so one ConstraintLayout fills both the root
      // and apmContainer slots.
      return new ActivityPhoneModifyBinding((ConstraintLayout) rootView, apmCodeEdt, apmCodeEdtLyt,
          apmContainer, apmGetCodeTv, apmInfoContainer, apmNextTv, apmPhoneIconIv, apmPhoneInfoTv,
          apmPhoneModifyTipTv, apmToolbar, apmTopLine);
    }
    // Reached only by a break. The resource name of the failing id replaces the bare number in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
