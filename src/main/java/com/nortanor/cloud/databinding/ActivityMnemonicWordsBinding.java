/*
 * Holds typed references to the five required views of the activity_mnemonic_words layout, whose
 * root is a ConstraintLayout. Both inflate overloads hand the inflated root to bind. bind looks up
 * btn_copy, rv_view, tb_bar, textView and textView5 in that order and builds the binding only when
 * all are found. The first absent id is reported by name in a NullPointerException.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityMnemonicWordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final Toolbar tbBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  private ActivityMnemonicWordsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCopy,
      @NonNull RecyclerView rvView, @NonNull Toolbar tbBar, @NonNull TextView textView,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.rvView = rvView;
    this.tbBar = tbBar;
    this.textView = textView;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMnemonicWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMnemonicWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not parent; a
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_mnemonic_words, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMnemonicWordsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id left at the failing entry. For example, if tb_bar is
    // absent, btnCopy and rvView were found, textView is never searched, and the message names
    // tb_bar.
    missingId: {
      id = R.id.btn_copy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.tb_bar;
      Toolbar tbBar = ViewBindings.findChildViewById(rootView, id);
      if (tbBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // five lookups succeed.
      return new ActivityMnemonicWordsBinding((ConstraintLayout) rootView, btnCopy, rvView, tbBar,
          textView, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
