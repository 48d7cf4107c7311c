/*
 * Gives typed access to the views in R.layout.activity_modify_account_pwd: two edit fields, their
 * two titles and a toolbar. inflate creates the tree and delegates to bind. bind looks up the five
 * ids in a fixed order and builds the instance through the private constructor, or throws on the
 * first missing id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityModifyAccountPwdBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind requires the passed root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText amapAccountPasswordConfirmEdt;

  @NonNull
  public final AppCompatTextView amapAccountPasswordConfirmTitle;

  @NonNull
  public final AppCompatEditText amapAccountPasswordEdt;

  @NonNull
  public final AppCompatTextView amapAccountPasswordTitle;

  @NonNull
  public final Toolbar amapToolbar;

  /**
   * Private, so only bind creates instances, after it has checked every argument for null.
   */
  private ActivityModifyAccountPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText amapAccountPasswordConfirmEdt,
      @NonNull AppCompatTextView amapAccountPasswordConfirmTitle,
      @NonNull AppCompatEditText amapAccountPasswordEdt,
      @NonNull AppCompatTextView amapAccountPasswordTitle, @NonNull Toolbar amapToolbar) {
    this.rootView = rootView;
    this.amapAccountPasswordConfirmEdt = amapAccountPasswordConfirmEdt;
    this.amapAccountPasswordConfirmTitle = amapAccountPasswordConfirmTitle;
    this.amapAccountPasswordEdt = amapAccountPasswordEdt;
    this.amapAccountPasswordTitle = amapAccountPasswordTitle;
    this.amapToolbar = amapToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAccountPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAccountPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_account_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when attachToParent is true, so a bind failure leaves it inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAccountPwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the first missing view. For example,
    // if amap_account_password_edt is absent, two views are found first and the toolbar is never
    // looked up.
    missingId: {
      // The confirm edit field is resolved first, so it is the one reported if both edit fields
      // are missing.
      id = R.id.amap_account_password_confirm_edt;
      AppCompatEditText amapAccountPasswordConfirmEdt = ViewBindings.findChildViewById(rootView, id);
      if (amapAccountPasswordConfirmEdt == null) {
        break missingId;
      }

      id = R.id.amap_account_password_confirm_title;
      AppCompatTextView amapAccountPasswordConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (amapAccountPasswordConfirmTitle == null) {
        break missingId;
      }

      id = R.id.amap_account_password_edt;
      AppCompatEditText amapAccountPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (amapAccountPasswordEdt == null) {
        break missingId;
      }

      id = R.id.amap_account_password_title;
      AppCompatTextView amapAccountPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (amapAccountPasswordTitle == null) {
        break missingId;
      }

      id = R.id.amap_toolbar;
      Toolbar amapToolbar = ViewBindings.findChildViewById(rootView, id);
      if (amapToolbar == null) {
        break missingId;
      }

      // Casts the root, which must itself be a ConstraintLayout, and passes the five views in
      // constructor order.
      return new ActivityModifyAccountPwdBinding((ConstraintLayout) rootView,
          amapAccountPasswordConfirmEdt, amapAccountPasswordConfirmTitle, amapAccountPasswordEdt,
          amapAccountPasswordTitle, amapToolbar);
    }
    // Resolves the id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
