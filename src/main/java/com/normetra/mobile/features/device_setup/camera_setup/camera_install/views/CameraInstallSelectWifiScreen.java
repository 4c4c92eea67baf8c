/*
 * Shows the camera-install step that lists nearby Wi-Fi networks, or a blocking page when Wi-Fi,
 * location permission or location services are missing. registerWifiReceiver hooks a receiver to
 * scan-result and network-state broadcasts, and each broadcast re-runs initScreens, which picks
 * the page to show. When every check passes, the connected network and the latest scan results are
 * merged into wifiList, with one row per network kept in the same order in wifiListSection.
 * cameraModel, set by initForModel, picks the label and body text; left null, it gets the
 * non-doorbell body and no label. Taps reach the host through the ClickAction given to
 * setClickAction.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.local.WifiItem;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class CameraInstallSelectWifiScreen extends PageTemplateLayout {
    private SsCameraModel cameraModel;
    private WifiManager mWifiManager;
    private BroadcastReceiver wifiReceiver;
    private SSSimpleBaseActivity parentActivity;
    /**
     * Networks shown as rows, in the same order as the rows of wifiListSection;
     * addItemToWifiSection relies on this to find a row by list index. Entries are only added or
     * replaced, never removed, so rows carry over from one scan to the next.
     */
    private List<WifiItem> wifiList;
    private ClickAction mClickAction;
    private MaterialButton differentNetworkButton;
    private SectionViewGroup wifiListSection;
    /**
     * Keeps the receiver from being registered twice, and keeps unregisterWifiReceiver from
     * running when nothing is registered.
     */
    private boolean wifiReceiverRegistered = false;

    public CameraInstallSelectWifiScreen(final Context context) {
        super(context);
        init();
    }

    public CameraInstallSelectWifiScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallSelectWifiScreen(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        wifiListSection = new SectionViewGroup(getContext());
        differentNetworkButton = ComponentUtility.getNewMaterialButton(getContext(), getCenterSection(), SsButtonStyle.TERTIARY);
        LayoutParams differentNetworkLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        differentNetworkLayoutParams.gravity = Gravity.CENTER;
        differentNetworkButton.setLayoutParams(differentNetworkLayoutParams);
        differentNetworkButton.setText(R.string.use_a_different_network);
        differentNetworkButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_edit_tertiary));
        differentNetworkButton.setOnClickListener(ignored -> mClickAction.onClickOther());
        // The context must be an SSSimpleBaseActivity, or this cast throws; the activity registers
        // the receiver and places the support call.
        parentActivity = (SSSimpleBaseActivity) getContext();
        wifiList = new ArrayList<>();
        mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Both broadcast types are handled the same way. Each re-runs initScreens, so the page
        // follows Wi-Fi being switched on or off as well as fresh scan results.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context c, final Intent i) {
                if (mWifiManager != null) {
                    initScreens(); // puts UI in appropriate state
                }
            }
        };
    }

    public void initForModel(final SsCameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    /**
     * Checks run in a fixed order and the first failure wins. Wi-Fi off shows the enable-Wi-Fi
     * page. Missing coarse or fine location permission asks the host for it and shows the
     * permission page. Location services off shows the location page. Scan results are read only
     * when all of these pass.
     */
    public void initScreens() {
        if (!Utility.isWifiEnabled(getContext())) {
            showWifiServiceNeededBlock();
        } else if (!Utility.isLocationPermissionGranted(getContext()) || !Utility.isFineLocationPermissionGranted(getContext())) {
            if (mClickAction != null) {
                mClickAction.onLocationPermissionRequestNeeded();
            }
            showLocationPermissionNeededBlock();
        } else if (!Utility.isLocationServiceEnabled(getContext())) {
            showLocationServicesNeededBlock();
        } else {
            // map over any new "real" results that we see
            updateWifiListItems();
        }
    }

    @SuppressLint("MissingPermission")
    private void updateWifiListItems() {
        handleUIChanges(false);
        initHeadlineView(R.string.choose_a_network, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        if (cameraModel == SsCameraModel.SHIELD_BATTERY_OUTDOOR) {
            initLabelView(R.string.shield_camera_singular);
        }
        String body = getContext()
                .getString(
                        cameraModel == SsCameraModel.DOORBELL
                                ? R.string.camera_install_wifi_frequency_body_doorbell
                                : R.string.camera_install_wifi_frequency_body_indoor_camera);
        initBodyView(body);

        TextView view = Objects.requireNonNull(getBodyView());

        SpannableStringBuilder builder = new SpannableStringBuilder(getContext(), body);
        // Turns the 2.4 GHz phrase inside the body into a link. The link opens an explanation
        // dialog whose negative button calls customer support.
        view.setText(builder.addLinkedText(
                        view,
                        R.string.two_point_four_ghz,
                        ignored ->

                                new MaterialAlertDialogBuilder(getContext())
                                    .setTitle(R.string.camera_install_wifi_learn_more_dialog_title)
                                    .setMessage(R.string.camera_install_wifi_learn_more_dialog_body)
                                    .setPositiveButton(R.string.ok, null)
                                    .setNegativeButton(R.string.camera_troubleshoot_call_support_button, (dialog, which) ->
                                            Utility.callServiceNumber(parentActivity, Utility.PhoneNumber.CUSTOMER_SUPPORT))
                                    .create()
                                    .show()
                ).build());

        // manager does not have get singular item, only the list :(
        // so lets make our list manually dropping items above the 2.4ghz frequency
        // and keeping the strongest signals.
        for (WifiItem it : wifiList) {
            it.setStrength(0);
        }

        WifiInfo conn = mWifiManager.getConnectionInfo();
        // The platform reports this placeholder when no network name is available, so only a
        // connection with a real name is added.
        if (!"<unknown ssid>".equals(conn.getSSID())) {
            Timber.e("connected wifi: %s", conn.toString());
            addItemToWifiSection(new WifiItem(conn));
        }

        // Each scan result goes through the same blank-name, frequency and duplicate handling as
        // the connected network.
        List<ScanResult> list = mWifiManager.getScanResults();

        Timber.i("NEW SCAN RESULTS AVAILABLE ...");
        for (int i = 0; i < list.size(); i++) {
            Timber.i("Found %s", list.get(i).toString());
            addItemToWifiSection(new WifiItem(list.get(i)));
        }
    }

    /**
     * true removes the list and the different-network button so a blocker page can use the center
     * section. false switches to the list state: it removes the main icon, adds both views and
     * hides the action buttons that the blocker pages set up.
     */
    private void handleUIChanges(final boolean shouldShowMainView) {
        if (shouldShowMainView) {
            removeViewFromCenterSection(wifiListSection);
            removeViewFromCenterSection(differentNetworkButton);

            return;
        }

        removeMainIcon();
        addViewToCenterSection(wifiListSection);
        addViewToCenterSection(differentNetworkButton);
        if (getActionButtons() != null) {
            getActionButtons().setVisibility(View.GONE);
        }
    }

    private void addItemToWifiSection(final WifiItem item) {
        // Skips blank names and any frequency of 3000 or more, so a network reporting 2412 is kept
        // and one reporting 5180 is dropped.
        if (item.getName().trim().length() <= 0 || item.getFrequency() >= 3000) {
            return;
        }

        // Duplicates are found with WifiItem equality. A new network is appended both to wifiList
        // and as the last row, which keeps the two index-aligned.
        int repeatItemIdx = wifiList.indexOf(item);
        if (repeatItemIdx < 0) {
            Timber.i("Adding %s to list", item.toString());
            wifiList.add(item);
            RowComponent row = new RowComponent(getContext());
            row.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            row.initTitleTextView(item.getName());
            row.initTitleImage(item.getImageResource());
            // The tapped item is looked up by index at click time rather than captured, so if a
            // stronger sighting later replaces this slot, the tap delivers the newer item.
            final int listIdx = wifiList.size() - 1;
            row.setOnClickListener(ignored -> mClickAction.onClickWifiItem(wifiList.get(listIdx)));
            wifiListSection.addSectionRow(row);

        } else {
            WifiItem preItem = wifiList.get(repeatItemIdx);

            // Only a strictly stronger sighting replaces the stored one, and then only the row
            // image is refreshed, not its title. Equal strength leaves both untouched.
            if (item.getStrength() > preItem.getStrength()) {
                Timber.i("Updating %s in list", item.toString());
                wifiList.set(repeatItemIdx, item);
                // The list index doubles as the row index because rows were added in the same
                // order as wifiList entries.
                RowComponent row = (RowComponent) wifiListSection.getRowsInSection().get(repeatItemIdx);
                row.initTitleImage(item.getImageResource());
            }
        }
    }

    /**
     * Page shown when Wi-Fi is off. The primary button goes to onClickEnableWifi and the secondary
     * to onClickOther for manual entry.
     */
    private void showWifiServiceNeededBlock() {
        handleUIChanges(true);
        initHeadlineView(R.string.camera_install_wifi_service_disabled_headline, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        initBodyView(R.string.camera_install_service_disabled_body, SsTextStyle.BODY_ONE, Gravity.START);
        initMainIcon(R.drawable.il_wifi_enable);
        initPrimaryActionButton(
                R.string.go_to_settings, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(
                R.string.enter_manually,
                SsButtonStyle.SECONDARY,
                0,
                false,
                ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(v -> mClickAction.onClickEnableWifi(), v -> mClickAction.onClickOther());
    }

    /**
     * Page shown when location services are off. The primary button goes to
     * onClickEnableLocationService and the secondary to onClickOther.
     */
    private void showLocationServicesNeededBlock() {
        handleUIChanges(true);
        initHeadlineView(
                R.string.camera_install_location_service_disabled_headline,
                SsTextStyle.HEADLINE_ONE,
                Gravity.START,
                0);
        initBodyView(R.string.camera_install_service_disabled_body, SsTextStyle.BODY_ONE, Gravity.START);
        initMainIcon(R.drawable.ic_location_permission);
        initPrimaryActionButton(
                R.string.go_to_settings, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(
                R.string.enter_manually,
                SsButtonStyle.SECONDARY,
                0,
                false,
                ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(
                v -> mClickAction.onClickEnableLocationService(), v -> mClickAction.onClickOther());
    }

    /**
     * Page shown while location permission is missing. The primary button goes to
     * onClickAllowLocationPermission and the secondary to onClickOther.
     */
    private void showLocationPermissionNeededBlock() {
        handleUIChanges(true);
        initHeadlineView(
                R.string.camera_install_location_permission_denied_headline,
                SsTextStyle.HEADLINE_ONE,
                Gravity.START,
                0);
        initBodyView(R.string.camera_install_service_disabled_body, SsTextStyle.BODY_ONE, Gravity.START);
        initMainIcon(R.drawable.ic_location_permission);
        initPrimaryActionButton(
                R.string.button_text_allow, SsButtonStyle.PRIMARY, 0, false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(
                R.string.enter_manually,
                SsButtonStyle.SECONDARY,
                0,
                false,
                ActionButtons.ActionButtonsOrientation.VERTICAL);
        setActionButtonClickListeners(
                v -> mClickAction.onClickAllowLocationPermission(), v -> mClickAction.onClickOther());
    }

    private void startWifiScans() {
        if (!mWifiManager.startScan()) {
            // if this started we'll get the broadcast, but if we're rate limited start fails,
            // and we wont get the broadcast, so call update anyway
            initScreens();
        }
    }

    /**
     * Registers one receiver for two actions; a single unregisterReceiver call in
     * unregisterWifiReceiver drops both registrations. With Wi-Fi on it starts a scan, and the
     * result arrives by broadcast. With Wi-Fi off it shows the matching page at once, because no
     * scan broadcast will come.
     */
    @SuppressLint("MissingPermission")
    public void registerWifiReceiver() {
        if (!wifiReceiverRegistered) {
            wifiReceiverRegistered = true;

            parentActivity.registerReceiver(wifiReceiver, new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            parentActivity.registerReceiver(wifiReceiver, new IntentFilter(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));

            Timber.d("WiFi Receivers Registered");

            if (isWifiEnabled()) {
                startWifiScans();
            } else {
                initScreens();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private boolean isWifiEnabled() {
        // A missing WifiManager counts as Wi-Fi off.
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * The flag check keeps a second call from reaching unregisterReceiver, which throws for a
     * receiver that is not registered.
     */
    public void unregisterWifiReceiver() {
        if (wifiReceiver != null && wifiReceiverRegistered) {
            parentActivity.unregisterReceiver(wifiReceiver);
            Timber.d("WiFi Receivers Unregistered");
            wifiReceiverRegistered = false;
        }
    }

    /**
     * Set this before the page can be tapped. The button and row listeners call it directly, and
     * only the permission-request path in initScreens checks it for null.
     */
    public void setClickAction(final ClickAction clickAction) {
        mClickAction = clickAction;
    }

    /**
     * Callbacks to the host. The four onClick methods without an item come from button taps,
     * onLocationPermissionRequestNeeded comes from initScreens, and onClickWifiItem comes from a
     * row tap.
     */
    public interface ClickAction {
        void onClickEnableWifi();

        void onClickEnableLocationService();

        void onClickOther();

        void onClickAllowLocationPermission();

        void onLocationPermissionRequestNeeded();

        void onClickWifiItem(WifiItem wifiItem);
    }
}
