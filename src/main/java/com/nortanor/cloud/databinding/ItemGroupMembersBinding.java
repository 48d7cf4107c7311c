/*
 * Binds the item_group_members layout: a RelativeLayout root, which also serves as rlView,
 * containing a CenterCheckBox, a head image and a title text view. Bind looks up the checkbox,
 * head and title by id and takes rlView directly from the root, then builds the binding. The first
 * absent child aborts with a NullPointerException naming its id. The inflate overloads create the
 * tree from the layout resource and delegate to bind.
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

public final class ItemGroupMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CenterCheckBox cbCheck;

  @NonNull
  public final ImageFilterView ivHead;

  /**
   * Same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemGroupMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull CenterCheckBox cbCheck, @NonNull ImageFilterView ivHead,
      @NonNull RelativeLayout rlView, @NonNull TextView tvMsgTitle) {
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
  public static ItemGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMembersBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // If the checkbox and head are both missing, cb_check is reported since it is checked first.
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

      // rlView needs no lookup because it is the root. It sits between the id lookups, so a root
      // that is not a RelativeLayout throws ClassCastException after the checkbox and head are
      // found but before the title is checked.
      RelativeLayout rlView = (RelativeLayout) rootView;

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemGroupMembersBinding((RelativeLayout) rootView, cbCheck, ivHead, rlView,
          tvMsgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
