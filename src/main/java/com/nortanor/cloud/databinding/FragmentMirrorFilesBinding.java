/*
 * Gives typed access to the views of the fragment_mirror_files layout. Both inflate overloads end
 * in bind. bind uses the root itself as the container, then looks up the file list, refresh layout
 * and toolbar beneath it in that order. It either builds the binding or throws naming the first
 * missing id. The built instance only holds these references and never searches the tree again.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMirrorFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout fmfContainer;

  @NonNull
  public final RecyclerView fmfFileRv;

  @NonNull
  public final SmartRefreshLayout fmfRefreshLayout;

  @NonNull
  public final Toolbar fmfToolbar;

  private FragmentMirrorFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fmfContainer, @NonNull RecyclerView fmfFileRv,
      @NonNull SmartRefreshLayout fmfRefreshLayout, @NonNull Toolbar fmfToolbar) {
    this.rootView = rootView;
    this.fmfContainer = fmfContainer;
    this.fmfFileRv = fmfFileRv;
    this.fmfRefreshLayout = fmfRefreshLayout;
    this.fmfToolbar = fmfToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMirrorFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMirrorFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so its layout params apply, but attaches by hand afterwards;
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mirror_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMirrorFilesBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException before any child is
      // searched.
      RelativeLayout fmfContainer = (RelativeLayout) rootView;

      id = R.id.fmf_file_rv;
      RecyclerView fmfFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fmfFileRv == null) {
        break missingId;
      }

      id = R.id.fmf_refreshLayout;
      SmartRefreshLayout fmfRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fmfRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fmf_toolbar;
      Toolbar fmfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fmfToolbar == null) {
        break missingId;
      }

      return new FragmentMirrorFilesBinding((RelativeLayout) rootView, fmfContainer, fmfFileRv,
          fmfRefreshLayout, fmfToolbar);
    }
    // id still holds the lookup that failed, so the message names that view by its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
