/*
 * Maps each screen of the manual setup flow to its navigation destination id, so analytics can
 * report a readable screen name for whichever destination is current.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import com.normetra.mobile.R;

public enum ManualBSSetupScreen {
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
    SS2_Setup(R.id.finishSS2SetupFragment),
    No_Internet(R.id.noBaseStationInternetFragment),
    BLE_Connect_Success(R.id.bleConnectionSuccessFragment),
    BLE_Connect_Fail(R.id.bleConnectionFailureFragment),
    Connected_To_WiFi(R.id.connectedMilestoneFragment),
    Internet_Required(R.id.internetRequiredFragment),
    Finish_With_Keypad(R.id.finishWithKeypadFragment),
    WiFi_Search(R.id.searchWifiNetworksFragment),
    Enter_Network_Name(R.id.enterNetworkNameFragment),
    Enter_Network_Password(R.id.enterWifiPasswordFragment),
    Connect_To_Network(R.id.baseStationConnectingToNetworkFragment),
    Set_Master_PIN(R.id.setMasterPinFragment),
    Master_PIN_Entry(R.id.masterPinEntryFragment),
    PIN_Unlocked(R.id.pinUnlockMilestoneFragment),
    Set_Up_Devices(R.id.setUpDevicesFragment),
    Monitoring_Upsell(R.id.monitoringUpsellFragment);

    /**
     * Destination resource id; getById compares against this value.
     */
    private int id;

    ManualBSSetupScreen(int screenId) {
        id = screenId;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans all constants in declaration order and returns the first whose id matches, so if two
     * constants shared an id, the earlier one would win. It returns null for any destination not
     * listed, so callers must check for null.
     */
    public static ManualBSSetupScreen getById(int id) {
        for (ManualBSSetupScreen screen : ManualBSSetupScreen.values()) {
            if (screen.getId() == id) {
                return screen;
            }
        }
        return null;
    }
}
