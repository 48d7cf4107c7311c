/*
 * Binds the views of the activity_create_group layout to typed fields. inflate loads the layout
 * and calls bind, which can also take a root inflated elsewhere. bind looks up eight child ids in
 * order and throws with the first absent id's resource name. It also takes the RelativeLayout root
 * itself as fmlContainer without a lookup, so the binding holds nine views besides the root. The
 * constructor stores them once in final fields.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final Toolbar fcdToolbar;

  /**
   * Holds the same object as rootView, so getRoot() and this field refer to one view.
   */
  @NonNull
  public final RelativeLayout fmlContainer;

  /**
   * A library IndexBar, not the app widget of the same name used by the activity_contacts_msg
   * binding; the view under ib_bar must match this class or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final IndexBar ibBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSeek;

  private ActivityCreateGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar,
      @NonNull RelativeLayout fmlContainer, @NonNull IndexBar ibBar, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView, @NonNull TextView tvConfirm,
      @NonNull TextView tvSeek) {
    this.rootView = rootView;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
    this.fmlContainer = fmlContainer;
    this.ibBar = ibBar;
    this.ivBack = ivBack;
    this.rvView = rvView;
    this.srlView = srlView;
    this.tvConfirm = tvConfirm;
    this.tvSeek = tvSeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here, so attaching happens once, through addView below; passing
    // true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A full pass returns from inside the block; reaching its end means a break left id set to the
    // absent view's id.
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

      // The container is the root view itself.
      RelativeLayout fmlContainer = (RelativeLayout) rootView;

      // No id is assigned for fmlContainer, because findChildViewById searches only below the root
      // and would not match the root's own id; the cast to RelativeLayout throws
      // ClassCastException if the root is another class.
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

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_seek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside fmlContainer, so both fields receive the
      // same instance.
      return new ActivityCreateGroupBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar,
          fmlContainer, ibBar, ivBack, rvView, srlView, tvConfirm, tvSeek);
    }
    // For example, without tv_confirm the walk breaks with id equal to R.id.tv_confirm, and the
    // message ends with a name of the form package:id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
