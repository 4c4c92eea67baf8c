/*
 * Lets the user pick a Wi-Fi network for a camera install, or explains why the list can't be
 * shown. registerWifiReceiver listens for scan-result and network-state broadcasts and starts a
 * scan. Each broadcast runs initScreens, which checks Wi-Fi, then location permission, then
 * location services. It either shows a blocking message with settings buttons or rebuilds the list
 * from the current connection and scan results. wifiList and the rows of wifiListSection grow
 * together, so a row's position equals its item's index, and every user choice goes out through
 * the ClickAction set by setClickAction.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.WifiItem;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import trikita.log.Log;

public class CameraInstallSelectWifiScreen extends PageTemplateLayout {

    private final String TAG = this.getClass().getSimpleName();

    private WifiManager mWifiManager;
    /**
     * Holds one entry per distinct WifiItem shown so far, and index i matches row i in
     * wifiListSection. Nothing here clears it, so entries carry over across rescans.
     */
    private List<WifiItem> wifiList;
    private BroadcastReceiver wifiReceiver;
    private ClickAction mClickAction;
    private SectionViewGroup wifiListSection;
    private MaterialButton differentNetworkButton;
    private SSSimpleBaseActivity parentActivity;
    private SsCameraModel cameraModel;

    /**
     * Lets registration happen once until unregisterWifiReceiver runs, and lets unregistering
     * happen only while registered.
     */
    private boolean wifiReceiverRegistered = false;

    public CameraInstallSelectWifiScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallSelectWifiScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallSelectWifiScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        wifiListSection = new SectionViewGroup(getContext());

        differentNetworkButton = ComponentUtility.getNewMaterialButton(getContext(), getCenterSection(), SsButtonStyle.TERTIARY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        differentNetworkButton.setLayoutParams(layoutParams);
        differentNetworkButton.setText(R.string.use_a_different_network);
        differentNetworkButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_edit_tertiary));
        // setClickAction must have been called before this button is tapped, since mClickAction is
        // used without a null check.
        differentNetworkButton.setOnClickListener(view -> mClickAction.onClickOther());

        // The hosting context must be an SSSimpleBaseActivity, because it registers the receiver
        // and places support calls; any other context type throws ClassCastException here.
        parentActivity = (SSSimpleBaseActivity) getContext();

        wifiList = new ArrayList<>();
        mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // One receiver serves both registered broadcasts, so any scan-result or network-state
        // change re-runs the full check and redraw in initScreens.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mWifiManager != null) {
                    initScreens();
                }
            }
        };
    }

    /**
     * Initializes the view for the given SsCameraModel model.
     *
     * @param cameraModel The SsCameraModel object you want to initialize this view for.
     */
    public void initForModel(SsCameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    /**
     * With Wi-Fi off, shows the Wi-Fi block. With Wi-Fi on but coarse or fine location permission
     * missing, asks the listener to request permission and then shows the permission block. With
     * permission granted but location services off, shows the location-services block; otherwise
     * shows the network list. Android withholds scan results without location access, which is why
     * location gates the list.
     */
    public void initScreens() {
        if (!Utility.isWifiEnabled(getContext())) {
            showWifiServiceNeededBlock();
        } else {
            if (Utility.isLocationPermissionGranted(getContext()) && Utility.isFineLocationPermissionGranted(getContext())) {
                if (!Utility.isLocationServiceEnabled(getContext())) {
                    showLocationServicesNeededBlock();
                } else {
                    updateWifiListItems();
                }
            } else {
                if (mClickAction != null) {
                    mClickAction.onLocationPermissionRequestNeeded();
                }

                showLocationPermissionNeededBlock();
            }
        }
    }

    /**
     * Rebuilds the headline and body for the list state, then merges the connected network and the
     * latest scan results into wifiList through addItemToWifiSection. Doorbells get their own
     * frequency text and every other model gets the indoor-camera text. The 2.4 GHz phrase becomes
     * a link to a dialog whose negative button calls customer support.
     */
    private void updateWifiListItems() {
        handleUIChanges(false);

        initHeadlineView(R.string.camera_install_choose_wifi_headline, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

        if (cameraModel == SsCameraModel.BATTERY_OUTDOOR) {
            initLabelView(R.string.outdoor_camera_singular);
        }

        String frequencyBody = getContext().getString(cameraModel == SsCameraModel.DOORBELL ? R.string.camera_install_wifi_frequency_body_doorbell : R.string.camera_install_wifi_frequency_body_indoor_camera);
        initBodyView(frequencyBody, SsTextStyle.BODY_ONE, Gravity.START);
        UiUtils.addLinkedText(getContext(),
                getBodyView(),
                frequencyBody,
                parentActivity.getString(R.string.two_point_four_ghz),
                v -> UiUtils.getDialogBuilder(getContext())
                        .setTitle(R.string.camera_install_wifi_learn_more_dialog_title)
                        .setMessage(R.string.camera_install_wifi_learn_more_dialog_body)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.camera_troubleshoot_call_support_button, (dialog, which) -> Utility.callServiceNumber(parentActivity, Utility.PhoneNumber.CUSTOMER_SUPPORT))
                        .create()
                        .show());

        // Zeroes the stored strengths so a fresh reading above zero replaces the old entry. For
        // example, an entry stored at 3 drops to 0, and a new scan reading of 2 then wins.
        for (WifiItem item : wifiList) {
            item.setStrength(0);
        }

        WifiInfo connection = mWifiManager.getConnectionInfo();

        // "<unknown ssid>" is what Android reports when no SSID is known, so the connected network
        // is added only when it has a name; being added first, it leads the list on the first
        // pass.
        if (!"<unknown ssid>".equals(connection.getSSID())) {
            Log.e(TAG, "connected wifi: " + connection.toString());
            addItemToWifiSection(new WifiItem(connection));
        }

        List<ScanResult> mScanResults = mWifiManager.getScanResults();
        Log.i(TAG, "NEW SCAN RESULTS AVAILABLE ...");
        for (int i = 0; i < mScanResults.size(); i++) {
            Log.i(TAG, "Found " + mScanResults.get(i).toString());
            addItemToWifiSection(new WifiItem(mScanResults.get(i)));
        }
    }

    /**
     * With true, removes the list and the alternate-network button so a blocking message can fill
     * the center. With false, drops the block's main icon, adds the list and button, and hides the
     * block's action buttons.
     */
    private void handleUIChanges(boolean blockNeeded) {
        if (blockNeeded) {
            // hide change network button
            removeViewFromCenterSection(wifiListSection);
            removeViewFromCenterSection(differentNetworkButton);
        } else {
            removeMainIcon();

            addViewToCenterSection(wifiListSection);
            addViewToCenterSection(differentNetworkButton);

            if (getActionButtons() != null) {
                getActionButtons().setVisibility(GONE);
            }
        }
    }

    /**
     * Skips blank names and frequencies of 3000 or more, so 2437 is kept and 5180 is dropped. A
     * new item, matched by WifiItem equality, is appended to wifiList with a new row. A repeat
     * replaces the stored item and refreshes its row icon only when its strength is higher.
     */
    private void addItemToWifiSection(WifiItem item) {
        if (item.getName().trim().length() > 0 && item.getFrequency() < 3000) {
            final int existingIndex = wifiList.indexOf(item);

            if (existingIndex < 0) {
                Log.i(TAG, "Adding " + item.toString() + " to list");
                wifiList.add(item);

                RowComponent wifiItem = new RowComponent(getContext());
                wifiItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                wifiItem.initTitleTextView(item.getName());
                wifiItem.initTitleImage(item.getImageResource());
                // Captures the position rather than the item, so a tap passes whatever wifiList
                // holds there at that moment, including a stronger replacement stored later.
                int index = wifiList.size() - 1;
                wifiItem.setOnClickListener(v -> mClickAction.onClickWifiItem(wifiList.get(index)));
                wifiListSection.addSectionRow(wifiItem);
            } else {
                WifiItem existingItem = wifiList.get(existingIndex);

                if (item.getStrength() > existingItem.getStrength()) {
                    Log.i(TAG, "Updating " + item.toString() + " in list");
                    wifiList.set(existingIndex, item);

                    // Do an update here for the WifiItem
                    ((RowComponent) wifiListSection.getRowsInSection().get(existingIndex))
                            .initTitleImage(item.getImageResource());
                }
            }
        }
    }

    /**
     * Wi-Fi-off block: the primary button reports onClickEnableWifi and the secondary reports
     * onClickOther.
     */
    private void showWifiServiceNeededBlock() {
        handleUIChanges(true);
        initHeadlineView(R.string.camera_install_wifi_service_disabled_headline,
                SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        initBodyView(R.string.camera_install_service_disabled_body, SsTextStyle.BODY_ONE, Gravity.START);
        initMainIcon(R.drawable.ic_wifi_enable);
        initPrimaryActionButton(R.string.go_to_settings, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(R.string.enter_manually, SsButtonStyle.SECONDARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(v -> mClickAction.onClickEnableWifi(), v -> mClickAction.onClickOther());
    }

    /**
     * Same layout for location services being off, but the primary button reports
     * onClickEnableLocationService.
     */
    private void showLocationServicesNeededBlock() {
        handleUIChanges(true);
        initHeadlineView(R.string.camera_install_location_service_disabled_headline,
                SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        initBodyView(R.string.camera_install_service_disabled_body, SsTextStyle.BODY_ONE, Gravity.START);
        initMainIcon(R.drawable.ic_location_permission);
        initPrimaryActionButton(R.string.go_to_settings, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(R.string.enter_manually, SsButtonStyle.SECONDARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(v -> mClickAction.onClickEnableLocationService(),
                v -> mClickAction.onClickOther());
    }

    /**
     * Permission-missing block, whose primary button reports onClickAllowLocationPermission.
     */
    private void showLocationPermissionNeededBlock() {
        handleUIChanges(true);
        initHeadlineView(R.string.camera_install_location_permission_denied_headline,
                SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        initBodyView(R.string.camera_install_service_disabled_body, SsTextStyle.BODY_ONE, Gravity.START);
        initMainIcon(R.drawable.ic_location_permission);
        initPrimaryActionButton(R.string.button_text_allow, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(R.string.enter_manually, SsButtonStyle.SECONDARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(v -> mClickAction.onClickAllowLocationPermission(), v -> mClickAction.onClickOther());
    }

    /**
     * If the platform refuses to start a scan, initScreens runs at once on the cached results
     * instead of waiting for a scan broadcast.
     */
    private void startWifiScans() {
        boolean success = mWifiManager.startScan();
        if (!success) {
            initScreens();
        }
    }

    /**
     * Does nothing while already registered. Otherwise it registers one receiver under two
     * filters, then either scans, or calls initScreens at once so the Wi-Fi-off block appears
     * without waiting for a broadcast. Pair each call with unregisterWifiReceiver.
     */
    public void registerWifiReceiver() {
        if (!wifiReceiverRegistered) {
            wifiReceiverRegistered = true;

            parentActivity.registerReceiver(wifiReceiver,
                    new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            parentActivity.registerReceiver(wifiReceiver,
                    new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            Log.d(TAG, "WiFi Receivers Registered");

            if (isWifiEnabled()) {
                startWifiScans();
            } else {
                initScreens();
            }
        }
    }

    /**
     * Used only to decide whether to scan. initScreens checks Wi-Fi through Utility.isWifiEnabled
     * instead.
     */
    private boolean isWifiEnabled() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    public void unregisterWifiReceiver() {
        if (wifiReceiver != null && wifiReceiverRegistered) {
            // A single unregisterReceiver call removes the receiver from both filters it was
            // registered under.
            parentActivity.unregisterReceiver(wifiReceiver);
            Log.d(TAG, "WiFi Receivers Unregistered");
            wifiReceiverRegistered = false;
        }
    }

    /**
     * Pass in your own {@link ClickAction} object
     * to perform an operation when a user clicks on a wifi network.
     *
     * @param clickAction Your own clickAction object to be assigned to this screen.
     */
    public void setClickAction(final ClickAction clickAction) {
        this.mClickAction = clickAction;
    }

    /**
     * This is the interface that is used when they
     * click on a wifi network.
     */
    public interface ClickAction {
        /**
         * Called when the user clicks on a wifi network.
         *
         * @param wifiItem The {@link WifiItem} that was chosen.
         */
        void onClickWifiItem(WifiItem wifiItem);

        /**
         * Called when the user clicks on the other option
         */
        void onClickOther();

        /**
         * Called by the primary button of the Wi-Fi-off block.
         */
        void onClickEnableWifi();

        /**
         * Called by the primary button of the location-services block.
         */
        void onClickEnableLocationService();

        /**
         * Called by the primary button of the location-permission block.
         */
        void onClickAllowLocationPermission();

        /**
         * Called from initScreens whenever either location permission is missing, just before the
         * permission block is shown, so the host can start a permission request.
         */
        void onLocationPermissionRequestNeeded();
    }

}
