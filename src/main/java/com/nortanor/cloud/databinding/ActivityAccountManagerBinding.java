/*
 * Binds the account-manager layout, whose root is a LinearLayoutCompat, to a RecyclerView, a
 * SmartRefreshLayout and a toolbar. inflate builds the layout and hands its root to bind, which
 * looks up the three children in order and throws if one is missing, so every public field of a
 * returned binding is non-null.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAccountManagerBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView aamInfoRv;

  public final SmartRefreshLayout aamRefreshLayout;

  public final Toolbar aamToolbar;

  private ActivityAccountManagerBinding(LinearLayoutCompat rootView,
      RecyclerView aamInfoRv, SmartRefreshLayout aamRefreshLayout,
      Toolbar aamToolbar) {
    this.rootView = rootView;
    this.aamInfoRv = aamInfoRv;
    this.aamRefreshLayout = aamRefreshLayout;
    this.aamToolbar = aamToolbar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ActivityAccountManagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added by hand when attachToParent is true, so bind always
   * gets the layout's own root; attaching requires a non-null parent.
   */
  public static ActivityAccountManagerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAccountManagerBinding bind(View rootView) {
    // Tracks the ID under lookup so the exception names the first absent view; if
    // aam_refreshLayout is missing, aam_info_rv is found, the block exits at the second check, and
    // the message uses the resource name of aam_refreshLayout.
    int id;
    missingId: {
      id = R.id.aam_info_rv;
      RecyclerView aamInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (aamInfoRv == null) {
        break missingId;
      }

      id = R.id.aam_refreshLayout;
      SmartRefreshLayout aamRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (aamRefreshLayout == null) {
        break missingId;
      }

      id = R.id.aam_toolbar;
      Toolbar aamToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aamToolbar == null) {
        break missingId;
      }

      return new ActivityAccountManagerBinding((LinearLayoutCompat) rootView, aamInfoRv,
          aamRefreshLayout, aamToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
