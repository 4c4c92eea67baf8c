/*
 * Pairs a Bluetooth device with its serial, extended serial and kind, door lock or base station.
 * Equality and hashing use only the lowercased serial, the extended serial and the type, never the
 * device object, so two models for different device objects can be equal.
 */
package com.normetra.mobile.data.models.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Locale;
import java.util.Objects;

public class BluetoothDeviceModel {
    private final BluetoothDevice device;
    private final String serial;
    private final String extendedSerial;
    private final Type type;

    public BluetoothDeviceModel(BluetoothDevice device, String serial, String extendedSerial, Type type) {
        this.device = device;
        // Lowercased with Locale.US so "AB12" and "ab12" compare equal whatever the default locale
        // is; a null serial throws NullPointerException here.
        this.serial = serial.toLowerCase(Locale.US);
        this.extendedSerial = extendedSerial;
        this.type = type;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getSerial() {
        return serial;
    }

    public String getExtendedSerial() {
        return extendedSerial;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BluetoothDeviceModel{" +
                "device=" + device +
                ", serial='" + serial + '\'' +
                ", extendedSerial='" + extendedSerial + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BluetoothDeviceModel)) return false;
        BluetoothDeviceModel that = (BluetoothDeviceModel) o;
        // Uses the same three fields as hashCode, which keeps equal models in the same hash
        // bucket.
        return Objects.equals(getSerial(), that.getSerial()) &&
                Objects.equals(getExtendedSerial(), that.getExtendedSerial()) &&
                    getType() == that.getType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSerial(), getExtendedSerial(), getType());
    }

    public enum Type {
        DOORLOCK,
        BASESTATION
    }
}
