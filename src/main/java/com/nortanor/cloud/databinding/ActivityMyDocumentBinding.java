/*
 * Gives typed access to the views in R.layout.activity_my_document: a TabLayout, a toolbar, a
 * divider view and a ViewPager2 under a ConstraintLayout root. inflate creates the tree and calls
 * bind. bind looks up the four ids in order and builds the instance only when every one is
 * present.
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

public final class ActivityMyDocumentBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the root it is given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout amdTabs;

  @NonNull
  public final Toolbar amdToolbar;

  /**
   * Typed as plain View, so any view class with id amd_top_line satisfies bind.
   */
  @NonNull
  public final View amdTopLine;

  @NonNull
  public final ViewPager2 amdViewPager;

  private ActivityMyDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout amdTabs, @NonNull Toolbar amdToolbar, @NonNull View amdTopLine,
      @NonNull ViewPager2 amdViewPager) {
    this.rootView = rootView;
    this.amdTabs = amdTabs;
    this.amdToolbar = amdToolbar;
    this.amdTopLine = amdTopLine;
    this.amdViewPager = amdViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without parent or attachment; the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, reaches bind. A requested attach needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDocumentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the lookup in progress, so on a break it names the first missing view. For
    // example, a missing amd_toolbar stops binding before amd_top_line and amd_view_pager are
    // looked up.
    missingId: {
      id = R.id.amd_tabs;
      TabLayout amdTabs = ViewBindings.findChildViewById(rootView, id);
      if (amdTabs == null) {
        break missingId;
      }

      id = R.id.amd_toolbar;
      Toolbar amdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (amdToolbar == null) {
        break missingId;
      }

      id = R.id.amd_top_line;
      View amdTopLine = ViewBindings.findChildViewById(rootView, id);
      if (amdTopLine == null) {
        break missingId;
      }

      id = R.id.amd_view_pager;
      ViewPager2 amdViewPager = ViewBindings.findChildViewById(rootView, id);
      if (amdViewPager == null) {
        break missingId;
      }

      // Reached only when all four views exist.
      return new ActivityMyDocumentBinding((ConstraintLayout) rootView, amdTabs, amdToolbar,
          amdTopLine, amdViewPager);
    }
    // Resolves the id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
