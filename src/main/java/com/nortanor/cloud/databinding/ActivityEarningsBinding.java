/*
 * Gives typed access to the views of the activity_earnings layout, which holds a toolbar, a
 * TabLayout, a ViewPager2 and a time label. The inflate overloads inflate the layout and pass its
 * root to bind, which finds six views beneath that root and casts the root to ConstraintLayout. A
 * missing view stops construction with a NullPointerException naming its ID, so callers can use
 * every field without null checks.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nortanor.cloud.R;

public final class ActivityEarningsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Toolbar tbBar;

  @NonNull
  public final TabLayout tlView;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as plain View, so any view class carrying the v_view ID passes, unlike the typed
   * fields, where a class mismatch throws ClassCastException.
   */
  @NonNull
  public final View vView;

  @NonNull
  public final ViewPager2 vpView;

  private ActivityEarningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull Toolbar tbBar, @NonNull TabLayout tlView,
      @NonNull TextView tvTime, @NonNull View vView, @NonNull ViewPager2 vpView) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.tbBar = tbBar;
    this.tlView = tlView;
    this.tvTime = tvTime;
    this.vView = vView;
    this.vpView = vpView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root, which bind
    // expects; attaching happens separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarningsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that it names the failing view after a break; e.g. if
      // tl_view is absent, relativeLayout and tb_bar succeed and the message names id/tl_view.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tb_bar;
      Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
      if (tbBar == null) {
        break missingId;
      }

      id = R.id.tl_view;
      TabLayout tlView = ViewBindings.findChildViewById(rootView, id);
      if (tlView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      id = R.id.vp_view;
      ViewPager2 vpView = ViewBindings.findChildViewById(rootView, id);
      if (vpView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind received a view that is not a
      // ConstraintLayout.
      return new ActivityEarningsBinding((ConstraintLayout) rootView, relativeLayout, tbBar,
          tlView, tvTime, vView, vpView);
    }
    // getResourceName converts the ID into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
