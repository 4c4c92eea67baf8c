/*
 * Wraps the root of the fragment_scout_power_on layout, a PageTemplateLayout with no child views
 * fetched by id, so bind only checks, casts and stores the root.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentScoutPowerOnBinding implements ViewBinding {
    @NonNull
    private final PageTemplateLayout rootView;

    private FragmentScoutPowerOnBinding(@NonNull PageTemplateLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public PageTemplateLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScoutPowerOnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScoutPowerOnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater supply layout parameters.
        // Parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_scout_power_on, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScoutPowerOnBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null root is rejected here
        // with a NullPointerException naming the argument instead of being stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentScoutPowerOnBinding((PageTemplateLayout) rootView);
    }
}
