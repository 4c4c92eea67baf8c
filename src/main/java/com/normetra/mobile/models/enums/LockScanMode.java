/*
 * Bluetooth LE scan modes, each tied to a service UUID from Vars. Each builds a scan filter list
 * that matches devices advertising that service.
 */
package com.normetra.mobile.models.enums;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.normetra.mobile.utils.Vars;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public enum LockScanMode {
    APPLICATION(Vars.UUID_SERVICE_LOCK),
    DFU(Vars.UUID_SERVICE_LOCK_DFU);

    private UUID serviceUuid;

    LockScanMode(UUID serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public List<ScanFilter> getScanFilters() {
        List<ScanFilter> scanFilters = new ArrayList<>();
        // A new list holding one filter is built on every call, so callers can change it without
        // affecting other callers.
        scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUuid.toString())).build());
        return scanFilters;
    }
}
