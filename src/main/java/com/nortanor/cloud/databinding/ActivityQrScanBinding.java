/*
 * Binds the activity_qr_scan layout, whose single required child is a ScanView from the czxing
 * library. inflate creates the tree and passes its root to bind. bind finds the scanner view by ID
 * and fails with the resource name if it is absent. Otherwise it returns a holder exposing the
 * root and the ScanView.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

import me.devilsen.czxing.view.ScanView;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScanView surfaceViewScan;

  private ActivityQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScanView surfaceViewScan) {
    this.rootView = rootView;
    this.surfaceViewScan = surfaceViewScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding by hand keeps root pointing at the layout's
    // own top view, which bind needs to cast.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.surface_view_scan;
      ScanView surfaceViewScan = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewScan == null) {
        break missingId;
      }

      return new ActivityQrScanBinding((ConstraintLayout) rootView, surfaceViewScan);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.nortanor.cloud:id/surface_view_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
