/*
 * Holds typed references to the views of the activity_seek_chat_recording layout, so callers reach
 * them as fields instead of looking each one up by id. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds each of the nine child views by id and builds the
 * binding only when all of them are present. Every field is final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySeekChatRecordingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so a root of another type fails with ClassCastException, but only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSeek;

  @NonNull
  public final AppBarLayout fcdAppbar;

  @NonNull
  public final RecyclerView fcdFileRv;

  @NonNull
  public final SmartRefreshLayout fcdRefreshLayout;

  @NonNull
  public final Toolbar fcdToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvSeek;

  @NonNull
  public final TextView tvTitle;

  private ActivitySeekChatRecordingBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSeek, @NonNull AppBarLayout fcdAppbar, @NonNull RecyclerView fcdFileRv,
      @NonNull SmartRefreshLayout fcdRefreshLayout, @NonNull Toolbar fcdToolbar,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull TextView tvSeek,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSeek = etSeek;
    this.fcdAppbar = fcdAppbar;
    this.fcdFileRv = fcdFileRv;
    this.fcdRefreshLayout = fcdRefreshLayout;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.tvSeek = tvSeek;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeekChatRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeekChatRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent still
    // supplies layout params, and attaching happens separately below so the same root can go to
    // bind. When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_seek_chat_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeekChatRecordingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so the first null leaves id naming exactly that view.
    // For example, if et_seek is found but fcd_appbar is not, the block exits with id equal to
    // R.id.fcd_appbar and no later lookups run.
    missingId: {
      id = R.id.et_seek;
      EditText etSeek = ViewBindings.findChildViewById(rootView, id);
      if (etSeek == null) {
        break missingId;
      }

      id = R.id.fcd_appbar;
      AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fcdAppbar == null) {
        break missingId;
      }

      id = R.id.fcd_file_rv;
      RecyclerView fcdFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fcdFileRv == null) {
        break missingId;
      }

      id = R.id.fcd_refreshLayout;
      SmartRefreshLayout fcdRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fcdRefreshLayout == null) {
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

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_seek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySeekChatRecordingBinding((RelativeLayout) rootView, etSeek, fcdAppbar,
          fcdFileRv, fcdRefreshLayout, fcdToolbar, ivBack, ivDelete, tvSeek, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the exception message names the layout entry rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
