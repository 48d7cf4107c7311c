/*
 * Binds the views of a file-list row layout to typed fields so callers don't repeat lookups.
 * inflate puts the layout's views straight into a caller-supplied parent and then passes that
 * parent to bind, so the parent itself acts as the root. bind looks up four required children in a
 * fixed order and builds the binding only when all four are found; otherwise it throws, naming the
 * first one missing.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

import java.util.Objects;

public final class IncludeItemBoxFileListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView itemFileCheckIv;

  @NonNull
  public final ShapeableImageView itemFileIconIv;

  @NonNull
  public final AppCompatTextView itemFileNameTv;

  @NonNull
  public final AppCompatTextView itemListFileInfoTv;

  private IncludeItemBoxFileListBinding(@NonNull View rootView,
      @NonNull AppCompatImageView itemFileCheckIv, @NonNull ShapeableImageView itemFileIconIv,
      @NonNull AppCompatTextView itemFileNameTv, @NonNull AppCompatTextView itemListFileInfoTv) {
    this.rootView = rootView;
    this.itemFileCheckIv = itemFileCheckIv;
    this.itemFileIconIv = itemFileIconIv;
    this.itemFileNameTv = itemFileNameTv;
    this.itemListFileInfoTv = itemListFileInfoTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemBoxFileListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflating, so a null parent fails with a NullPointerException
    // whose message is "parent" and nothing is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, which is why bind receives parent rather than the inflate result.
    inflater.inflate(R.layout.include_item_box_file_list, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeItemBoxFileListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, and breaking out of the labeled block skips construction
    // and leaves that ID for the error message; for example, a missing item_file_icon_iv is
    // reported and the remaining two lookups never run.
    missingId: {
      id = R.id.item_file_check_iv;
      AppCompatImageView itemFileCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFileCheckIv == null) {
        break missingId;
      }

      id = R.id.item_file_icon_iv;
      ShapeableImageView itemFileIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFileIconIv == null) {
        break missingId;
      }

      id = R.id.item_file_name_tv;
      AppCompatTextView itemFileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFileNameTv == null) {
        break missingId;
      }

      id = R.id.item_list_file_info_tv;
      AppCompatTextView itemListFileInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (itemListFileInfoTv == null) {
        break missingId;
      }

      return new IncludeItemBoxFileListBinding(rootView, itemFileCheckIv, itemFileIconIv,
          itemFileNameTv, itemListFileInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
