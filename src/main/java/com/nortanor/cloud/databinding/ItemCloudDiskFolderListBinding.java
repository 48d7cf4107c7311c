/*
 * Wraps the item_cloud_disk_folder_list layout, a ConstraintLayout root with a check image, an
 * icon and a name label. The ids match those of the file grid layout, but bind searches only the
 * view it is given, so each binding resolves against its own tree. Control runs from inflate to
 * bind to the private constructor. A missing child stops the chain with an exception naming its
 * id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

/**
 * View Binding class for item_cloud_disk_folder_list.xml.
 * Provides direct references to views in the XML layout:
 * itemCloudFileCheckIv id="item_cloud_file_check_iv", itemCloudFileIconIv id="item_cloud_file_icon_iv", itemCloudFileNameTv id="item_cloud_file_name_tv".
 */
public final class ItemCloudDiskFolderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** View id="item_cloud_file_check_iv". */
  @NonNull
  public final AppCompatImageView itemCloudFileCheckIv;

  /** View id="item_cloud_file_icon_iv". */
  @NonNull
  public final ShapeableImageView itemCloudFileIconIv;

  /** View id="item_cloud_file_name_tv". */
  @NonNull
  public final AppCompatTextView itemCloudFileNameTv;

  /**
   * Receives views that bind has already checked for null; it does no checks itself.
   */
  private ItemCloudDiskFolderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemCloudFileCheckIv,
      @NonNull ShapeableImageView itemCloudFileIconIv,
      @NonNull AppCompatTextView itemCloudFileNameTv) {
    this.rootView = rootView;
    this.itemCloudFileCheckIv = itemCloudFileCheckIv;
    this.itemCloudFileIconIv = itemCloudFileIconIv;
    this.itemCloudFileNameTv = itemCloudFileNameTv;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudDiskFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudDiskFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false. With true, inflate would
    // return parent instead.
    View root = inflater.inflate(R.layout.item_cloud_disk_folder_list, parent, false);
    if (attachToParent) {
      // Attaches after inflation; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudDiskFolderListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call and lands on the throw below.
    missingId: {
      id = R.id.item_cloud_file_check_iv;
      AppCompatImageView itemCloudFileCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCloudFileCheckIv == null) {
        break missingId;
      }

      id = R.id.item_cloud_file_icon_iv;
      ShapeableImageView itemCloudFileIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemCloudFileIconIv == null) {
        break missingId;
      }

      id = R.id.item_cloud_file_name_tv;
      AppCompatTextView itemCloudFileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemCloudFileNameTv == null) {
        break missingId;
      }

      // The cast throws if the view passed to bind is not a ConstraintLayout.
      return new ItemCloudDiskFolderListBinding((ConstraintLayout) rootView, itemCloudFileCheckIv,
          itemCloudFileIconIv, itemCloudFileNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
