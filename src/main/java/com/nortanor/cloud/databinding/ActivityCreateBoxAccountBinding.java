/*
 * Binds the views of the activity_create_box_account layout, a ConstraintLayout root holding edit
 * fields, text labels, a toolbar and two nested ConstraintLayouts, to typed public fields. Callers
 * get a binding from one of the inflate methods, which inflate the layout and then delegate to
 * bind, or they call bind directly on a root they already hold. bind resolves fifteen child ids
 * one after another in a fixed order. A missing id stops the walk and turns into a
 * NullPointerException that names it. When all are found, the views go to the private constructor
 * in the same order as its parameters, and the binding holds them as final references.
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

public final class ActivityCreateBoxAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ConstraintLayout only after all fifteen
   * lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Edit fields are typed AppCompatEditText, so the layout must declare a view of that class or a
   * subclass under each id, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText acbaAccountNameEdt;

  @NonNull
  public final AppCompatEditText acbaAccountPasswordConfirmEdt;

  @NonNull
  public final AppCompatTextView acbaAccountPasswordConfirmTitle;

  @NonNull
  public final AppCompatEditText acbaAccountPasswordEdt;

  @NonNull
  public final AppCompatTextView acbaAccountPasswordTitle;

  @NonNull
  public final AppCompatEditText acbaAccountRemarkEdt;

  @NonNull
  public final AppCompatTextView acbaAccountRemarkTitle;

  @NonNull
  public final AppCompatTextView acbaAccountTitle;

  @NonNull
  public final AppCompatTextView acbaGroupTipTv;

  @NonNull
  public final AppCompatTextView acbaGroupTitleTv;

  @NonNull
  public final AppCompatTextView acbaQuotaTitleTv;

  @NonNull
  public final AppCompatTextView acbaQuotaTotalTv;

  @NonNull
  public final Toolbar acbaToolbar;

  /**
   * A nested ConstraintLayout found under the root, not the root itself; findChildViewById
   * searches only the root's descendants.
   */
  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clRemark;

  private ActivityCreateBoxAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText acbaAccountNameEdt,
      @NonNull AppCompatEditText acbaAccountPasswordConfirmEdt,
      @NonNull AppCompatTextView acbaAccountPasswordConfirmTitle,
      @NonNull AppCompatEditText acbaAccountPasswordEdt,
      @NonNull AppCompatTextView acbaAccountPasswordTitle,
      @NonNull AppCompatEditText acbaAccountRemarkEdt,
      @NonNull AppCompatTextView acbaAccountRemarkTitle,
      @NonNull AppCompatTextView acbaAccountTitle, @NonNull AppCompatTextView acbaGroupTipTv,
      @NonNull AppCompatTextView acbaGroupTitleTv,
      @NonNull AppCompatTextView acbaQuotaTitleTv,
      @NonNull AppCompatTextView acbaQuotaTotalTv, @NonNull Toolbar acbaToolbar,
      @NonNull ConstraintLayout clAccount, @NonNull ConstraintLayout clRemark) {
    this.rootView = rootView;
    this.acbaAccountNameEdt = acbaAccountNameEdt;
    this.acbaAccountPasswordConfirmEdt = acbaAccountPasswordConfirmEdt;
    this.acbaAccountPasswordConfirmTitle = acbaAccountPasswordConfirmTitle;
    this.acbaAccountPasswordEdt = acbaAccountPasswordEdt;
    this.acbaAccountPasswordTitle = acbaAccountPasswordTitle;
    this.acbaAccountRemarkEdt = acbaAccountRemarkEdt;
    this.acbaAccountRemarkTitle = acbaAccountRemarkTitle;
    this.acbaAccountTitle = acbaAccountTitle;
    this.acbaGroupTipTv = acbaGroupTipTv;
    this.acbaGroupTitleTv = acbaGroupTitleTv;
    this.acbaQuotaTitleTv = acbaQuotaTitleTv;
    this.acbaQuotaTotalTv = acbaQuotaTotalTv;
    this.acbaToolbar = acbaToolbar;
    this.clAccount = clAccount;
    this.clRemark = clRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateBoxAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBoxAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater resolve layout params; attachment is done by hand below, and a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_create_box_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBoxAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A successful walk returns from inside the block, so falling out of it always means a break
    // left id set to the first absent view's id.
    missingId: {
      // Lookup order matches the parameter order of the constructor, not the visual order of the
      // screen, and decides which id is reported when several are missing.
      id = R.id.acba_account_name_edt;
      AppCompatEditText acbaAccountNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountNameEdt == null) {
        break missingId;
      }

      id = R.id.acba_account_password_confirm_edt;
      AppCompatEditText acbaAccountPasswordConfirmEdt = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountPasswordConfirmEdt == null) {
        break missingId;
      }

      id = R.id.acba_account_password_confirm_title;
      AppCompatTextView acbaAccountPasswordConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountPasswordConfirmTitle == null) {
        break missingId;
      }

      id = R.id.acba_account_password_edt;
      AppCompatEditText acbaAccountPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountPasswordEdt == null) {
        break missingId;
      }

      id = R.id.acba_account_password_title;
      AppCompatTextView acbaAccountPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountPasswordTitle == null) {
        break missingId;
      }

      id = R.id.acba_account_remark_edt;
      AppCompatEditText acbaAccountRemarkEdt = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountRemarkEdt == null) {
        break missingId;
      }

      id = R.id.acba_account_remark_title;
      AppCompatTextView acbaAccountRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountRemarkTitle == null) {
        break missingId;
      }

      id = R.id.acba_account_title;
      AppCompatTextView acbaAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (acbaAccountTitle == null) {
        break missingId;
      }

      id = R.id.acba_group_tip_tv;
      AppCompatTextView acbaGroupTipTv = ViewBindings.findChildViewById(rootView, id);
      if (acbaGroupTipTv == null) {
        break missingId;
      }

      id = R.id.acba_group_title_tv;
      AppCompatTextView acbaGroupTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (acbaGroupTitleTv == null) {
        break missingId;
      }

      id = R.id.acba_quota_title_tv;
      AppCompatTextView acbaQuotaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (acbaQuotaTitleTv == null) {
        break missingId;
      }

      id = R.id.acba_quota_total_tv;
      AppCompatTextView acbaQuotaTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (acbaQuotaTotalTv == null) {
        break missingId;
      }

      id = R.id.acba_toolbar;
      // This is the androidx.appcompat Toolbar, a class distinct from the platform
      // android.widget.Toolbar, so the layout's view under acba_toolbar must be the appcompat one.
      Toolbar acbaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acbaToolbar == null) {
        break missingId;
      }

      id = R.id.cl_account;
      ConstraintLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.cl_remark;
      ConstraintLayout clRemark = ViewBindings.findChildViewById(rootView, id);
      if (clRemark == null) {
        break missingId;
      }

      // Many arguments share the type AppCompatTextView or AppCompatEditText, so swapping two of
      // them still compiles but binds the wrong view to a field; keep this list in parameter
      // order.
      return new ActivityCreateBoxAccountBinding((ConstraintLayout) rootView, acbaAccountNameEdt,
          acbaAccountPasswordConfirmEdt, acbaAccountPasswordConfirmTitle, acbaAccountPasswordEdt,
          acbaAccountPasswordTitle, acbaAccountRemarkEdt, acbaAccountRemarkTitle, acbaAccountTitle,
          acbaGroupTipTv, acbaGroupTitleTv, acbaQuotaTitleTv, acbaQuotaTotalTv, acbaToolbar,
          clAccount, clRemark);
    }
    // For example, if cl_remark is absent, every earlier lookup succeeds and id equals
    // R.id.cl_remark here, so the message ends with a name of the form package:id/cl_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
