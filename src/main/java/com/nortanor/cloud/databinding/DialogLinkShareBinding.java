/*
 * Binds the dialog_link_share layout to fifteen typed final fields, among them three radio buttons
 * and the RadioGroup dls_valid_date_group. inflate inflates the layout without attaching,
 * optionally adds it to a parent, and passes the root to bind. bind searches the root's children
 * for each required id in a fixed order and throws a NullPointerException naming the first one
 * absent. Otherwise it casts the root to ConstraintLayout and hands everything to the private
 * constructor, and getRoot returns that root.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

/**
 * The private constructor makes bind the only way in, so a returned object holds all fifteen
 * views.
 */
public final class DialogLinkShareBinding implements ViewBinding {
  /**
   * Whatever view bind received, after its cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * dlsBottomLine, dlsCenterLine and dlsLine are held as plain View, so a view of any class under
   * those ids satisfies the lookup.
   */
  @NonNull
  public final View dlsBottomLine;

  @NonNull
  public final AppCompatTextView dlsCancelTv;

  @NonNull
  public final View dlsCenterLine;

  @NonNull
  public final AppCompatImageView dlsCloseIv;

  @NonNull
  public final View dlsLine;

  @NonNull
  public final AppCompatImageView dlsLinkCopyIv;

  @NonNull
  public final AppCompatTextView dlsLinkCopyTv;

  @NonNull
  public final AppCompatTextView dlsLinkTitleTv;

  @NonNull
  public final AppCompatTextView dlsLinkTv;

  @NonNull
  public final AppCompatTextView dlsLinkValidTitleTv;

  @NonNull
  public final AppCompatTextView dlsTitleTv;

  /**
   * Each radio button is its own required field; bind fails if any of the three is absent, even
   * when the group is present.
   */
  @NonNull
  public final AppCompatRadioButton dlsValidDate1;

  @NonNull
  public final AppCompatRadioButton dlsValidDate3;

  @NonNull
  public final AppCompatRadioButton dlsValidDate7;

  @NonNull
  public final RadioGroup dlsValidDateGroup;

  /**
   * Plain assignment of the root and the fifteen views; all checks happen in bind.
   */
  private DialogLinkShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dlsBottomLine, @NonNull AppCompatTextView dlsCancelTv,
      @NonNull View dlsCenterLine, @NonNull AppCompatImageView dlsCloseIv, @NonNull View dlsLine,
      @NonNull AppCompatImageView dlsLinkCopyIv, @NonNull AppCompatTextView dlsLinkCopyTv,
      @NonNull AppCompatTextView dlsLinkTitleTv, @NonNull AppCompatTextView dlsLinkTv,
      @NonNull AppCompatTextView dlsLinkValidTitleTv, @NonNull AppCompatTextView dlsTitleTv,
      @NonNull AppCompatRadioButton dlsValidDate1, @NonNull AppCompatRadioButton dlsValidDate3,
      @NonNull AppCompatRadioButton dlsValidDate7, @NonNull RadioGroup dlsValidDateGroup) {
    this.rootView = rootView;
    this.dlsBottomLine = dlsBottomLine;
    this.dlsCancelTv = dlsCancelTv;
    this.dlsCenterLine = dlsCenterLine;
    this.dlsCloseIv = dlsCloseIv;
    this.dlsLine = dlsLine;
    this.dlsLinkCopyIv = dlsLinkCopyIv;
    this.dlsLinkCopyTv = dlsLinkCopyTv;
    this.dlsLinkTitleTv = dlsLinkTitleTv;
    this.dlsLinkTv = dlsLinkTv;
    this.dlsLinkValidTitleTv = dlsLinkValidTitleTv;
    this.dlsTitleTv = dlsTitleTv;
    this.dlsValidDate1 = dlsValidDate1;
    this.dlsValidDate3 = dlsValidDate3;
    this.dlsValidDate7 = dlsValidDate7;
    this.dlsValidDateGroup = dlsValidDateGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, which leaves the root
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root that bind needs; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_link_share, parent, false);
    // parent.addView on the next line requires a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Order decides the report: if dls_close_iv and dls_valid_date_group are both absent, the
    // break comes at dls_close_iv and that name is thrown.
    missingId: {
      id = R.id.dls_bottom_line;
      // The found view is cast to the declared type at each assignment, so a view of another class
      // under an id throws ClassCastException instead of reaching the null check.
      View dlsBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (dlsBottomLine == null) {
        break missingId;
      }

      id = R.id.dls_cancel_tv;
      AppCompatTextView dlsCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dlsCancelTv == null) {
        break missingId;
      }

      id = R.id.dls_center_line;
      View dlsCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (dlsCenterLine == null) {
        break missingId;
      }

      id = R.id.dls_close_iv;
      AppCompatImageView dlsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dlsCloseIv == null) {
        break missingId;
      }

      id = R.id.dls_line;
      View dlsLine = ViewBindings.findChildViewById(rootView, id);
      if (dlsLine == null) {
        break missingId;
      }

      id = R.id.dls_link_copy_iv;
      AppCompatImageView dlsLinkCopyIv = ViewBindings.findChildViewById(rootView, id);
      if (dlsLinkCopyIv == null) {
        break missingId;
      }

      id = R.id.dls_link_copy_tv;
      AppCompatTextView dlsLinkCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (dlsLinkCopyTv == null) {
        break missingId;
      }

      id = R.id.dls_link_title_tv;
      AppCompatTextView dlsLinkTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dlsLinkTitleTv == null) {
        break missingId;
      }

      id = R.id.dls_link_tv;
      AppCompatTextView dlsLinkTv = ViewBindings.findChildViewById(rootView, id);
      if (dlsLinkTv == null) {
        break missingId;
      }

      id = R.id.dls_link_valid_title_tv;
      AppCompatTextView dlsLinkValidTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dlsLinkValidTitleTv == null) {
        break missingId;
      }

      id = R.id.dls_title_tv;
      AppCompatTextView dlsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dlsTitleTv == null) {
        break missingId;
      }

      id = R.id.dls_valid_date_1;
      AppCompatRadioButton dlsValidDate1 = ViewBindings.findChildViewById(rootView, id);
      if (dlsValidDate1 == null) {
        break missingId;
      }

      id = R.id.dls_valid_date_3;
      AppCompatRadioButton dlsValidDate3 = ViewBindings.findChildViewById(rootView, id);
      if (dlsValidDate3 == null) {
        break missingId;
      }

      id = R.id.dls_valid_date_7;
      AppCompatRadioButton dlsValidDate7 = ViewBindings.findChildViewById(rootView, id);
      if (dlsValidDate7 == null) {
        break missingId;
      }

      id = R.id.dls_valid_date_group;
      // The last lookup; a null here breaks with id still at dls_valid_date_group.
      RadioGroup dlsValidDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (dlsValidDateGroup == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast is the final check and throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new DialogLinkShareBinding((ConstraintLayout) rootView, dlsBottomLine, dlsCancelTv,
          dlsCenterLine, dlsCloseIv, dlsLine, dlsLinkCopyIv, dlsLinkCopyTv, dlsLinkTitleTv,
          dlsLinkTv, dlsLinkValidTitleTv, dlsTitleTv, dlsValidDate1, dlsValidDate3, dlsValidDate7,
          dlsValidDateGroup);
    }
    // getResourceName gives the id's package:type/entry name, such as one ending in
    // id/dls_link_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, with that name appended to the message by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
