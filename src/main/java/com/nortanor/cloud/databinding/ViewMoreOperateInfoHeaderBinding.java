/*
 * Binds the more-operate info header layout, exposing two image views and two text views under a
 * ConstraintLayout root. Inflation through either overload ends in bind, which can also be called
 * on a root inflated elsewhere. bind searches the root's descendants for four ids in the order
 * detail image, icon image, info text, name text. It returns a binding with all fields set when
 * every id is found, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ViewMoreOperateInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView infoHeaderDetailIv;

  @NonNull
  public final AppCompatImageView infoHeaderIconIv;

  @NonNull
  public final AppCompatTextView infoHeaderInfoTv;

  @NonNull
  public final AppCompatTextView infoHeaderNameTv;

  private ViewMoreOperateInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView infoHeaderDetailIv, @NonNull AppCompatImageView infoHeaderIconIv,
      @NonNull AppCompatTextView infoHeaderInfoTv, @NonNull AppCompatTextView infoHeaderNameTv) {
    this.rootView = rootView;
    this.infoHeaderDetailIv = infoHeaderDetailIv;
    this.infoHeaderIconIv = infoHeaderIconIv;
    this.infoHeaderInfoTv = infoHeaderInfoTv;
    this.infoHeaderNameTv = infoHeaderNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreOperateInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout params from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreOperateInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. Attachment happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_more_operate_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreOperateInfoHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id before breaking, so the failure path can report exactly
    // which view the layout lacks. Lookups after the first failure are skipped.
    missingId: {
      AppCompatImageView infoHeaderDetailIv = ViewBindings.findChildViewById(rootView, R.id.info_header_detail_iv);
      if (infoHeaderDetailIv == null) {
        id = R.id.info_header_detail_iv;
        break missingId;
      }

      AppCompatImageView infoHeaderIconIv = ViewBindings.findChildViewById(rootView, R.id.info_header_icon_iv);
      if (infoHeaderIconIv == null) {
        id = R.id.info_header_icon_iv;
        break missingId;
      }

      AppCompatTextView infoHeaderInfoTv = ViewBindings.findChildViewById(rootView, R.id.info_header_info_tv);
      if (infoHeaderInfoTv == null) {
        id = R.id.info_header_info_tv;
        break missingId;
      }

      AppCompatTextView infoHeaderNameTv = ViewBindings.findChildViewById(rootView, R.id.info_header_name_tv);
      if (infoHeaderNameTv == null) {
        id = R.id.info_header_name_tv;
        break missingId;
      }

      // All four children are non-null at this point. The root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ViewMoreOperateInfoHeaderBinding((ConstraintLayout) rootView, infoHeaderDetailIv,
          infoHeaderIconIv, infoHeaderInfoTv, infoHeaderNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
