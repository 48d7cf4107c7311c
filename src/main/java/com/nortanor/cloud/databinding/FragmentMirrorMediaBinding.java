/*
 * Gives typed access to the views of the fragment_mirror_media layout: a RelativeLayout root with
 * a RecyclerView and a refresh layout beneath it, and no toolbar. Both inflate overloads route
 * through bind. bind takes the root as the container, then checks the two children in a fixed
 * order and throws for the first one absent.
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

public final class FragmentMirrorMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root view again, not a child; bind fills it by casting rootView.
   */
  @NonNull
  public final RelativeLayout fmmContainer;

  @NonNull
  public final RecyclerView fmmFileRv;

  @NonNull
  public final SmartRefreshLayout fmmRefreshLayout;

  private FragmentMirrorMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fmmContainer, @NonNull RecyclerView fmmFileRv,
      @NonNull SmartRefreshLayout fmmRefreshLayout) {
    this.rootView = rootView;
    this.fmmContainer = fmmContainer;
    this.fmmFileRv = fmmFileRv;
    this.fmmRefreshLayout = fmmRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMirrorMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMirrorMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and the explicit addView below does it
    // instead, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_mirror_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMirrorMediaBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      RelativeLayout fmmContainer = (RelativeLayout) rootView;

      // If both children are absent, fmm_file_rv is the one reported, since it is checked first.
      id = R.id.fmm_file_rv;
      RecyclerView fmmFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fmmFileRv == null) {
        break missingId;
      }

      id = R.id.fmm_refreshLayout;
      SmartRefreshLayout fmmRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fmmRefreshLayout == null) {
        break missingId;
      }

      return new FragmentMirrorMediaBinding((RelativeLayout) rootView, fmmContainer, fmmFileRv,
          fmmRefreshLayout);
    }
    // Converts the numeric id into its resource name so the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
