/*
 * Gives typed access to the tab strip, toolbar and ViewPager2 of the activity_transmission_list
 * layout. Both inflate overloads end in bind, which either returns a holder with every view found
 * or throws, naming the first id it could not find. The root view must be a ConstraintLayout,
 * because bind casts it.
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

public final class ActivityTransmissionListBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout atlTabs;

  @NonNull
  public final Toolbar atlToolbar;

  @NonNull
  public final ViewPager2 atlViewPager;

  private ActivityTransmissionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout atlTabs, @NonNull Toolbar atlToolbar, @NonNull ViewPager2 atlViewPager) {
    this.rootView = rootView;
    this.atlTabs = atlTabs;
    this.atlToolbar = atlToolbar;
    this.atlViewPager = atlViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransmissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransmissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it; the view is added by hand below, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_transmission_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransmissionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the null check, so a break leaves id on the missing view:
    // with tabs and toolbar found but no pager, the message names atl_view_pager.
    missingId: {
      id = R.id.atl_tabs;
      TabLayout atlTabs = ViewBindings.findChildViewById(rootView, id);
      if (atlTabs == null) {
        break missingId;
      }

      id = R.id.atl_toolbar;
      Toolbar atlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atlToolbar == null) {
        break missingId;
      }

      id = R.id.atl_view_pager;
      ViewPager2 atlViewPager = ViewBindings.findChildViewById(rootView, id);
      if (atlViewPager == null) {
        break missingId;
      }

      return new ActivityTransmissionListBinding((ConstraintLayout) rootView, atlTabs, atlToolbar,
          atlViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
