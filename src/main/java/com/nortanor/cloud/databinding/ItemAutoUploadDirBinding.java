/*
 * Binds an auto-upload directory row made of a text view for directory info, a selection image and
 * a shaped preview image, all found below a ConstraintLayout root. inflate builds and optionally
 * attaches the row, then calls bind. bind runs the three lookups in order and stops at the first
 * missing view with an exception naming it.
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

public final class ItemAutoUploadDirBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView iaudDirInfoIv;

  @NonNull
  public final AppCompatImageView iaudDirSelectedIv;

  @NonNull
  public final ShapeableImageView iaudPreviewIv;

  private ItemAutoUploadDirBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView iaudDirInfoIv, @NonNull AppCompatImageView iaudDirSelectedIv,
      @NonNull ShapeableImageView iaudPreviewIv) {
    this.rootView = rootView;
    this.iaudDirInfoIv = iaudDirInfoIv;
    this.iaudDirSelectedIv = iaudDirSelectedIv;
    this.iaudPreviewIv = iaudPreviewIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoUploadDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoUploadDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the row itself rather than parent, letting bind search
    // the right tree. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_auto_upload_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoUploadDirBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several views are missing: if both the info
      // text and the preview are absent, only iaud_dir_info_iv appears in the message.
      id = R.id.iaud_dir_info_iv;
      AppCompatTextView iaudDirInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (iaudDirInfoIv == null) {
        break missingId;
      }

      id = R.id.iaud_dir_selected_iv;
      AppCompatImageView iaudDirSelectedIv = ViewBindings.findChildViewById(rootView, id);
      if (iaudDirSelectedIv == null) {
        break missingId;
      }

      id = R.id.iaud_preview_iv;
      ShapeableImageView iaudPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (iaudPreviewIv == null) {
        break missingId;
      }

      // Reached only when all three children were found; the cast then throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemAutoUploadDirBinding((ConstraintLayout) rootView, iaudDirInfoIv,
          iaudDirSelectedIv, iaudPreviewIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
