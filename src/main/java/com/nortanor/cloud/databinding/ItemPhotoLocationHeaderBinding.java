/*
 * Binds the item_photo_location_header layout, whose ConstraintLayout root holds one title text
 * view. Both inflate overloads end in bind, which throws a NullPointerException naming
 * iplh_title_tv when that child is absent.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemPhotoLocationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView iplhTitleTv;

  private ItemPhotoLocationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView iplhTitleTv) {
    this.rootView = rootView;
    this.iplhTitleTv = iplhTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoLocationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the inflated view is returned detached and the caller must add it;
   * with true the parent must not be null.
   */
  @NonNull
  public static ItemPhotoLocationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_location_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoLocationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, id is set before the only break, so the error path below always has
      // an ID to name.
      id = R.id.iplh_title_tv;
      AppCompatTextView iplhTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (iplhTitleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the title was already
      // found.
      return new ItemPhotoLocationHeaderBinding((ConstraintLayout) rootView, iplhTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
