/*
 * Binds the seven child views of R.layout.dialog_app_update, two image views and five text views
 * under a ConstraintLayout root, to public final fields. The inflate overloads create the tree and
 * hand its root to bind. bind checks each id in declaration order and either returns a complete
 * binding or throws a NullPointerException that names the missing id. A binding therefore never
 * exists with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;

public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dauCloseIv;

  @NonNull
  public final AppCompatTextView dauContentTitleTv;

  @NonNull
  public final AppCompatTextView dauContentTv;

  @NonNull
  public final AppCompatImageView dauIconIv;

  @NonNull
  public final AppCompatTextView dauInstallTv;

  @NonNull
  public final AppCompatTextView dauTitleTv;

  @NonNull
  public final AppCompatTextView dauVersionTv;

  /**
   * Five arguments are AppCompatTextView, so their order must match the field assignments exactly;
   * a mix-up compiles silently.
   */
  private DialogAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dauCloseIv, @NonNull AppCompatTextView dauContentTitleTv,
      @NonNull AppCompatTextView dauContentTv, @NonNull AppCompatImageView dauIconIv,
      @NonNull AppCompatTextView dauInstallTv, @NonNull AppCompatTextView dauTitleTv,
      @NonNull AppCompatTextView dauVersionTv) {
    this.rootView = rootView;
    this.dauCloseIv = dauCloseIv;
    this.dauContentTitleTv = dauContentTitleTv;
    this.dauContentTv = dauContentTv;
    this.dauIconIv = dauIconIv;
    this.dauInstallTv = dauInstallTv;
    this.dauTitleTv = dauTitleTv;
    this.dauVersionTv = dauVersionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root inflated with no container, not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment is a separate step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // For example, if dau_icon_iv is absent, the three earlier lookups succeed, the fourth breaks
    // out, and the message names dau_icon_iv. dau_install_tv, dau_title_tv and dau_version_tv are
    // then never checked.
    missingId: {
      id = R.id.dau_close_iv;
      AppCompatImageView dauCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dauCloseIv == null) {
        break missingId;
      }

      id = R.id.dau_content_title_tv;
      AppCompatTextView dauContentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dauContentTitleTv == null) {
        break missingId;
      }

      id = R.id.dau_content_tv;
      AppCompatTextView dauContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dauContentTv == null) {
        break missingId;
      }

      id = R.id.dau_icon_iv;
      AppCompatImageView dauIconIv = ViewBindings.findChildViewById(rootView, id);
      if (dauIconIv == null) {
        break missingId;
      }

      id = R.id.dau_install_tv;
      AppCompatTextView dauInstallTv = ViewBindings.findChildViewById(rootView, id);
      if (dauInstallTv == null) {
        break missingId;
      }

      id = R.id.dau_title_tv;
      AppCompatTextView dauTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dauTitleTv == null) {
        break missingId;
      }

      id = R.id.dau_version_tv;
      AppCompatTextView dauVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (dauVersionTv == null) {
        break missingId;
      }

      // Casting the root is safe from nulls here but throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new DialogAppUpdateBinding((ConstraintLayout) rootView, dauCloseIv, dauContentTitleTv,
          dauContentTv, dauIconIv, dauInstallTv, dauTitleTv, dauVersionTv);
    }
    // Converts the last attempted id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
