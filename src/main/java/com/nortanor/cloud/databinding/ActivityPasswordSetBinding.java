/*
 * Maps the activity_password_set layout onto typed fields on a ConstraintLayout root: two
 * TextInputEditText fields, two CustomTextInputLayouts, three AppCompatTextViews and a toolbar. An
 * inflate overload inflates the layout and passes the root to bind, or bind takes a root inflated
 * elsewhere. bind resolves the eight children one by one in alphabetical field order and builds
 * the binding only when all exist. The first absent ID ends the search with a NullPointerException
 * naming it. All fields are final and non-null once construction succeeds.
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

public final class ActivityPasswordSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView apsConfirmTv;

  @NonNull
  public final TextInputEditText apsPasswordConfirmEdt;

  @NonNull
  public final AppCompatTextView apsPasswordConfirmTipTv;

  @NonNull
  public final TextInputEditText apsPasswordEdt;

  @NonNull
  public final AppCompatTextView apsPasswordTipTv;

  @NonNull
  public final CustomTextInputLayout apsPwdConfirmEdtLyt;

  @NonNull
  public final CustomTextInputLayout apsPwdEdtLyt;

  @NonNull
  public final Toolbar apsToolbar;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * each argument is non-null.
   */
  private ActivityPasswordSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView apsConfirmTv,
      @NonNull TextInputEditText apsPasswordConfirmEdt,
      @NonNull AppCompatTextView apsPasswordConfirmTipTv,
      @NonNull TextInputEditText apsPasswordEdt, @NonNull AppCompatTextView apsPasswordTipTv,
      @NonNull CustomTextInputLayout apsPwdConfirmEdtLyt,
      @NonNull CustomTextInputLayout apsPwdEdtLyt, @NonNull Toolbar apsToolbar) {
    this.rootView = rootView;
    this.apsConfirmTv = apsConfirmTv;
    this.apsPasswordConfirmEdt = apsPasswordConfirmEdt;
    this.apsPasswordConfirmTipTv = apsPasswordConfirmTipTv;
    this.apsPasswordEdt = apsPasswordEdt;
    this.apsPasswordTipTv = apsPasswordTipTv;
    this.apsPwdConfirmEdtLyt = apsPwdConfirmEdtLyt;
    this.apsPwdEdtLyt = apsPwdEdtLyt;
    this.apsToolbar = apsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; the caller must add getRoot to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; when parent is non-null, it still
    // supplies the layout params used for that root.
    View root = inflater.inflate(R.layout.activity_password_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each step overwrites id before its lookup, so on a break id identifies exactly the view that
    // failed.
    missingId: {
      id = R.id.aps_confirm_tv;
      AppCompatTextView apsConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (apsConfirmTv == null) {
        break missingId;
      }

      id = R.id.aps_password_confirm_edt;
      TextInputEditText apsPasswordConfirmEdt = ViewBindings.findChildViewById(rootView, id);
      if (apsPasswordConfirmEdt == null) {
        break missingId;
      }

      id = R.id.aps_password_confirm_tip_tv;
      AppCompatTextView apsPasswordConfirmTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apsPasswordConfirmTipTv == null) {
        break missingId;
      }

      id = R.id.aps_password_edt;
      // Both the password field and its confirm twin are required; a layout with only one of them
      // fails here or at the earlier confirm lookup.
      TextInputEditText apsPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (apsPasswordEdt == null) {
        break missingId;
      }

      id = R.id.aps_password_tip_tv;
      AppCompatTextView apsPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apsPasswordTipTv == null) {
        break missingId;
      }

      id = R.id.aps_pwd_confirm_edt_lyt;
      CustomTextInputLayout apsPwdConfirmEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (apsPwdConfirmEdtLyt == null) {
        break missingId;
      }

      id = R.id.aps_pwd_edt_lyt;
      CustomTextInputLayout apsPwdEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (apsPwdEdtLyt == null) {
        break missingId;
      }

      id = R.id.aps_toolbar;
      Toolbar apsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apsToolbar == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityPasswordSetBinding((ConstraintLayout) rootView, apsConfirmTv,
          apsPasswordConfirmEdt, apsPasswordConfirmTipTv, apsPasswordEdt, apsPasswordTipTv,
          apsPwdConfirmEdtLyt, apsPwdEdtLyt, apsToolbar);
    }
    // For example, a layout without the toolbar passes seven lookups, leaves id as aps_toolbar and
    // reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
