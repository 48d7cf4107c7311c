/*
 * Gives typed access to the eight child views of the activity_pay_order_success layout, rooted at
 * a ConstraintLayout. The inflate overloads create the tree, attach it only when asked, and pass
 * the root to bind. bind finds each view by id in a fixed order. If any is missing, it throws a
 * NullPointerException with that view's resource name, so a binding exists only when every field
 * is non-null.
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
 * Constructed solely by bind, so holding an instance means all eight lookups succeeded.
 */
public final class ActivityPayOrderSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aposCheckOrderTv;

  @NonNull
  public final AppCompatTextView aposCompletedTv;

  @NonNull
  public final AppCompatTextView aposContinueBuyTv;

  @NonNull
  public final AppCompatImageView aposSuccessIconIv;

  @NonNull
  public final AppCompatTextView aposSuccessTipTv;

  @NonNull
  public final AppCompatTextView aposSuccessTv;

  @NonNull
  public final Toolbar aposToolbar;

  /**
   * Typed as plain View, so the lookup takes whatever view carries that id without narrowing it.
   */
  @NonNull
  public final View aposTopLine;

  /**
   * Stores each view unchanged; null checks happen only in bind.
   */
  private ActivityPayOrderSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aposCheckOrderTv, @NonNull AppCompatTextView aposCompletedTv,
      @NonNull AppCompatTextView aposContinueBuyTv, @NonNull AppCompatImageView aposSuccessIconIv,
      @NonNull AppCompatTextView aposSuccessTipTv, @NonNull AppCompatTextView aposSuccessTv,
      @NonNull Toolbar aposToolbar, @NonNull View aposTopLine) {
    this.rootView = rootView;
    this.aposCheckOrderTv = aposCheckOrderTv;
    this.aposCompletedTv = aposCompletedTv;
    this.aposContinueBuyTv = aposContinueBuyTv;
    this.aposSuccessIconIv = aposSuccessIconIv;
    this.aposSuccessTipTv = aposSuccessTipTv;
    this.aposSuccessTv = aposSuccessTv;
    this.aposToolbar = aposToolbar;
    this.aposTopLine = aposTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root rather than parent. Supplying
    // parent still produces layout params that match it.
    View root = inflater.inflate(R.layout.activity_pay_order_success, parent, false);
    if (attachToParent) {
      // Attaching here dereferences parent, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    // Runs after any attach. A missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. With apos_success_tv and
      // apos_top_line both absent, apos_success_tv is named.
      id = R.id.apos_check_order_tv;
      AppCompatTextView aposCheckOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (aposCheckOrderTv == null) {
        break missingId;
      }

      id = R.id.apos_completed_tv;
      AppCompatTextView aposCompletedTv = ViewBindings.findChildViewById(rootView, id);
      if (aposCompletedTv == null) {
        break missingId;
      }

      id = R.id.apos_continue_buy_tv;
      AppCompatTextView aposContinueBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (aposContinueBuyTv == null) {
        break missingId;
      }

      id = R.id.apos_success_icon_iv;
      AppCompatImageView aposSuccessIconIv = ViewBindings.findChildViewById(rootView, id);
      if (aposSuccessIconIv == null) {
        break missingId;
      }

      id = R.id.apos_success_tip_tv;
      AppCompatTextView aposSuccessTipTv = ViewBindings.findChildViewById(rootView, id);
      if (aposSuccessTipTv == null) {
        break missingId;
      }

      id = R.id.apos_success_tv;
      AppCompatTextView aposSuccessTv = ViewBindings.findChildViewById(rootView, id);
      if (aposSuccessTv == null) {
        break missingId;
      }

      id = R.id.apos_toolbar;
      Toolbar aposToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aposToolbar == null) {
        break missingId;
      }

      id = R.id.apos_top_line;
      View aposTopLine = ViewBindings.findChildViewById(rootView, id);
      if (aposTopLine == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast here is the last thing that
      // can fail.
      return new ActivityPayOrderSuccessBinding((ConstraintLayout) rootView, aposCheckOrderTv,
          aposCompletedTv, aposContinueBuyTv, aposSuccessIconIv, aposSuccessTipTv, aposSuccessTv,
          aposToolbar, aposTopLine);
    }
    // getResourceName turns the id of the failed lookup into a name such as one ending in
    // id/apos_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the layout mismatch at bind time rather than as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
