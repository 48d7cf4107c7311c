/*
 * Holds typed references to the views of the activity_my_recently layout: a fragment container, a
 * toolbar and a top line. Screen code can then reach them without repeated lookups. An inflate
 * overload inflates the layout and passes the new root to bind, or a caller hands an already
 * inflated root straight to bind. bind builds the holder only when all three children are found,
 * and throws otherwise.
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

public final class ActivityMyRecentlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout amrFragmentContainer;

  @NonNull
  public final Toolbar amrToolbar;

  @NonNull
  public final View amrTopLine;

  private ActivityMyRecentlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout amrFragmentContainer, @NonNull Toolbar amrToolbar,
      @NonNull View amrTopLine) {
    this.rootView = rootView;
    this.amrFragmentContainer = amrFragmentContainer;
    this.amrToolbar = amrToolbar;
    this.amrTopLine = amrTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached, and the caller must add it,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a given parent supply layout params while the
    // returned View stays the layout root; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_my_recently, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRecentlyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.amr_fragment_container;
      FrameLayout amrFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (amrFragmentContainer == null) {
        break missingId;
      }

      id = R.id.amr_toolbar;
      Toolbar amrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (amrToolbar == null) {
        break missingId;
      }

      id = R.id.amr_top_line;
      View amrTopLine = ViewBindings.findChildViewById(rootView, id);
      if (amrTopLine == null) {
        break missingId;
      }

      return new ActivityMyRecentlyBinding((ConstraintLayout) rootView, amrFragmentContainer,
          amrToolbar, amrTopLine);
    }
    // id still holds the failed lookup, so a missing toolbar reports amr_toolbar even though the
    // container was found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
