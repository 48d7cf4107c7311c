/*
 * Binds an account-quota row layout. inflate creates the view tree and optionally adds it to a
 * parent. bind then finds the quota-size text view and the selection image below the
 * ConstraintLayout root, throwing with the resource name of the first one that is absent.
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

public final class ItemAccountQuotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView iaqQuotaSizeTv;

  @NonNull
  public final AppCompatImageView iaqSelectedIv;

  private ItemAccountQuotaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView iaqQuotaSizeTv, @NonNull AppCompatImageView iaqSelectedIv) {
    this.rootView = rootView;
    this.iaqQuotaSizeTv = iaqQuotaSizeTv;
    this.iaqSelectedIv = iaqSelectedIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is the layout's own root view, which bind needs. When
    // attachToParent is true, parent must not be null for addView.
    View root = inflater.inflate(R.layout.item_account_quota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountQuotaBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so after a break it names the view that was not found; if
    // both views are missing, only iaq_quota_size_tv is reported.
    int id;
    missingId: {
      id = R.id.iaq_quota_size_tv;
      AppCompatTextView iaqQuotaSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (iaqQuotaSizeTv == null) {
        break missingId;
      }

      id = R.id.iaq_selected_iv;
      AppCompatImageView iaqSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (iaqSelectedIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type gets here only
      // after both lookups succeed and then fails with ClassCastException.
      return new ItemAccountQuotaBinding((ConstraintLayout) rootView, iaqQuotaSizeTv,
          iaqSelectedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
