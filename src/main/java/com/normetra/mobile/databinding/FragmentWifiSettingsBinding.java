/*
 * Binds the fragment_wifi_settings layout, a ConstraintLayout root with a PageTemplateLayout and
 * an image found by id. inflate passes the new root to bind, which looks up content and then
 * ss_blue_circle and throws naming the first one that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentWifiSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PageTemplateLayout content;

    @NonNull
    public final ImageView ssBlueCircle;

    private FragmentWifiSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull PageTemplateLayout content, @NonNull ImageView ssBlueCircle) {
        this.rootView = rootView;
        this.content = content;
        this.ssBlueCircle = ssBlueCircle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout parameters only. The attach happens below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_wifi_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiSettingsBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to that lookup's id.
        missingId: {
            id = R.id.content;
            PageTemplateLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ss_blue_circle;
            ImageView ssBlueCircle = ViewBindings.findChildViewById(rootView, id);
            if (ssBlueCircle == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new FragmentWifiSettingsBinding((ConstraintLayout) rootView, content,
                    ssBlueCircle);
        }
        // For example, if content is found but ss_blue_circle is not, id is R.id.ss_blue_circle
        // and its resource name ends the message. If content is missing, ss_blue_circle is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
