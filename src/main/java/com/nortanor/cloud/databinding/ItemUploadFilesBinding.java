/*
 * Gives typed access to the icon and name views of the item_upload_files layout and its
 * ConstraintLayout root. Either inflate overload inflates and hands the root to bind. bind finds
 * the icon, then the name, and returns an object only when both exist; otherwise it throws with
 * the first missing id's name.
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

public final class ItemUploadFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iufIconIv;

  @NonNull
  public final AppCompatTextView iufNameTv;

  private ItemUploadFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iufIconIv, @NonNull AppCompatTextView iufNameTv) {
    this.rootView = rootView;
    this.iufIconIv = iufIconIv;
    this.iufNameTv = iufNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens in the next step and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_upload_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadFilesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The icon is checked first, so if both views are missing the error names iuf_icon_iv.
    missingId: {
      id = R.id.iuf_icon_iv;
      AppCompatImageView iufIconIv = ViewBindings.findChildViewById(rootView, id);
      if (iufIconIv == null) {
        break missingId;
      }

      id = R.id.iuf_name_tv;
      AppCompatTextView iufNameTv = ViewBindings.findChildViewById(rootView, id);
      if (iufNameTv == null) {
        break missingId;
      }

      // Both found; a root other than a ConstraintLayout fails the cast.
      return new ItemUploadFilesBinding((ConstraintLayout) rootView, iufIconIv, iufNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
