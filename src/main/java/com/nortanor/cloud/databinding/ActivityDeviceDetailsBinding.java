/*
 * Holds typed references to the views of the activity_device_details layout, so callers reach them
 * without their own findViewById calls. Both inflate overloads inflate that layout and end in
 * bind, and bind can also take a root that was inflated elsewhere. bind looks up ten views under
 * the root, casts the root to ConstraintLayout and hands everything to the private constructor. If
 * any view is absent, it throws a NullPointerException that names the ID. The object keeps no
 * other state, and its fields never change after construction.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Only bind creates instances, because the constructor is private, so every field is non-null once
 * an object exists.
 */
public final class ActivityDeviceDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvEarnings;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvYesterdayBalance;

  @NonNull
  public final TextView tvYesterdayMoney;

  /**
   * Stores the references unchanged; the non-null contract depends on bind having checked each one
   * before calling here.
   */
  private ActivityDeviceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
      @NonNull LinearLayout linearLayout2, @NonNull TextView tvAddress,
      @NonNull TextView tvEarnings, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvYesterdayBalance, @NonNull TextView tvYesterdayMoney) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.linearLayout2 = linearLayout2;
    this.tvAddress = tvAddress;
    this.tvEarnings = tvEarnings;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvYesterdayBalance = tvYesterdayBalance;
    this.tvYesterdayMoney = tvYesterdayMoney;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is not attached anywhere and gets no layout params from
    // a container; the caller has to place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_device_details, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed; e.g. if tv_address is absent, the four earlier lookups succeed, id equals
      // R.id.tv_address and the message ends in id/tv_address.
      id = R.id.btn_confirm;
      // A view that exists under this ID but has another class fails the assignment with
      // ClassCastException and does not reach the missing-ID path.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_earnings;
      TextView tvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnings == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_balance;
      TextView tvYesterdayBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayBalance == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_money;
      TextView tvYesterdayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayMoney == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new ActivityDeviceDetailsBinding((ConstraintLayout) rootView, btnConfirm, fcdToolbar,
          ivBack, linearLayout2, tvAddress, tvEarnings, tvName, tvTime, tvYesterdayBalance,
          tvYesterdayMoney);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
