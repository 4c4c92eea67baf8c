/*
 * Guides the user through the Bluetooth prerequisites of manual base station setup: first
 * Bluetooth and location services, then the fine location permission. onResume checks the state
 * again through the view model's BluetoothPermissionManager each time the page comes to the front.
 * It then either moves on with PRIMARY or shows one of two panels, never both. The permission
 * panel offers a request button, or after a denial, a settings button with a call-us link.
 * onRequestPermissionsResult either moves on or switches the panel to the denied form.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.ui_library.custom.card_views.PermissionCardView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.BluetoothPermissionManager;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BluetoothPermissionFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.location_permission_view)
    protected PageTemplateLayout locationPermissionView;
    @BindView(R.id.location_and_bluetooth_service_view)
    protected PageTemplateLayout locationAndBluetoothServiceView;
    @BindView(R.id.location_service_card)
    protected PermissionCardView locationServiceCard;
    @BindView(R.id.bluetooth_service_card)
    protected PermissionCardView bluetoothServiceCard;

    /**
     * Taken from the view model in onViewCreated and used by every handler below; onResume can
     * rely on it because onViewCreated runs before onResume.
     */
    private BluetoothPermissionManager mBluetoothPermissionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_permission, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.hideKeyboard(requireContext());
        mBluetoothPermissionManager = mManualBSSetupViewModel.getBluetoothPermissionManager();
        // The card listeners only start enabling a service; the page decides what to show again in
        // onResume rather than here.
        bluetoothServiceCard.setButtonListener(view1 -> {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Enable_Bluetooth_Clicked);
            mBluetoothPermissionManager.requestBluetoothService();
        });
        locationServiceCard.setButtonListener(view1 -> {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Enable_Loc_Service_Clicked);
            mBluetoothPermissionManager.launchLocationServicesManager();
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isBluetoothReadyForUse holds, the page moves on at once. Otherwise, both services
        // on shows the permission panel, and either service off shows the services panel. For
        // example, Bluetooth off with location on reaches the last branch.
        if (mBluetoothPermissionManager.isBluetoothReadyForUse()) {
            navigateToNextFragment(ActionType.PRIMARY);
        } else if (mBluetoothPermissionManager.isLocationServiceEnabled() && mBluetoothPermissionManager.isBluetoothServiceEnabled()) {
            initViewForLocationPermission();
        } else {
            initViewForLocationAndBluetoothService();
        }
    }

    private void initViewForLocationAndBluetoothService() {
        // Each card's activated state follows whether its service is already on, so only the
        // missing one stands out.
        bluetoothServiceCard.setActivated(mBluetoothPermissionManager.isBluetoothServiceEnabled());
        locationServiceCard.setActivated(mBluetoothPermissionManager.isLocationServiceEnabled());
        // Hides the permission panel so that only one of the two panels is visible at a time.
        locationPermissionView.setVisibility(View.GONE);
        locationAndBluetoothServiceView.setVisibility(View.VISIBLE);
        Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Enable_Viewed);
    }

    private void initViewForLocationPermission() {
        locationAndBluetoothServiceView.setVisibility(View.GONE);
        // True after an earlier denial, so that case gets the settings form. On a first visit it
        // is false and the request form is shown. If the request is then refused,
        // onRequestPermissionsResult switches to the settings form.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            updateLocationPermissionViewForPermissionDenied();
        } else {
            updateLocationPermissionViewForRequestingPermission();
        }
        locationPermissionView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("InlinedApi")
    private void updateLocationPermissionViewForRequestingPermission() {
        locationPermissionView.initPrimaryActionButton(R.string.allow_access);
        locationPermissionView.setActionButtonClickListeners(view -> {
            // Logs a primary action event with the base class analytics bundle, then asks for the
            // permission; the answer arrives in onRequestPermissionsResult.
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
            mBluetoothPermissionManager.requestLocationPermission();
        }, null);
        // Shows only the primary button, so a secondary button set earlier by the denied form
        // stays hidden.
        locationPermissionView.setActionButtonVisibility(View.VISIBLE, View.GONE);
    }

    private void updateLocationPermissionViewForPermissionDenied() {
        // Relabels the same primary button to open the app's permission settings instead of
        // requesting again.
        locationPermissionView.initPrimaryActionButton(R.string.go_to_settings);
        locationPermissionView.setActionButtonClickListeners(view -> {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Primary_Action, getAnalyticsBundle());
            mBluetoothPermissionManager.launchAppPermissionsManager();
        }, null);
        locationPermissionView.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        // Passes the whole help sentence, the call-us phrase and a listener that calls
        // callCustomerSupport to UiUtils.addLinkedText for the secondary button.
        UiUtils.addLinkedText(requireContext(),
                locationPermissionView.getActionButtons().getSecondaryButton(),
                getString(R.string.need_help_call_us),
                getString(R.string.call_us),
                view -> callCustomerSupport());
    }

    private void callCustomerSupport() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Call_Us_Clicked, getAnalyticsBundle());
        // Places the call to the onboarding support number from the hosting activity.
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // request code of the fine location permission request
        if (requestCode == 130) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Location_Permission_Granted);
                // On a grant, the page moves on straight away.
                navigateToNextFragment(ActionType.PRIMARY);
            } else {
                Analytics.logEvent(AnalyticsEvent.BS_Setup_Location_Permission_Denied);
                // A denial, or a cancelled request with empty results, switches the panel to the
                // settings form with the call-us link.
                updateLocationPermissionViewForPermissionDenied();
            }
        }
    }
}
