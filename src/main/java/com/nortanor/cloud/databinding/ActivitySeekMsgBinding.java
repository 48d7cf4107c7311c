/*
 * Binds the activity_seek_msg layout, exposing its seven named children and RelativeLayout root as
 * final fields. inflate creates the tree and forwards its root to bind. bind searches the children
 * by id in a fixed order and constructs the binding only if none is missing. Otherwise it throws,
 * naming the first absent id, so a caller never receives a partly filled binding.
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
import com.nortanor.cloud.widget.GlobalEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySeekMsgBinding implements ViewBinding {
  /**
   * Handed out by getRoot. bind casts the root to RelativeLayout, so a layout with another top
   * element type fails there with ClassCastException.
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
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final SmartRefreshLayout srlView;

  @NonNull
  public final TextView tvSeek;

  private ActivitySeekMsgBinding(@NonNull RelativeLayout rootView, @NonNull GlobalEditText etSeek,
      @NonNull AppBarLayout fcdAppbar, @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView, @NonNull TextView tvSeek) {
    this.rootView = rootView;
    this.etSeek = etSeek;
    this.fcdAppbar = fcdAppbar;
    this.fcdToolbar = fcdToolbar;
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
  public static ActivitySeekMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeekMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root, which is what
    // bind expects. Attaching is done afterwards only when requested, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_seek_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeekMsgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every step stores id before its search, so whichever lookup first yields null decides the id
    // reported. If rv_view were missing, for instance, id would be R.id.rv_view and srl_view and
    // tv_seek would not be searched.
    missingId: {
      id = R.id.et_seek;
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

      return new ActivitySeekMsgBinding((RelativeLayout) rootView, etSeek, fcdAppbar, fcdToolbar,
          ivBack, rvView, srlView, tvSeek);
    }
    // Runs only after a break. getResourceName maps the stored id to its package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
