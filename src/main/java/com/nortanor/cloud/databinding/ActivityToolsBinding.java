/*
 * Binds the activity_tools layout: fourteen required child IDs, two of them included layouts held
 * as their own binding objects, plus the ConstraintLayout root, exposed both by getRoot and as
 * atContainer. inflate creates the tree and calls bind, which resolves the IDs in a fixed order
 * and throws a NullPointerException naming the first missing one. Each included layout is bound as
 * soon as its root view is found, so its inner views are checked before any later ID here. An
 * instance is built only when every lookup succeeds, leaving no field null.
 */
package com.nortanor.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nortanor.cloud.R;
import com.nortanor.cloud.widget.controlview.DLRoundMenuView;

public final class ActivityToolsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A binding for the included layout at at_connect_tip rather than a view; its views are
     * reached through its own fields, and its getRoot gives the included root.
     */
    @NonNull
    public final ViewConnectErrorTipBinding atConnectTip;

    /**
     * Likewise a nested binding, for the include at at_connecting_view.
     */
    @NonNull
    public final ViewTopTitleLoadingBinding atConnectingView;

    /**
     * The same object as rootView; bind takes it from the root by cast, not by lookup.
     */
    @NonNull
    public final ConstraintLayout atContainer;

    @NonNull
    public final DLRoundMenuView atControl;

    @NonNull
    public final ConstraintLayout atControlContainer;

    @NonNull
    public final BottomNavigationView atMenuView;

    @NonNull
    public final ConstraintLayout atMouseArea;

    @NonNull
    public final AppCompatImageView atTabSwitchIv;

    @NonNull
    public final AppCompatImageView atToDesktopIv;

    @NonNull
    public final Toolbar atToolbar;

    /**
     * Declared as plain View, so only View methods are available without a cast; any view class
     * satisfies its lookup.
     */
    @NonNull
    public final View atTouchAreaDashView;

    @NonNull
    public final AppCompatImageView atTouchAreaIconIv;

    @NonNull
    public final AppCompatTextView atTouchAreaTipTv;

    @NonNull
    public final AppCompatImageView atVolumeMinus;

    @NonNull
    public final AppCompatImageView atVolumePlus;

    /**
     * Private; bind is its only caller and passes the nested bindings already bound.
     */
    private ActivityToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewConnectErrorTipBinding atConnectTip,
            @NonNull ViewTopTitleLoadingBinding atConnectingView,
            @NonNull ConstraintLayout atContainer, @NonNull DLRoundMenuView atControl,
            @NonNull ConstraintLayout atControlContainer,
            @NonNull BottomNavigationView atMenuView, @NonNull ConstraintLayout atMouseArea,
            @NonNull AppCompatImageView atTabSwitchIv,
            @NonNull AppCompatImageView atToDesktopIv, @NonNull Toolbar atToolbar,
            @NonNull View atTouchAreaDashView, @NonNull AppCompatImageView atTouchAreaIconIv,
            @NonNull AppCompatTextView atTouchAreaTipTv,
            @NonNull AppCompatImageView atVolumeMinus,
            @NonNull AppCompatImageView atVolumePlus) {
        this.rootView = rootView;
        this.atConnectTip = atConnectTip;
        this.atConnectingView = atConnectingView;
        this.atContainer = atContainer;
        this.atControl = atControl;
        this.atControlContainer = atControlContainer;
        this.atMenuView = atMenuView;
        this.atMouseArea = atMouseArea;
        this.atTabSwitchIv = atTabSwitchIv;
        this.atToDesktopIv = atToDesktopIv;
        this.atToolbar = atToolbar;
        this.atTouchAreaDashView = atTouchAreaDashView;
        this.atTouchAreaIconIv = atTouchAreaIconIv;
        this.atTouchAreaTipTv = atTouchAreaTipTv;
        this.atVolumeMinus = atVolumeMinus;
        this.atVolumePlus = atVolumePlus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload: no parent, so nothing is attached and the root has no container
        // for its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root's layout params come from
        // parent, and addView attaches it only when asked; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first; a break from any null result jumps past the return with id
        // naming that view.
        missingId: {
            id = R.id.at_connect_tip;
            View atConnectTip = ViewBindings.findChildViewById(rootView, id);
            if (atConnectTip == null) {
                break missingId;
            }
            // Binding the include right away checks its inner views now; a failure there throws
            // from the nested bind, before at_connecting_view or any later ID is looked at.
            ViewConnectErrorTipBinding binding_atConnectTip = ViewConnectErrorTipBinding.bind(atConnectTip);

            id = R.id.at_connecting_view;
            View atConnectingView = ViewBindings.findChildViewById(rootView, id);
            if (atConnectingView == null) {
                break missingId;
            }
            // Same pattern as the first include: its inner views are verified before at_control is
            // looked up.
            ViewTopTitleLoadingBinding binding_atConnectingView = ViewTopTitleLoadingBinding.bind(atConnectingView);

            // The root doubles as atContainer, so it needs no lookup or null check and cannot be
            // reported missing; a root that is not a ConstraintLayout throws ClassCastException
            // here, before at_control is searched for.
            ConstraintLayout atContainer = (ConstraintLayout) rootView;

            id = R.id.at_control;
            // DLRoundMenuView is resolved like the platform views; the typed assignment fails with
            // ClassCastException if the view at at_control is of another class.
            DLRoundMenuView atControl = ViewBindings.findChildViewById(rootView, id);
            if (atControl == null) {
                break missingId;
            }

            id = R.id.at_control_container;
            ConstraintLayout atControlContainer = ViewBindings.findChildViewById(rootView, id);
            if (atControlContainer == null) {
                break missingId;
            }

            id = R.id.at_menu_view;
            BottomNavigationView atMenuView = ViewBindings.findChildViewById(rootView, id);
            if (atMenuView == null) {
                break missingId;
            }

            id = R.id.at_mouse_area;
            ConstraintLayout atMouseArea = ViewBindings.findChildViewById(rootView, id);
            if (atMouseArea == null) {
                break missingId;
            }

            id = R.id.at_tab_switch_iv;
            AppCompatImageView atTabSwitchIv = ViewBindings.findChildViewById(rootView, id);
            if (atTabSwitchIv == null) {
                break missingId;
            }

            id = R.id.at_to_desktop_iv;
            AppCompatImageView atToDesktopIv = ViewBindings.findChildViewById(rootView, id);
            if (atToDesktopIv == null) {
                break missingId;
            }

            id = R.id.at_toolbar;
            Toolbar atToolbar = ViewBindings.findChildViewById(rootView, id);
            if (atToolbar == null) {
                break missingId;
            }

            id = R.id.at_touch_area_dash_view;
            View atTouchAreaDashView = ViewBindings.findChildViewById(rootView, id);
            if (atTouchAreaDashView == null) {
                break missingId;
            }

            id = R.id.at_touch_area_icon_iv;
            AppCompatImageView atTouchAreaIconIv = ViewBindings.findChildViewById(rootView, id);
            if (atTouchAreaIconIv == null) {
                break missingId;
            }

            id = R.id.at_touch_area_tip_tv;
            AppCompatTextView atTouchAreaTipTv = ViewBindings.findChildViewById(rootView, id);
            if (atTouchAreaTipTv == null) {
                break missingId;
            }

            id = R.id.at_volume_minus;
            AppCompatImageView atVolumeMinus = ViewBindings.findChildViewById(rootView, id);
            if (atVolumeMinus == null) {
                break missingId;
            }

            id = R.id.at_volume_plus;
            AppCompatImageView atVolumePlus = ViewBindings.findChildViewById(rootView, id);
            if (atVolumePlus == null) {
                break missingId;
            }

            // The root is passed both as rootView and as atContainer, so the two fields refer to
            // one object.
            return new ActivityToolsBinding((ConstraintLayout) rootView, binding_atConnectTip,
                    binding_atConnectingView, atContainer, atControl, atControlContainer, atMenuView,
                    atMouseArea, atTabSwitchIv, atToDesktopIv, atToolbar, atTouchAreaDashView,
                    atTouchAreaIconIv, atTouchAreaTipTv, atVolumeMinus, atVolumePlus);
        }
        // The name reads like "com.nortanor.cloud:id/at_volume_plus", naming the first missing
        // view. Missing views inside included layouts are reported by their own bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if every ID up to at_toolbar resolves but at_touch_area_dash_view does not, id
        // holds that ID at the break and the four later lookups never run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
