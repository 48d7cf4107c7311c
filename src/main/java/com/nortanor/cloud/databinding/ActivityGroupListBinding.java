/*
 * Inflates the group list layout and holds its app bar, toolbar, back icon, list, refresh
 * container and title as final fields, so callers reach each view without repeated lookups. Both
 * inflate methods inflate the layout and pass the root to bind, which can also be called on a root
 * the caller already holds. bind searches the root for every required view in a fixed order and
 * builds the instance only when all six are found; otherwise it throws. Instances hold view
 * references only and no other state.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 群组列表活动的视图绑定类
 * 包含标题栏、可刷新布局和列表
 */
public final class ActivityGroupListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout fcdAppbar;

    @NonNull
    public final Toolbar fcdToolbar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvView;

    @NonNull
    public final SmartRefreshLayout srlView;

    @NonNull
    public final TextView tvTitle;

    private ActivityGroupListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout fcdAppbar,
            @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack, @NonNull RecyclerView rvView,
            @NonNull SmartRefreshLayout srlView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fcdAppbar = fcdAppbar;
        this.fcdToolbar = fcdToolbar;
        this.ivBack = ivBack;
        this.rvView = rvView;
        this.srlView = srlView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the inflated root rather than
        // the parent is what gets bound; parent still supplies its layout params.
        View root = inflater.inflate(R.layout.activity_group_list, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // A failed lookup breaks out of this block and skips the constructor. Lookups stop at the
        // first miss, so with both rv_view and tv_title absent the message names rv_view.
        missingId: {
            id = R.id.fcd_appbar;
            AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
            if (fcdAppbar == null) {
                break missingId;
            }

            id = R.id.fcd_toolbar;
            Toolbar fcdToolbar = ViewBindings.findChildViewById(rootView, id);
            if (fcdToolbar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rv_view;
            RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
            if (rvView == null) {
                break missingId;
            }

            id = R.id.srl_view;
            SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
            if (srlView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout or this cast throws ClassCastException,
            // even with all six views present.
            return new ActivityGroupListBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar, ivBack, rvView,
                    srlView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
