/*
 * Binds the guide layout's enter text, page indicator and ViewPager2 to final fields. Callers
 * either inflate through an overload, which passes the inflated root to bind, or call bind on a
 * root they hold. bind finds the three views in a fixed order and builds the instance only if all
 * exist, throwing otherwise.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortanor.cloud.R;

import me.relex.circleindicator.CircleIndicator3;

/**
 * 引导页活动的视图绑定类
 * 包含 ViewPager2、页面指示器和进入按钮文本
 */
public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView agGuideEnterTv;

    @NonNull
    public final CircleIndicator3 agGuideIndicator;

    @NonNull
    public final ViewPager2 agGuideVp2;

    /**
     * Private, so instances come only from bind after all three views were found.
     */
    private ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView agGuideEnterTv,
            @NonNull CircleIndicator3 agGuideIndicator, @NonNull ViewPager2 agGuideVp2) {
        this.rootView = rootView;
        this.agGuideEnterTv = agGuideEnterTv;
        this.agGuideIndicator = agGuideIndicator;
        this.agGuideVp2 = agGuideVp2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller attaches the root itself and it gets no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, keeping the inflated root as the value bound; the parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported.
        int id;
        // For example, if ag_guide_indicator is absent, ag_guide_vp2 is never searched and the
        // message names ag_guide_indicator.
        missingId: {
            id = R.id.ag_guide_enter_tv;
            AppCompatTextView agGuideEnterTv = ViewBindings.findChildViewById(rootView, id);
            if (agGuideEnterTv == null) {
                break missingId;
            }

            id = R.id.ag_guide_indicator;
            CircleIndicator3 agGuideIndicator = ViewBindings.findChildViewById(rootView, id);
            if (agGuideIndicator == null) {
                break missingId;
            }

            id = R.id.ag_guide_vp2;
            ViewPager2 agGuideVp2 = ViewBindings.findChildViewById(rootView, id);
            if (agGuideVp2 == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            return new ActivityGuideBinding((ConstraintLayout) rootView, agGuideEnterTv, agGuideIndicator, agGuideVp2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
