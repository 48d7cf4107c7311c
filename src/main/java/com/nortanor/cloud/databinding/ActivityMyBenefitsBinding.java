/*
 * Gives typed access to the views in R.layout.activity_my_benefits: an app bar with toolbar, a
 * back image, a text view, a RecyclerView and a SmartRefreshLayout. inflate delegates to bind,
 * which looks up each of the six ids in turn. bind builds the instance only when all six are found
 * and otherwise throws, naming the first missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyBenefitsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the given root to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Typed as the SmartRefreshLayout class from the refresh library, so the layout element with
   * this id must be that class.
   */
  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvBill;

  private ActivityMyBenefitsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView, @NonNull TextView tvBill) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvBill = tvBill;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_my_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBenefitsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break leaves id set to the first view not found. For example, if rv_view is missing, three
    // views are found first, and srl_view and tv_bill are never looked up.
    missingId: {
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

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.tv_bill;
      TextView tvBill = ViewBindings.findChildViewById(rootView, id);
      if (tvBill == null) {
        break missingId;
      }

      // Reached only when all six views exist. The root cast fails if the tree's top element is
      // not a RelativeLayout.
      return new ActivityMyBenefitsBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar, ivBack,
          rvView, srlView, tvBill);
    }
    // Turns the id into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
