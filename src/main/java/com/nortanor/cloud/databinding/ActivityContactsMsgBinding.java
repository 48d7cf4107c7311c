/*
 * Binds the views of the activity_contacts_msg layout to typed fields, so callers can skip
 * repeated view lookups. Both inflate methods end in bind, and a root that is already inflated can
 * be passed straight to bind. bind looks up eight child ids in a fixed order. It stops at the
 * first id that is absent and throws with that id's resource name; if none is absent, it builds
 * the binding through the private constructor. The fields are final and set once, so each binding
 * stays tied to the one view tree it came from.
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
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.IndexBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityContactsMsgBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to RelativeLayout after all lookups pass, so a
   * layout whose root is another class throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final IndexBar ibBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvHint;

  private ActivityContactsMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull IndexBar ibBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivSet, @NonNull RecyclerView rvView,
      @NonNull SmartRefreshLayout srlView, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.ibBar = ibBar;
    this.ivBack = ivBack;
    this.ivSet = ivSet;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is left off, so the parent can shape the root's layout
    // params while the flag below decides on attaching; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_contacts_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each successful lookup falls through to the return inside the block, so the lines after the
    // block run only when a break has left id holding the missing view's id.
    missingId: {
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

      id = R.id.iv_set;
      ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
      if (ivSet == null) {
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

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityContactsMsgBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar,
          ibBar, ivBack, ivSet, rvView, srlView, tvHint);
    }
    // For example, a layout without tv_hint arrives here with id equal to R.id.tv_hint, and
    // getResourceName gives a name of the form package:id/tv_hint for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
