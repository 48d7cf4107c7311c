/*
 * Binds a simpler draggable image layout into a caller's parent container, exposing a photo view,
 * a progress bar and a text view. It uses the same photo view and progress bar ids as the other
 * draggable image binding, but types its photo view as the project's own PhotoView class. inflate
 * attaches the layout into the parent and hands the parent to bind, so the parent serves as the
 * root. bind checks the three children in order and throws on the first one missing.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.draggable.core.photoview.PhotoView;

import java.util.Objects;

public final class ViewDraggableSimpleImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as the project's widget PhotoView, not the picture library's, even though both bindings
   * use the same view id.
   */
  @NonNull
  public final PhotoView mDraggableImageViewPhotoView;

  @NonNull
  public final ProgressBar mDraggableImageViewViewOProgressBar;

  @NonNull
  public final TextView mDraggableImageViewViewOriginImage;

  private ViewDraggableSimpleImageBinding(@NonNull View rootView,
      @NonNull PhotoView mDraggableImageViewPhotoView,
      @NonNull ProgressBar mDraggableImageViewViewOProgressBar,
      @NonNull TextView mDraggableImageViewViewOriginImage) {
    this.rootView = rootView;
    this.mDraggableImageViewPhotoView = mDraggableImageViewPhotoView;
    this.mDraggableImageViewViewOProgressBar = mDraggableImageViewViewOProgressBar;
    this.mDraggableImageViewViewOriginImage = mDraggableImageViewViewOriginImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDraggableSimpleImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming it, because the parent is both the
    // inflation target and the root passed to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_draggable_simple_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDraggableSimpleImageBinding bind(@NonNull View rootView) {
    int id;
    // id records the view being sought, so after a break the message below names it. The order
    // photo view, progress bar, text view decides which id is reported when several are absent.
    missingId: {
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

      TextView mDraggableImageViewViewOriginImage = ViewBindings.findChildViewById(rootView, R.id.mDraggableImageViewViewOriginImage);
      if (mDraggableImageViewViewOriginImage == null) {
        id = R.id.mDraggableImageViewViewOriginImage;
        break missingId;
      }

      return new ViewDraggableSimpleImageBinding(rootView, mDraggableImageViewPhotoView,
          mDraggableImageViewViewOProgressBar, mDraggableImageViewViewOriginImage);
    }
    // The readable resource name is built only on the failure path, so its lookup runs only when a
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
