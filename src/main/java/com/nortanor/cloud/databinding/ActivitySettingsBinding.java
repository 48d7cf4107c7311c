/*
 * Binds the activity_settings layout, whose root is a NestedScrollView, and exposes seventeen of
 * its children as final fields. The inflate overloads create the view tree and pass the root to
 * bind. bind resolves each child by id in declaration order and returns a binding only after all
 * seventeen are found. The first missing id stops the search and becomes a NullPointerException
 * naming that resource, so a caller never gets a binding with null fields.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to NestedScrollView, so the layout's top
   * element must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView aseAboutUsTv;

  @NonNull
  public final AppCompatTextView aseAutoUploadDirTv;

  /**
   * Typed as ConstraintLayout, so the view with id ase_auto_upload_remote_path_container must be
   * that class, or bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ConstraintLayout aseAutoUploadRemotePathContainer;

  @NonNull
  public final AppCompatTextView aseAutoUploadRemotePathTitleTv;

  @NonNull
  public final AppCompatTextView aseAutoUploadRemotePathTv;

  @NonNull
  public final AppCompatTextView aseAutoUploadTv;

  @NonNull
  public final AppCompatTextView aseCacheSizeTv;

  @NonNull
  public final AppCompatTextView aseClearCacheTv;

  @NonNull
  public final AppCompatTextView aseCloudAccountInfoTv;

  @NonNull
  public final AppCompatTextView aseDeviceAccountManagerTv;

  @NonNull
  public final AppCompatTextView aseDeviceAccountTitleTv;

  @NonNull
  public final AppCompatTextView aseDeviceChildrenAccountManagerTv;

  /**
   * Declared as plain TextView, unlike the AppCompatTextView fields around it, so any TextView
   * subclass with this id satisfies bind.
   */
  @NonNull
  public final TextView aseExitAccountTv;

  @NonNull
  public final Toolbar aseToolbar;

  @NonNull
  public final AppCompatTextView aseUseWifiOnlyTv;

  @NonNull
  public final AppCompatTextView tvLock;

  @NonNull
  public final AppCompatTextView tvLockTime;

  private ActivitySettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView aseAboutUsTv, @NonNull AppCompatTextView aseAutoUploadDirTv,
      @NonNull ConstraintLayout aseAutoUploadRemotePathContainer,
      @NonNull AppCompatTextView aseAutoUploadRemotePathTitleTv,
      @NonNull AppCompatTextView aseAutoUploadRemotePathTv,
      @NonNull AppCompatTextView aseAutoUploadTv, @NonNull AppCompatTextView aseCacheSizeTv,
      @NonNull AppCompatTextView aseClearCacheTv,
      @NonNull AppCompatTextView aseCloudAccountInfoTv,
      @NonNull AppCompatTextView aseDeviceAccountManagerTv,
      @NonNull AppCompatTextView aseDeviceAccountTitleTv,
      @NonNull AppCompatTextView aseDeviceChildrenAccountManagerTv,
      @NonNull TextView aseExitAccountTv, @NonNull Toolbar aseToolbar,
      @NonNull AppCompatTextView aseUseWifiOnlyTv, @NonNull AppCompatTextView tvLock,
      @NonNull AppCompatTextView tvLockTime) {
    this.rootView = rootView;
    this.aseAboutUsTv = aseAboutUsTv;
    this.aseAutoUploadDirTv = aseAutoUploadDirTv;
    this.aseAutoUploadRemotePathContainer = aseAutoUploadRemotePathContainer;
    this.aseAutoUploadRemotePathTitleTv = aseAutoUploadRemotePathTitleTv;
    this.aseAutoUploadRemotePathTv = aseAutoUploadRemotePathTv;
    this.aseAutoUploadTv = aseAutoUploadTv;
    this.aseCacheSizeTv = aseCacheSizeTv;
    this.aseClearCacheTv = aseClearCacheTv;
    this.aseCloudAccountInfoTv = aseCloudAccountInfoTv;
    this.aseDeviceAccountManagerTv = aseDeviceAccountManagerTv;
    this.aseDeviceAccountTitleTv = aseDeviceAccountTitleTv;
    this.aseDeviceChildrenAccountManagerTv = aseDeviceChildrenAccountManagerTv;
    this.aseExitAccountTv = aseExitAccountTv;
    this.aseToolbar = aseToolbar;
    this.aseUseWifiOnlyTv = aseUseWifiOnlyTv;
    this.tvLock = tvLock;
    this.tvLockTime = tvLockTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself for bind.
    // The parent, if any, only supplies layout params. Attaching happens just below when
    // attachToParent is true, and then a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of these lookups only decides which id is reported when several views are absent.
    // id is reassigned before each search, so the first null wins and later views are never
    // searched.
    missingId: {
      id = R.id.ase_about_us_tv;
      AppCompatTextView aseAboutUsTv = ViewBindings.findChildViewById(rootView, id);
      if (aseAboutUsTv == null) {
        break missingId;
      }

      id = R.id.ase_auto_upload_dir_tv;
      AppCompatTextView aseAutoUploadDirTv = ViewBindings.findChildViewById(rootView, id);
      if (aseAutoUploadDirTv == null) {
        break missingId;
      }

      id = R.id.ase_auto_upload_remote_path_container;
      // findChildViewById's result is cast to the declared type at this assignment. A view of the
      // wrong class under this id raises ClassCastException, not the missing-view error.
      ConstraintLayout aseAutoUploadRemotePathContainer = ViewBindings.findChildViewById(rootView, id);
      if (aseAutoUploadRemotePathContainer == null) {
        break missingId;
      }

      id = R.id.ase_auto_upload_remote_path_title_tv;
      AppCompatTextView aseAutoUploadRemotePathTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aseAutoUploadRemotePathTitleTv == null) {
        break missingId;
      }

      id = R.id.ase_auto_upload_remote_path_tv;
      AppCompatTextView aseAutoUploadRemotePathTv = ViewBindings.findChildViewById(rootView, id);
      if (aseAutoUploadRemotePathTv == null) {
        break missingId;
      }

      id = R.id.ase_auto_upload_tv;
      AppCompatTextView aseAutoUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (aseAutoUploadTv == null) {
        break missingId;
      }

      id = R.id.ase_cache_size_tv;
      AppCompatTextView aseCacheSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (aseCacheSizeTv == null) {
        break missingId;
      }

      id = R.id.ase_clear_cache_tv;
      AppCompatTextView aseClearCacheTv = ViewBindings.findChildViewById(rootView, id);
      if (aseClearCacheTv == null) {
        break missingId;
      }

      id = R.id.ase_cloud_account_info_tv;
      AppCompatTextView aseCloudAccountInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (aseCloudAccountInfoTv == null) {
        break missingId;
      }

      id = R.id.ase_device_account_manager_tv;
      AppCompatTextView aseDeviceAccountManagerTv = ViewBindings.findChildViewById(rootView, id);
      if (aseDeviceAccountManagerTv == null) {
        break missingId;
      }

      id = R.id.ase_device_account_title_tv;
      AppCompatTextView aseDeviceAccountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (aseDeviceAccountTitleTv == null) {
        break missingId;
      }

      id = R.id.ase_device_children_account_manager_tv;
      AppCompatTextView aseDeviceChildrenAccountManagerTv = ViewBindings.findChildViewById(rootView, id);
      if (aseDeviceChildrenAccountManagerTv == null) {
        break missingId;
      }

      id = R.id.ase_exit_account_tv;
      TextView aseExitAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (aseExitAccountTv == null) {
        break missingId;
      }

      id = R.id.ase_toolbar;
      Toolbar aseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aseToolbar == null) {
        break missingId;
      }

      id = R.id.ase_use_wifi_only_tv;
      AppCompatTextView aseUseWifiOnlyTv = ViewBindings.findChildViewById(rootView, id);
      if (aseUseWifiOnlyTv == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      AppCompatTextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_lock_time;
      AppCompatTextView tvLockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTime == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Fourteen of them are
      // AppCompatTextView, so swapping two of those would still compile and bind a field to the
      // wrong view.
      return new ActivitySettingsBinding((NestedScrollView) rootView, aseAboutUsTv,
          aseAutoUploadDirTv, aseAutoUploadRemotePathContainer, aseAutoUploadRemotePathTitleTv,
          aseAutoUploadRemotePathTv, aseAutoUploadTv, aseCacheSizeTv, aseClearCacheTv,
          aseCloudAccountInfoTv, aseDeviceAccountManagerTv, aseDeviceAccountTitleTv,
          aseDeviceChildrenAccountManagerTv, aseExitAccountTv, aseToolbar, aseUseWifiOnlyTv, tvLock,
          tvLockTime);
    }
    // If every view up to ase_toolbar is found but ase_use_wifi_only_tv is not, id still holds
    // R.id.ase_use_wifi_only_tv here. The message then ends with that resource's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
