/*
 * Binds the activity_edit_name layout, a RelativeLayout root that holds a custom GlobalEditText,
 * delete and back icons, and text views, to typed fields. Either inflate overload inflates the
 * layout and passes its root to bind, and bind can also take a root inflated elsewhere. bind
 * checks eight views in a fixed order and builds the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first ID not found.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.GlobalEditText;

/**
 * The root here is a RelativeLayout, so getRoot and the cast in bind use that type instead of
 * ConstraintLayout.
 */
public final class ActivityEditNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GlobalEditText etRemark;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  /**
   * rlPerson is a separate RelativeLayout found under the root by its own ID, not the root itself.
   */
  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views that bind has already checked; nothing else can construct the binding, because
   * the constructor is private.
   */
  private ActivityEditNameBinding(@NonNull RelativeLayout rootView,
      @NonNull GlobalEditText etRemark, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
      @NonNull ImageView ivDelete, @NonNull RelativeLayout rlPerson, @NonNull TextView tvConfirm,
      @NonNull TextView tvExplain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.rlPerson = rlPerson;
    this.tvConfirm = tvConfirm;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root gets no container layout params and stays unattached until
    // the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the layout root for bind; when
    // attachToParent is true, the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Assigning id before every lookup leaves the failing ID in it after a break; if iv_delete
      // is missing, the three earlier lookups pass and the exception names id/iv_delete.
      id = R.id.et_remark;
      // A view with this ID that is not a GlobalEditText fails the assignment with
      // ClassCastException rather than being reported as missing.
      GlobalEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rl_person;
      RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new ActivityEditNameBinding((RelativeLayout) rootView, etRemark, fcdToolbar, ivBack,
          ivDelete, rlPerson, tvConfirm, tvExplain, tvTitle);
    }
    // The ID becomes a package:type/entry name so the exception text identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
