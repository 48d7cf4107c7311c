/*
 * Binds three views that the include_item_box_file_grid layout adds directly into a
 * caller-supplied parent. Unlike the other bindings here, inflate attaches the layout's views to
 * parent and then binds parent itself, so getRoot returns that parent rather than a view of its
 * own.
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

public final class IncludeItemBoxFileGridBinding implements ViewBinding {
  /**
   * Typed as plain View with no cast in bind, so any view holding the three ids can serve as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView itemFileCheckIv;

  @NonNull
  public final ShapeableImageView itemFileIconIv;

  @NonNull
  public final AppCompatTextView itemFileNameTv;

  private IncludeItemBoxFileGridBinding(@NonNull View rootView,
      @NonNull AppCompatImageView itemFileCheckIv, @NonNull ShapeableImageView itemFileIconIv,
      @NonNull AppCompatTextView itemFileNameTv) {
    this.rootView = rootView;
    this.itemFileCheckIv = itemFileCheckIv;
    this.itemFileIconIv = itemFileIconIv;
    this.itemFileNameTv = itemFileNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemBoxFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before any inflation, with a NullPointerException whose message is
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are added to parent, which is
    // why bind is then called on parent and not on the return value.
    inflater.inflate(R.layout.include_item_box_file_grid, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeItemBoxFileGridBinding bind(@NonNull View rootView) {
    int id;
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

      return new IncludeItemBoxFileGridBinding(rootView, itemFileCheckIv, itemFileIconIv,
          itemFileNameTv);
    }
    // Reached only when a lookup returned null. id then holds that lookup's id, for example
    // R.id.item_file_icon_iv when item_file_check_iv exists but item_file_icon_iv does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
