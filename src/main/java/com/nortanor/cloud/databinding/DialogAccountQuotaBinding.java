/*
 * Gives typed access to the views of R.layout.dialog_account_quota, a ConstraintLayout root
 * holding an image view, a RecyclerView, a plain View and a text view. Both inflate overloads end
 * in bind, which looks up each child by id. It builds the object only when all four exist and
 * otherwise throws, naming the first id it could not find.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogAccountQuotaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView daqCloseTv;

  @NonNull
  public final RecyclerView daqInfoRv;

  @NonNull
  public final View daqLine;

  @NonNull
  public final AppCompatTextView daqTitleTv;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private DialogAccountQuotaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView daqCloseTv, @NonNull RecyclerView daqInfoRv,
      @NonNull View daqLine, @NonNull AppCompatTextView daqTitleTv) {
    this.rootView = rootView;
    this.daqCloseTv = daqCloseTv;
    this.daqInfoRv = daqInfoRv;
    this.daqLine = daqLine;
    this.daqTitleTv = daqTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the parent only shapes the root's layout params.
    // Adding to the parent happens separately below, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_account_quota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountQuotaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.daq_close_tv;
      AppCompatImageView daqCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (daqCloseTv == null) {
        break missingId;
      }

      id = R.id.daq_info_rv;
      RecyclerView daqInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (daqInfoRv == null) {
        break missingId;
      }

      id = R.id.daq_line;
      View daqLine = ViewBindings.findChildViewById(rootView, id);
      if (daqLine == null) {
        break missingId;
      }

      id = R.id.daq_title_tv;
      AppCompatTextView daqTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (daqTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type turns this
      // line into a ClassCastException.
      return new DialogAccountQuotaBinding((ConstraintLayout) rootView, daqCloseTv, daqInfoRv,
          daqLine, daqTitleTv);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
