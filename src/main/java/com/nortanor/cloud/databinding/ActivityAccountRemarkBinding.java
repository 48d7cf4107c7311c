/*
 * Binds the account-remark layout, rooted in a ConstraintLayout, to its edit field, title text and
 * toolbar. inflate creates the layout and forwards its root to bind, which resolves each child by
 * ID in a fixed order and throws NullPointerException naming the first one it cannot find, so a
 * returned binding has no null view fields.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityAccountRemarkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatEditText aarAccountRemarkEdt;

  public final AppCompatTextView aarAccountRemarkTitle;

  public final Toolbar aarToolbar;

  private ActivityAccountRemarkBinding(ConstraintLayout rootView,
      AppCompatEditText aarAccountRemarkEdt,
      AppCompatTextView aarAccountRemarkTitle, Toolbar aarToolbar) {
    this.rootView = rootView;
    this.aarAccountRemarkEdt = aarAccountRemarkEdt;
    this.aarAccountRemarkTitle = aarAccountRemarkTitle;
    this.aarToolbar = aarToolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attachment, which leaves the caller to decide where the root
   * goes.
   */
  public static ActivityAccountRemarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAccountRemarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAccountRemarkBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // with id still set to the failed lookup; for instance, a missing aar_toolbar leaves id equal
    // to R.id.aar_toolbar after the first two views were found.
    missingId: {
      id = R.id.aar_account_remark_edt;
      AppCompatEditText aarAccountRemarkEdt = ViewBindings.findChildViewById(rootView, id);
      if (aarAccountRemarkEdt == null) {
        break missingId;
      }

      id = R.id.aar_account_remark_title;
      AppCompatTextView aarAccountRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (aarAccountRemarkTitle == null) {
        break missingId;
      }

      id = R.id.aar_toolbar;
      Toolbar aarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aarToolbar == null) {
        break missingId;
      }

      return new ActivityAccountRemarkBinding((ConstraintLayout) rootView, aarAccountRemarkEdt,
          aarAccountRemarkTitle, aarToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
