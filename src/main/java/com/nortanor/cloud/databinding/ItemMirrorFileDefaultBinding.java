/*
 * Binds the item_mirror_file_default layout: a background image, an icon image and a name text
 * inside a ConstraintLayout root. Both inflate overloads pass the inflated root to bind, which
 * needs all three children, looks them up in that order and otherwise throws a
 * NullPointerException naming the first one absent. The ids and field names match the folder
 * variant's; only the inflated layout differs.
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

import com.nortanor.cloud.R;

public final class ItemMirrorFileDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mirrorFileBgIv;

  @NonNull
  public final AppCompatImageView mirrorFileIconIv;

  @NonNull
  public final AppCompatTextView mirrorFileNameTv;

  private ItemMirrorFileDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mirrorFileBgIv, @NonNull AppCompatImageView mirrorFileIconIv,
      @NonNull AppCompatTextView mirrorFileNameTv) {
    this.rootView = rootView;
    this.mirrorFileBgIv = mirrorFileBgIv;
    this.mirrorFileIconIv = mirrorFileIconIv;
    this.mirrorFileNameTv = mirrorFileNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMirrorFileDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMirrorFileDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_mirror_file_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMirrorFileDefaultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Checked first, so a layout lacking both the background and the name is reported as
      // mirror_file_bg_iv.
      id = R.id.mirror_file_bg_iv;
      AppCompatImageView mirrorFileBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorFileBgIv == null) {
        break missingId;
      }

      id = R.id.mirror_file_icon_iv;
      AppCompatImageView mirrorFileIconIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorFileIconIv == null) {
        break missingId;
      }

      id = R.id.mirror_file_name_tv;
      AppCompatTextView mirrorFileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorFileNameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast comes after all three lookups, so a missing
      // child is reported before a wrong root type.
      return new ItemMirrorFileDefaultBinding((ConstraintLayout) rootView, mirrorFileBgIv,
          mirrorFileIconIv, mirrorFileNameTv);
    }
    // id still holds the lookup that failed, so the message names the exact missing view as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
