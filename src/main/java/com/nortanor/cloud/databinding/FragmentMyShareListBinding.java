/*
 * Gives typed access to the fragment_my_share_list layout, whose RelativeLayout root holds two
 * RecyclerViews and a refresh layout. bind reuses the root as the container field, then finds the
 * three children in a fixed order. A layout missing several of them reports only the first. Both
 * inflate overloads end in bind.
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

public final class FragmentMyShareListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the root itself, so fmslContainer and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout fmslContainer;

  /**
   * One of two RecyclerView fields; they are told apart only by their ids, fmsl_content_rv and
   * fmsl_selected_all_rv, so swapping those ids in the layout swaps the fields without any error.
   */
  @NonNull
  public final RecyclerView fmslContentRv;

  @NonNull
  public final SmartRefreshLayout fmslRefreshLayout;

  @NonNull
  public final RecyclerView fmslSelectedAllRv;

  private FragmentMyShareListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fmslContainer, @NonNull RecyclerView fmslContentRv,
      @NonNull SmartRefreshLayout fmslRefreshLayout, @NonNull RecyclerView fmslSelectedAllRv) {
    this.rootView = rootView;
    this.fmslContainer = fmslContainer;
    this.fmslContentRv = fmslContentRv;
    this.fmslRefreshLayout = fmslRefreshLayout;
    this.fmslSelectedAllRv = fmslSelectedAllRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true a non-null parent is required, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_my_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyShareListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong class fails with ClassCastException even
      // when every child exists.
      RelativeLayout fmslContainer = (RelativeLayout) rootView;

      id = R.id.fmsl_content_rv;
      RecyclerView fmslContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fmslContentRv == null) {
        break missingId;
      }

      id = R.id.fmsl_refreshLayout;
      SmartRefreshLayout fmslRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fmslRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fmsl_selected_all_rv;
      RecyclerView fmslSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fmslSelectedAllRv == null) {
        break missingId;
      }

      return new FragmentMyShareListBinding((RelativeLayout) rootView, fmslContainer, fmslContentRv,
          fmslRefreshLayout, fmslSelectedAllRv);
    }
    // Translates the failed id into a package:type/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
