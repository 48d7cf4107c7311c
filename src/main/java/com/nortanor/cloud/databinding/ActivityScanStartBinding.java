/*
 * Binds the activity_scan_start layout, whose root doubles as the assContainer field, together
 * with a scan text, a frame layout and a toolbar. inflate creates the root and passes it to bind.
 * bind casts the root and then checks the three child ids in order. It throws on the first missing
 * one and otherwise constructs the binding once.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityScanStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, so both fields and getRoot refer to one view.
   */
  @NonNull
  public final ConstraintLayout assContainer;

  @NonNull
  public final AppCompatTextView assScanTv;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final Toolbar tbBar;

  private ActivityScanStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout assContainer, @NonNull AppCompatTextView assScanTv,
      @NonNull FrameLayout flView, @NonNull Toolbar tbBar) {
    this.rootView = rootView;
    this.assContainer = assContainer;
    this.assScanTv = assScanTv;
    this.flView = flView;
    this.tbBar = tbBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is a separate step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanStartBinding bind(@NonNull View rootView) {
    // The root view itself is the container; the other views are looked up by id,
    // each id recorded first so a missing view can be reported by name.
    ConstraintLayout assContainer = (ConstraintLayout) rootView;

    int id;
    // A failed lookup breaks to the throw with id set to it. If both fl_view and tb_bar are
    // missing, fl_view is the one named.
    missingId: {
      id = R.id.ass_scan_tv;
      AppCompatTextView assScanTv = ViewBindings.findChildViewById(rootView, id);
      if (assScanTv == null) {
        break missingId;
      }

      id = R.id.fl_view;
      FrameLayout flView = ViewBindings.findChildViewById(rootView, id);
      if (flView == null) {
        break missingId;
      }

      id = R.id.tb_bar;
      Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
      if (tbBar == null) {
        break missingId;
      }

      // The root is cast a second time here, once for rootView and once above for assContainer, so
      // both arguments are the same object.
      return new ActivityScanStartBinding((ConstraintLayout) rootView, assContainer, assScanTv,
          flView, tbBar);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
