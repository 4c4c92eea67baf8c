/*
 * View binding for the base station discovery module test screen, whose LinearLayout root holds a
 * single required Toolbar. inflate builds the layout and passes its root to bind, which throws
 * NullPointerException naming the toolbar ID if the view is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ActivityBsDiscoveryModuleTestBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityBsDiscoveryModuleTestBinding(@NonNull LinearLayout rootView,
                                                 @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBsDiscoveryModuleTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBsDiscoveryModuleTestBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds the root by hand when asked; a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_bs_discovery_module_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBsDiscoveryModuleTestBinding bind(@NonNull View rootView) {
        // With only one required view, a plain if replaces the labeled-block pattern used for
        // several lookups.
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityBsDiscoveryModuleTestBinding((LinearLayout) rootView, toolbar);
    }
}
