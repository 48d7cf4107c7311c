/*
 * Wraps the view_simple_max_width_image_viewer layout in a binding that exposes only its root
 * ScrollView. Both inflate overloads end in bind, which null-checks and casts the root, so a root
 * of another type fails with ClassCastException.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortanor.cloud.R;

public final class ViewSimpleMaxWidthImageViewerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ViewSimpleMaxWidthImageViewerBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleMaxWidthImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleMaxWidthImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. Parent only
    // supplies layout params and attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_simple_max_width_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleMaxWidthImageViewerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSimpleMaxWidthImageViewerBinding((ScrollView) rootView);
  }
}
