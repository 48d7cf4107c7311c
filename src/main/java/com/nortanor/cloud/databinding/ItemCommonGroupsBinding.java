/*
 * Inflates the item_common_groups layout and captures its RelativeLayout root plus an image, a
 * head image and a title label. Both inflate overloads pass the new tree to bind. bind resolves
 * each child id in order and builds the binding only when all three are found; otherwise it
 * throws, naming the missing id.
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
 * View Binding class for item_common_groups.xml.
 * Provides direct references to views in the XML layout:
 * imageView id="imageView", ivHead id="iv_head", tvMsgTitle id="tv_msg_title".
 */
public final class ItemCommonGroupsBinding implements ViewBinding {
  /**
   * Final and set once in the constructor; getRoot returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** View id="imageView". */
  @NonNull
  public final ImageView imageView;

  /** View id="iv_head". */
  @NonNull
  public final ImageFilterView ivHead;

  /** View id="tv_msg_title". */
  @NonNull
  public final TextView tvMsgTitle;

  private ItemCommonGroupsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageFilterView ivHead, @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivHead = ivHead;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent, and that root is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.item_common_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is spelled imageView, unlike the underscore ids below, and the lookup uses it as
      // is.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ItemCommonGroupsBinding((RelativeLayout) rootView, imageView, ivHead, tvMsgTitle);
    }
    // For example, with imageView missing the first check exits, and the message names imageView
    // even if the others are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
