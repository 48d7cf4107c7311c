/*
 * Binds the R.layout.fragment_control tree to twelve typed public fields: atContainer is the root
 * itself and the other eleven are found by id below it. The inflate overloads create the tree and
 * hand its root to bind. bind runs the eleven lookups in a fixed order and builds the binding only
 * if none returns null. A missing id stops the search at once and is reported by name, so ids
 * later in the order are never examined.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.controlview.DLRoundMenuView;

public final class FragmentControlBinding implements ViewBinding {
  /**
   * Declared ConstraintLayout because bind casts the root to that class; atContainer refers to
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout atContainer;

  /**
   * Typed as the project's DLRoundMenuView, and bind assigns the lookup result to this type. A
   * view of another class under that id therefore fails with ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final DLRoundMenuView atControl;

  @NonNull
  public final ConstraintLayout atControlContainer;

  @NonNull
  public final BottomNavigationView atMenuView;

  @NonNull
  public final ConstraintLayout atMouseArea;

  @NonNull
  public final AppCompatImageView atTabSwitchIv;

  @NonNull
  public final AppCompatImageView atToDesktopIv;

  /**
   * Plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View atTouchAreaDashView;

  @NonNull
  public final AppCompatImageView atTouchAreaIconIv;

  @NonNull
  public final AppCompatTextView atTouchAreaTipTv;

  @NonNull
  public final AppCompatImageView atVolumeMinus;

  @NonNull
  public final AppCompatImageView atVolumePlus;

  /**
   * Reached only from bind, after all eleven lookups succeeded.
   */
  private FragmentControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout atContainer, @NonNull DLRoundMenuView atControl,
      @NonNull ConstraintLayout atControlContainer, @NonNull BottomNavigationView atMenuView,
      @NonNull ConstraintLayout atMouseArea, @NonNull AppCompatImageView atTabSwitchIv,
      @NonNull AppCompatImageView atToDesktopIv, @NonNull View atTouchAreaDashView,
      @NonNull AppCompatImageView atTouchAreaIconIv, @NonNull AppCompatTextView atTouchAreaTipTv,
      @NonNull AppCompatImageView atVolumeMinus, @NonNull AppCompatImageView atVolumePlus) {
    this.rootView = rootView;
    this.atContainer = atContainer;
    this.atControl = atControl;
    this.atControlContainer = atControlContainer;
    this.atMenuView = atMenuView;
    this.atMouseArea = atMouseArea;
    this.atTabSwitchIv = atTabSwitchIv;
    this.atToDesktopIv = atToDesktopIv;
    this.atTouchAreaDashView = atTouchAreaDashView;
    this.atTouchAreaIconIv = atTouchAreaIconIv;
    this.atTouchAreaTipTv = atTouchAreaTipTv;
    this.atVolumeMinus = atVolumeMinus;
    this.atVolumePlus = atVolumePlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. parent,
    // when non-null, only contributes layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_control, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break in this block skips the constructor call and lands on the error code after the
    // block, with id holding the last id assigned, which is the failed one.
    missingId: {
      // The root needs no lookup because findChildViewById only searches below it, and it is cast
      // before any id is set. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout atContainer = (ConstraintLayout) rootView;

      id = R.id.at_control;
      DLRoundMenuView atControl = ViewBindings.findChildViewById(rootView, id);
      if (atControl == null) {
        break missingId;
      }

      id = R.id.at_control_container;
      ConstraintLayout atControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (atControlContainer == null) {
        break missingId;
      }

      id = R.id.at_menu_view;
      BottomNavigationView atMenuView = ViewBindings.findChildViewById(rootView, id);
      if (atMenuView == null) {
        break missingId;
      }

      id = R.id.at_mouse_area;
      ConstraintLayout atMouseArea = ViewBindings.findChildViewById(rootView, id);
      if (atMouseArea == null) {
        break missingId;
      }

      id = R.id.at_tab_switch_iv;
      AppCompatImageView atTabSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (atTabSwitchIv == null) {
        break missingId;
      }

      id = R.id.at_to_desktop_iv;
      AppCompatImageView atToDesktopIv = ViewBindings.findChildViewById(rootView, id);
      if (atToDesktopIv == null) {
        break missingId;
      }

      id = R.id.at_touch_area_dash_view;
      View atTouchAreaDashView = ViewBindings.findChildViewById(rootView, id);
      if (atTouchAreaDashView == null) {
        break missingId;
      }

      id = R.id.at_touch_area_icon_iv;
      AppCompatImageView atTouchAreaIconIv = ViewBindings.findChildViewById(rootView, id);
      if (atTouchAreaIconIv == null) {
        break missingId;
      }

      id = R.id.at_touch_area_tip_tv;
      AppCompatTextView atTouchAreaTipTv = ViewBindings.findChildViewById(rootView, id);
      if (atTouchAreaTipTv == null) {
        break missingId;
      }

      id = R.id.at_volume_minus;
      AppCompatImageView atVolumeMinus = ViewBindings.findChildViewById(rootView, id);
      // Example: if at_volume_minus is absent, the nine lookups before it pass, this break fires
      // with id set to it, and at_volume_plus is never checked.
      if (atVolumeMinus == null) {
        break missingId;
      }

      id = R.id.at_volume_plus;
      AppCompatImageView atVolumePlus = ViewBindings.findChildViewById(rootView, id);
      if (atVolumePlus == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held as atContainer.
      return new FragmentControlBinding((ConstraintLayout) rootView, atContainer, atControl,
          atControlContainer, atMenuView, atMouseArea, atTabSwitchIv, atToDesktopIv,
          atTouchAreaDashView, atTouchAreaIconIv, atTouchAreaTipTv, atVolumeMinus, atVolumePlus);
    }
    // Only a break reaches here. Resource lookup turns the numeric id into a name such as
    // "com.nortanor.cloud:id/at_volume_plus" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
