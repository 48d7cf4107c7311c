/*
 * Wraps one inflated item_lately RelativeLayout and exposes its head image and title text, plus
 * the root again as rlView. Both inflate overloads end in bind, which builds every instance and
 * throws rather than leave a field null.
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

public final class ItemLatelyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvMsgTitle;

  private ItemLatelyBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView ivHead,
      @NonNull RelativeLayout rlView, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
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
  public static ItemLatelyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLatelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item itself for bind; parent must be non-null when
    // attachToParent is true, as it is then added by hand.
    View root = inflater.inflate(R.layout.item_lately, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLatelyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // The head image is looked up before the title, so when both are missing the message names
    // iv_head.
    missingId: {
      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root is cast here; rlView and
      // getRoot() then return the same object.
      RelativeLayout rlView = (RelativeLayout) rootView;

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemLatelyBinding((RelativeLayout) rootView, ivHead, rlView, tvMsgTitle);
    }
    // id is the lookup that failed, turned into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
