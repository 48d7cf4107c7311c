/*
 * Binds a draggable image layout that is inflated straight into a caller-supplied parent, exposing
 * its photo view and progress bar. The parent becomes the binding's root, so getRoot returns the
 * container the caller passed in rather than a newly inflated view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.photoview.PhotoView;
import com.nortanor.cloud.R;

import java.util.Objects;

public final class ViewDraggableImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PhotoView mDraggableImageViewPhotoView;

  @NonNull
  public final ProgressBar mDraggableImageViewViewOProgressBar;

  private ViewDraggableImageBinding(@NonNull View rootView,
      @NonNull PhotoView mDraggableImageViewPhotoView,
      @NonNull ProgressBar mDraggableImageViewViewOProgressBar) {
    this.rootView = rootView;
    this.mDraggableImageViewPhotoView = mDraggableImageViewPhotoView;
    this.mDraggableImageViewViewOProgressBar = mDraggableImageViewViewOProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDraggableImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming it, because inflation below must attach into
    // the parent and bind then treats the parent as the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent. The inflated view itself
    // is not kept, and the binding is built from parent.
    inflater.inflate(R.layout.view_draggable_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDraggableImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is typed as the picture library's PhotoView. If the layout declares another
      // class under this id, the assignment throws ClassCastException.
      PhotoView mDraggableImageViewPhotoView = ViewBindings.findChildViewById(rootView, R.id.mDraggableImageViewPhotoView);
      if (mDraggableImageViewPhotoView == null) {
        id = R.id.mDraggableImageViewPhotoView;
        break missingId;
      }

      ProgressBar mDraggableImageViewViewOProgressBar = ViewBindings.findChildViewById(rootView, R.id.mDraggableImageViewViewOProgressBar);
      if (mDraggableImageViewViewOProgressBar == null) {
        id = R.id.mDraggableImageViewViewOProgressBar;
        break missingId;
      }

      return new ViewDraggableImageBinding(rootView, mDraggableImageViewPhotoView,
          mDraggableImageViewViewOProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
