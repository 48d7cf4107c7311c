/*
 * Binds the activity_email_code layout's views, a countdown label, tip and title text, a divider,
 * a toolbar and a custom VerifyEditText, to typed fields. Both inflate overloads inflate the
 * layout and pass the root to bind. bind checks six views below the root, casts the root to
 * ConstraintLayout and builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.VerifyEditText;

public final class ActivityEmailCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aecCountDownTv;

  /**
   * Typed as plain View, so any view class with the aec_line ID is accepted, whereas the typed
   * fields throw ClassCastException on a class mismatch.
   */
  @NonNull
  public final View aecLine;

  @NonNull
  public final AppCompatTextView aecTipTv;

  @NonNull
  public final AppCompatTextView aecTitleTv;

  @NonNull
  public final Toolbar aecToolbar;

  /**
   * A view under aec_verify_edt must be a VerifyEditText; another class fails the assignment in
   * bind.
   */
  @NonNull
  public final VerifyEditText aecVerifyEdt;

  private ActivityEmailCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aecCountDownTv, @NonNull View aecLine,
      @NonNull AppCompatTextView aecTipTv, @NonNull AppCompatTextView aecTitleTv,
      @NonNull Toolbar aecToolbar, @NonNull VerifyEditText aecVerifyEdt) {
    this.rootView = rootView;
    this.aecCountDownTv = aecCountDownTv;
    this.aecLine = aecLine;
    this.aecTipTv = aecTipTv;
    this.aecTitleTv = aecTitleTv;
    this.aecToolbar = aecToolbar;
    this.aecVerifyEdt = aecVerifyEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout root itself; a true attachToParent
    // then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_email_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that it holds the failing ID after a break; if
      // aec_title_tv is absent, the three earlier lookups pass and the message names
      // id/aec_title_tv.
      id = R.id.aec_count_down_tv;
      AppCompatTextView aecCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (aecCountDownTv == null) {
        break missingId;
      }

      id = R.id.aec_line;
      View aecLine = ViewBindings.findChildViewById(rootView, id);
      if (aecLine == null) {
        break missingId;
      }

      id = R.id.aec_tip_tv;
      AppCompatTextView aecTipTv = ViewBindings.findChildViewById(rootView, id);
      if (aecTipTv == null) {
        break missingId;
      }

      id = R.id.aec_title_tv;
      AppCompatTextView aecTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aecTitleTv == null) {
        break missingId;
      }

      id = R.id.aec_toolbar;
      Toolbar aecToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aecToolbar == null) {
        break missingId;
      }

      id = R.id.aec_verify_edt;
      VerifyEditText aecVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (aecVerifyEdt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityEmailCodeBinding((ConstraintLayout) rootView, aecCountDownTv, aecLine,
          aecTipTv, aecTitleTv, aecToolbar, aecVerifyEdt);
    }
    // The numeric ID is converted to its package:type/entry name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
