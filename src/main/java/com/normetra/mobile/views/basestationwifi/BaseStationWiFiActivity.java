/*
 * Runs the base station Wi-Fi setup flow. onCreate binds four screen views, reads the serial
 * extra, configures the shared BaseStationCommunicationUtility singleton with this activity as its
 * scan, message and handshake listener, wires the screens, and asks for fine location permission.
 * Granting the permission starts the scan-and-connect, and a completed handshake moves to the
 * settings screen. Settings rows either write a request type or open a dialog that sends a
 * protobuf message; replies come back through the listener callbacks, which refresh the Wi-Fi list
 * or show dialogs. appIsUnlockingBLE carries state from the unlock dialog to the next lock reply,
 * and onDestroy cleans up the singleton.
 */
package com.normetra.mobile.views.basestationwifi;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.models.ObiwanEnvironment;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.utils.basestation.ProtobufFactory;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

import trikita.log.Log;

public class BaseStationWiFiActivity extends SSFlowTemplateBaseActivity implements BaseStationCommunicationUtility.DeviceScanListener,
        BaseStationCommunicationUtility.MessageParseListener, BaseStationCommunicationUtility.HandshakeStatusListener {

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Matched in onRequestPermissionsResult to tell this request apart from ones passed on to the
     * superclass.
     */
    private static final int REQUEST_CODE_FINE_LOCATION = 130;

    /**
     * The key create writes the serial under and onCreate reads it back with; both sides must use
     * the same key.
     */
    private static String BASE_STATION_SERIAL_EXTRA = "BASE_STATION_SERIAL_EXTRA";
    /**
     * Stays null when the intent has no extras; it is handed to the utility's
     * setBaseStationSerial, not to the scan screen.
     */
    private String baseStationSerial;
    /**
     * Set just before an unlock message is sent and cleared by onBLECommsLocked, so a "locked"
     * reply right after an attempt is shown as a wrong PIN rather than a plain lock notice.
     */
    private boolean appIsUnlockingBLE = false;

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.base_station_settings_view)
    protected BaseStationSettingsView settingsView;
    @BindView(R.id.base_station_scan_view)
    protected BaseStationScanView scanView;
    @BindView(R.id.base_station_wifi_view)
    protected BaseStationWiFiView wiFiView;
    @BindView(R.id.base_station_master_pin_view)
    protected BaseStationMasterPINView masterPINView;

    /**
     * Builds the launch intent. The serial travels as an extra, and putNormeTraExtras adds the
     * app's shared extras to the same intent.
     */
    public static Intent create(SSSimpleBaseActivity activity, String baseStationSerial) {
        Intent intent = new Intent(activity, BaseStationWiFiActivity.class);

        intent.putExtra(BASE_STATION_SERIAL_EXTRA, baseStationSerial);

        activity.putNormeTraExtras(intent);

        return intent;
    }

    /**
     * The order matters: views are bound before initScreens uses them, and the utility is set up
     * with its listeners before the permission request, because a grant starts the scan whose
     * callbacks come back to this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basestation_wifi);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            baseStationSerial = extras.getString(BASE_STATION_SERIAL_EXTRA);
        }

        initializeBaseStationCommunicationUtility();

        initScreens();

        requestFineLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Ends the session on the shared singleton that initializeBaseStationCommunicationUtility
        // set up, before the activity's own teardown.
        BaseStationCommunicationUtility.getInstance().cleanUp();

        super.onDestroy();
    }

    @Override
    protected void onClickX() {

        // The close button only finishes; the utility cleanup then runs in onDestroy.
        finish();
    }

    private void initScreens() {
        // The flow starts on the scan screen; handshakeCompleted later moves forward to the
        // settings screen.
        setCurrentScreen(scanView);

        // Row handlers that only call writeMessage get their answers later through the listener
        // methods below, not as a return value here.
        settingsView.setClickAction(new BaseStationSettingsView.ClickAction() {
            @Override
            public void onClickBLELockStatusRow() {
                BaseStationCommunicationUtility.getInstance().writeMessage(Ble.BluetoothMessageToBasestation.Type.BLE_COMM_UNLOCK_STATUS);
            }

            @Override
            public void onClickUnlockRow() {
                displayBLEUnlockDialog();
            }

            @Override
            public void onClickWiFiRow() {
                // The Wi-Fi screen is shown before the SSID scan is requested; onScanResultsParsed
                // then refills its list when the results arrive.
                goForwardToScreen(wiFiView);
                BaseStationCommunicationUtility.getInstance().writeMessage(Ble.BluetoothMessageToBasestation.Type.INITIATE_SSID_SCAN);
            }

            @Override
            public void onClickMasterPINRow() {
                goForwardToScreen(masterPINView);
            }

            @Override
            public void onClickConfirmRequestRow() {
                BaseStationCommunicationUtility.getInstance().writeMessage(Ble.BluetoothMessageToBasestation.Type.BASESTATION_CONFIRM_REQUEST);
            }

            @Override
            public void onClickObiwanEnvironmentRow() {
                displayObiwanEnvironmentDialog();
            }

            @Override
            public void onClickGetFirmwareVersion() {
                BaseStationCommunicationUtility.getInstance().writeMessage(Ble.BluetoothMessageToBasestation.Type.GET_BASESTATION_VERSION);
            }
        });

        // Any null link in this getter chain (subscription, location or system) throws a
        // NullPointerException that the catch turns into a toast, leaving the scan view without a
        // serial.
        try {
            String serial = getSsUser().getSubscriptionForSid(getCurrentSid()).getLocation().getSystem().getSerial();

            // format the serial as lowercase
            serial = serial.toLowerCase();

            scanView.setBaseStationSerial(serial);

        } catch (NullPointerException npe) {
            Toast.makeText(this, "Location does not have a base station", Toast.LENGTH_SHORT).show();
        }

        // Tapping a network row opens the password dialog for that network's SSID.
        wiFiView.setClickAction(networkName -> displayConnectionDialog(networkName));

        masterPINView.setClickAction(() -> displayMasterPINDialog());
    }

    /**
     * In both branches the outcome arrives in onRequestPermissionsResult; the rationale branch
     * only puts a dialog in front of the same request.
     */
    private void requestFineLocationPermission() {

        Log.i(TAG, "LOCATION permission has NOT been granted. Requesting permission.");
        // Provide an additional rationale to the user if the permission was not granted
        // and the user would benefit from additional context for the use of the permission.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Display a dialog with a button to request the missing permission.
            Log.i(TAG, "Displaying location permission rationale to provide additional context.");

            UiUtils.getDialogBuilder(this)
                    .setTitle(R.string.lock_update_location_permission_request_rationale_title)
                    .setMessage(R.string.lock_update_location_permission_request_rationale)
                    .setPositiveButton(R.string.ok,
                            (dialog, which) -> {
                                // Request the permission again.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        REQUEST_CODE_FINE_LOCATION);

                            })
                    .create()
                    .show();


        } else {

            // Request the permission. The result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_FINE_LOCATION);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_FINE_LOCATION) {
            // An empty result array, as on a cancelled request, counts as a denial and closes the
            // screen, so a scan only starts after an actual grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BaseStationCommunicationUtility.getInstance().scanForAndConnectToBaseStation();
            } else {
                finishThis();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * setUp runs first and the serial is set before any listener is registered; this activity then
     * receives scan results, parsed messages and handshake completion.
     */
    private void initializeBaseStationCommunicationUtility() {
        BaseStationCommunicationUtility.getInstance().setUp(this);
        BaseStationCommunicationUtility.getInstance().setBaseStationSerial(baseStationSerial);

        BaseStationCommunicationUtility.getInstance().addDeviceScanListener(this);
        BaseStationCommunicationUtility.getInstance().addMessageParseListener(this);
        BaseStationCommunicationUtility.getInstance().addHandshakeStatusListener(this);
    }

    /**
     * The password is read from the dialog's input view when Connect is pressed and is sent as
     * entered, even when empty.
     */
    private void displayConnectionDialog(String ssid) {
        UiUtils.getDialogBuilder(this).setTitle("Enter Password")
                .setMessage("Enter the password for the network " + ssid + " to connect your base station to it.")
                .setView(R.layout.password_input_dialog_view)
                .setPositiveButton("Connect", (dialog, which) -> {
                    String password = ((SsTextInputViewGroup) ((Dialog) dialog).findViewById(R.id.text_input_view_group_password)).getText().toString();

                    // Base station WiFi may not have displayed as connected at this point, but BaseStationCommunicationUtility keeps track of last connected network
                    BaseStationWiFiSettings settings = new BaseStationWiFiSettings(ssid, password);

                    // The network is stored on the utility before the settings message goes out.
                    BaseStationCommunicationUtility.getInstance().setTemporaryConnectingToNetwork(settings);

                    BaseStationCommunicationUtility.getInstance().sendMessage(ProtobufFactory.setWifiSettings(settings));
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    private void displayMasterPINDialog() {
        UiUtils.getDialogBuilder(this).setTitle("Enter Master PIN")
                .setMessage("Enter a 4 digit Master PIN.")
                .setView(R.layout.password_input_dialog_view)
                .setPositiveButton("Save", (dialog, which) -> {
                    String masterPIN = ((SsTextInputViewGroup) ((Dialog) dialog).findViewById(R.id.text_input_view_group_password)).getText().toString();
                    // A non-numeric entry, or an empty one, is ignored and nothing is sent. The
                    // 4-digit limit exists only in the message text.
                    int code;
                    try {
                        code = Integer.parseInt(masterPIN);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // Leading zeros do not survive parsing: an entry of "0042" sends 42.
                    Ble.BluetoothMessageToBasestation message = ProtobufFactory.setMasterPin(code);

                    BaseStationCommunicationUtility.getInstance().sendMessage(message);
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * The two arrays are parallel, so the tapped index picks the environment: tapping "QA" gives
     * which = 1, which maps to ObiwanEnvironment.QA. Reordering one array without the other sends
     * the wrong environment.
     */
    private void displayObiwanEnvironmentDialog() {
        ObiwanEnvironment[] environments = new ObiwanEnvironment[]{ObiwanEnvironment.PRODUCTION, ObiwanEnvironment.QA, ObiwanEnvironment.STAGE};
        String[] textRes = new String[]{"Production", "QA", "Stage"};

        // Built directly with the ssDialogTheme style rather than through UiUtils like the other
        // dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ssDialogTheme);

        builder.setTitle("Change Obiwan Environment")
                .setItems(textRes, (dialog, which) -> {
                    ObiwanEnvironment selectedEnvironment = environments[which];
                    BaseStationCommunicationUtility.getInstance().sendMessage(ProtobufFactory.setObiwanEnvironment(selectedEnvironment));
                });

        builder.create().show();
    }

    private void displayBLEUnlockDialog() {
        AlertDialog dialog = UiUtils.getEditDialog(BaseStationWiFiActivity.this, "BLE Unlock",
                "Enter your master PIN to unlock BLE", R.layout.text_input_dialog_view);

        // The dialog is shown first because an AlertDialog's content views and buttons can be
        // looked up only after show.
        dialog.show();

        MaterialEditText editText = (MaterialEditText) dialog.findViewById(R.id.dialog_edittext);
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The field takes numbers only and has its maximum character count set to 4.
            editText.setMaxCharacters(4);

            editText.requestFocus();


            // Replacing the positive button's listener keeps the dialog open on empty input; it is
            // dismissed only after the unlock message is sent.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String pinString = editText.getText().toString();
                if (pinString.isEmpty()) {
                    return;
                }

                // Set before sending so that the lock reply this triggers is read as the result of
                // this attempt.
                appIsUnlockingBLE = true;

                int pin = Integer.parseInt(pinString);

                BaseStationCommunicationUtility.getInstance().sendMessage(ProtobufFactory.unlockBLE(pin));

                dialog.dismiss();
            });
        }
    }

    //**********************************
    // Base Station Communication Utility INTERFACE
    //**********************************

    @Override
    public void onScanResultFound(BluetoothDeviceModel deviceModel) {
        Log.i(TAG, "Base Station: " + deviceModel.toString());

        // The count comes from the utility's accumulated device list, not from this single result,
        // so it reflects every base station found so far.
        scanView.updateBaseStationCount(BaseStationCommunicationUtility.getInstance().getBaseStationDeviceList().size());
    }

    @Override
    public void onScanTimeout() {
        UiUtils.getDialogBuilder(this).setMessage("Scan Timed Out")
                .setNeutralButton("OK", null).create().show();
    }

    @Override
    public void onScanResultsParsed(List<Common.SSID> networksList) {
        // The list is cleared first so that a repeated scan does not add duplicate rows.
        wiFiView.clearList();

        for (Common.SSID ssid : networksList) {
            wiFiView.addAvailableNetworkToSection(this, ssid);
        }

        // After parsing SSID scan result message, request for normal settings group
        BaseStationCommunicationUtility.getInstance().sendMessage(ProtobufFactory.getSettingsRequest(Common.BasestationSettings.Groups.NORMAL));
    }

    @Override
    public void onConnectedNetworkParsed(BaseStationWiFiSettings settings) {
        wiFiView.displayConnectedNetwork(this, settings);
    }

    @Override
    public void onConfirmReplyParsed() {
        UiUtils.getDialogBuilder(this).setMessage("Received \"confirm request\" reply")
                .setNeutralButton("OK", null).create().show();
    }

    @Override
    public void onObiwanEnvironmentChanged(ObiwanEnvironment obiwanEnvironment) {
        // Confirming this dialog closes the activity, because the message reports that the device
        // was disconnected.
        UiUtils.getDialogBuilder(this).setTitle("Obiwan environment set to " + obiwanEnvironment.getEnv())
                .setMessage("Device was disconnected from bluetooth.").setNeutralButton("OK", (dialog, which) -> finish())
                .create().show();
    }

    @Override
    public void onGetFirmwareVersionReply(String firmwareVersion) {
        // A null version means the request failed; for example "1.2" shows "Base station firmware
        // version: 1.2".
        String message = (firmwareVersion == null) ? "Getting base station firmware version failed." : "Base station firmware version: " + firmwareVersion;
        UiUtils.getDialogBuilder(this).setMessage(message)
                .setNeutralButton("OK", null).create().show();
    }

    @Override
    public void onGetSettingsReply(Common.BasestationSettings settings) {
        BaseStationWiFiSettings connectedSettings = BaseStationCommunicationUtility.getInstance().checkSettingsForConnectedNetwork(settings);
        // TextUtils.isEmpty treats null and "" alike, so a reply with no connected network leaves
        // the list unchanged.
        if (!TextUtils.isEmpty(connectedSettings.getSsid())) {
            wiFiView.displayConnectedNetwork(this, connectedSettings);
        }
    }

    @Override
    public void onBLECommsLocked(boolean locked) {
        String title;
        String message;

        // Two cases read the flag: locked during an attempt gives "Wrong PIN Entered", locked
        // otherwise gives "Locked!". Unlocked always shows "BLE Unlocked".
        if (locked) {
            title = (appIsUnlockingBLE) ? "Wrong PIN Entered" : "Locked!";
            message = (appIsUnlockingBLE) ? "Enter the correct master PIN and try again." : "Base Station BLE is locked";
        } else {
            title = "BLE Unlocked";
            message = "BLE comms were unlocked!";
        }

        UiUtils.getDialogBuilder(this).setTitle(title)
                .setMessage(message)
                .setNeutralButton("OK", null).create().show();

        // The flag is cleared after every lock reply, so only the first reply after an attempt is
        // treated as its result.
        appIsUnlockingBLE = false;
    }

    @Override
    public void onGetBLELockStatus(boolean locked) {
        UiUtils.getDialogBuilder(this).setTitle((locked) ? "Locked!" : "Unlocked!")
                .setMessage((locked) ? "BLE comms are locked" : "BLE comms are unlocked")
                .setNeutralButton("OK", null)
                .create().show();
    }

    @Override
    public void onBLELockout() {
        UiUtils.getDialogBuilder(this).setTitle("Lockout!")
                .setMessage("Reboot your base station to try again.")
                .setNeutralButton("OK", null)
                .create().show();
    }

    @Override
    public void onBLECommsDisconnected() {
        UiUtils.getDialogBuilder(this).setTitle("Disconnected!")
                .setMessage("BLE Connection with Base Station Lost")
                .setNeutralButton("OK", null)
                .create().show();
    }

    @Override
    public void handshakeCompleted() {
        // Runs once the utility reports a finished handshake and moves from the scan screen to the
        // settings screen.
        goForwardToScreen(settingsView);
    }

    //**********************************
    //Boiler Plate
    //**********************************

    @Override
    protected String getToolbarTitle() {
        return "Base Station WiFi";
    }
}
