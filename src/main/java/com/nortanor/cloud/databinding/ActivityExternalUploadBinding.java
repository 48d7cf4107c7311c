/*
 * Gives typed access to the app bar, tab row, toolbar and ViewPager2 inside the
 * activity_external_upload layout, whose root is cast to RelativeLayout. Inflation goes through
 * the three-argument inflate, which passes the new tree to bind. bind searches for the four
 * required children in a fixed order. It constructs the binding only when all four are present and
 * throws otherwise. The private constructor just stores the views it is given, so outside code
 * obtains a binding only through bind or inflate.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nortanor.cloud.R;

public final class ActivityExternalUploadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout aeuAppbar;

    @NonNull
    public final TabLayout aeuTabs;

    @NonNull
    public final Toolbar aeuToolbar;

    @NonNull
    public final ViewPager2 aeuViewPager;

    private ActivityExternalUploadBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout aeuAppbar, @NonNull TabLayout aeuTabs, @NonNull Toolbar aeuToolbar,
            @NonNull ViewPager2 aeuViewPager) {
        this.rootView = rootView;
        this.aeuAppbar = aeuAppbar;
        this.aeuTabs = aeuTabs;
        this.aeuToolbar = aeuToolbar;
        this.aeuViewPager = aeuViewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExternalUploadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout parameters and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExternalUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_external_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExternalUploadBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check skips the return below and lands on the error path; each lookup
        // runs only if all earlier ones succeeded, so one call reports at most one missing view.
        missingId: {
            id = R.id.aeu_appbar;
            AppBarLayout aeuAppbar = ViewBindings.findChildViewById(rootView, id);
            if (aeuAppbar == null) {
                break missingId;
            }

            id = R.id.aeu_tabs;
            TabLayout aeuTabs = ViewBindings.findChildViewById(rootView, id);
            if (aeuTabs == null) {
                break missingId;
            }

            id = R.id.aeu_toolbar;
            Toolbar aeuToolbar = ViewBindings.findChildViewById(rootView, id);
            if (aeuToolbar == null) {
                break missingId;
            }

            id = R.id.aeu_view_pager;
            ViewPager2 aeuViewPager = ViewBindings.findChildViewById(rootView, id);
            if (aeuViewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a RelativeLayout, even
            // when all four children were found.
            return new ActivityExternalUploadBinding((RelativeLayout) rootView, aeuAppbar, aeuTabs,
                    aeuToolbar, aeuViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
