/*
 * Binds the activity_remote layout: a close image, a tab strip, a ViewPager2, a top container, and
 * an included error-tip layout wrapped in its own ViewConnectErrorTipBinding. inflate builds the
 * tree and calls bind. bind checks IDs in order and binds the included layout as soon as its view
 * is found. It throws with the resource name of the first missing ID.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nortanor.cloud.R;

public final class ActivityRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arCloseIv;

  /**
   * Nested binding for the view at ar_connect_tip, built by ViewConnectErrorTipBinding.bind rather
   * than held as a plain View.
   */
  @NonNull
  public final ViewConnectErrorTipBinding arConnectTip;

  @NonNull
  public final TabLayout arTabs;

  /**
   * A child ConstraintLayout with its own ID, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout arTopContainer;

  @NonNull
  public final ViewPager2 arVp2;

  private ActivityRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arCloseIv, @NonNull ViewConnectErrorTipBinding arConnectTip,
      @NonNull TabLayout arTabs, @NonNull ConstraintLayout arTopContainer,
      @NonNull ViewPager2 arVp2) {
    this.rootView = rootView;
    this.arCloseIv = arCloseIv;
    this.arConnectTip = arConnectTip;
    this.arTabs = arTabs;
    this.arTopContainer = arTopContainer;
    this.arVp2 = arVp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root stays the inflated layout; the branch below adds it when asked, and
    // throws if parent is null.
    View root = inflater.inflate(R.layout.activity_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ar_close_iv;
      AppCompatImageView arCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (arCloseIv == null) {
        break missingId;
      }

      id = R.id.ar_connect_tip;
      // Kept as a plain View because it is handed to the nested bind call instead of used
      // directly.
      View arConnectTip = ViewBindings.findChildViewById(rootView, id);
      if (arConnectTip == null) {
        break missingId;
      }
      // The nested binding is built before ar_tabs and the rest are looked up, so an exception
      // from ViewConnectErrorTipBinding.bind would propagate directly rather than through the
      // missing-ID path below.
      ViewConnectErrorTipBinding binding_arConnectTip = ViewConnectErrorTipBinding.bind(arConnectTip);

      id = R.id.ar_tabs;
      TabLayout arTabs = ViewBindings.findChildViewById(rootView, id);
      if (arTabs == null) {
        break missingId;
      }

      id = R.id.ar_top_container;
      ConstraintLayout arTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (arTopContainer == null) {
        break missingId;
      }

      id = R.id.ar_vp2;
      ViewPager2 arVp2 = ViewBindings.findChildViewById(rootView, id);
      if (arVp2 == null) {
        break missingId;
      }

      // The field receives the nested binding, not the raw View found at ar_connect_tip.
      return new ActivityRemoteBinding((ConstraintLayout) rootView, arCloseIv, binding_arConnectTip,
          arTabs, arTopContainer, arVp2);
    }
    // Names the missing ID, such as com.nortanor.cloud:id/ar_vp2, so the message points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
