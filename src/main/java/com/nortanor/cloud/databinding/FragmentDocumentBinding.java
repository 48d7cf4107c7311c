/*
 * Exposes three views of the R.layout.fragment_document tree, fdFileRv, fdRefreshLayout and
 * fdSelectedAllRv, as typed final fields over a ConstraintLayout root. bind is reached directly or
 * through either inflate overload. It looks the ids up in that order and builds the binding only
 * when all three are found, else it throws a NullPointerException naming the first absent id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fdFileRv;

  @NonNull
  public final SmartRefreshLayout fdRefreshLayout;

  @NonNull
  public final RecyclerView fdSelectedAllRv;

  private FragmentDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fdFileRv, @NonNull SmartRefreshLayout fdRefreshLayout,
      @NonNull RecyclerView fdSelectedAllRv) {
    this.rootView = rootView;
    this.fdFileRv = fdFileRv;
    this.fdRefreshLayout = fdRefreshLayout;
    this.fdSelectedAllRv = fdSelectedAllRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root. Attaching, if requested, is
    // done by the addView below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // break leaves this labeled block as soon as a lookup returns null; id then names that lookup.
    missingId: {
      id = R.id.fd_file_rv;
      RecyclerView fdFileRv = ViewBindings.findChildViewById(rootView, id);
      if (fdFileRv == null) {
        break missingId;
      }

      id = R.id.fd_refreshLayout;
      // The lookup result is assigned to SmartRefreshLayout without an explicit cast, so a view of
      // another class under this id fails with ClassCastException rather than the missing-view
      // error.
      SmartRefreshLayout fdRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fdRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fd_selected_all_rv;
      RecyclerView fdSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fdSelectedAllRv == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root class fails with ClassCastException.
      return new FragmentDocumentBinding((ConstraintLayout) rootView, fdFileRv, fdRefreshLayout,
          fdSelectedAllRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
