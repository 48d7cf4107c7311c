/*
 * Binds a layout with a RelativeLayout root to eight required descendants: an ImageFilterView, two
 * ImageViews, a nested RelativeLayout, a ProgressBar and three TextViews. Both inflate methods end
 * in bind, which resolves the ids in a fixed order, throws naming the first absent one, and
 * otherwise casts the root and constructs the binding; an instance has no state beyond these
 * references.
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

public final class ItemOwnFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFileRes;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Found under the root, never the root itself, because the search covers only its descendants.
   */
  @NonNull
  public final RelativeLayout llFile;

  @NonNull
  public final ProgressBar pbStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so outside this class instances come only through bind, which passes views already
   * checked for null.
   */
  private ItemOwnFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivFileRes,
      @NonNull ImageFilterView ivHead, @NonNull ImageView ivStatus, @NonNull RelativeLayout llFile,
      @NonNull ProgressBar pbStatus, @NonNull TextView tvName, @NonNull TextView tvSize,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivFileRes = ivFileRes;
    this.ivHead = ivHead;
    this.ivStatus = ivStatus;
    this.llFile = llFile;
    this.pbStatus = pbStatus;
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
  public static ItemOwnFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOwnFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_own_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOwnFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If rootView is not a ViewGroup, findChildViewById returns null for the first id, so the
    // error names iv_file_res regardless of the other ids.
    missingId: {
      id = R.id.iv_file_res;
      ImageView ivFileRes = ViewBindings.findChildViewById(rootView, id);
      if (ivFileRes == null) {
        break missingId;
      }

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

      id = R.id.ll_file;
      RelativeLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.pb_status;
      // Cast to ProgressBar on assignment; a different view class under pb_status throws
      // ClassCastException rather than the missing-view error.
      ProgressBar pbStatus = ViewBindings.findChildViewById(rootView, id);
      if (pbStatus == null) {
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

      // Reached only after all eight lookups succeed; the root cast to RelativeLayout is the last
      // check.
      return new ItemOwnFileBinding((RelativeLayout) rootView, ivFileRes, ivHead, ivStatus, llFile,
          pbStatus, tvName, tvSize, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
