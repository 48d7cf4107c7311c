/*
 * Gives field access to the views of the activity_seek_friend layout. An inflate overload creates
 * the tree, then bind looks up eight children by id. Only if every lookup succeeds does bind wrap
 * them, with the RelativeLayout root, in a binding whose fields are all final. The et_seek and
 * ib_bar lookups are typed as GlobalEditText and IndexBar rather than platform widgets.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.GlobalEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySeekFriendBinding implements ViewBinding {
  /**
   * Returned by getRoot. It holds the view passed to bind, cast to RelativeLayout, so the layout's
   * top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GlobalEditText etSeek;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final IndexBar ibBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvSeek;

  private ActivitySeekFriendBinding(@NonNull RelativeLayout rootView, @NonNull GlobalEditText etSeek,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull IndexBar ibBar,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull TextView tvSeek) {
    this.rootView = rootView;
    this.etSeek = etSeek;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ibBar = ibBar;
    this.ivBack = ivBack;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvSeek = tvSeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeekFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeekFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only provides layout params
    // here, and the explicit addView below does the attaching. When attachToParent is true, a null
    // parent fails at that addView call.
    View root = inflater.inflate(R.layout.activity_seek_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeekFriendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, and id is set before each one, so at a break it holds the id
    // of the first view that was not found.
    missingId: {
      id = R.id.et_seek;
      // The found view is cast to the declared type on assignment. If the view with id et_seek is
      // not a GlobalEditText, this raises ClassCastException instead of the missing-view error
      // below.
      GlobalEditText etSeek = ViewBindings.findChildViewById(rootView, id);
      if (etSeek == null) {
        break missingId;
      }

      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      id = R.id.fcd_toolbar;
      Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdToolbar == null) {
        break missingId;
      }

      id = R.id.ib_bar;
      IndexBar ibBar = ViewBindings.findChildViewById(rootView, id);
      if (ibBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.srl_view;
      SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
      if (srlView == null) {
        break missingId;
      }

      id = R.id.tv_seek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      return new ActivitySeekFriendBinding((RelativeLayout) rootView, etSeek, fcdAppbar,
          fcdToolbar, ibBar, ivBack, rvView, srlView, tvSeek);
    }
    // Only reached when a lookup returned null. The numeric id is resolved to its resource name so
    // the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
