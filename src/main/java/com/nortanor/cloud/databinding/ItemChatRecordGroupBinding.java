/*
 * Inflates the item_chat_record_group layout and holds typed references to its root and three
 * child views. Both inflate overloads end in bind, which looks up every id before calling the
 * private constructor, so an instance exists only when all views were found. bind can also wrap a
 * view inflated elsewhere if its root is a RelativeLayout containing those ids.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * View Binding class for item_chat_record_group.xml.
 * Provides direct references to views in the XML layout:
 * ivHead id="iv_head", ivRight id="iv_right", tvMsgTitle id="tv_msg_title".
 */
public final class ItemChatRecordGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** View id="iv_head". */
  @NonNull
  public final ImageFilterView ivHead;

  /** View id="iv_right". */
  @NonNull
  public final ImageView ivRight;

  /** View id="tv_msg_title". */
  @NonNull
  public final TextView tvMsgTitle;

  private ItemChatRecordGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ivHead, @NonNull ImageView ivRight, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivRight = ivRight;
    this.tvMsgTitle = tvMsgTitle;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecordGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecordGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here supplies layout params for the root, even though attaching is left to
    // the step below.
    View root = inflater.inflate(R.layout.item_chat_record_group, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecordGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemChatRecordGroupBinding((RelativeLayout) rootView, ivHead, ivRight, tvMsgTitle);
    }
    // id still holds the lookup that failed. For example, if iv_head resolves but iv_right does
    // not, the message gives iv_right's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
