/*
 * Holds typed references to the views of the activity_pay_order_detail layout: ten text views and
 * a toolbar, all under a ConstraintLayout root. Either inflate overload creates the tree without
 * letting the inflater attach it, attaches it by hand if asked, and then hands the root to bind.
 * bind resolves each id beneath the root in declaration order and builds the object only when all
 * eleven were found. Otherwise it throws a NullPointerException naming the first absent id.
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

import com.nortanor.cloud.R;

/**
 * Only bind constructs this class, so each field below is guaranteed non-null once a caller holds
 * an instance.
 */
public final class ActivityPayOrderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView apodOderCreateTimeTitleTv;

  @NonNull
  public final AppCompatTextView apodOderCreateTimeTv;

  @NonNull
  public final AppCompatTextView apodOderNameTv;

  @NonNull
  public final AppCompatTextView apodOderNumTitleTv;

  @NonNull
  public final AppCompatTextView apodOderNumTv;

  @NonNull
  public final AppCompatTextView apodOderPayChannelTitleTv;

  @NonNull
  public final AppCompatTextView apodOderPayChannelTv;

  @NonNull
  public final AppCompatTextView apodOderPayStatusTitleTv;

  @NonNull
  public final AppCompatTextView apodOderPayStatusTv;

  @NonNull
  public final AppCompatTextView apodOderPriceTv;

  @NonNull
  public final Toolbar apodToolbar;

  /**
   * A plain assignment of every argument; validation lives entirely in bind.
   */
  private ActivityPayOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView apodOderCreateTimeTitleTv,
      @NonNull AppCompatTextView apodOderCreateTimeTv, @NonNull AppCompatTextView apodOderNameTv,
      @NonNull AppCompatTextView apodOderNumTitleTv, @NonNull AppCompatTextView apodOderNumTv,
      @NonNull AppCompatTextView apodOderPayChannelTitleTv,
      @NonNull AppCompatTextView apodOderPayChannelTv,
      @NonNull AppCompatTextView apodOderPayStatusTitleTv,
      @NonNull AppCompatTextView apodOderPayStatusTv, @NonNull AppCompatTextView apodOderPriceTv,
      @NonNull Toolbar apodToolbar) {
    this.rootView = rootView;
    this.apodOderCreateTimeTitleTv = apodOderCreateTimeTitleTv;
    this.apodOderCreateTimeTv = apodOderCreateTimeTv;
    this.apodOderNameTv = apodOderNameTv;
    this.apodOderNumTitleTv = apodOderNumTitleTv;
    this.apodOderNumTv = apodOderNumTv;
    this.apodOderPayChannelTitleTv = apodOderPayChannelTitleTv;
    this.apodOderPayChannelTv = apodOderPayChannelTv;
    this.apodOderPayStatusTitleTv = apodOderPayStatusTitleTv;
    this.apodOderPayStatusTv = apodOderPayStatusTv;
    this.apodOderPriceTv = apodOderPriceTv;
    this.apodToolbar = apodToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The inflated root then has no parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because with attachToRoot true it returns the
    // parent. bind would then look up ids under the parent and cast the parent to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_pay_order_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, before any view lookup happens.
      parent.addView(root);
    }
    // Binding happens after the optional attach. A failed lookup therefore leaves the new root
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before the null test, so after a break id always identifies the
      // view that was not found.
      id = R.id.apod_oder_create_time_title_tv;
      AppCompatTextView apodOderCreateTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderCreateTimeTitleTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_create_time_tv;
      AppCompatTextView apodOderCreateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderCreateTimeTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_name_tv;
      AppCompatTextView apodOderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderNameTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_num_title_tv;
      AppCompatTextView apodOderNumTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderNumTitleTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_num_tv;
      AppCompatTextView apodOderNumTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderNumTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_pay_channel_title_tv;
      AppCompatTextView apodOderPayChannelTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderPayChannelTitleTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_pay_channel_tv;
      AppCompatTextView apodOderPayChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderPayChannelTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_pay_status_title_tv;
      AppCompatTextView apodOderPayStatusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderPayStatusTitleTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_pay_status_tv;
      AppCompatTextView apodOderPayStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderPayStatusTv == null) {
        break missingId;
      }

      id = R.id.apod_oder_price_tv;
      AppCompatTextView apodOderPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (apodOderPriceTv == null) {
        break missingId;
      }

      // The toolbar is checked last. A layout missing only the toolbar still passes all ten text
      // view checks before failing here.
      id = R.id.apod_toolbar;
      Toolbar apodToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apodToolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is what lets the fields be
      // annotated NonNull.
      return new ActivityPayOrderDetailBinding((ConstraintLayout) rootView,
          apodOderCreateTimeTitleTv, apodOderCreateTimeTv, apodOderNameTv, apodOderNumTitleTv,
          apodOderNumTv, apodOderPayChannelTitleTv, apodOderPayChannelTv, apodOderPayStatusTitleTv,
          apodOderPayStatusTv, apodOderPriceTv, apodToolbar);
    }
    // getResourceName converts the numeric id into its package:type/entry name. For example, a
    // missing apod_oder_price_tv yields a name ending in id/apod_oder_price_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the layout mismatch at bind time as a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
