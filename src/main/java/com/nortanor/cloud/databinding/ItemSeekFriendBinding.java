/*
 * Wraps the item_seek_friend layout: a RelativeLayout root with one head image and two text views,
 * held as final public fields. Creation goes through bind, either directly or via one of the
 * inflate overloads. bind returns an object only when every listed child is present, so no field
 * is ever null.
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

public final class ItemSeekFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final TextView tvMsgContext;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemSeekFriendBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView ivHead,
      @NonNull TextView tvMsgContext, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvMsgContext = tvMsgContext;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeekFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeekFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false gives the root the parent's layout params
    // without adding it; the manual addView then runs only on request.
    View root = inflater.inflate(R.layout.item_seek_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeekFriendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the order head, context, title; the first null stops the search, so only one
    // missing id is reported.
    missingId: {
      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_msg_context;
      TextView tvMsgContext = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContext == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemSeekFriendBinding((RelativeLayout) rootView, ivHead, tvMsgContext, tvMsgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tv_msg_context absent, id equals R.id.tv_msg_context, and getResourceName turns it into
    // its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
