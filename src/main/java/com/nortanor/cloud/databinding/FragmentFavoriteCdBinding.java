/*
 * Binds the fragment_favorite_cd layout, exposing its RelativeLayout root a second time as
 * ffcContainer beside a content RecyclerView, a SmartRefreshLayout and a second RecyclerView.
 * Either inflate overload inflates the layout and passes its root to bind. bind resolves each
 * child by ID in turn and throws a NullPointerException for the first one that is absent, so a
 * returned binding always has every field set.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFavoriteCdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout ffcContainer;

  @NonNull
  public final RecyclerView ffcContentRv;

  @NonNull
  public final SmartRefreshLayout ffcRefreshLayout;

  @NonNull
  public final RecyclerView ffcSelectedAllRv;

  /**
   * Only bind calls this, after all three child lookups succeed.
   */
  private FragmentFavoriteCdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ffcContainer, @NonNull RecyclerView ffcContentRv,
      @NonNull SmartRefreshLayout ffcRefreshLayout, @NonNull RecyclerView ffcSelectedAllRv) {
    this.rootView = rootView;
    this.ffcContainer = ffcContainer;
    this.ffcContentRv = ffcContentRv;
    this.ffcRefreshLayout = ffcRefreshLayout;
    this.ffcSelectedAllRv = ffcSelectedAllRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteCdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteCdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can supply layout parameters. Attaching, when
    // asked, is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favorite_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteCdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than searched for, because the lookups below only search
      // beneath rootView. This cast runs before any lookup, so a root of another type fails here
      // with ClassCastException and no ID is reported.
      RelativeLayout ffcContainer = (RelativeLayout) rootView;

      id = R.id.ffc_content_rv;
      // id was set just above, so a failure here skips the other two lookups and reports
      // ffc_content_rv.
      RecyclerView ffcContentRv = ViewBindings.findChildViewById(rootView, id);
      if (ffcContentRv == null) {
        break missingId;
      }

      id = R.id.ffc_refreshLayout;
      SmartRefreshLayout ffcRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (ffcRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ffc_selected_all_rv;
      RecyclerView ffcSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (ffcSelectedAllRv == null) {
        break missingId;
      }

      return new FragmentFavoriteCdBinding((RelativeLayout) rootView, ffcContainer, ffcContentRv,
          ffcRefreshLayout, ffcSelectedAllRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view by its full resource name, such as
    // "com.nortanor.cloud:id/ffc_content_rv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
