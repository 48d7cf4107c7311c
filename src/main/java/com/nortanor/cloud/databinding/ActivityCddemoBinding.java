/*
 * Binds the activity_cddemo layout, a LinearLayoutCompat root holding twelve AppCompatButton views
 * and one AppCompatTextView. inflate builds the tree from the layout resource and hands the root
 * to bind. bind resolves all thirteen children by ID before it constructs the binding, so every
 * field of a constructed instance is set. Callers reach the views through the public fields and
 * the tree itself through getRoot().
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityCddemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The button fields are declared in string order of their names, so acBtn10 to acBtn12 sit
   * between acBtn1 and acBtn2; the constructor and bind use the same order.
   */
  @NonNull
  public final AppCompatButton acBtn1;

  @NonNull
  public final AppCompatButton acBtn10;

  @NonNull
  public final AppCompatButton acBtn11;

  @NonNull
  public final AppCompatButton acBtn12;

  @NonNull
  public final AppCompatButton acBtn2;

  @NonNull
  public final AppCompatButton acBtn3;

  @NonNull
  public final AppCompatButton acBtn4;

  @NonNull
  public final AppCompatButton acBtn5;

  @NonNull
  public final AppCompatButton acBtn6;

  @NonNull
  public final AppCompatButton acBtn7;

  @NonNull
  public final AppCompatButton acBtn8;

  @NonNull
  public final AppCompatButton acBtn9;

  @NonNull
  public final AppCompatTextView acInfoTv;

  /**
   * The parameters follow the 1, 10, 11, 12, 2 … 9 order of the fields, so passing buttons in
   * numeric order would put them in the wrong fields; only bind calls this.
   */
  private ActivityCddemoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton acBtn1, @NonNull AppCompatButton acBtn10,
      @NonNull AppCompatButton acBtn11, @NonNull AppCompatButton acBtn12,
      @NonNull AppCompatButton acBtn2, @NonNull AppCompatButton acBtn3,
      @NonNull AppCompatButton acBtn4, @NonNull AppCompatButton acBtn5,
      @NonNull AppCompatButton acBtn6, @NonNull AppCompatButton acBtn7,
      @NonNull AppCompatButton acBtn8, @NonNull AppCompatButton acBtn9,
      @NonNull AppCompatTextView acInfoTv) {
    this.rootView = rootView;
    this.acBtn1 = acBtn1;
    this.acBtn10 = acBtn10;
    this.acBtn11 = acBtn11;
    this.acBtn12 = acBtn12;
    this.acBtn2 = acBtn2;
    this.acBtn3 = acBtn3;
    this.acBtn4 = acBtn4;
    this.acBtn5 = acBtn5;
    this.acBtn6 = acBtn6;
    this.acBtn7 = acBtn7;
    this.acBtn8 = acBtn8;
    this.acBtn9 = acBtn9;
    this.acInfoTv = acInfoTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCddemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add getRoot() to its window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCddemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attachment happens through addView,
    // so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cddemo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCddemoBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // The label lets each failed check skip the return and jump to the error path, with id set to
    // the ID that failed.
    missingId: {
      id = R.id.ac_btn_1;
      AppCompatButton acBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn1 == null) {
        break missingId;
      }

      // Lookups follow the same name order, so if both ac_btn_2 and ac_btn_10 are absent, this
      // lookup fails first and the error names ac_btn_10, not ac_btn_2.
      id = R.id.ac_btn_10;
      AppCompatButton acBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn10 == null) {
        break missingId;
      }

      id = R.id.ac_btn_11;
      AppCompatButton acBtn11 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn11 == null) {
        break missingId;
      }

      id = R.id.ac_btn_12;
      AppCompatButton acBtn12 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn12 == null) {
        break missingId;
      }

      id = R.id.ac_btn_2;
      AppCompatButton acBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn2 == null) {
        break missingId;
      }

      id = R.id.ac_btn_3;
      AppCompatButton acBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn3 == null) {
        break missingId;
      }

      id = R.id.ac_btn_4;
      AppCompatButton acBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn4 == null) {
        break missingId;
      }

      id = R.id.ac_btn_5;
      AppCompatButton acBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn5 == null) {
        break missingId;
      }

      id = R.id.ac_btn_6;
      AppCompatButton acBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn6 == null) {
        break missingId;
      }

      id = R.id.ac_btn_7;
      AppCompatButton acBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn7 == null) {
        break missingId;
      }

      id = R.id.ac_btn_8;
      AppCompatButton acBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn8 == null) {
        break missingId;
      }

      id = R.id.ac_btn_9;
      AppCompatButton acBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn9 == null) {
        break missingId;
      }

      // The text view is looked up last, so its absence is reported only when all twelve buttons
      // were found.
      id = R.id.ac_info_tv;
      AppCompatTextView acInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (acInfoTv == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed; a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ActivityCddemoBinding((LinearLayoutCompat) rootView, acBtn1, acBtn10, acBtn11,
          acBtn12, acBtn2, acBtn3, acBtn4, acBtn5, acBtn6, acBtn7, acBtn8, acBtn9, acInfoTv);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
