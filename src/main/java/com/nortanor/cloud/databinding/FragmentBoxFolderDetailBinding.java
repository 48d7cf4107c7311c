/*
 * Binds the fragment_box_folder_detail layout, rooted in a ConstraintLayout, to fields for a file
 * list, a refresh layout and a second list. inflate builds the view tree and passes it to bind.
 * bind looks up the three children by id and either returns the binding or throws naming the first
 * missing id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBoxFolderDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fbfdFileRv;

  @NonNull
  public final SmartRefreshLayout fbfdRefreshLayout;

  @NonNull
  public final RecyclerView fbfdSelectedAllRv;

  /**
   * Reachable only from bind, so all three views are known to be non-null when stored.
   */
  private FragmentBoxFolderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fbfdFileRv, @NonNull SmartRefreshLayout fbfdRefreshLayout,
      @NonNull RecyclerView fbfdSelectedAllRv) {
    this.rootView = rootView;
    this.fbfdFileRv = fbfdFileRv;
    this.fbfdRefreshLayout = fbfdRefreshLayout;
    this.fbfdSelectedAllRv = fbfdSelectedAllRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoxFolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxFolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. Attaching, if requested,
    // happens by hand before binding.
    View root = inflater.inflate(R.layout.fragment_box_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxFolderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The checks run in the order file list, refresh layout, selection list, and that order
    // decides which id is reported when several are missing.
    missingId: {
      id = R.id.fbfd_file_rv;
      RecyclerView fbfdFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fbfdFileRv == null) {
        break missingId;
      }

      id = R.id.fbfd_refreshLayout;
      SmartRefreshLayout fbfdRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbfdRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fbfd_selected_all_rv;
      RecyclerView fbfdSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fbfdSelectedAllRv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here, after every
      // lookup has succeeded.
      return new FragmentBoxFolderDetailBinding((ConstraintLayout) rootView, fbfdFileRv,
          fbfdRefreshLayout, fbfdSelectedAllRv);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
