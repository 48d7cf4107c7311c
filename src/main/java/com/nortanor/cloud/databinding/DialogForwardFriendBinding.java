/*
 * Wraps the dialog_forward_friend layout. inflate inflates it and calls bind, which requires six
 * named children below the root, among them the RecyclerView rv_view. bind fails on the first
 * child that is missing; otherwise it stores them with the root in final fields. getRoot hands
 * back the root that bind was given.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * The private constructor leaves bind as the only way to build one, so no field is null in a
 * returned object.
 */
public final class DialogForwardFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so a view of any class under v_view passes the lookup.
   */
  @NonNull
  public final View vView;

  private DialogForwardFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvView, @NonNull TextView textView3,
      @NonNull TextView tvContacts, @NonNull TextView tvTitle, @NonNull View vView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvView = rvView;
    this.textView3 = textView3;
    this.tvContacts = tvContacts;
    this.tvTitle = tvTitle;
    this.vView = vView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root carries no parent-derived layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call returns the layout root that bind needs; when
    // attachToParent is true, the next line adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_forward_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardFriendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // If ivClose is null, the block ends at once with id at iv_close, and none of the later five
    // ids are looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_view;
      // A view of another class under rv_view fails with ClassCastException at this assignment
      // instead of reaching the null check.
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_contacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_view;
      View vView = ViewBindings.findChildViewById(rootView, id);
      if (vView == null) {
        break missingId;
      }

      // The lookups never search the root itself; this cast requires it to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new DialogForwardFriendBinding((ConstraintLayout) rootView, ivClose, rvView,
          textView3, tvContacts, tvTitle, vView);
    }
    // id still holds the last value assigned before the break, which is the first required view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
