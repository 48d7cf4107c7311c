/*
 * Holds the item_contacts_seek layout's RelativeLayout root with its head image and title label.
 * inflate produces the tree, optionally attaches it to a parent, and passes it to bind. bind looks
 * up both ids and throws if either is absent.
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

/**
 * View Binding class for item_contacts_seek.xml.
 * Provides direct references to views in the XML layout:
 * ivHead id="iv_head", tvMsgTitle id="tv_msg_title".
 */
public final class ItemContactsSeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** View id="iv_head". */
  @NonNull
  public final ImageView ivHead;

  /** View id="tv_msg_title". */
  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Only bind calls this, and only after both lookups returned non-null views.
   */
  private ItemContactsSeekBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsSeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contacts_seek, parent, false);
    // True requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsSeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      // ivHead is a plain ImageView here, so the view at iv_head must be an ImageView or a
      // subclass of it.
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      return new ItemContactsSeekBinding((RelativeLayout) rootView, ivHead, tvMsgTitle);
    }
    // Reached only by a break; id then identifies the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
