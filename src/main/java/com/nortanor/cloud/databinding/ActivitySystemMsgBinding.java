/*
 * Binds the activity_system_msg layout, whose root is a RelativeLayout, and exposes six required
 * children, among them a RecyclerView and a SmartRefreshLayout. inflate creates the tree and
 * passes the root to bind, which checks each ID in a fixed order and throws a NullPointerException
 * naming the first one not found. When all are present, bind casts the root to RelativeLayout and
 * returns an instance with every field set.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySystemMsgBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed RelativeLayout, so bind throws ClassCastException for a root of
     * another class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout fcdAppbar;

    @NonNull
    public final RecyclerView fcdFileRv;

    @NonNull
    public final Toolbar fcdToolbar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSet;

    @NonNull
    public final SmartRefreshLayout srlView;

    private ActivitySystemMsgBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout fcdAppbar, @NonNull RecyclerView fcdFileRv,
            @NonNull Toolbar fcdToolbar, @NonNull ImageView ivBack, @NonNull ImageView ivSet,
            @NonNull SmartRefreshLayout srlView) {
        this.rootView = rootView;
        this.fcdAppbar = fcdAppbar;
        this.fcdFileRv = fcdFileRv;
        this.fcdToolbar = fcdToolbar;
        this.ivBack = ivBack;
        this.ivSet = ivSet;
        this.srlView = srlView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and has no container to derive layout
        // params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySystemMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed at false so addView below decides the attaching; parent, when given,
        // still shapes the root's layout params, and a null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(R.layout.activity_system_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySystemMsgBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out here with id holding the missing view's ID; control never
        // falls off the end of the block, as its last statement returns.
        missingId: {
            id = R.id.fcd_appbar;
            AppBarLayout fcdAppbar = ViewBindings.findChildViewById(rootView, id);
            if (fcdAppbar == null) {
                break missingId;
            }

            id = R.id.fcd_file_rv;
            RecyclerView fcdFileRv = ViewBindings.findChildViewById(rootView, id);
            if (fcdFileRv == null) {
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

            id = R.id.iv_set;
            ImageView ivSet = ViewBindings.findChildViewById(rootView, id);
            if (ivSet == null) {
                break missingId;
            }

            id = R.id.srl_view;
            // srl_view is looked up last, so its absence is reported only when the five earlier
            // IDs all resolved.
            SmartRefreshLayout srlView = ViewBindings.findChildViewById(rootView, id);
            if (srlView == null) {
                break missingId;
            }

            return new ActivitySystemMsgBinding((RelativeLayout) rootView, fcdAppbar, fcdFileRv,
                    fcdToolbar, ivBack, ivSet, srlView);
        }
        // Example: if iv_back is missing, fcd_appbar, fcd_file_rv and fcd_toolbar resolve, id is
        // R.id.iv_back at the break, and iv_set and srl_view are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
