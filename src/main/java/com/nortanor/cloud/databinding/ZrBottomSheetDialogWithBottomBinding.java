/*
 * Binds the zr_bottom_sheet_dialog_with_bottom layout, exposing its FrameLayout root plus four
 * descendants found by id: a CoordinatorLayout, two FrameLayouts and a plain View. inflate builds
 * the tree and passes the root to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one missing. The root appears twice, as rootView and as
 * container.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ZrBottomSheetDialogWithBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomDesignBottomSheet;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout designBottomSheet;

  /**
   * Declared as plain View, so whatever view class the layout uses for touch_outside is accepted.
   */
  @NonNull
  public final View touchOutside;

  private ZrBottomSheetDialogWithBottomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomDesignBottomSheet, @NonNull FrameLayout container,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout designBottomSheet,
      @NonNull View touchOutside) {
    this.rootView = rootView;
    this.bottomDesignBottomSheet = bottomDesignBottomSheet;
    this.container = container;
    this.coordinator = coordinator;
    this.designBottomSheet = designBottomSheet;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZrBottomSheetDialogWithBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZrBottomSheetDialogWithBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root FrameLayout instead of parent, and parent
    // supplies layout params only. attachToParent true relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.zr_bottom_sheet_dialog_with_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZrBottomSheetDialogWithBottomBinding bind(@NonNull View rootView) {
    // This lookup runs before the root is cast, so a root that is not a ViewGroup yields null here
    // and a missing-id error for bottom_design_bottom_sheet rather than a ClassCastException.
    FrameLayout bottomDesignBottomSheet = ViewBindings.findChildViewById(rootView, R.id.bottom_design_bottom_sheet);
    if (bottomDesignBottomSheet == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_design_bottom_sheet)));
    }

    // container is the root itself, not a child lookup, so it cannot be missing; a root of another
    // ViewGroup type fails here with ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, R.id.coordinator);
    if (coordinator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.coordinator)));
    }

    FrameLayout designBottomSheet = ViewBindings.findChildViewById(rootView, R.id.design_bottom_sheet);
    if (designBottomSheet == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.design_bottom_sheet)));
    }

    View touchOutside = ViewBindings.findChildViewById(rootView, R.id.touch_outside);
    if (touchOutside == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.touch_outside)));
    }

    return new ZrBottomSheetDialogWithBottomBinding((FrameLayout) rootView, bottomDesignBottomSheet,
        container, coordinator, designBottomSheet, touchOutside);
  }
}
