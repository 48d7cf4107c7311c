/*
 * Binds the item_box_media_header layout, whose ConstraintLayout root holds one required title
 * text view. inflate passes the inflated root to bind. bind looks up the title by id and throws a
 * NullPointerException naming that id if the title is absent.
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

public final class ItemBoxMediaHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ibmhTitleTv;

  private ItemBoxMediaHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ibmhTitleTv) {
    this.rootView = rootView;
    this.ibmhTitleTv = ibmhTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoxMediaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoxMediaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_box_media_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoxMediaHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With one lookup, reaching the throw below always means the title view is missing, so id is
    // R.id.ibmh_title_tv.
    missingId: {
      id = R.id.ibmh_title_tv;
      AppCompatTextView ibmhTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ibmhTitleTv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemBoxMediaHeaderBinding((ConstraintLayout) rootView, ibmhTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
