/*
 * Wraps R.layout.dialog_bottom_list_menu, a LinearLayoutCompat root with one RecyclerView. inflate
 * creates the tree, and bind finds the RecyclerView and either returns the binding or throws,
 * naming the absent id.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogBottomListMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView dblmMoreRv;

  private DialogBottomListMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView dblmMoreRv) {
    this.rootView = rootView;
    this.dblmMoreRv = dblmMoreRv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static DialogBottomListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, since the inflater is never asked
    // to attach.
    View root = inflater.inflate(R.layout.dialog_bottom_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With a single lookup, the only id that can be reported is dblm_more_rv.
    missingId: {
      id = R.id.dblm_more_rv;
      RecyclerView dblmMoreRv = ViewBindings.findChildViewById(rootView, id);
      if (dblmMoreRv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat.
      return new DialogBottomListMenuBinding((LinearLayoutCompat) rootView, dblmMoreRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
