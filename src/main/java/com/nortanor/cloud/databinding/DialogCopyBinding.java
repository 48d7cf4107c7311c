/*
 * Gives typed access to the views of the dialog_copy layout, whose root is a RelativeLayout. That
 * root contains thirteen required children: three image views, two nested RelativeLayouts, seven
 * text views and one plain View. Both inflate overloads build the tree and pass its root to bind,
 * which looks up each child by id in field order. If any child is absent, bind throws a
 * NullPointerException naming the first missing id and builds no instance. All thirteen references
 * are final, and getRoot returns the top RelativeLayout.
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

public final class DialogCopyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivClose;

  /**
   * This container and rlMyEquipment are bound as views in their own right. The text views inside
   * them are resolved from the root, not from these containers.
   */
  @NonNull
  public final RelativeLayout rlMyCloudDisk;

  @NonNull
  public final RelativeLayout rlMyEquipment;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvMyCloudDisk;

  @NonNull
  public final TextView tvMyEquipment;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vView;

  /**
   * Takes the root plus all thirteen children in the same order that bind resolves them.
   */
  private DialogCopyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlMyCloudDisk, @NonNull RelativeLayout rlMyEquipment,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView tvMyCloudDisk, @NonNull TextView tvMyEquipment,
      @NonNull TextView tvTitle, @NonNull View vView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.ivClose = ivClose;
    this.rlMyCloudDisk = rlMyCloudDisk;
    this.rlMyEquipment = rlMyEquipment;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvMyCloudDisk = tvMyCloudDisk;
    this.tvMyEquipment = tvMyEquipment;
    this.tvTitle = tvTitle;
    this.vView = vView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated RelativeLayout rather than the
    // parent; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_copy, parent, false);
    // A null parent with attachToParent true throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, which is the one reported if a lookup fails.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // findChildViewById returns null when no view carries this id, which sends control to the
      // error path below.
      id = R.id.rl_my_cloud_disk;
      RelativeLayout rlMyCloudDisk = ViewBindings.findChildViewById(rootView, id);
      if (rlMyCloudDisk == null) {
        break missingId;
      }

      id = R.id.rl_my_equipment;
      RelativeLayout rlMyEquipment = ViewBindings.findChildViewById(rootView, id);
      if (rlMyEquipment == null) {
        break missingId;
      }

      // The four numbered text views and two image views are looked up like every other child, so
      // each is required.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_my_cloud_disk;
      TextView tvMyCloudDisk = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCloudDisk == null) {
        break missingId;
      }

      id = R.id.tv_my_equipment;
      TextView tvMyEquipment = ViewBindings.findChildViewById(rootView, id);
      if (tvMyEquipment == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // v_view may be any View subclass, since its declared type is View.
      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogCopyBinding((RelativeLayout) rootView, imageView, imageView2, ivClose,
          rlMyCloudDisk, rlMyEquipment, textView, textView2, textView3, textView4, tvMyCloudDisk,
          tvMyEquipment, tvTitle, vView);
    }
    // For example, if every view up to tv_title is found but v_view is not, the message ends with
    // id/v_view. Only that first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
