/*
 * Binds a message head layout with a RelativeLayout root, exposing an avatar image, three text
 * views for title, context and number, and the root again as rlView. The inflate overloads inflate
 * detached, optionally attach, and pass the root to bind. bind resolves the four child views by id
 * in order and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ViewMessageHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHead;

  /**
   * Points at the same object as rootView, since bind takes it from the root instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvMsgContext;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvNumber;

  private ViewMessageHeadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHead,
      @NonNull RelativeLayout rlView, @NonNull TextView tvMsgContext, @NonNull TextView tvMsgTitle,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.rlView = rlView;
    this.tvMsgContext = tvMsgContext;
    this.tvMsgTitle = tvMsgTitle;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with layout params taken from the parent. The following addView attaches
    // the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_message_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView ivHead = ViewBindings.findChildViewById(rootView, R.id.iv_head);
      if (ivHead == null) {
        id = R.id.iv_head;
        break missingId;
      }

      // The root itself stands for rl_view, so no lookup or missing-id check is done for it. A
      // root of another type throws ClassCastException here, before the text views are looked up.
      RelativeLayout rlView = (RelativeLayout) rootView;

      TextView tvMsgContext = ViewBindings.findChildViewById(rootView, R.id.tv_msg_context);
      if (tvMsgContext == null) {
        id = R.id.tv_msg_context;
        break missingId;
      }

      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, R.id.tv_msg_title);
      if (tvMsgTitle == null) {
        id = R.id.tv_msg_title;
        break missingId;
      }

      TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tv_number);
      if (tvNumber == null) {
        id = R.id.tv_number;
        break missingId;
      }

      return new ViewMessageHeadBinding((RelativeLayout) rootView, ivHead, rlView, tvMsgContext,
          tvMsgTitle, tvNumber);
    }
    // Reached only by a break, when id holds the first unresolved child's id. For example, it is
    // tv_msg_context when the image was found but the context text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
