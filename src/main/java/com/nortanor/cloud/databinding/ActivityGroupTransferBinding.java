/*
 * Binds the group transfer layout's app bar, toolbar, back icon, list, refresh container, confirm
 * text and title to final fields. The inflate overloads inflate the layout and hand the root to
 * bind, and bind can also be used on a root the caller already has. bind looks up the seven views
 * in a fixed order and builds the instance only if every lookup returns a view; otherwise it
 * throws, naming the first missing id. Nothing besides view references is stored.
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
 * 群组转让活动的视图绑定类
 * 包含列表、可刷新布局和确认按钮
 */
public final class ActivityGroupTransferBinding implements ViewBinding {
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
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after confirming all seven views exist.
     */
    private ActivityGroupTransferBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout fcdAppbar,
            @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack, @NonNull RecyclerView rvView,
            @NonNull SmartRefreshLayout srlView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fcdAppbar = fcdAppbar;
        this.fcdToolbar = fcdToolbar;
        this.ivBack = ivBack;
        this.rvView = rvView;
        this.srlView = srlView;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupTransferBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, so the returned root has no parent and no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation, so the bound view is the layout root rather than
        // parent; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_group_transfer, parent, false);
        // Needs a non-null parent when true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupTransferBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Each null check breaks out to the throw, with id left at the view that failed. For
        // example, with srl_view missing, tv_confirm and tv_title are skipped and srl_view is
        // reported.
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

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type fails this cast with
            // ClassCastException.
            return new ActivityGroupTransferBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar, ivBack, rvView,
                    srlView, tvConfirm, tvTitle);
        }
        // Converts the id to its package:type/entry name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
