/*
 * Builds Ble.BluetoothMessageToBasestation messages ready to send. Each method fills the inner
 * protobuf objects with builders, wraps them, and sets a message type. Settings messages carry a
 * BasestationSettings payload, while the unlock request carries a Pin instead. No method keeps
 * state, so the methods can be called in any order.
 */
package com.normetra.mobile.utils.basestation;

import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.models.ObiwanEnvironment;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

public class ProtobufFactory {

    /**
     * The enum is sent as its wire number in the groups field; for example, passing Groups.PINS
     * stores PINS.getNumber(). A null settingsGroup throws NullPointerException before any builder
     * is used.
     */
    public static Ble.BluetoothMessageToBasestation getSettingsRequest(final Common.BasestationSettings.Groups settingsGroup) {
        Common.BasestationSettings settings = Common.BasestationSettings.newBuilder()
                .setGroups(settingsGroup.getNumber())
                .build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.GET_SETTINGS)
                .setSettings(settings)
                .build();
    }

    /**
     * Generated protobuf setters reject null, so a null SSID or password throws
     * NullPointerException here instead of producing a message.
     */
    public static Ble.BluetoothMessageToBasestation setWifiSettings(BaseStationWiFiSettings baseStationWiFiSettings) {
        Common.NormalSettings normalSettings = Common.NormalSettings.newBuilder()
                .setWifiSSID(baseStationWiFiSettings.getSsid())
                .setWifiPassword(baseStationWiFiSettings.getPassword())
                .build();
        Common.BasestationSettings settings = Common.BasestationSettings.newBuilder()
                .setNormal(normalSettings)
                .build();
        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.SET_SETTINGS)
                .setSettings(settings)
                .build();
    }

    /**
     * Marks the payload with the PINS group next to the pins themselves. The int is copied as it
     * is, with no range check.
     */
    public static Ble.BluetoothMessageToBasestation setMasterPin(int masterPin) {
        Common.Pins pins = Common.Pins.newBuilder().setMasterPin(masterPin).build();
        Common.BasestationSettings settings = Common.BasestationSettings.newBuilder()
                .setGroups(Common.BasestationSettings.Groups.PINS.getNumber())
                .setPins(pins).build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.SET_SETTINGS)
                .setSettings(settings)
                .build();
    }

    /**
     * Follows the same pattern as setMasterPin, but uses the ADMIN group and reads both values
     * from the environment object.
     */
    public static Ble.BluetoothMessageToBasestation setObiwanEnvironment(ObiwanEnvironment obiwanEnvironment) {
        Common.AdminSettings adminSettings = Common.AdminSettings.newBuilder()
                .setObiwanA(obiwanEnvironment.getObiwanA())
                .setObiwanB(obiwanEnvironment.getObiwanB())
                .build();
        Common.BasestationSettings basestationSettings = Common.BasestationSettings.newBuilder()
                .setAdmin(adminSettings)
                .setGroups(Common.BasestationSettings.Groups.ADMIN.getNumber())
                .build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.SET_SETTINGS)
                .setSettings(basestationSettings)
                .build();
    }

    /**
     * Sets the pin directly on the outer message. Unlike the SET_SETTINGS builders above, it
     * attaches no settings object or group.
     */
    public static Ble.BluetoothMessageToBasestation unlockBLE(int unlockPin) {
        Common.Pin pin = Common.Pin.newBuilder().setPin(unlockPin).build();

        return Ble.BluetoothMessageToBasestation.newBuilder()
                .setType(Ble.BluetoothMessageToBasestation.Type.BLE_COMM_UNLOCK_REQ)
                .setPin(pin).build();

    }
}
