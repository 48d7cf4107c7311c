/*
 * Binds the item_friend_blocked layout: a LinearLayout root with a head image, a delete text view
 * and a title text view. This root is cast to LinearLayout, so bind throws ClassCastException on a
 * tree with a RelativeLayout root even if all three ids are present. Both inflate overloads end in
 * bind, which is the only caller of the private constructor.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemFriendBlockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemFriendBlockedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ivHead, @NonNull TextView tvDelete, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvDelete = tvDelete;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation. The inflater returns the item root, and addView then
    // appends it to the end of parent when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBlockedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      // The three lookups run in the order head, delete, title. The id assigned just before a
      // failed lookup is the one reported, so a tree missing both delete and title reports
      // tv_delete.
      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemFriendBlockedBinding((LinearLayout) rootView, ivHead, tvDelete, tvMsgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
