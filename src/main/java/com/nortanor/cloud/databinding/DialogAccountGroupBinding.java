/*
 * Holds the views of the dialog_account_group layout: a close icon, title, manager and
 * create-group texts, a divider view and a RecyclerView. Callers obtain it from inflate or from
 * bind on an existing tree, and use getRoot as the dialog's content. bind resolves the six
 * children in a fixed order and refuses to build a holder if any is absent, naming the absent id.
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

public final class DialogAccountGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dagCloseTv;

  @NonNull
  public final AppCompatTextView dagCreateGroupTv;

  @NonNull
  public final RecyclerView dagInfoRv;

  /**
   * Bound as a plain View, so any view class under dag_line satisfies it.
   */
  @NonNull
  public final View dagLine;

  @NonNull
  public final AppCompatTextView dagManagerTv;

  @NonNull
  public final AppCompatTextView dagTitleTv;

  /**
   * Takes views bind has already found; nothing here checks them again.
   */
  private DialogAccountGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dagCloseTv, @NonNull AppCompatTextView dagCreateGroupTv,
      @NonNull RecyclerView dagInfoRv, @NonNull View dagLine,
      @NonNull AppCompatTextView dagManagerTv, @NonNull AppCompatTextView dagTitleTv) {
    this.rootView = rootView;
    this.dagCloseTv = dagCloseTv;
    this.dagCreateGroupTv = dagCreateGroupTv;
    this.dagInfoRv = dagInfoRv;
    this.dagLine = dagLine;
    this.dagManagerTv = dagManagerTv;
    this.dagTitleTv = dagTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container until one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here, since the view is attached only by the branch
    // below.
    View root = inflater.inflate(R.layout.dialog_account_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups, each either advancing or breaking out; a break leaves id on the failed lookup,
    // for example dag_info_rv when close icon and create text exist but the list does not.
    missingId: {
      id = R.id.dag_close_tv;
      AppCompatImageView dagCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (dagCloseTv == null) {
        break missingId;
      }

      id = R.id.dag_create_group_tv;
      AppCompatTextView dagCreateGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (dagCreateGroupTv == null) {
        break missingId;
      }

      id = R.id.dag_info_rv;
      RecyclerView dagInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (dagInfoRv == null) {
        break missingId;
      }

      id = R.id.dag_line;
      View dagLine = ViewBindings.findChildViewById(rootView, id);
      if (dagLine == null) {
        break missingId;
      }

      id = R.id.dag_manager_tv;
      AppCompatTextView dagManagerTv = ViewBindings.findChildViewById(rootView, id);
      if (dagManagerTv == null) {
        break missingId;
      }

      id = R.id.dag_title_tv;
      AppCompatTextView dagTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dagTitleTv == null) {
        break missingId;
      }

      return new DialogAccountGroupBinding((ConstraintLayout) rootView, dagCloseTv, dagCreateGroupTv,
          dagInfoRv, dagLine, dagManagerTv, dagTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the resource name, instead of returning a holder whose non-null
    // fields would be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
