/*
 * Wraps an inflated item_personal_info layout: a LinearLayoutCompat root with a ConstraintLayout
 * container, an icon and a text view. inflate produces the tree, and bind finds the three children
 * by id before building the binding. Callers get final, non-null fields, or an exception naming
 * the first view that is absent.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ItemPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout ipiContainer;

  @NonNull
  public final AppCompatImageView ipiIconIv;

  @NonNull
  public final TextView ipiTextTv;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private ItemPersonalInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout ipiContainer, @NonNull AppCompatImageView ipiIconIv,
      @NonNull TextView ipiTextTv) {
    this.rootView = rootView;
    this.ipiContainer = ipiContainer;
    this.ipiIconIv = ipiIconIv;
    this.ipiTextTv = ipiTextTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item root, which bind casts. A true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Here the container is a child found by id rather than the root, so a missing ipi_container
    // is reported like any other view.
    missingId: {
      id = R.id.ipi_container;
      ConstraintLayout ipiContainer = ViewBindings.findChildViewById(rootView, id);
      if (ipiContainer == null) {
        break missingId;
      }

      id = R.id.ipi_icon_iv;
      AppCompatImageView ipiIconIv = ViewBindings.findChildViewById(rootView, id);
      if (ipiIconIv == null) {
        break missingId;
      }

      id = R.id.ipi_text_tv;
      TextView ipiTextTv = ViewBindings.findChildViewById(rootView, id);
      if (ipiTextTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new ItemPersonalInfoBinding((LinearLayoutCompat) rootView, ipiContainer, ipiIconIv,
          ipiTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
