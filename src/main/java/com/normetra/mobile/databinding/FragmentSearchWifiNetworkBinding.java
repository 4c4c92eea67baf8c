/*
 * Binds the fragment_search_wifi_network layout, whose root is a ScrollView holding a
 * PageTemplateLayout, a button, a pulsing animation view and a section group. Both inflate
 * overloads finish in bind, which finds the four child views by id in a fixed order and throws on
 * the first one that is absent. A returned instance therefore always has all four set.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.PulsingAnimationView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class FragmentSearchWifiNetworkBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Found below the root by id, so it is a different view from the ScrollView that getRoot
     * returns.
     */
    @NonNull
    public final PageTemplateLayout content;

    @NonNull
    public final MaterialButton otherNetworkBtn;

    @NonNull
    public final PulsingAnimationView pulsingAnimationView;

    @NonNull
    public final SectionViewGroup wifiNetworksSection;

    private FragmentSearchWifiNetworkBinding(@NonNull ScrollView rootView,
            @NonNull PageTemplateLayout content, @NonNull MaterialButton otherNetworkBtn,
            @NonNull PulsingAnimationView pulsingAnimationView,
            @NonNull SectionViewGroup wifiNetworksSection) {
        this.rootView = rootView;
        this.content = content;
        this.otherNetworkBtn = otherNetworkBtn;
        this.pulsingAnimationView = pulsingAnimationView;
        this.wifiNetworksSection = wifiNetworksSection;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchWifiNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchWifiNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout parameters here. Attaching is done separately and requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_search_wifi_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchWifiNetworkBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id set to the id just tried, skipping
        // the remaining lookups.
        missingId: {
            id = R.id.content;
            PageTemplateLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.other_network_btn;
            MaterialButton otherNetworkBtn = ViewBindings.findChildViewById(rootView, id);
            if (otherNetworkBtn == null) {
                break missingId;
            }

            id = R.id.pulsing_animation_view;
            PulsingAnimationView pulsingAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (pulsingAnimationView == null) {
                break missingId;
            }

            id = R.id.wifi_networks_section;
            SectionViewGroup wifiNetworksSection = ViewBindings.findChildViewById(rootView, id);
            if (wifiNetworksSection == null) {
                break missingId;
            }

            // Casting the root to ScrollView throws ClassCastException if bind is given a root of
            // another type.
            return new FragmentSearchWifiNetworkBinding((ScrollView) rootView, content, otherNetworkBtn,
                    pulsingAnimationView, wifiNetworksSection);
        }
        // For example, if content and other_network_btn are found but pulsing_animation_view is
        // not, id is R.id.pulsing_animation_view and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
