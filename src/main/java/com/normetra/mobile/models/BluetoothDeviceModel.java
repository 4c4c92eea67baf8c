/*
 * Pairs a discovered BluetoothDevice with its serial, extended serial and a DoorLock or
 * BaseStation type, all fixed at construction. The serial is lowercased on entry, so comparisons
 * with it should use lowercase values. A null serial throws NullPointerException.
 */
package com.normetra.mobile.models;

import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BluetoothDeviceModel {

    public enum Type {
        @SerializedName("DoorLock")
        DOORLOCK,
        @SerializedName("BaseStation")
        BASESTATION;

        /**
         * Gson writes the SerializedName value as a JSON string, so DOORLOCK prints as "DoorLock"
         * including the double quotes.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    private final BluetoothDevice device;
    private final String serial;
    private final String extendedSerial;
    private final Type type;

    public BluetoothDeviceModel(BluetoothDevice device, String serial, String extendedSerial, Type type) {
        this.device = device;
        this.serial = serial.toLowerCase();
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
        // The type is left out of this text.
        return "BluetoothDeviceModel{" +
                "device=" + device +
                ", serial='" + serial + '\'' +
                ", extendedSerial='" + extendedSerial + '\'' +
                '}';
    }
}
