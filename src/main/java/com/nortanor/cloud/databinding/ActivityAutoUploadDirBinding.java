/*
 * Binds the auto-upload directory layout, exposing its RecyclerView and toolbar as final fields.
 * inflate creates the view tree and hands it to bind, and bind also works alone on a tree inflated
 * elsewhere. bind either returns a fully populated binding or throws naming the missing view.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class ActivityAutoUploadDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView aaudDirRv;

  @NonNull
  public final Toolbar aaudToolbar;

  private ActivityAutoUploadDirBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView aaudDirRv, @NonNull Toolbar aaudToolbar) {
    this.rootView = rootView;
    this.aaudDirRv = aaudDirRv;
    this.aaudToolbar = aaudToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoUploadDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoUploadDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point; attachment, if requested,
    // happens in the next step and fails on a null parent.
    View root = inflater.inflate(R.layout.activity_auto_upload_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoUploadDirBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, leaving id on that miss for the
    // error message after the block.
    missingId: {
      id = R.id.aaud_dir_rv;
      RecyclerView aaudDirRv = ViewBindings.findChildViewById(rootView, id);
      if (aaudDirRv == null) {
        break missingId;
      }

      id = R.id.aaud_toolbar;
      Toolbar aaudToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aaudToolbar == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must be a LinearLayoutCompat or
      // this cast throws.
      return new ActivityAutoUploadDirBinding((LinearLayoutCompat) rootView, aaudDirRv,
          aaudToolbar);
    }
    // Example: if aaud_dir_rv is found but aaud_toolbar is not, id still holds R.id.aaud_toolbar,
    // and getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
