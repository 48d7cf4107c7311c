/*
 * Wraps the fragment_photo_location layout in a typed holder. inflate builds the view tree and
 * hands its root to bind, which finds a RecyclerView, a SmartRefreshLayout, a Toolbar and a plain
 * View under that root and passes them to the private constructor. Callers either inflate a new
 * tree or bind one that already exists, then read the public fields and getRoot. Each field is set
 * once in the constructor and never changes, so a holder stays tied to the single tree it was
 * built from.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPhotoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fplContentRv;

  @NonNull
  public final SmartRefreshLayout fplRefreshLayout;

  @NonNull
  public final Toolbar fplToolbar;

  @NonNull
  public final View fplTopLine;

  /**
   * Private, so bind is the only way to build a holder, and bind has already checked every
   * argument for null.
   */
  private FragmentPhotoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fplContentRv, @NonNull SmartRefreshLayout fplRefreshLayout,
      @NonNull Toolbar fplToolbar, @NonNull View fplTopLine) {
    this.rootView = rootView;
    this.fplContentRv = fplContentRv;
    this.fplRefreshLayout = fplRefreshLayout;
    this.fplToolbar = fplToolbar;
    this.fplTopLine = fplTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent rather than the layout root, and bind needs the root. A non-null parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_photo_location, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup failed.
    missingId: {
      id = R.id.fpl_content_rv;
      RecyclerView fplContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fplContentRv == null) {
        break missingId;
      }

      id = R.id.fpl_refreshLayout;
      SmartRefreshLayout fplRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fplRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fpl_toolbar;
      Toolbar fplToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fplToolbar == null) {
        break missingId;
      }

      id = R.id.fpl_top_line;
      View fplTopLine = ViewBindings.findChildViewById(rootView, id);
      if (fplTopLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentPhotoLocationBinding((ConstraintLayout) rootView, fplContentRv,
          fplRefreshLayout, fplToolbar, fplTopLine);
    }
    // getResourceName returns a package:type/entry string, so a missing toolbar is reported by a
    // name ending in id/fpl_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
