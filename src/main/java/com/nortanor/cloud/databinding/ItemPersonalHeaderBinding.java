/*
 * Wraps an inflated item_personal_header layout, whose ConstraintLayout root holds a cover image,
 * two name texts, a scan icon and a buy-cloud-space text. It also holds title and info text pairs
 * for main, secondary and total space, with a progress bar for each of the first two. inflate
 * produces the tree and bind resolves thirteen children by id, while the container field is the
 * root itself rather than a looked-up child. A returned binding therefore has all fourteen public
 * fields non-null, fixed by the private constructor.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ItemPersonalHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView iphBuyCloudSpaceTv;

  /**
   * Refers to the same object as rootView, because bind casts the root into this field; getRoot
   * and this field return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout iphContainer;

  @NonNull
  public final ShapeableImageView iphCoverIv;

  @NonNull
  public final AppCompatTextView iphMainSpaceInfoTv;

  @NonNull
  public final AppCompatTextView iphMainSpaceTitleTv;

  @NonNull
  public final AppCompatTextView iphNameInfoTv;

  @NonNull
  public final AppCompatTextView iphNameTv;

  @NonNull
  public final ProgressBar iphPersonalMainSpacePb;

  @NonNull
  public final AppCompatImageView iphScanIv;

  @NonNull
  public final AppCompatTextView iphSecondaryCloudSpaceInfoTv;

  @NonNull
  public final ProgressBar iphSecondaryCloudSpacePb;

  @NonNull
  public final AppCompatTextView iphSecondaryCloudSpaceTitleTv;

  @NonNull
  public final AppCompatTextView iphTotalSpaceInfoTv;

  @NonNull
  public final AppCompatTextView iphTotalSpaceTitleTv;

  /**
   * Receives rootView twice, once as the root and once as iphContainer, and bind is its only
   * caller.
   */
  private ItemPersonalHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView iphBuyCloudSpaceTv, @NonNull ConstraintLayout iphContainer,
      @NonNull ShapeableImageView iphCoverIv, @NonNull AppCompatTextView iphMainSpaceInfoTv,
      @NonNull AppCompatTextView iphMainSpaceTitleTv, @NonNull AppCompatTextView iphNameInfoTv,
      @NonNull AppCompatTextView iphNameTv, @NonNull ProgressBar iphPersonalMainSpacePb,
      @NonNull AppCompatImageView iphScanIv,
      @NonNull AppCompatTextView iphSecondaryCloudSpaceInfoTv,
      @NonNull ProgressBar iphSecondaryCloudSpacePb,
      @NonNull AppCompatTextView iphSecondaryCloudSpaceTitleTv,
      @NonNull AppCompatTextView iphTotalSpaceInfoTv,
      @NonNull AppCompatTextView iphTotalSpaceTitleTv) {
    this.rootView = rootView;
    this.iphBuyCloudSpaceTv = iphBuyCloudSpaceTv;
    this.iphContainer = iphContainer;
    this.iphCoverIv = iphCoverIv;
    this.iphMainSpaceInfoTv = iphMainSpaceInfoTv;
    this.iphMainSpaceTitleTv = iphMainSpaceTitleTv;
    this.iphNameInfoTv = iphNameInfoTv;
    this.iphNameTv = iphNameTv;
    this.iphPersonalMainSpacePb = iphPersonalMainSpacePb;
    this.iphScanIv = iphScanIv;
    this.iphSecondaryCloudSpaceInfoTv = iphSecondaryCloudSpaceInfoTv;
    this.iphSecondaryCloudSpacePb = iphSecondaryCloudSpacePb;
    this.iphSecondaryCloudSpaceTitleTv = iphSecondaryCloudSpaceTitleTv;
    this.iphTotalSpaceInfoTv = iphTotalSpaceInfoTv;
    this.iphTotalSpaceTitleTv = iphTotalSpaceTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent over with attach false lets it supply layout params while the inflater
    // returns the header root itself, which bind needs. Attaching happens afterwards, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Thirteen lookups run in field order. The first null breaks out with id on that view, so
    // later views are not searched.
    missingId: {
      id = R.id.iph_buy_cloud_space_tv;
      AppCompatTextView iphBuyCloudSpaceTv = ViewBindings.findChildViewById(rootView, id);
      if (iphBuyCloudSpaceTv == null) {
        break missingId;
      }

      // The container is taken by a cast, not by a lookup, so it never reaches the missing-view
      // path. findChildViewById searches only beneath rootView and could not return the root
      // itself.
      ConstraintLayout iphContainer = (ConstraintLayout) rootView;

      // Each typed assignment also checks the view's class. A plain ImageView under iph_cover_iv
      // would throw ClassCastException here rather than the missing-view error.
      id = R.id.iph_cover_iv;
      ShapeableImageView iphCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (iphCoverIv == null) {
        break missingId;
      }

      id = R.id.iph_main_space_info_tv;
      AppCompatTextView iphMainSpaceInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (iphMainSpaceInfoTv == null) {
        break missingId;
      }

      id = R.id.iph_main_space_title_tv;
      AppCompatTextView iphMainSpaceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iphMainSpaceTitleTv == null) {
        break missingId;
      }

      id = R.id.iph_name_info_tv;
      AppCompatTextView iphNameInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (iphNameInfoTv == null) {
        break missingId;
      }

      id = R.id.iph_name_tv;
      AppCompatTextView iphNameTv = ViewBindings.findChildViewById(rootView, id);
      if (iphNameTv == null) {
        break missingId;
      }

      id = R.id.iph_personal_main_space_pb;
      ProgressBar iphPersonalMainSpacePb = ViewBindings.findChildViewById(rootView, id);
      if (iphPersonalMainSpacePb == null) {
        break missingId;
      }

      id = R.id.iph_scan_iv;
      AppCompatImageView iphScanIv = ViewBindings.findChildViewById(rootView, id);
      if (iphScanIv == null) {
        break missingId;
      }

      id = R.id.iph_secondary_cloud_space_info_tv;
      AppCompatTextView iphSecondaryCloudSpaceInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (iphSecondaryCloudSpaceInfoTv == null) {
        break missingId;
      }

      id = R.id.iph_secondary_cloud_space_pb;
      ProgressBar iphSecondaryCloudSpacePb = ViewBindings.findChildViewById(rootView, id);
      if (iphSecondaryCloudSpacePb == null) {
        break missingId;
      }

      id = R.id.iph_secondary_cloud_space_title_tv;
      AppCompatTextView iphSecondaryCloudSpaceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iphSecondaryCloudSpaceTitleTv == null) {
        break missingId;
      }

      id = R.id.iph_total_space_info_tv;
      AppCompatTextView iphTotalSpaceInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (iphTotalSpaceInfoTv == null) {
        break missingId;
      }

      id = R.id.iph_total_space_title_tv;
      AppCompatTextView iphTotalSpaceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iphTotalSpaceTitleTv == null) {
        break missingId;
      }

      // This cast and the one at the container step both need a ConstraintLayout root, and the
      // same reference fills both rootView and iphContainer.
      return new ItemPersonalHeaderBinding((ConstraintLayout) rootView, iphBuyCloudSpaceTv,
          iphContainer, iphCoverIv, iphMainSpaceInfoTv, iphMainSpaceTitleTv, iphNameInfoTv,
          iphNameTv, iphPersonalMainSpacePb, iphScanIv, iphSecondaryCloudSpaceInfoTv,
          iphSecondaryCloudSpacePb, iphSecondaryCloudSpaceTitleTv, iphTotalSpaceInfoTv,
          iphTotalSpaceTitleTv);
    }
    // For example, if every view before iph_scan_iv is found and iph_scan_iv is missing, id holds
    // R.id.iph_scan_iv and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
