/*
 * Binds the seven child views of the activity_pay_order_fail layout to typed fields under a
 * ConstraintLayout root. The inflate overloads build the tree, optionally add it to a parent, and
 * then call bind. bind is the single place that checks the views exist: it throws naming the first
 * id it cannot find.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * The private constructor means bind is the only path to an instance.
 */
public final class ActivityPayOrderFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView apofCheckOrderTv;

  @NonNull
  public final AppCompatImageView apofFailIconIv;

  @NonNull
  public final AppCompatTextView apofFailTv;

  @NonNull
  public final AppCompatTextView apofOrderNumTv;

  @NonNull
  public final Toolbar apofToolbar;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View apofTopLine;

  @NonNull
  public final AppCompatTextView aposRepayTv;

  /**
   * Copies the already-checked views into the final fields.
   */
  private ActivityPayOrderFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView apofCheckOrderTv, @NonNull AppCompatImageView apofFailIconIv,
      @NonNull AppCompatTextView apofFailTv, @NonNull AppCompatTextView apofOrderNumTv,
      @NonNull Toolbar apofToolbar, @NonNull View apofTopLine,
      @NonNull AppCompatTextView aposRepayTv) {
    this.rootView = rootView;
    this.apofCheckOrderTv = apofCheckOrderTv;
    this.apofFailIconIv = apofFailIconIv;
    this.apofFailTv = apofFailTv;
    this.apofOrderNumTv = apofOrderNumTv;
    this.apofToolbar = apofToolbar;
    this.apofTopLine = apofTopLine;
    this.aposRepayTv = aposRepayTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than parent,
    // which bind needs to search and cast.
    View root = inflater.inflate(R.layout.activity_pay_order_fail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderFailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run top to bottom. With apof_fail_tv and apof_toolbar both absent, the error names
      // apof_fail_tv.
      id = R.id.apof_check_order_tv;
      AppCompatTextView apofCheckOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (apofCheckOrderTv == null) {
        break missingId;
      }

      id = R.id.apof_fail_icon_iv;
      AppCompatImageView apofFailIconIv = ViewBindings.findChildViewById(rootView, id);
      if (apofFailIconIv == null) {
        break missingId;
      }

      id = R.id.apof_fail_tv;
      AppCompatTextView apofFailTv = ViewBindings.findChildViewById(rootView, id);
      if (apofFailTv == null) {
        break missingId;
      }

      id = R.id.apof_order_num_tv;
      AppCompatTextView apofOrderNumTv = ViewBindings.findChildViewById(rootView, id);
      if (apofOrderNumTv == null) {
        break missingId;
      }

      id = R.id.apof_toolbar;
      Toolbar apofToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apofToolbar == null) {
        break missingId;
      }

      id = R.id.apof_top_line;
      View apofTopLine = ViewBindings.findChildViewById(rootView, id);
      if (apofTopLine == null) {
        break missingId;
      }

      // The last of the seven checks; passing it means every field below can be filled.
      id = R.id.apos_repay_tv;
      AppCompatTextView aposRepayTv = ViewBindings.findChildViewById(rootView, id);
      if (aposRepayTv == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups succeed, so a non-ConstraintLayout root
      // fails with a ClassCastException.
      return new ActivityPayOrderFailBinding((ConstraintLayout) rootView, apofCheckOrderTv,
          apofFailIconIv, apofFailTv, apofOrderNumTv, apofToolbar, apofTopLine, aposRepayTv);
    }
    // id still holds the failed lookup, and getResourceName turns it into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
