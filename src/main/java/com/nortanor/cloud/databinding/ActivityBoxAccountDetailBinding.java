/*
 * Binds the account-detail layout: a toolbar plus a set of title and value text views and two
 * action text views, all children of a ConstraintLayout root. inflate creates the view tree and
 * delegates to bind. bind resolves the twelve children one at a time in the order the constructor
 * takes them. Any missing ID ends the search and raises a NullPointerException naming it, so
 * callers only ever receive a binding with every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * The root is kept private and reached through getRoot, while each child view is a public final
 * field that can be used directly.
 */
public final class ActivityBoxAccountDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView abadAccountNameTitleTv;

  @NonNull
  public final AppCompatTextView abadAccountNameTv;

  @NonNull
  public final AppCompatTextView abadAccountRemarkTitleTv;

  @NonNull
  public final AppCompatTextView abadAccountRemarkTv;

  /**
   * Typed as a plain TextView, unlike its AppCompatTextView siblings, so the view with this ID
   * only needs to be some TextView for the cast to succeed.
   */
  @NonNull
  public final TextView abadDeleteAccountTv;

  @NonNull
  public final AppCompatTextView abadEnabledAccountTv;

  @NonNull
  public final AppCompatTextView abadGroupTitleTv;

  @NonNull
  public final AppCompatTextView abadGroupTv;

  @NonNull
  public final AppCompatTextView abadPasswordTitleTv;

  @NonNull
  public final AppCompatTextView abadQuotaTitleTv;

  @NonNull
  public final AppCompatTextView abadQuotaTv;

  @NonNull
  public final Toolbar abadToolbar;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the argument order
   * must match the call in bind exactly because many parameters share a type and a swap would not
   * fail to compile.
   */
  private ActivityBoxAccountDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView abadAccountNameTitleTv,
      @NonNull AppCompatTextView abadAccountNameTv,
      @NonNull AppCompatTextView abadAccountRemarkTitleTv,
      @NonNull AppCompatTextView abadAccountRemarkTv, @NonNull TextView abadDeleteAccountTv,
      @NonNull AppCompatTextView abadEnabledAccountTv,
      @NonNull AppCompatTextView abadGroupTitleTv, @NonNull AppCompatTextView abadGroupTv,
      @NonNull AppCompatTextView abadPasswordTitleTv,
      @NonNull AppCompatTextView abadQuotaTitleTv, @NonNull AppCompatTextView abadQuotaTv,
      @NonNull Toolbar abadToolbar) {
    this.rootView = rootView;
    this.abadAccountNameTitleTv = abadAccountNameTitleTv;
    this.abadAccountNameTv = abadAccountNameTv;
    this.abadAccountRemarkTitleTv = abadAccountRemarkTitleTv;
    this.abadAccountRemarkTv = abadAccountRemarkTv;
    this.abadDeleteAccountTv = abadDeleteAccountTv;
    this.abadEnabledAccountTv = abadEnabledAccountTv;
    this.abadGroupTitleTv = abadGroupTitleTv;
    this.abadGroupTv = abadGroupTv;
    this.abadPasswordTitleTv = abadPasswordTitleTv;
    this.abadQuotaTitleTv = abadQuotaTitleTv;
    this.abadQuotaTv = abadQuotaTv;
    this.abadToolbar = abadToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached root without parent-supplied layout
    // parameters, which suits a root that is then set as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching is a separate step and
    // dereferences parent, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_box_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxAccountDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup; id is reassigned before
    // each search so it always names the view that broke out.
    missingId: {
      id = R.id.abad_account_name_title_tv;
      AppCompatTextView abadAccountNameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abadAccountNameTitleTv == null) {
        break missingId;
      }

      id = R.id.abad_account_name_tv;
      AppCompatTextView abadAccountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (abadAccountNameTv == null) {
        break missingId;
      }

      id = R.id.abad_account_remark_title_tv;
      AppCompatTextView abadAccountRemarkTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abadAccountRemarkTitleTv == null) {
        break missingId;
      }

      id = R.id.abad_account_remark_tv;
      AppCompatTextView abadAccountRemarkTv = ViewBindings.findChildViewById(rootView, id);
      if (abadAccountRemarkTv == null) {
        break missingId;
      }

      // The generic findChildViewById result is cast to the declared local type, so a view with
      // this ID that is not a TextView throws ClassCastException instead of breaking to the
      // missing-ID path.
      id = R.id.abad_delete_account_tv;
      TextView abadDeleteAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (abadDeleteAccountTv == null) {
        break missingId;
      }

      id = R.id.abad_enabled_account_tv;
      AppCompatTextView abadEnabledAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (abadEnabledAccountTv == null) {
        break missingId;
      }

      id = R.id.abad_group_title_tv;
      AppCompatTextView abadGroupTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abadGroupTitleTv == null) {
        break missingId;
      }

      id = R.id.abad_group_tv;
      AppCompatTextView abadGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (abadGroupTv == null) {
        break missingId;
      }

      id = R.id.abad_password_title_tv;
      AppCompatTextView abadPasswordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abadPasswordTitleTv == null) {
        break missingId;
      }

      id = R.id.abad_quota_title_tv;
      AppCompatTextView abadQuotaTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (abadQuotaTitleTv == null) {
        break missingId;
      }

      id = R.id.abad_quota_tv;
      AppCompatTextView abadQuotaTv = ViewBindings.findChildViewById(rootView, id);
      if (abadQuotaTv == null) {
        break missingId;
      }

      // The toolbar is looked up last; if an earlier lookup fails, this search never runs and the
      // error reports the earlier ID.
      id = R.id.abad_toolbar;
      Toolbar abadToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abadToolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new ActivityBoxAccountDetailBinding((ConstraintLayout) rootView,
          abadAccountNameTitleTv, abadAccountNameTv, abadAccountRemarkTitleTv, abadAccountRemarkTv,
          abadDeleteAccountTv, abadEnabledAccountTv, abadGroupTitleTv, abadGroupTv,
          abadPasswordTitleTv, abadQuotaTitleTv, abadQuotaTv, abadToolbar);
    }
    // Example: if every view is found except abad_quota_tv, id holds R.id.abad_quota_tv and the
    // message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
