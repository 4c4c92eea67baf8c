/*
 * Maps the screen names reported to analytics to navigation destination ids. The enum name is the
 * reported value, and getById recovers it from a destination id by a linear search in declaration
 * order.
 */
package com.normetra.mobile.features.base_station_setup;

import com.normetra.mobile.R;

public enum BaseStationSetupScreen {
    Has_Base_Station(R.id.hasBaseStationFragment),
    Choose_Camera_Model(R.id.chooseCameraModelFragment),
    Confirm_Location(R.id.confirmLocationFragment),
    Choose_Location(R.id.chooseLocationFragment),
    New_Location(R.id.newLocationFragment),

    Bluetooth_Permission(R.id.bluetoothPermissionFragment),

    Battery_Tab(R.id.batteryTabFragment),

    BS_Upsell(R.id.baseStationUpsellFragment),
    BS_Placement(R.id.placementFragment),

    Serial_Entry(R.id.baseStationSerialEntryFragment),
    Serial_Scan(R.id.baseStationSerialScanFragment),

    Connect_To_BS(R.id.connectingFragment),
    No_Access(R.id.noAccessFragment),

    Keypad_Wifi_Setup_Info(R.id.keypadWifiSetupInfoFragment),

    SS2_Setup(R.id.finishSS2SetupFragment),

    No_Internet(R.id.noBaseStationInternetFragment),

    BLE_Connect_Success(R.id.bleConnectionSuccessFragment),
    /**
     * Shares its id with BLE_Connect_Fail_Retry; getById returns the first match, so the entry
     * below is never returned by an id lookup.
     */
    BLE_Connect_Fail(R.id.bleConnectionRetryFailureFragment),
    BLE_Connect_Fail_Retry(R.id.bleConnectionRetryFailureFragment),
    BLE_Connect_Reset(R.id.bleConnectionResetFragment),

    Internet_Required(R.id.internetRequiredFragment),

    Finish_With_Keypad(R.id.finishWithKeypadFragment),

    WiFi_Search(R.id.searchWifiNetworksFragment),
    Enter_Network_Name(R.id.enterNetworkNameFragment),
    Enter_Network_Password(R.id.enterWifiPasswordFragment),
    Connect_To_Network(R.id.connectingToNetworkFragment),

    Set_Master_PIN(R.id.setMasterPinFragment),
    Master_PIN_Entry(R.id.masterPinEntryFragment),

    Set_Up_Devices(R.id.core_device_install_nav_graph),

    Web_Activation(R.id.webActivationActivity),

    Plan_Feature_Carousel(R.id.contentfulPlanCarouselFragment),

    BS_Reconnect(R.id.reconnectFragment),

    Save_Monitoring_Contact(R.id.saveMonitoringContactFragment),

    Preactivation_Info(R.id.preactivation_info_nav_graph),
    /**
     * The lone semicolon ends the constant list so the field and methods can follow.
     */
    ;

    /**
     * Set once by the constructor and only read through getId.
     */
    private int id;

    BaseStationSetupScreen(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns null when no entry has the id, so callers must handle a missing screen; when two
     * entries share an id, the earlier one wins.
     */
    public static BaseStationSetupScreen getById(int id) {
        BaseStationSetupScreen screen = null;

        for (BaseStationSetupScreen baseStationSetupScreen : values()) {
            if (baseStationSetupScreen.getId() == id) {
                screen = baseStationSetupScreen;
                break;
            }
        }

        return screen;
    }
}
