/*
 * Wraps an inflated item_own_text layout, whose RelativeLayout root holds a head image, a status
 * icon, a progress bar, an emoji-capable message text view and a time label. The inflate overloads
 * build the view tree and hand its root to bind, which resolves every child and builds the
 * binding. The fields are final and do not change after that.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public final class ItemOwnTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final EmojiconTextView tvMsg;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, and only after all five lookups succeed, so no field is ever null.
   */
  private ItemOwnTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView ivHead,
      @NonNull ImageView ivStatus, @NonNull ProgressBar pbStatus, @NonNull EmojiconTextView tvMsg,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivStatus = ivStatus;
    this.pbStatus = pbStatus;
    this.tvMsg = tvMsg;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOwnTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOwnTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the item root. When attachToParent is true,
    // the root is added to parent by hand, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_own_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOwnTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.pb_status;
      ProgressBar pbStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
        break missingId;
      }

      // The typed assignment also checks the class: a view of another type under tv_msg throws
      // ClassCastException here instead of being reported as missing.
      id = R.id.tv_msg;
      EmojiconTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemOwnTextBinding((RelativeLayout) rootView, ivHead, ivStatus, pbStatus, tvMsg,
          tvTime);
    }
    // Only a null lookup reaches this point, and id holds the view that broke the block, turned
    // into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
