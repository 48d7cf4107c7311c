/*
 * Binds the activity_remark layout, whose root is a RelativeLayout, to nine typed child views
 * found by ID. inflate builds the tree and calls bind. bind checks each ID in sequence, leaves its
 * labeled block at the first miss and reports that entry by name; otherwise it builds the holder
 * in one constructor call. getRoot returns a RelativeLayout, unlike the ConstraintLayout roots of
 * the other layouts here.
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

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.GlobalEditText;

public final class ActivityRemarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GlobalEditText etRemark;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Despite the iv prefix this is a TextView, so only text-view calls apply to it.
   */
  @NonNull
  public final TextView ivConfirm;

  @NonNull
  public final ImageView ivDelete;

  /**
   * A RelativeLayout nested under the root, distinct from rootView even though both share the
   * type.
   */
  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ActivityRemarkBinding(@NonNull RelativeLayout rootView,
      @NonNull GlobalEditText etRemark, @NonNull AppBarLayout fcdAppbar,
      @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack, @NonNull TextView ivConfirm,
      @NonNull ImageView ivDelete, @NonNull RelativeLayout rlPerson, @NonNull TextView tvName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.ivDelete = ivDelete;
    this.rlPerson = rlPerson;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false regardless of parent, then attaches below, so bind
    // receives the RelativeLayout root and not the parent.
    View root = inflater.inflate(R.layout.activity_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemarkBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_remark;
      GlobalEditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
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

      id = R.id.iv_confirm;
      // The view at iv_confirm must be a TextView; any other class makes this assignment throw
      // ClassCastException rather than go to the missing-ID path.
      TextView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast requires the root of
      // activity_remark to be a RelativeLayout.
      return new ActivityRemarkBinding((RelativeLayout) rootView, etRemark, fcdAppbar, fcdToolbar,
          ivBack, ivConfirm, ivDelete, rlPerson, tvName, tvTitle);
    }
    // getResourceName maps the failed ID to its entry name, for example
    // com.nortanor.cloud:id/tv_title, which the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
