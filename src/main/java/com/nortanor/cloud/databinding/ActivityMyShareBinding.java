/*
 * Gives typed access to the activity_my_share layout: a tab strip, a toolbar, a top line and a
 * ViewPager2. Both inflate overloads inflate the layout and pass its root to bind, and a root
 * inflated elsewhere can go to bind directly. bind resolves the four children in order and returns
 * a holder only when every one exists; otherwise it throws, naming the first absent ID. The fields
 * are final and set once in the private constructor, so a binding never swaps its views.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.nortanor.cloud.R;

public final class ActivityMyShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout amsTabs;

  @NonNull
  public final Toolbar amsToolbar;

  @NonNull
  public final View amsTopLine;

  @NonNull
  public final ViewPager2 amsViewPager;

  private ActivityMyShareBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout amsTabs,
      @NonNull Toolbar amsToolbar, @NonNull View amsTopLine, @NonNull ViewPager2 amsViewPager) {
    this.rootView = rootView;
    this.amsTabs = amsTabs;
    this.amsToolbar = amsToolbar;
    this.amsTopLine = amsTopLine;
    this.amsViewPager = amsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached, ready for setContentView or manual adding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyShareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ams_tabs;
      // Lookups run in field order; if the tabs are missing, none of the later views are searched.
      TabLayout amsTabs = ViewBindings.findChildViewById(rootView, id);
      if (amsTabs == null) {
        break missingId;
      }

      id = R.id.ams_toolbar;
      Toolbar amsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (amsToolbar == null) {
        break missingId;
      }

      id = R.id.ams_top_line;
      View amsTopLine = ViewBindings.findChildViewById(rootView, id);
      if (amsTopLine == null) {
        break missingId;
      }

      id = R.id.ams_view_pager;
      ViewPager2 amsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (amsViewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; binding a root of another type
      // throws ClassCastException.
      return new ActivityMyShareBinding((ConstraintLayout) rootView, amsTabs, amsToolbar,
          amsTopLine, amsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
