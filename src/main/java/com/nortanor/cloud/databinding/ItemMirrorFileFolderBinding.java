/*
 * Binds the item_mirror_file_folder layout, whose background image, icon image and name text sit
 * under a ConstraintLayout root. Either inflate overload ends in bind, which finds the three
 * children in field order and builds the holder, or throws a NullPointerException naming the first
 * child not found. It reads the same ids as the default file variant, so both holders expose
 * identical fields over different layouts.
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

public final class ItemMirrorFileFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mirrorFileBgIv;

  @NonNull
  public final AppCompatImageView mirrorFileIconIv;

  @NonNull
  public final AppCompatTextView mirrorFileNameTv;

  private ItemMirrorFileFolderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMirrorFileFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Skips the parent, so the root is left unattached and has no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMirrorFileFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards lets the parent shape layout params while
    // this root is still returned; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_mirror_file_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMirrorFileFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.mirror_file_bg_iv;
      AppCompatImageView mirrorFileBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorFileBgIv == null) {
        break missingId;
      }

      // A layout holding the background but not the icon fails here, and the name text is never
      // looked up.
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

      // The ConstraintLayout cast is reached only once every child is found, so a missing child is
      // always reported ahead of a wrong root type.
      return new ItemMirrorFileFolderBinding((ConstraintLayout) rootView, mirrorFileBgIv,
          mirrorFileIconIv, mirrorFileNameTv);
    }
    // Uses the id of the failed lookup, giving text such as "Missing required view with ID:
    // <package>:id/mirror_file_icon_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
