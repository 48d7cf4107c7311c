/*
 * Gives typed access to the fragment_more_operate_list layout: a LinearLayoutCompat root holding
 * an included header and a RecyclerView. bind finds the header view by id and wraps it in its own
 * ViewMoreOperateInfoHeaderBinding before looking up the list. The header's children are therefore
 * resolved by that binding rather than here.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class FragmentMoreOperateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding, not a view: reach the header's views through its fields and its root through
   * its getRoot.
   */
  @NonNull
  public final ViewMoreOperateInfoHeaderBinding dbmMoreHeader;

  @NonNull
  public final RecyclerView fmolMoreRv;

  private FragmentMoreOperateListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ViewMoreOperateInfoHeaderBinding dbmMoreHeader,
      @NonNull RecyclerView fmolMoreRv) {
    this.rootView = rootView;
    this.dbmMoreHeader = dbmMoreHeader;
    this.fmolMoreRv = fmolMoreRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreOperateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreOperateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards means the inflater returns the layout root,
    // which bind needs, even when attaching.
    View root = inflater.inflate(R.layout.fragment_more_operate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreOperateListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.dbm_more_header;
      View dbmMoreHeader = ViewBindings.findChildViewById(rootView, id);
      if (dbmMoreHeader == null) {
        break missingId;
      }
      // Any exception from the header's own bind propagates from here, before fmol_more_rv is
      // checked, and is not turned into this method's missing-view error.
      ViewMoreOperateInfoHeaderBinding binding_dbmMoreHeader = ViewMoreOperateInfoHeaderBinding.bind(dbmMoreHeader);

      id = R.id.fmol_more_rv;
      RecyclerView fmolMoreRv = ViewBindings.findChildViewById(rootView, id);
      if (fmolMoreRv == null) {
        break missingId;
      }

      // The root is cast only after both lookups; a root of another class throws
      // ClassCastException.
      return new FragmentMoreOperateListBinding((LinearLayoutCompat) rootView,
          binding_dbmMoreHeader, fmolMoreRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
