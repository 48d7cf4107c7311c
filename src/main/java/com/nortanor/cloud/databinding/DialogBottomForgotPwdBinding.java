/*
 * Holds the three text views of R.layout.dialog_bottom_forgot_pwd under a LinearLayoutCompat root.
 * Callers obtain an instance through inflate, or through bind on an existing root. bind fills
 * every field or throws, naming the first id it could not resolve.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogBottomForgotPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView dbfpCancelTv;

  @NonNull
  public final AppCompatTextView dbfpForgotPwdAndAccountTv;

  @NonNull
  public final AppCompatTextView dbfpForgotPwdTv;

  /**
   * All three arguments are AppCompatTextView, so the compiler cannot catch a swapped pair; order
   * must follow the field assignments.
   */
  private DialogBottomForgotPwdBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView dbfpCancelTv,
      @NonNull AppCompatTextView dbfpForgotPwdAndAccountTv,
      @NonNull AppCompatTextView dbfpForgotPwdTv) {
    this.rootView = rootView;
    this.dbfpCancelTv = dbfpCancelTv;
    this.dbfpForgotPwdAndAccountTv = dbfpForgotPwdAndAccountTv;
    this.dbfpForgotPwdTv = dbfpForgotPwdTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomForgotPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and not attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomForgotPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is the layout's own root that
    // bind expects. Attaching is done below and fails if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_bottom_forgot_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomForgotPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Breaking out of the labeled block leaves id at the failed lookup. For example, a missing
    // dbfp_forgot_pwd_and_account_tv stops the search before dbfp_forgot_pwd_tv is tried.
    missingId: {
      id = R.id.dbfp_cancel_tv;
      AppCompatTextView dbfpCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dbfpCancelTv == null) {
        break missingId;
      }

      id = R.id.dbfp_forgot_pwd_and_account_tv;
      AppCompatTextView dbfpForgotPwdAndAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (dbfpForgotPwdAndAccountTv == null) {
        break missingId;
      }

      id = R.id.dbfp_forgot_pwd_tv;
      AppCompatTextView dbfpForgotPwdTv = ViewBindings.findChildViewById(rootView, id);
      if (dbfpForgotPwdTv == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayoutCompat; any other type throws
      // ClassCastException.
      return new DialogBottomForgotPwdBinding((LinearLayoutCompat) rootView, dbfpCancelTv,
          dbfpForgotPwdAndAccountTv, dbfpForgotPwdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
