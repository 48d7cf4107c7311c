/*
 * Gives typed access to the views in R.layout.activity_mode_setting so callers can use its twenty
 * named child views as final fields instead of looking up ids themselves. The inflate overloads
 * build the view tree and pass it to bind. bind resolves each id in a fixed order and hands the
 * results to the private constructor. bind can also be called on a tree that was inflated
 * elsewhere. An instance only holds references, so it stays tied to that one tree and does no
 * later lookups.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityModeSettingBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the root it receives to NestedScrollView, so
   * the layout's top element must be that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Toolbar aseToolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivControlled;

  @NonNull
  public final ImageView ivFree;

  /**
   * Typed as ImageFilterView, so the element with id iv_head must be that class or a subclass, or
   * bind fails.
   */
  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final RelativeLayout rlControlled;

  @NonNull
  public final RelativeLayout rlFree;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAccount;

  /**
   * Declared as AppCompatTextView rather than TextView, like tvPersonName, so the layout must use
   * that class for these two ids.
   */
  @NonNull
  public final AppCompatTextView tvDestroy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final AppCompatTextView tvPersonName;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument.
   */
  private ActivityModeSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull Toolbar aseToolbar, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageView ivControlled, @NonNull ImageView ivFree, @NonNull ImageFilterView ivHead,
      @NonNull LinearLayout llMode, @NonNull RelativeLayout rlControlled,
      @NonNull RelativeLayout rlFree, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlNickname, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView tvAccount,
      @NonNull AppCompatTextView tvDestroy, @NonNull TextView tvName, @NonNull TextView tvNickname,
      @NonNull AppCompatTextView tvPersonName) {
    this.rootView = rootView;
    this.aseToolbar = aseToolbar;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.ivControlled = ivControlled;
    this.ivFree = ivFree;
    this.ivHead = ivHead;
    this.llMode = llMode;
    this.rlControlled = rlControlled;
    this.rlFree = rlFree;
    this.rlHead = rlHead;
    this.rlNickname = rlNickname;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvAccount = tvAccount;
    this.tvDestroy = tvDestroy;
    this.tvName = tvName;
    this.tvNickname = tvNickname;
    this.tvPersonName = tvPersonName;
  }

  /**
   * Returns the same root bind received, typed as NestedScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are generated for it. attachToRoot stays
    // false because inflate would otherwise return parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_mode_setting, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since it is dereferenced here.
      parent.addView(root);
    }
    // Runs after any addView, so a missing id throws after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityModeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a failed check breaks out with id naming the
    // missing view. For example, if iv_free is absent, four lookups succeed, id ends as
    // R.id.iv_free, and the remaining fifteen are skipped.
    missingId: {
      id = R.id.ase_toolbar;
      // The generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException here rather than yielding null.
      Toolbar aseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aseToolbar == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_controlled;
      ImageView ivControlled = ViewBindings.findChildViewById(rootView, id);
      if (ivControlled == null) {
        break missingId;
      }

      id = R.id.iv_free;
      ImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.rl_controlled;
      RelativeLayout rlControlled = ViewBindings.findChildViewById(rootView, id);
      if (rlControlled == null) {
        break missingId;
      }

      id = R.id.rl_free;
      RelativeLayout rlFree = ViewBindings.findChildViewById(rootView, id);
      if (rlFree == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_nickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_destroy;
      AppCompatTextView tvDestroy = ViewBindings.findChildViewById(rootView, id);
      if (tvDestroy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_person_name;
      AppCompatTextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonName == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view.
      return new ActivityModeSettingBinding((NestedScrollView) rootView, aseToolbar, imageView,
          imageView2, ivControlled, ivFree, ivHead, llMode, rlControlled, rlFree, rlHead,
          rlNickname, textView, textView2, textView3, textView4, tvAccount, tvDestroy, tvName,
          tvNickname, tvPersonName);
    }
    // Converts the numeric id into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Every view is required: one missing id stops binding with an exception instead of producing
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
