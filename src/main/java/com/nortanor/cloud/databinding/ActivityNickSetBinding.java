/*
 * Binds the activity_nick_set layout's views to fields: a CustomTextInputLayout, a
 * TextInputEditText, an AppCompatTextView and a Toolbar. Callers get an instance from an inflate
 * overload, which inflates the layout and delegates to bind, or from bind on a root they already
 * have. bind finds the four children in declared order and constructs the binding only if each is
 * present. The first absent child aborts with a NullPointerException carrying its resource name.
 * The generic lookup is cast to each local's type, so an ID placed on a view of another class
 * surfaces as ClassCastException at that assignment.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.CustomTextInputLayout;

public final class ActivityNickSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextInputLayout ansEdtLyt;

  @NonNull
  public final TextInputEditText ansNickEdt;

  @NonNull
  public final AppCompatTextView ansRemarkTitle;

  @NonNull
  public final Toolbar ansToolbar;

  private ActivityNickSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextInputLayout ansEdtLyt, @NonNull TextInputEditText ansNickEdt,
      @NonNull AppCompatTextView ansRemarkTitle, @NonNull Toolbar ansToolbar) {
    this.rootView = rootView;
    this.ansEdtLyt = ansEdtLyt;
    this.ansNickEdt = ansNickEdt;
    this.ansRemarkTitle = ansRemarkTitle;
    this.ansToolbar = ansToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickSetBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the form for activities: nothing is attached, so the caller installs getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNickSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nick_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickSetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ans_edt_lyt;
      CustomTextInputLayout ansEdtLyt = ViewBindings.findChildViewById(rootView, id);
      if (ansEdtLyt == null) {
        break missingId;
      }

      id = R.id.ans_nick_edt;
      // The text field is fetched by its own ID, independently of the layout found above, so it
      // binds wherever it sits under the root.
      TextInputEditText ansNickEdt = ViewBindings.findChildViewById(rootView, id);
      if (ansNickEdt == null) {
        break missingId;
      }

      id = R.id.ans_remark_title;
      AppCompatTextView ansRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (ansRemarkTitle == null) {
        break missingId;
      }

      id = R.id.ans_toolbar;
      Toolbar ansToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ansToolbar == null) {
        break missingId;
      }

      return new ActivityNickSetBinding((ConstraintLayout) rootView, ansEdtLyt, ansNickEdt,
          ansRemarkTitle, ansToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
