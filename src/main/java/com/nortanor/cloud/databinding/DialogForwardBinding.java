/*
 * Wraps the views of the dialog_forward layout in one object so callers reach each required child
 * through a typed final field. Either inflate overload inflates the layout and passes the new root
 * to bind. bind finds the eight named children below that root and stops at the first absent one;
 * otherwise it passes them, with the root, to the private constructor. getRoot returns that same
 * root.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an object is returned.
 */
public final class DialogForwardBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts whatever view it receives to ConstraintLayout, so a root
   * of another type fails with ClassCastException, but only after all eight lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat dstButtonContainer;

  @NonNull
  public final AppCompatTextView dstCancelTv;

  @NonNull
  public final AppCompatTextView dstConfirmTv;

  @NonNull
  public final ImageFilterView ivHead;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Only stores its arguments; all checking happens in bind before this runs.
   */
  private DialogForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat dstButtonContainer, @NonNull AppCompatTextView dstCancelTv,
      @NonNull AppCompatTextView dstConfirmTv, @NonNull ImageFilterView ivHead,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView tvContent,
      @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.dstButtonContainer = dstButtonContainer;
    this.dstCancelTv = dstCancelTv;
    this.dstConfirmTv = dstConfirmTv;
    this.ivHead = ivHead;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.tvContent = tvContent;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static DialogForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A caller passing attachToParent as true must also pass a non-null parent, since parent.addView
   * is then called on it directly.
   */
  @NonNull
  public static DialogForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, so the call returns the layout's own
    // root, which bind needs, rather than the parent; a given parent only supplies layout params,
    // and the adding happens in the next step.
    View root = inflater.inflate(R.layout.dialog_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as every required id sits below it; lookups
   * search the root's children and their subtrees, not the root itself.
   */
  @NonNull
  public static DialogForwardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Order matters for the error: if both dst_cancel_tv and tv_content are absent, id still holds
    // dst_cancel_tv at the break, so that is the name reported.
    missingId: {
      id = R.id.dst_button_container;
      // The generic lookup is cast to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException rather than reaching the null check.
      LinearLayoutCompat dstButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dstButtonContainer == null) {
        break missingId;
      }

      id = R.id.dst_cancel_tv;
      AppCompatTextView dstCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dstCancelTv == null) {
        break missingId;
      }

      id = R.id.dst_confirm_tv;
      AppCompatTextView dstConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dstConfirmTv == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageFilterView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new DialogForwardBinding((ConstraintLayout) rootView, dstButtonContainer, dstCancelTv,
          dstConfirmTv, ivHead, linearLayout, textView, tvContent, tvMsgTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, such as one ending in
    // id/tv_msg_title, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
