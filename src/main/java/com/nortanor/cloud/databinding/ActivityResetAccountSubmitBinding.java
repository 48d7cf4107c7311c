/*
 * Wraps the activity_reset_account_submit layout in a binding whose fields are its password and
 * password-confirmation inputs, their layouts and tip texts, the confirm text, the toolbar and a
 * top line view. Callers use one of the inflate overloads or call bind on an existing root. Both
 * paths look up every view by id and construct the binding only when all nine are present. Any
 * missing id ends the process in a NullPointerException that names that id, so no half-filled
 * binding reaches the caller.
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
 * Field values are fixed at construction, and construction happens only inside bind after every
 * lookup has succeeded.
 */
public final class ActivityResetAccountSubmitBinding implements ViewBinding {
  /**
   * Holds the root that bind received, typed as ConstraintLayout; getRoot returns it and it is not
   * looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView arasConfirmTv;

  @NonNull
  public final TextInputEditText arasPasswordConfirmEdt;

  @NonNull
  public final AppCompatTextView arasPasswordConfirmTipTv;

  @NonNull
  public final TextInputEditText arasPasswordEdt;

  @NonNull
  public final AppCompatTextView arasPasswordTipTv;

  @NonNull
  public final CustomTextInputLayout arasPwdConfirmEdtLyt;

  @NonNull
  public final CustomTextInputLayout arasPwdEdtLyt;

  @NonNull
  public final Toolbar arasToolbar;

  @NonNull
  public final View arasTopLine;

  private ActivityResetAccountSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView arasConfirmTv,
      @NonNull TextInputEditText arasPasswordConfirmEdt,
      @NonNull AppCompatTextView arasPasswordConfirmTipTv,
      @NonNull TextInputEditText arasPasswordEdt, @NonNull AppCompatTextView arasPasswordTipTv,
      @NonNull CustomTextInputLayout arasPwdConfirmEdtLyt,
      @NonNull CustomTextInputLayout arasPwdEdtLyt, @NonNull Toolbar arasToolbar,
      @NonNull View arasTopLine) {
    this.rootView = rootView;
    this.arasConfirmTv = arasConfirmTv;
    this.arasPasswordConfirmEdt = arasPasswordConfirmEdt;
    this.arasPasswordConfirmTipTv = arasPasswordConfirmTipTv;
    this.arasPasswordEdt = arasPasswordEdt;
    this.arasPasswordTipTv = arasPasswordTipTv;
    this.arasPwdConfirmEdtLyt = arasPwdConfirmEdtLyt;
    this.arasPwdEdtLyt = arasPwdEdtLyt;
    this.arasToolbar = arasToolbar;
    this.arasTopLine = arasTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetAccountSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root stands alone until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetAccountSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; adding to it happens below and
    // only when asked, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_reset_account_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetAccountSubmitBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed check breaks to the lines after this block, where id is the one that failed.
    // Because checks follow declaration order, a layout that lacks aras_toolbar and aras_top_line
    // reports aras_toolbar.
    missingId: {
      id = R.id.aras_confirm_tv;
      AppCompatTextView arasConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (arasConfirmTv == null) {
        break missingId;
      }

      id = R.id.aras_password_confirm_edt;
      // A match with the wrong class does not break out; assigning the generic result to
      // TextInputEditText throws ClassCastException instead.
      TextInputEditText arasPasswordConfirmEdt = ViewBindings.findChildViewById(rootView, id);
      if (arasPasswordConfirmEdt == null) {
        break missingId;
      }

      id = R.id.aras_password_confirm_tip_tv;
      AppCompatTextView arasPasswordConfirmTipTv = ViewBindings.findChildViewById(rootView, id);
      if (arasPasswordConfirmTipTv == null) {
        break missingId;
      }

      id = R.id.aras_password_edt;
      TextInputEditText arasPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (arasPasswordEdt == null) {
        break missingId;
      }

      id = R.id.aras_password_tip_tv;
      AppCompatTextView arasPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
      if (arasPasswordTipTv == null) {
        break missingId;
      }

      id = R.id.aras_pwd_confirm_edt_lyt;
      CustomTextInputLayout arasPwdConfirmEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (arasPwdConfirmEdtLyt == null) {
        break missingId;
      }

      id = R.id.aras_pwd_edt_lyt;
      CustomTextInputLayout arasPwdEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (arasPwdEdtLyt == null) {
        break missingId;
      }

      id = R.id.aras_toolbar;
      Toolbar arasToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arasToolbar == null) {
        break missingId;
      }

      id = R.id.aras_top_line;
      // Declared as plain View, so any widget type carrying this id is accepted; only its absence
      // fails.
      View arasTopLine = ViewBindings.findChildViewById(rootView, id);
      if (arasTopLine == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ActivityResetAccountSubmitBinding((ConstraintLayout) rootView, arasConfirmTv,
          arasPasswordConfirmEdt, arasPasswordConfirmTipTv, arasPasswordEdt, arasPasswordTipTv,
          arasPwdConfirmEdtLyt, arasPwdEdtLyt, arasToolbar, arasTopLine);
    }
    // The id left over from the failed step is converted to its resource name to build the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
