/*
 * Gives typed access to fdcContentRv, fdcRefreshLayout and fdcSelectedAllRv in the
 * R.layout.fragment_document_cd tree, rooted at a ConstraintLayout. Both inflate overloads end in
 * bind, which checks the three ids in that order and only then calls the private constructor, so a
 * binding never holds a null field.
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

public final class FragmentDocumentCdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fdcContentRv;

  @NonNull
  public final SmartRefreshLayout fdcRefreshLayout;

  @NonNull
  public final RecyclerView fdcSelectedAllRv;

  private FragmentDocumentCdBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fdcContentRv, @NonNull SmartRefreshLayout fdcRefreshLayout,
      @NonNull RecyclerView fdcSelectedAllRv) {
    this.rootView = rootView;
    this.fdcContentRv = fdcContentRv;
    this.fdcRefreshLayout = fdcRefreshLayout;
    this.fdcSelectedAllRv = fdcSelectedAllRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentCdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it hands back the layout root. The parent, if any,
    // supplies layout params, and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_document_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentCdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it holds the id that
    // came back null.
    missingId: {
      id = R.id.fdc_content_rv;
      RecyclerView fdcContentRv = ViewBindings.findChildViewById(rootView, id);
      if (fdcContentRv == null) {
        break missingId;
      }

      id = R.id.fdc_refreshLayout;
      SmartRefreshLayout fdcRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fdcRefreshLayout == null) {
        // Example: with fdc_refreshLayout absent, fdc_content_rv is found and this break fires.
        // fdc_selected_all_rv is not checked, and the message names fdc_refreshLayout.
        break missingId;
      }

      id = R.id.fdc_selected_all_rv;
      RecyclerView fdcSelectedAllRv = ViewBindings.findChildViewById(rootView, id);
      if (fdcSelectedAllRv == null) {
        break missingId;
      }

      return new FragmentDocumentCdBinding((ConstraintLayout) rootView, fdcContentRv,
          fdcRefreshLayout, fdcSelectedAllRv);
    }
    // getResourceName yields a name like com.nortanor.cloud:id/fdc_refreshLayout and throws
    // Resources.NotFoundException for an id without one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
