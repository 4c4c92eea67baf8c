/*
 * View binding for the base station Wi-Fi screen, holding a LinearLayout root, four custom
 * base-station views (master PIN, scan, settings and Wi-Fi) and a Toolbar. inflate builds the
 * layout and hands its root to bind. bind looks up the five children in a fixed order and stops at
 * the first one it cannot find, reporting that view's resource name. A binding is therefore only
 * ever built when every field is non-null.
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
import com.normetra.mobile.views.basestationwifi.BaseStationMasterPINView;
import com.normetra.mobile.views.basestationwifi.BaseStationScanView;
import com.normetra.mobile.views.basestationwifi.BaseStationSettingsView;
import com.normetra.mobile.views.basestationwifi.BaseStationWiFiView;

public final class ActivityBasestationWifiBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BaseStationMasterPINView baseStationMasterPinView;

    @NonNull
    public final BaseStationScanView baseStationScanView;

    @NonNull
    public final BaseStationSettingsView baseStationSettingsView;

    @NonNull
    public final BaseStationWiFiView baseStationWifiView;

    @NonNull
    public final Toolbar toolbar;

    private ActivityBasestationWifiBinding(@NonNull LinearLayout rootView,
                                           @NonNull BaseStationMasterPINView baseStationMasterPinView,
                                           @NonNull BaseStationScanView baseStationScanView,
                                           @NonNull BaseStationSettingsView baseStationSettingsView,
                                           @NonNull BaseStationWiFiView baseStationWifiView,
                                           @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.baseStationMasterPinView = baseStationMasterPinView;
        this.baseStationScanView = baseStationScanView;
        this.baseStationSettingsView = baseStationSettingsView;
        this.baseStationWifiView = baseStationWifiView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBasestationWifiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBasestationWifiBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and then adds the root by hand when asked; attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_basestation_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBasestationWifiBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it still holds the ID of the view
        // that was not found.
        int id;
        // Breaking out of this label skips the return and goes to the error below; checks run top
        // to bottom, so if both the scan and settings views are missing, only the scan view is
        // reported.
        missingId:
        {
            id = R.id.base_station_master_pin_view;
            BaseStationMasterPINView baseStationMasterPinView = rootView.findViewById(id);
            if (baseStationMasterPinView == null) {
                break missingId;
            }

            id = R.id.base_station_scan_view;
            BaseStationScanView baseStationScanView = rootView.findViewById(id);
            if (baseStationScanView == null) {
                break missingId;
            }

            id = R.id.base_station_settings_view;
            BaseStationSettingsView baseStationSettingsView = rootView.findViewById(id);
            if (baseStationSettingsView == null) {
                break missingId;
            }

            id = R.id.base_station_wifi_view;
            BaseStationWiFiView baseStationWifiView = rootView.findViewById(id);
            if (baseStationWifiView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ActivityBasestationWifiBinding((LinearLayout) rootView, baseStationMasterPinView,
                    baseStationScanView, baseStationSettingsView, baseStationWifiView, toolbar);
        }
        // getResourceName turns the numeric ID into its "package:type/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
