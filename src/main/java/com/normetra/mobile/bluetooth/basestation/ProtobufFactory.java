/*
 * Builds the protobuf messages the app sends to a base station. Each static method wraps its
 * payload in a BluetoothMessageToBasestation whose type says which field carries data.
 * GET_SETTINGS and SET_SETTINGS carry a BasestationSettings, while BLE_COMM_UNLOCK_REQ carries a
 * Pin. No state is shared between calls.
 */
package com.normetra.mobile.bluetooth.basestation;

import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.data.models.local.ObiwanEnvironment;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

public class ProtobufFactory {

    public static Ble.BluetoothMessageToBasestation getSettingsRequest(Common.BasestationSettings.Groups group) {
        // Only the group selector is set, as the enum's wire number, so the request names a
        // settings group and carries no values.
        Common.BasestationSettings getSettings = Common.BasestationSettings.newBuilder()
                .setGroups(group.getNumber())
                .build();
        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.GET_SETTINGS)
                .setSettings(getSettings)
                .build();
    }

    public static Ble.BluetoothMessageToBasestation setWifiSettings(BaseStationWiFiSettings baseStationWiFiSettings) {
        // Generated protobuf setters reject null, so a null SSID or password throws
        // NullPointerException here. Only the normal field is filled; no group number is set on
        // this message.
        Common.NormalSettings setWifi = Common.NormalSettings.newBuilder()
        .setWifiSSID(baseStationWiFiSettings.getSsid())
        .setWifiPassword(baseStationWiFiSettings.getPassword())
        .build();

        Common.BasestationSettings normal = Common.BasestationSettings.newBuilder().setNormal(setWifi).build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.SET_SETTINGS)
                .setSettings(normal).build();
    }

    public static Ble.BluetoothMessageToBasestation setMasterPin(int defaultMasterPin) {

        Common.Pins setPinCode = Common.Pins.newBuilder().setMasterPin(defaultMasterPin).build();
        // The PINS group number goes alongside the pins payload, the same pairing used with ADMIN
        // for the environment message below.
        Common.BasestationSettings pins = Common.BasestationSettings.newBuilder()
                .setGroups(Common.BasestationSettings.Groups.PINS.getNumber())
                .setPins(setPinCode)
                .build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.SET_SETTINGS)
                .setSettings(pins)
                .build();
    }

    public static Ble.BluetoothMessageToBasestation setObiwanEnvironment(ObiwanEnvironment obiwanEnvironment) {

        // Both values are read from the given environment at call time; since built protobuf
        // messages are immutable, later changes to that object do not reach the returned message.
        Common.AdminSettings setObiwanEnvironment = Common.AdminSettings.newBuilder()
                .setObiwanA(obiwanEnvironment.getObiwanA())
                .setObiwanB(obiwanEnvironment.getObiwanB())
                .build();

        Common.BasestationSettings adminSettings = Common.BasestationSettings.newBuilder()
                .setAdmin(setObiwanEnvironment)
                .setGroups(Common.BasestationSettings.Groups.ADMIN.getNumber())
                .build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.SET_SETTINGS)
                .setSettings(adminSettings)
                .build();
    }

    public static Ble.BluetoothMessageToBasestation unlockBLE(int usr_pin) {

        // The pin is sent as given, with no range or format check, and the message carries no
        // settings field.
        Common.Pin pin = Common.Pin.newBuilder().setPin(usr_pin).build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.BLE_COMM_UNLOCK_REQ)
                .setPin(pin)
                .build();
    }
}
