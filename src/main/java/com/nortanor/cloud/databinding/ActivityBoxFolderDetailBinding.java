/*
 * Binds the activity_box_folder_detail layout: inflate builds the tree and passes its
 * ConstraintLayout root to bind. bind resolves a FrameLayout fragment container, a toolbar and a
 * plain View by ID and keeps them in final public fields. Nothing is cached between calls, and
 * each instance refers to exactly one inflated tree.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityBoxFolderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout abfdFragmentContainer;

  @NonNull
  public final Toolbar abfdToolbar;

  @NonNull
  public final View abfdTopLine;

  private ActivityBoxFolderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout abfdFragmentContainer, @NonNull Toolbar abfdToolbar,
      @NonNull View abfdTopLine) {
    this.rootView = rootView;
    this.abfdFragmentContainer = abfdFragmentContainer;
    this.abfdToolbar = abfdToolbar;
    this.abfdTopLine = abfdTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is applied by hand below, so a true flag with a
    // null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_box_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxFolderDetailBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // The three lookups run in the order container, toolbar, top line; if the toolbar is missing,
    // id is abfd_toolbar at the break and the top line is never searched for.
    missingId: {
      id = R.id.abfd_fragment_container;
      FrameLayout abfdFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (abfdFragmentContainer == null) {
        break missingId;
      }

      id = R.id.abfd_toolbar;
      Toolbar abfdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abfdToolbar == null) {
        break missingId;
      }

      id = R.id.abfd_top_line;
      // Typed as plain View, so any view class carrying this ID satisfies the lookup.
      View abfdTopLine = ViewBindings.findChildViewById(rootView, id);
      if (abfdTopLine == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityBoxFolderDetailBinding((ConstraintLayout) rootView, abfdFragmentContainer,
          abfdToolbar, abfdTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
