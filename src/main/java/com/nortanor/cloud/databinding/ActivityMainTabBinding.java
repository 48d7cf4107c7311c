/*
 * Binds the main tab screen, which places a bottom navigation view and a ViewPager2 inside a root
 * ConstraintLayout. inflate creates the layout and passes its root to bind. bind looks up the two
 * required children and fails with a NullPointerException naming the first missing id. The root
 * serves both as getRoot and as amtContainer.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortanor.cloud.R;

public final class ActivityMainTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout amtContainer;

  @NonNull
  public final BottomNavigationView amtNavView;

  @NonNull
  public final ViewPager2 amtVp2;

  private ActivityMainTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout amtContainer, @NonNull BottomNavigationView amtNavView,
      @NonNull ViewPager2 amtVp2) {
    this.rootView = rootView;
    this.amtContainer = amtContainer;
    this.amtNavView = amtNavView;
    this.amtVp2 = amtVp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout parameters but attaches only through addView when
   * asked; that path needs a non-null parent.
   */
  @NonNull
  public static ActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container needs no lookup because it is the root; if the root is another type, the
      // cast throws ClassCastException before any search.
      ConstraintLayout amtContainer = (ConstraintLayout) rootView;

      // The navigation view is checked before the pager, so if both are absent the message names
      // amt_nav_view.
      id = R.id.amt_nav_view;
      BottomNavigationView amtNavView = ViewBindings.findChildViewById(rootView, id);
      if (amtNavView == null) {
        break missingId;
      }

      id = R.id.amt_vp2;
      ViewPager2 amtVp2 = ViewBindings.findChildViewById(rootView, id);
      if (amtVp2 == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the root field and amtContainer hold the same
      // object.
      return new ActivityMainTabBinding((ConstraintLayout) rootView, amtContainer, amtNavView,
          amtVp2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
