/*
 * Exposes the twelve child views of the item_message row, and its SwipeMenuLayout root, as typed
 * fields. Both inflate overloads hand the new root to bind, which looks up each child in field
 * order, stops at the first absent one and throws a NullPointerException naming it. Only when all
 * twelve are present does it build the holder. The root is stored twice, as rootView for getRoot
 * and as the public smlView.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.nortanor.cloud.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final ImageView ivMsgError;

  @NonNull
  public final RelativeLayout rlMessage;

  /**
   * Not a child lookup: bind fills it by casting the root itself.
   */
  @NonNull
  public final SwipeMenuLayout smlView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDisturb;

  @NonNull
  public final TextView tvMsgAite;

  @NonNull
  public final EmojiconTextView tvMsgContext;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTime;

  private ItemMessageBinding(@NonNull SwipeMenuLayout rootView, @NonNull FrameLayout flHead,
      @NonNull ImageView ivClose, @NonNull ImageFilterView ivHead, @NonNull ImageView ivMsgError,
      @NonNull RelativeLayout rlMessage, @NonNull SwipeMenuLayout smlView,
      @NonNull TextView tvDelete, @NonNull TextView tvDisturb, @NonNull TextView tvMsgAite,
      @NonNull EmojiconTextView tvMsgContext, @NonNull TextView tvMsgTitle,
      @NonNull TextView tvNumber, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flHead = flHead;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivMsgError = ivMsgError;
    this.rlMessage = rlMessage;
    this.smlView = smlView;
    this.tvDelete = tvDelete;
    this.tvDisturb = tvDisturb;
    this.tvMsgAite = tvMsgAite;
    this.tvMsgContext = tvMsgContext;
    this.tvMsgTitle = tvMsgTitle;
    this.tvNumber = tvNumber;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row stays detached and its root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params; the manual addView
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Each lookup sets id first so that, on a break, the message names that very view; a layout
      // without tv_number passes the first ten checks, reports tv_number and never reaches
      // tv_time.
      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_msg_error;
      ImageView ivMsgError = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgError == null) {
        break missingId;
      }

      id = R.id.rl_message;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      // The cast runs only after five lookups succeed, so a root of the wrong type with one of
      // those five missing shows up as the missing-view exception rather than ClassCastException.
      SwipeMenuLayout smlView = (SwipeMenuLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_disturb;
      TextView tvDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvDisturb == null) {
        break missingId;
      }

      id = R.id.tv_msg_aite;
      TextView tvMsgAite = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAite == null) {
        break missingId;
      }

      id = R.id.tv_msg_context;
      // The generic lookup result is cast to EmojiconTextView on assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      EmojiconTextView tvMsgContext = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContext == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageBinding((SwipeMenuLayout) rootView, flHead, ivClose, ivHead, ivMsgError,
          rlMessage, smlView, tvDelete, tvDisturb, tvMsgAite, tvMsgContext, tvMsgTitle, tvNumber,
          tvTime);
    }
    // Reached only after a break; id still holds the failed lookup's id, and getResourceName turns
    // it into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
