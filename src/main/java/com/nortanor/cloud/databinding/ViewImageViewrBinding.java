/*
 * Binds an image viewer layout inflated directly into a caller's container, giving typed access to
 * a progress bar, an indicator text view and a HackyViewPager. The caller's parent becomes the
 * root returned by getRoot. bind requires all three children among the parent's descendants and
 * otherwise throws naming the first absent id.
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
import com.nortanor.cloud.widget.draggable.extension.view.HackyViewPager;

import java.util.Objects;

public final class ViewImageViewrBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar mImageViewerProgress;

  @NonNull
  public final TextView mImageViewerTvIndicator;

  /**
   * Typed as the project's HackyViewPager, so the layout must declare that class under this id for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final HackyViewPager mImageViewerViewPage;

  private ViewImageViewrBinding(@NonNull View rootView,
      @NonNull ProgressBar mImageViewerProgress, @NonNull TextView mImageViewerTvIndicator,
      @NonNull HackyViewPager mImageViewerViewPage) {
    this.rootView = rootView;
    this.mImageViewerProgress = mImageViewerProgress;
    this.mImageViewerTvIndicator = mImageViewerTvIndicator;
    this.mImageViewerViewPage = mImageViewerViewPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageViewrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent with the message parent, since here the layout can only be
    // attached into an existing container.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_image_viewr, parent);
    // bind receives the parent, not the inflated layout, and stores it as rootView.
    return bind(parent);
  }

  @NonNull
  public static ViewImageViewrBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: progress, indicator, pager. The first null fixes id and skips
    // the return.
    missingId: {
      ProgressBar mImageViewerProgress = ViewBindings.findChildViewById(rootView, R.id.mImageViewerProgress);
      if (mImageViewerProgress == null) {
        id = R.id.mImageViewerProgress;
        break missingId;
      }

      TextView mImageViewerTvIndicator = ViewBindings.findChildViewById(rootView, R.id.mImageViewerTvIndicator);
      if (mImageViewerTvIndicator == null) {
        id = R.id.mImageViewerTvIndicator;
        break missingId;
      }

      HackyViewPager mImageViewerViewPage = ViewBindings.findChildViewById(rootView, R.id.mImageViewerViewPage);
      if (mImageViewerViewPage == null) {
        id = R.id.mImageViewerViewPage;
        break missingId;
      }

      return new ViewImageViewrBinding(rootView, mImageViewerProgress, mImageViewerTvIndicator,
          mImageViewerViewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
