/*
 * Binds the activity_cloud_account_info layout, whose RelativeLayout root also serves as the
 * exposed container view. bind casts the root once, then resolves nine child views by ID: eight
 * AppCompatTextView views and a Toolbar. It passes these with the root to the private constructor.
 * inflate builds the tree from the layout resource and then goes through bind, so both entry
 * points apply the same checks.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityCloudAccountInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, so getRoot() and acaiContainer are interchangeable
   * references.
   */
  @NonNull
  public final RelativeLayout acaiContainer;

  @NonNull
  public final AppCompatTextView acaiDeleteAccountTv;

  @NonNull
  public final AppCompatTextView acaiEmailAddressTv;

  @NonNull
  public final AppCompatTextView acaiEmailTitleTv;

  @NonNull
  public final AppCompatTextView acaiNickTitleTv;

  @NonNull
  public final AppCompatTextView acaiNickTv;

  @NonNull
  public final AppCompatTextView acaiPhoneNumTv;

  @NonNull
  public final AppCompatTextView acaiPhoneTitleTv;

  @NonNull
  public final AppCompatTextView acaiResetPasswordTv;

  @NonNull
  public final Toolbar acaiToolbar;

  /**
   * Private, so bind is the only way to get an instance, and every argument has been found or cast
   * before this runs.
   */
  private ActivityCloudAccountInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout acaiContainer, @NonNull AppCompatTextView acaiDeleteAccountTv,
      @NonNull AppCompatTextView acaiEmailAddressTv, @NonNull AppCompatTextView acaiEmailTitleTv,
      @NonNull AppCompatTextView acaiNickTitleTv, @NonNull AppCompatTextView acaiNickTv,
      @NonNull AppCompatTextView acaiPhoneNumTv, @NonNull AppCompatTextView acaiPhoneTitleTv,
      @NonNull AppCompatTextView acaiResetPasswordTv, @NonNull Toolbar acaiToolbar) {
    this.rootView = rootView;
    this.acaiContainer = acaiContainer;
    this.acaiDeleteAccountTv = acaiDeleteAccountTv;
    this.acaiEmailAddressTv = acaiEmailAddressTv;
    this.acaiEmailTitleTv = acaiEmailTitleTv;
    this.acaiNickTitleTv = acaiNickTitleTv;
    this.acaiNickTv = acaiNickTv;
    this.acaiPhoneNumTv = acaiPhoneNumTv;
    this.acaiPhoneTitleTv = acaiPhoneTitleTv;
    this.acaiResetPasswordTv = acaiResetPasswordTv;
    this.acaiToolbar = acaiToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; addView below does the attaching,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudAccountInfoBinding bind(@NonNull View rootView) {
    // The root layout doubles as the container view.
    RelativeLayout acaiContainer = (RelativeLayout) rootView;

    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // The container is taken from the root before this block because findChildViewById searches
    // only below the root and never returns the root itself; taking it first also means a wrong
    // root type fails on that cast before any lookup runs.
    missingId: {
      // The lookups run in this fixed order; if both the delete view and the toolbar are missing,
      // the error names acai_delete_account_tv, because the first failure breaks out.
      id = R.id.acai_delete_account_tv;
      AppCompatTextView acaiDeleteAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiDeleteAccountTv == null) {
        break missingId;
      }

      id = R.id.acai_email_address_tv;
      AppCompatTextView acaiEmailAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiEmailAddressTv == null) {
        break missingId;
      }

      id = R.id.acai_email_title_tv;
      AppCompatTextView acaiEmailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiEmailTitleTv == null) {
        break missingId;
      }

      id = R.id.acai_nick_title_tv;
      AppCompatTextView acaiNickTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiNickTitleTv == null) {
        break missingId;
      }

      id = R.id.acai_nick_tv;
      AppCompatTextView acaiNickTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiNickTv == null) {
        break missingId;
      }

      id = R.id.acai_phone_num_tv;
      AppCompatTextView acaiPhoneNumTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiPhoneNumTv == null) {
        break missingId;
      }

      id = R.id.acai_phone_title_tv;
      AppCompatTextView acaiPhoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiPhoneTitleTv == null) {
        break missingId;
      }

      id = R.id.acai_reset_password_tv;
      AppCompatTextView acaiResetPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (acaiResetPasswordTv == null) {
        break missingId;
      }

      // The toolbar is checked last, so its absence is reported only when all eight text views
      // exist.
      id = R.id.acai_toolbar;
      Toolbar acaiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (acaiToolbar == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object bind received.
      return new ActivityCloudAccountInfoBinding((RelativeLayout) rootView, acaiContainer,
          acaiDeleteAccountTv, acaiEmailAddressTv, acaiEmailTitleTv, acaiNickTitleTv, acaiNickTv,
          acaiPhoneNumTv, acaiPhoneTitleTv, acaiResetPasswordTv, acaiToolbar);
    }
    // This is reached only through a break, so id always holds the ID of a lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
