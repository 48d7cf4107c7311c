/*
 * Binds a layout with a RelativeLayout root to seven required descendants: two image views, a
 * nested RelativeLayout and four TextViews. inflate hands the new root to bind, which resolves the
 * ids in a fixed order, throws naming the first one that is absent, and otherwise passes all seven
 * views to the private constructor; the binding keeps only these references.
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

public final class ItemOtherFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFileRes;

  @NonNull
  public final ImageFilterView ivHead;

  /**
   * Found among the root's descendants, so it is never the root object itself.
   */
  @NonNull
  public final RelativeLayout llFile;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  private ItemOtherFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFileRes,
      @NonNull ImageFilterView ivHead, @NonNull RelativeLayout llFile,
      @NonNull TextView tvFileName, @NonNull TextView tvName, @NonNull TextView tvSize,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivFileRes = ivFileRes;
    this.ivHead = ivHead;
    this.llFile = llFile;
    this.tvFileName = tvFileName;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied as LayoutParams at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_other_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // When rootView is not a ViewGroup every lookup returns null, so the first one fails and the
    // error names iv_file_res.
    missingId: {
      id = R.id.iv_file_res;
      // Children are searched in index order and the first match wins, so an id repeated in two
      // subtrees binds the earlier one.
      ImageView ivFileRes = ViewBindings.findChildViewById(rootView, id);
      if (ivFileRes == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_file;
      RelativeLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, after every child was found.
      return new ItemOtherFileBinding((RelativeLayout) rootView, ivFileRes, ivHead, llFile,
          tvFileName, tvName, tvSize, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name of the id left by the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
