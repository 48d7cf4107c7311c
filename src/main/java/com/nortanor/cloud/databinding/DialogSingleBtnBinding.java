/*
 * Binds the dialog_single_btn layout, a ConstraintLayout with a content text and one confirm text,
 * for callers that need typed access to both. inflate hands the inflated root to bind, which
 * requires both children and throws when either is missing.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogSingleBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dsbConfirmTv;

  @NonNull
  public final AppCompatTextView dsbContentTv;

  /**
   * Private: the only way to get an instance is bind, which has already checked that both views
   * are non-null.
   */
  private DialogSingleBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dsbConfirmTv, @NonNull AppCompatTextView dsbContentTv) {
    this.rootView = rootView;
    this.dsbConfirmTv = dsbConfirmTv;
    this.dsbContentTv = dsbContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is handled below, so the flag is applied
    // exactly once.
    View root = inflater.inflate(R.layout.dialog_single_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If dsb_confirm_tv is absent, the block is left at once and dsb_content_tv is never looked
      // up; the message names dsb_confirm_tv.
      id = R.id.dsb_confirm_tv;
      AppCompatTextView dsbConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dsbConfirmTv == null) {
        break missingId;
      }

      id = R.id.dsb_content_tv;
      AppCompatTextView dsbContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dsbContentTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
      return new DialogSingleBtnBinding((ConstraintLayout) rootView, dsbConfirmTv, dsbContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
