/*
 * Binds the contacts message head layout and exposes two image views, two relative layouts and a
 * title text view as final public fields. Both inflate overloads inflate the layout detached and
 * pass its root to bind, which a caller may also use on an existing view. bind looks up the five
 * children in a fixed order and stops at the first one that is absent, so each call reports at
 * most one missing id. The root must be a LinearLayout, as both getRoot and the constructor
 * require.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ViewContactsMsgHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHead2;

  @NonNull
  public final RelativeLayout rlBlocked;

  @NonNull
  public final RelativeLayout rlGroup;

  @NonNull
  public final TextView tvMsgTitle;

  private ViewContactsMsgHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivHead2, @NonNull RelativeLayout rlBlocked,
      @NonNull RelativeLayout rlGroup, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivHead2 = ivHead2;
    this.rlBlocked = rlBlocked;
    this.rlGroup = rlGroup;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsMsgHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsMsgHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done afterwards by addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_contacts_msg_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsMsgHeadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the root's descendants, not the root itself. The first null sets id to that
    // view's id and jumps past the return. For example, a layout that has both heads and
    // rl_blocked but no rl_group fails on rl_group.
    missingId: {
      ImageView ivHead = ViewBindings.findChildViewById(rootView, R.id.iv_head);
      if (ivHead == null) {
        id = R.id.iv_head;
        break missingId;
      }

      ImageView ivHead2 = ViewBindings.findChildViewById(rootView, R.id.iv_head2);
      if (ivHead2 == null) {
        id = R.id.iv_head2;
        break missingId;
      }

      RelativeLayout rlBlocked = ViewBindings.findChildViewById(rootView, R.id.rl_blocked);
      if (rlBlocked == null) {
        id = R.id.rl_blocked;
        break missingId;
      }

      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, R.id.rl_group);
      if (rlGroup == null) {
        id = R.id.rl_group;
        break missingId;
      }

      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, R.id.tv_msg_title);
      if (tvMsgTitle == null) {
        id = R.id.tv_msg_title;
        break missingId;
      }

      return new ViewContactsMsgHeadBinding((LinearLayout) rootView, ivHead, ivHead2, rlBlocked,
          rlGroup, tvMsgTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
