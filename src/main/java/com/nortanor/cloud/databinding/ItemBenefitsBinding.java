/*
 * Binds a benefits row with a RelativeLayout root holding a head image, a LinearLayout and five
 * text views. inflate builds the tree and optionally adds it to a parent, then calls bind. bind
 * finds all seven children in a fixed order, stops at the first one missing and throws with its
 * resource name. As a result the binding is constructed only once every field can be set non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemBenefitsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAddress;

  /**
   * tvBalance and tvMoney are AppCompatTextView while the other text fields are plain TextView,
   * and bind looks each one up as its own field type.
   */
  @NonNull
  public final AppCompatTextView tvBalance;

  @NonNull
  public final AppCompatTextView tvMoney;

  @NonNull
  public final TextView tvMsgTitle;

  @NonNull
  public final TextView tvName;

  private ItemBenefitsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHead,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvAddress,
      @NonNull AppCompatTextView tvBalance, @NonNull AppCompatTextView tvMoney,
      @NonNull TextView tvMsgTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.linearLayout = linearLayout;
    this.tvAddress = tvAddress;
    this.tvBalance = tvBalance;
    this.tvMoney = tvMoney;
    this.tvMsgTitle = tvMsgTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the row root, not parent, so bind searches the
    // row's own tree. Attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBenefitsBinding bind(@NonNull View rootView) {
    int id;
    // Because id is overwritten before each lookup, a row missing both tv_money and tv_name
    // reports only tv_money, the earlier of the two, and the later lookups never run.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      AppCompatTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_money;
      AppCompatTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast then throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ItemBenefitsBinding((RelativeLayout) rootView, ivHead, linearLayout, tvAddress,
          tvBalance, tvMoney, tvMsgTitle, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
