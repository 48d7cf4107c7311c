/*
 * Binds the group members layout's eight views, including the index bar and the confirm text, to
 * final fields for callers to use directly. Inflation runs through the inflate overloads, which
 * inflate the layout and pass its root to bind; bind may also be called on a root obtained
 * elsewhere. bind searches for each view in a fixed order and constructs the binding only when all
 * eight are present; otherwise it throws with the name of the first missing one. The binding keeps
 * view references only.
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
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.nortanor.cloud.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 群组成员活动的视图绑定类
 * 包含成员列表、字母索引栏和确认按钮
 */
public final class ActivityGroupMembersBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which returns it as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout fcdAppbar;

    @NonNull
    public final Toolbar fcdToolbar;

    @NonNull
    public final IndexBar ibBar;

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
     * Private, so every instance comes out of bind with each field checked non-null.
     */
    private ActivityGroupMembersBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout fcdAppbar,
            @NonNull Toolbar fcdToolbar, @NonNull IndexBar ibBar, @NonNull ImageView ivBack,
            @NonNull RecyclerView rvView, @NonNull SmartRefreshLayout srlView, @NonNull TextView tvConfirm,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fcdAppbar = fcdAppbar;
        this.fcdToolbar = fcdToolbar;
        this.ibBar = ibBar;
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
    public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root without parent layout params and unattached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here whatever the flag says, so the inflated root and not the
        // parent is bound; parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_group_members, parent, false);
        // Requires parent to be non-null when true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupMembersBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // Lookups stop at the first miss. If ib_bar is absent, iv_back, rv_view, srl_view,
        // tv_confirm and tv_title are never searched, and the error names ib_bar.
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

            id = R.id.ib_bar;
            IndexBar ibBar = ViewBindings.findChildViewById(rootView, id);
            if (ibBar == null) {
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

            // Casts the root to RelativeLayout, which throws ClassCastException for any other root
            // type even after all eight lookups succeed.
            return new ActivityGroupMembersBinding((RelativeLayout) rootView, fcdAppbar, fcdToolbar, ibBar, ivBack,
                    rvView, srlView, tvConfirm, tvTitle);
        }
        // getResourceName gives the id as package:type/entry, the text appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
