/*
 * Gives typed access to the checkbox, head image, title text and root of the item_member layout.
 * bind looks the children up in a fixed order, stops at the first one that is absent and reports
 * it by resource name. Otherwise it builds the holder, storing the root twice, as rootView and as
 * rlView. Both inflate overloads end in bind.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CenterCheckBox;

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CenterCheckBox cbCheck;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemMemberBinding(@NonNull RelativeLayout rootView, @NonNull CenterCheckBox cbCheck,
      @NonNull ImageFilterView ivHead, @NonNull RelativeLayout rlView,
      @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivHead = ivHead;
    this.rlView = rlView;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the view by hand follows, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Lookup order is cb_check, iv_head, tv_msg_title, so when two are missing only the first in
      // that order is named.
      id = R.id.cb_check;
      CenterCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // This cast sits after two lookups, so a root that is not a RelativeLayout and also lacks
      // cb_check fails with the missing-view NullPointerException, not ClassCastException.
      RelativeLayout rlView = (RelativeLayout) rootView;

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemMemberBinding((RelativeLayout) rootView, cbCheck, ivHead, rlView, tvMsgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
