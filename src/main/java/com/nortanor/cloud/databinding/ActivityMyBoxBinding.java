/*
 * Gives typed access to the views in R.layout.activity_my_box: a RecyclerView, a
 * SmartRefreshLayout and a toolbar under a LinearLayoutCompat root. inflate creates the tree and
 * calls bind. bind resolves the three ids in order and either builds the instance or throws for
 * the first missing id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyBoxBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind requires it to be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView ambInfoRv;

  @NonNull
  public final SmartRefreshLayout ambRefreshLayout;

  @NonNull
  public final Toolbar ambToolbar;

  private ActivityMyBoxBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView ambInfoRv,
      @NonNull SmartRefreshLayout ambRefreshLayout, @NonNull Toolbar ambToolbar) {
    this.rootView = rootView;
    this.ambInfoRv = ambInfoRv;
    this.ambRefreshLayout = ambRefreshLayout;
    this.ambToolbar = ambToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. Attaching, when requested, uses
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBoxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id of each view is stored before its lookup, so a break reports exactly the absent one.
    // For example, if amb_refreshLayout is missing, the toolbar lookup is skipped and the message
    // names amb_refreshLayout.
    missingId: {
      id = R.id.amb_info_rv;
      RecyclerView ambInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (ambInfoRv == null) {
        break missingId;
      }

      id = R.id.amb_refreshLayout;
      SmartRefreshLayout ambRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ambRefreshLayout == null) {
        break missingId;
      }

      id = R.id.amb_toolbar;
      Toolbar ambToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ambToolbar == null) {
        break missingId;
      }

      // Runs only after all three views were found.
      return new ActivityMyBoxBinding((LinearLayoutCompat) rootView, ambInfoRv, ambRefreshLayout,
          ambToolbar);
    }
    // Converts the id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
