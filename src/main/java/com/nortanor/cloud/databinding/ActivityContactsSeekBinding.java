/*
 * Binds the views of the activity_contacts_seek layout to typed fields. Both inflate methods
 * inflate the layout and then call bind, which can also take a root inflated elsewhere. bind
 * resolves seven child ids in a fixed order and throws at the first one that is absent. Only when
 * all seven are found does it pass them, in constructor order, to the private constructor. The
 * binding keeps no other state than these final view references.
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

public final class ActivityContactsSeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's GlobalEditText, so the view under et_seek must be that class or a subclass,
   * or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final GlobalEditText etSeek;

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
  public final TextView tvSeek;

  private ActivityContactsSeekBinding(@NonNull RelativeLayout rootView,
      @NonNull GlobalEditText etSeek, @NonNull AppBarLayout fcdAppbar,
      @NonNull RecyclerView fcdFileRv, @NonNull SmartRefreshLayout fcdRefreshLayout,
      @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack, @NonNull TextView tvSeek) {
    this.rootView = rootView;
    this.etSeek = etSeek;
    this.fcdAppbar = fcdAppbar;
    this.fcdFileRv = fcdFileRv;
    this.fcdRefreshLayout = fcdRefreshLayout;
    this.fcdToolbar = fcdToolbar;
    this.ivBack = ivBack;
    this.tvSeek = tvSeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsSeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsSeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contacts_seek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsSeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The ids are checked in this order, so if both et_seek and tv_seek are absent, the error
    // names et_seek, the first one reached.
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

      id = R.id.fcd_file_rv;
      RecyclerView fcdFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fcdFileRv == null) {
        break missingId;
      }

      id = R.id.fcd_refreshLayout;
      // fcd_refreshLayout keeps its mixed-case id exactly as declared in R.id; only the field name
      // is camel-cased.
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

      id = R.id.tv_seek;
      TextView tvSeek = ViewBindings.findChildViewById(rootView, id);
      if (tvSeek == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup, so a wrong root class surfaces as
      // ClassCastException and not as the missing-view error.
      return new ActivityContactsSeekBinding((RelativeLayout) rootView, etSeek, fcdAppbar,
          fcdFileRv, fcdRefreshLayout, fcdToolbar, ivBack, tvSeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
