/*
 * Gives typed access to the views in R.layout.activity_my_favorite: a TabLayout, a toolbar, a
 * divider view and a ViewPager2 under a ConstraintLayout root. inflate creates the tree and passes
 * it to bind. bind resolves the four ids in order and either builds the instance or throws for the
 * first one missing.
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

public final class ActivityMyFavoriteBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout amfTabs;

  @NonNull
  public final Toolbar amfToolbar;

  /**
   * Typed as plain View, so any view class carrying id amf_top_line is accepted.
   */
  @NonNull
  public final View amfTopLine;

  @NonNull
  public final ViewPager2 amfViewPager;

  private ActivityMyFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout amfTabs, @NonNull Toolbar amfToolbar, @NonNull View amfTopLine,
      @NonNull ViewPager2 amfViewPager) {
    this.rootView = rootView;
    this.amfTabs = amfTabs;
    this.amfToolbar = amfToolbar;
    this.amfTopLine = amfTopLine;
    this.amfViewPager = amfViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root. A requested attach uses addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFavoriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so a break reports the first view not found. For example,
    // if amf_tabs is missing, nothing else is looked up and the message names amf_tabs.
    missingId: {
      id = R.id.amf_tabs;
      TabLayout amfTabs = ViewBindings.findChildViewById(rootView, id);
      if (amfTabs == null) {
        break missingId;
      }

      id = R.id.amf_toolbar;
      Toolbar amfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (amfToolbar == null) {
        break missingId;
      }

      id = R.id.amf_top_line;
      View amfTopLine = ViewBindings.findChildViewById(rootView, id);
      if (amfTopLine == null) {
        break missingId;
      }

      id = R.id.amf_view_pager;
      ViewPager2 amfViewPager = ViewBindings.findChildViewById(rootView, id);
      if (amfViewPager == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ActivityMyFavoriteBinding((ConstraintLayout) rootView, amfTabs, amfToolbar,
          amfTopLine, amfViewPager);
    }
    // Converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
