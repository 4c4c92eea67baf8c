/*
 * Binds the wifi_info_and_change_network layout by inflating its views straight into a required
 * parent and then binding that parent. As a result, getRoot returns the caller's container rather
 * than a view owned by the layout. bind finds the MaterialButton and the TextView by id and fails
 * with the resource name of the first one missing.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

/**
 * A view-binding class for the {@code wifi_info_and_change_network} layout XML file.
 */
public final class WifiInfoAndChangeNetworkBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class, because the root is whatever container the caller
     * passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton changeNetworkButton;

    @NonNull
    public final TextView wifiName;

    private WifiInfoAndChangeNetworkBinding(@NonNull View rootView,
            @NonNull MaterialButton changeNetworkButton, @NonNull TextView wifiName) {
        this.rootView = rootView;
        this.changeNetworkButton = changeNetworkButton;
        this.wifiName = wifiName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiInfoAndChangeNetworkBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because the layout is inflated into parent and the binding is built
        // on parent. A null parent fails here with the message parent, before anything is
        // inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent whenever parent is non-null. It returns
        // parent, so the result is not needed.
        inflater.inflate(R.layout.wifi_info_and_change_network, parent);
        // Binds parent itself. The lookups then search every child of parent, so these ids must be
        // unique among the views already in that container.
        return bind(parent);
    }

    @NonNull
    public static WifiInfoAndChangeNetworkBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.change_network_button;
            MaterialButton changeNetworkButton = ViewBindings.findChildViewById(rootView, id);
            if (changeNetworkButton == null) {
                break missingId;
            }

            id = R.id.wifi_name;
            TextView wifiName = ViewBindings.findChildViewById(rootView, id);
            if (wifiName == null) {
                break missingId;
            }

            return new WifiInfoAndChangeNetworkBinding(rootView, changeNetworkButton, wifiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
