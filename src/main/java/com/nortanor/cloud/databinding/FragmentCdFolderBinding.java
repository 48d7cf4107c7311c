/*
 * Gives typed access to seven views of the R.layout.fragment_cd_folder tree through public final
 * fields, so callers need no repeated findViewById calls or casts. Both inflate overloads build
 * the tree and pass its root to bind. bind looks the ids up one by one in a fixed order and calls
 * the private constructor only when all were found. The first absent id ends the search with a
 * NullPointerException naming it, so every instance holds a non-null view in each field.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCdFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View fcfBottomLine;

  @NonNull
  public final AppCompatTextView fcfChooseFolderTv;

  @NonNull
  public final AppCompatTextView fcfCreateFolderTv;

  @NonNull
  public final AppCompatTextView fcfFolderPathTipTv;

  @NonNull
  public final RecyclerView fcfFolderRv;

  @NonNull
  public final SmartRefreshLayout fcfRefreshLayout;

  @NonNull
  public final Toolbar fcfToolbar;

  /**
   * Private, so bind is the only way to get an instance; every field is assigned once here and
   * cannot change later.
   */
  private FragmentCdFolderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View fcfBottomLine, @NonNull AppCompatTextView fcfChooseFolderTv,
      @NonNull AppCompatTextView fcfCreateFolderTv, @NonNull AppCompatTextView fcfFolderPathTipTv,
      @NonNull RecyclerView fcfFolderRv, @NonNull SmartRefreshLayout fcfRefreshLayout,
      @NonNull Toolbar fcfToolbar) {
    this.rootView = rootView;
    this.fcfBottomLine = fcfBottomLine;
    this.fcfChooseFolderTv = fcfChooseFolderTv;
    this.fcfCreateFolderTv = fcfCreateFolderTv;
    this.fcfFolderPathTipTv = fcfFolderPathTipTv;
    this.fcfFolderRv = fcfFolderRv;
    this.fcfRefreshLayout = fcfRefreshLayout;
    this.fcfToolbar = fcfToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCdFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCdFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: inflate then returns the layout root rather than
    // the parent, which is what bind needs, while a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_cd_folder, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCdFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block to the error code after it. Because id is
    // set before every lookup, it then holds the one that failed.
    missingId: {
      id = R.id.fcf_bottom_line;
      // findChildViewById searches below rootView, not rootView itself, so a view is found however
      // deeply it is nested in the layout.
      View fcfBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (fcfBottomLine == null) {
        break missingId;
      }

      id = R.id.fcf_choose_folder_tv;
      AppCompatTextView fcfChooseFolderTv = ViewBindings.findChildViewById(rootView, id);
      if (fcfChooseFolderTv == null) {
        break missingId;
      }

      id = R.id.fcf_create_folder_tv;
      AppCompatTextView fcfCreateFolderTv = ViewBindings.findChildViewById(rootView, id);
      if (fcfCreateFolderTv == null) {
        // Example: if fcf_create_folder_tv is absent, the two lookups before it pass, this break
        // fires with id set to it, and the four later ids are never checked.
        break missingId;
      }

      id = R.id.fcf_folder_path_tip_tv;
      AppCompatTextView fcfFolderPathTipTv = ViewBindings.findChildViewById(rootView, id);
      if (fcfFolderPathTipTv == null) {
        break missingId;
      }

      id = R.id.fcf_folder_rv;
      RecyclerView fcfFolderRv = ViewBindings.findChildViewById(rootView, id);
      if (fcfFolderRv == null) {
        break missingId;
      }

      id = R.id.fcf_refreshLayout;
      SmartRefreshLayout fcfRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fcfRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fcf_toolbar;
      Toolbar fcfToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fcfToolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; another root class fails
      // here with ClassCastException instead of the missing-view error.
      return new FragmentCdFolderBinding((LinearLayoutCompat) rootView, fcfBottomLine,
          fcfChooseFolderTv, fcfCreateFolderTv, fcfFolderPathTipTv, fcfFolderRv, fcfRefreshLayout,
          fcfToolbar);
    }
    // Reached only through a break. The message carries the full resource name, e.g.
    // "com.nortanor.cloud:id/fcf_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
