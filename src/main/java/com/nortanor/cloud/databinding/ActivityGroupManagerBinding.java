/*
 * Binds the group manager layout's info list, refresh container and toolbar to final fields. The
 * inflate methods inflate the layout and pass its root to bind. bind also works on a root the
 * caller already holds; it looks up the three views in a fixed order and returns a new instance
 * only when all are found, throwing otherwise.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 群组管理活动的视图绑定类
 * 包含工具栏、可刷新布局和信息列表
 */
public final class ActivityGroupManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView agmInfoRv;

    @NonNull
    public final SmartRefreshLayout agmRefreshLayout;

    @NonNull
    public final Toolbar agmToolbar;

    /**
     * Reached only from bind, once all three lookups have returned non-null views.
     */
    private ActivityGroupManagerBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView agmInfoRv,
            @NonNull SmartRefreshLayout agmRefreshLayout, @NonNull Toolbar agmToolbar) {
        this.rootView = rootView;
        this.agmInfoRv = agmInfoRv;
        this.agmRefreshLayout = agmRefreshLayout;
        this.agmToolbar = agmToolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from one, and the caller must
        // add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_manager, parent, false);
        // Needs a non-null parent when true. The inflate call above never attaches, so this is the
        // only place the root joins parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupManagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // For example, if agm_refreshLayout is absent, the block breaks at its check, agm_toolbar
        // is never searched, and the message names agm_refreshLayout.
        missingId: {
            id = R.id.agm_info_rv;
            RecyclerView agmInfoRv = ViewBindings.findChildViewById(rootView, id);
            if (agmInfoRv == null) {
                break missingId;
            }

            id = R.id.agm_refreshLayout;
            SmartRefreshLayout agmRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (agmRefreshLayout == null) {
                break missingId;
            }

            id = R.id.agm_toolbar;
            Toolbar agmToolbar = ViewBindings.findChildViewById(rootView, id);
            if (agmToolbar == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayoutCompat.
            return new ActivityGroupManagerBinding((LinearLayoutCompat) rootView, agmInfoRv, agmRefreshLayout,
                    agmToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
