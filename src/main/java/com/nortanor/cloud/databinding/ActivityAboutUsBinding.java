/*
 * Holds typed references to the views of the about-us layout so callers skip repeated lookups.
 * inflate builds R.layout.activity_about_us and passes the new root to bind, which resolves nine
 * required child views by ID and throws if any is absent. The root must be a ConstraintLayout, and
 * getRoot returns that same object. Every view field is final and set once in the private
 * constructor, so a binding can only be obtained through inflate or bind.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.nortanor.cloud.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The inflated or supplied root, typed to match the layout's top-level ConstraintLayout; it is
   * taken as given and not looked up by ID.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView aauAppVersionInfoTv;

  public final ShapeableImageView aauIconIv;

  public final AppCompatTextView aauPrivacyAgreementTv;

  public final AppCompatTextView aauServiceAgreementTv;

  public final Toolbar aauToolbar;

  public final ConstraintLayout aauTopContainer;

  public final AppCompatImageView aauUpdateBadgeIv;

  public final AppCompatTextView aauUpdateVersionTipTv;

  public final AppCompatTextView aauUpdateVersionTv;

  private ActivityAboutUsBinding(ConstraintLayout rootView,
      AppCompatTextView aauAppVersionInfoTv, ShapeableImageView aauIconIv,
      AppCompatTextView aauPrivacyAgreementTv,
      AppCompatTextView aauServiceAgreementTv, Toolbar aauToolbar,
      ConstraintLayout aauTopContainer, AppCompatImageView aauUpdateBadgeIv,
      AppCompatTextView aauUpdateVersionTipTv,
      AppCompatTextView aauUpdateVersionTv) {
    this.rootView = rootView;
    this.aauAppVersionInfoTv = aauAppVersionInfoTv;
    this.aauIconIv = aauIconIv;
    this.aauPrivacyAgreementTv = aauPrivacyAgreementTv;
    this.aauServiceAgreementTv = aauServiceAgreementTv;
    this.aauToolbar = aauToolbar;
    this.aauTopContainer = aauTopContainer;
    this.aauUpdateBadgeIv = aauUpdateBadgeIv;
    this.aauUpdateVersionTipTv = aauUpdateVersionTipTv;
    this.aauUpdateVersionTv = aauUpdateVersionTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into layout params until the caller adds the view somewhere.
   */
  public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAboutUsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, so the parent
    // still supplies layout params while bind receives the layout's own root rather than the
    // parent; passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAboutUsBinding bind(View rootView) {
    // id always holds the ID being looked up, so after a break it names the first missing view;
    // for example, if aau_icon_iv is absent the checks stop there and the message reads Missing
    // required view with ID: followed by a resource name of the form package:id/aau_icon_iv.
    int id;
    missingId: {
      id = R.id.aau_app_version_info_tv;
      AppCompatTextView aauAppVersionInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (aauAppVersionInfoTv == null) {
        break missingId;
      }

      id = R.id.aau_icon_iv;
      ShapeableImageView aauIconIv = ViewBindings.findChildViewById(rootView, id);
      if (aauIconIv == null) {
        break missingId;
      }

      id = R.id.aau_privacy_agreement_tv;
      AppCompatTextView aauPrivacyAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (aauPrivacyAgreementTv == null) {
        break missingId;
      }

      id = R.id.aau_service_agreement_tv;
      AppCompatTextView aauServiceAgreementTv = ViewBindings.findChildViewById(rootView, id);
      if (aauServiceAgreementTv == null) {
        break missingId;
      }

      id = R.id.aau_toolbar;
      Toolbar aauToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aauToolbar == null) {
        break missingId;
      }

      id = R.id.aau_top_container;
      ConstraintLayout aauTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (aauTopContainer == null) {
        break missingId;
      }

      id = R.id.aau_update_badge_iv;
      AppCompatImageView aauUpdateBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (aauUpdateBadgeIv == null) {
        break missingId;
      }

      id = R.id.aau_update_version_tip_tv;
      AppCompatTextView aauUpdateVersionTipTv = ViewBindings.findChildViewById(rootView, id);
      if (aauUpdateVersionTipTv == null) {
        break missingId;
      }

      id = R.id.aau_update_version_tv;
      AppCompatTextView aauUpdateVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (aauUpdateVersionTv == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, aauAppVersionInfoTv, aauIconIv,
          aauPrivacyAgreementTv, aauServiceAgreementTv, aauToolbar, aauTopContainer,
          aauUpdateBadgeIv, aauUpdateVersionTipTv, aauUpdateVersionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
