/*
 * Wraps the views of the activity_pay_order layout in one object, so callers read typed fields
 * instead of repeating view lookups. A caller either uses an inflate overload, which builds the
 * view tree and passes its root to bind, or calls bind on a tree already inflated from this
 * layout. bind looks up 14 child views by id in a fixed order and throws on the first one it
 * cannot find. Because of that, a returned binding never holds a null field. The root stays
 * private and is reached only through getRoot.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field has
 * already passed bind's null check.
 */
public final class ActivityPayOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView apoDiscountTipTv;

  @NonNull
  public final AppCompatTextView apoOderNumTv;

  @NonNull
  public final AppCompatTextView apoPayTv;

  @NonNull
  public final LinearLayoutCompat apoPriceContainer;

  @NonNull
  public final Toolbar apoToolbar;

  @NonNull
  public final ConstraintLayout apoWxContainer;

  @NonNull
  public final AppCompatImageView apoWxIconIv;

  @NonNull
  public final AppCompatTextView apoWxNameTv;

  @NonNull
  public final AppCompatImageView apoWxSelIv;

  @NonNull
  public final ConstraintLayout apoZfbContainer;

  @NonNull
  public final AppCompatImageView apoZfbIconIv;

  @NonNull
  public final AppCompatTextView apoZfbNameTv;

  @NonNull
  public final AppCompatImageView apoZfbSelIv;

  @NonNull
  public final AppCompatTextView icsPriceTv;

  /**
   * Stores the views as bind found them and checks nothing itself, relying on bind having rejected
   * any null before calling it.
   */
  private ActivityPayOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView apoDiscountTipTv, @NonNull AppCompatTextView apoOderNumTv,
      @NonNull AppCompatTextView apoPayTv, @NonNull LinearLayoutCompat apoPriceContainer,
      @NonNull Toolbar apoToolbar, @NonNull ConstraintLayout apoWxContainer,
      @NonNull AppCompatImageView apoWxIconIv, @NonNull AppCompatTextView apoWxNameTv,
      @NonNull AppCompatImageView apoWxSelIv, @NonNull ConstraintLayout apoZfbContainer,
      @NonNull AppCompatImageView apoZfbIconIv, @NonNull AppCompatTextView apoZfbNameTv,
      @NonNull AppCompatImageView apoZfbSelIv, @NonNull AppCompatTextView icsPriceTv) {
    this.rootView = rootView;
    this.apoDiscountTipTv = apoDiscountTipTv;
    this.apoOderNumTv = apoOderNumTv;
    this.apoPayTv = apoPayTv;
    this.apoPriceContainer = apoPriceContainer;
    this.apoToolbar = apoToolbar;
    this.apoWxContainer = apoWxContainer;
    this.apoWxIconIv = apoWxIconIv;
    this.apoWxNameTv = apoWxNameTv;
    this.apoWxSelIv = apoWxSelIv;
    this.apoZfbContainer = apoZfbContainer;
    this.apoZfbIconIv = apoZfbIconIv;
    this.apoZfbNameTv = apoZfbNameTv;
    this.apoZfbSelIv = apoZfbSelIv;
    this.icsPriceTv = icsPriceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // so they are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. With true, LayoutInflater
    // returns the parent instead of the layout root, and bind would then search and cast the wrong
    // view. Passing parent still gives the root layout params that suit that parent.
    View root = inflater.inflate(R.layout.activity_pay_order, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation, so parent must be non-null whenever
      // attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow a fixed order, so when several views are absent only the first is reported.
      // For example, if both apo_oder_num_tv and apo_toolbar are missing, the message names
      // apo_oder_num_tv.
      id = R.id.apo_discount_tip_tv;
      AppCompatTextView apoDiscountTipTv = ViewBindings.findChildViewById(rootView, id);
      if (apoDiscountTipTv == null) {
        break missingId;
      }

      id = R.id.apo_oder_num_tv;
      AppCompatTextView apoOderNumTv = ViewBindings.findChildViewById(rootView, id);
      if (apoOderNumTv == null) {
        break missingId;
      }

      id = R.id.apo_pay_tv;
      AppCompatTextView apoPayTv = ViewBindings.findChildViewById(rootView, id);
      if (apoPayTv == null) {
        break missingId;
      }

      id = R.id.apo_price_container;
      LinearLayoutCompat apoPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (apoPriceContainer == null) {
        break missingId;
      }

      id = R.id.apo_toolbar;
      Toolbar apoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apoToolbar == null) {
        break missingId;
      }

      id = R.id.apo_wx_container;
      ConstraintLayout apoWxContainer = ViewBindings.findChildViewById(rootView, id);
      if (apoWxContainer == null) {
        break missingId;
      }

      id = R.id.apo_wx_icon_iv;
      AppCompatImageView apoWxIconIv = ViewBindings.findChildViewById(rootView, id);
      if (apoWxIconIv == null) {
        break missingId;
      }

      id = R.id.apo_wx_name_tv;
      AppCompatTextView apoWxNameTv = ViewBindings.findChildViewById(rootView, id);
      if (apoWxNameTv == null) {
        break missingId;
      }

      id = R.id.apo_wx_sel_iv;
      AppCompatImageView apoWxSelIv = ViewBindings.findChildViewById(rootView, id);
      if (apoWxSelIv == null) {
        break missingId;
      }

      id = R.id.apo_zfb_container;
      ConstraintLayout apoZfbContainer = ViewBindings.findChildViewById(rootView, id);
      if (apoZfbContainer == null) {
        break missingId;
      }

      id = R.id.apo_zfb_icon_iv;
      AppCompatImageView apoZfbIconIv = ViewBindings.findChildViewById(rootView, id);
      if (apoZfbIconIv == null) {
        break missingId;
      }

      id = R.id.apo_zfb_name_tv;
      AppCompatTextView apoZfbNameTv = ViewBindings.findChildViewById(rootView, id);
      if (apoZfbNameTv == null) {
        break missingId;
      }

      id = R.id.apo_zfb_sel_iv;
      AppCompatImageView apoZfbSelIv = ViewBindings.findChildViewById(rootView, id);
      if (apoZfbSelIv == null) {
        break missingId;
      }

      id = R.id.ics_price_tv;
      AppCompatTextView icsPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (icsPriceTv == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root of the wrong type therefore
      // shows up as a ClassCastException rather than as the missing-view error.
      return new ActivityPayOrderBinding((ConstraintLayout) rootView, apoDiscountTipTv, apoOderNumTv,
          apoPayTv, apoPriceContainer, apoToolbar, apoWxContainer, apoWxIconIv, apoWxNameTv,
          apoWxSelIv, apoZfbContainer, apoZfbIconIv, apoZfbNameTv, apoZfbSelIv, icsPriceTv);
    }
    // This is reached only through a break, with id still holding the lookup that failed.
    // getResourceName turns that number into a readable package:type/entry name, for example one
    // ending in id/apo_pay_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // The readable name is appended so the failure points at the layout entry, instead of at some
    // later null dereference in caller code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
