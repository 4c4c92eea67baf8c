/*
 * Keeps one BluetoothGatt client per device address in a concurrent map: connect adds it, close
 * removes it, and unbinding closes and drops them all. initialize must succeed before connect will
 * run. getGattCharacteristic finds nothing until service discovery has finished, which
 * ACTION_GATT_SERVICES_DISCOVERED reports. The operations after connect look the device up by
 * address and do nothing, or return null, when no client is stored. One callback object serves all
 * clients and turns each event into an intent, limited to this app's package, that carries the
 * device in EXTRA_DEVICE.
 */
package com.normetra.mobile.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Bound service that holds the GATT connections to BLE devices (base stations, locks), one per
 * device address, and reports their events to the app as package-local broadcasts: connection
 * state, services discovered, MTU requested/set, a write acknowledged (ACTION_DATA_AVAILABLE with
 * the written bytes) and a notification received (READ_MESSAGE with the bytes read).
 */
@SuppressLint("MissingPermission")
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.normetra.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.normetra.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.normetra.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_ANALYTICS = "com.normetra.bluetooth.le.ACTION_GATT_ANALYTICS";
    public static final String ACTION_DATA_AVAILABLE = "com.normetra.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String READ_MESSAGE = "com.normetra.bluetooth.le.READ_MESSAGE";
    public static final String DEVICE_MTU_REQUESTED = "com.normetra.bluetooth.le.DEVICE_MTU_REQUESTED";
    public static final String DEVICE_MTU_SET = "com.normetra.bluetooth.le.DEVICE_MTU_SET";
    public static final String EXTRA_DEVICE = "com.normetra.bluetooth.le.EXTRA_DEVICE";
    public static final String EXTRA_DATA = "com.normetra.bluetooth.le.EXTRA_DATA";
    public static final String READ_EXTRA_DATA = "com.normetra.bluetooth.le.READ_EXTRA_DATA";
    /**
     * Set only on ACTION_GATT_ANALYTICS and ACTION_GATT_DISCONNECTED intents, holding the raw GATT
     * status.
     */
    public static final String EXTRA_GATT_STATUS = "gatt_status";

    /**
     * The descriptor a client writes to switch a characteristic's notifications or indications on
     * at the remote device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder mBinder = new LocalBinder();
    /**
     * An entry stays after a disconnect and is removed only by close or onUnbind.
     */
    private final Map<String, BluetoothGatt> mGatts = new ConcurrentHashMap<>();
    /**
     * Null until initialize succeeds; connect refuses to run while it is null.
     */
    private BluetoothAdapter mBluetoothAdapter;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * Covers all eight actions this service sends, for a receiver that follows every event.
     */
    public static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(ACTION_GATT_ANALYTICS);
        filter.addAction(ACTION_DATA_AVAILABLE);
        filter.addAction(READ_MESSAGE);
        filter.addAction(DEVICE_MTU_REQUESTED);
        filter.addAction(DEVICE_MTU_SET);
        return filter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Every client is closed and forgotten, so a later connect builds fresh clients.
        for (BluetoothGatt gatt : mGatts.values()) {
            gatt.close();
        }
        mGatts.clear();
        return super.onUnbind(intent);
    }

    /** @return false when the device has no Bluetooth adapter. */
    public boolean initialize() {
        BluetoothManager manager = getSystemService(BluetoothManager.class);
        mBluetoothAdapter = manager != null ? manager.getAdapter() : null;
        return mBluetoothAdapter != null;
    }

    /** Connects to the device, reusing its GATT client when one is open; false if it can't start. */
    public boolean connect(BluetoothDevice device) {
        if (mBluetoothAdapter == null || device == null) {
            Timber.w("BluetoothAdapter not initialized or unspecified device");
            return false;
        }
        // A device already in the map gets its old client reconnected instead of a second client.
        // existing.connect() reports only whether the reconnect attempt started.
        BluetoothGatt existing = mGatts.get(device.getAddress());
        if (existing != null) {
            return existing.connect();
        }
        // autoConnect false makes one direct attempt now, and TRANSPORT_LE forces LE on dual-mode
        // devices. The result arrives later in mGattCallback, so true here only means the attempt
        // began.
        BluetoothGatt gatt = device.connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            return false;
        }
        // The client is stored before any connection event, so disconnect and close can reach it
        // while the attempt is pending.
        mGatts.put(device.getAddress(), gatt);
        return true;
    }

    public void disconnect(BluetoothDevice device) {
        BluetoothGatt gatt = device != null ? mGatts.get(device.getAddress()) : null;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close(BluetoothDevice device) {
        // Removing before closing means no later call can find the closed client in the map.
        BluetoothGatt gatt = device != null ? mGatts.remove(device.getAddress()) : null;
        if (gatt != null) {
            gatt.close();
        }
    }

    /** The characteristic with this uuid in any discovered service of the device, or null. */
    public BluetoothGattCharacteristic getGattCharacteristic(BluetoothDevice device, UUID uuid) {
        BluetoothGatt gatt = device != null ? mGatts.get(device.getAddress()) : null;
        if (gatt == null) {
            return null;
        }
        // getServices holds only what discovery found, so this returns null before discovery
        // completes. When several services hold the uuid, the first in the list wins.
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public void enableNotificationsOnCharacteristic(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        BluetoothGatt gatt = device != null ? mGatts.get(device.getAddress()) : null;
        if (gatt == null || characteristic == null) {
            Timber.w("Cannot enable notifications: no connection or characteristic");
            return;
        }
        // This only turns on local delivery of changes; the remote device starts sending after the
        // descriptor write below.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            // Indication wins when the characteristic offers it: properties 0x30 (INDICATE 0x20
            // plus NOTIFY 0x10) give ENABLE_INDICATION_VALUE, while 0x10 alone gives
            // ENABLE_NOTIFICATION_VALUE.
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(indicate
                    ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    public void requestMtu(BluetoothDevice device, int mtu) {
        BluetoothGatt gatt = device != null ? mGatts.get(device.getAddress()) : null;
        // DEVICE_MTU_REQUESTED goes out only when the stack accepted the request; the negotiated
        // outcome follows in onMtuChanged.
        if (gatt != null && gatt.requestMtu(mtu)) {
            broadcast(DEVICE_MTU_REQUESTED, gatt.getDevice());
        }
    }

    @SuppressWarnings("deprecation")
    public void writeCharacteristic(BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt gatt = device != null ? mGatts.get(device.getAddress()) : null;
        if (gatt == null || characteristic == null) {
            Timber.w("Cannot write: no connection or characteristic");
            return;
        }
        // The value is staged on the characteristic, then written with its current write type.
        // False from writeCharacteristic means the stack did not queue the write, as happens while
        // another GATT operation is pending.
        characteristic.setValue(value);
        if (!gatt.writeCharacteristic(characteristic)) {
            Timber.w("Write to %s was not started", characteristic.getUuid());
        }
    }

    private void broadcast(String action, BluetoothDevice device) {
        sendBroadcast(newIntent(action, device));
    }

    private Intent newIntent(String action, BluetoothDevice device) {
        return new Intent(action).setPackage(getPackageName()).putExtra(EXTRA_DEVICE, device);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            // Any non-success status, whether from a failed connect or a drop, first goes out as
            // ACTION_GATT_ANALYTICS.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast(newIntent(ACTION_GATT_ANALYTICS, device).putExtra(EXTRA_GATT_STATUS, status));
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(ACTION_GATT_CONNECTED, device);
                // Discovery starts right after ACTION_GATT_CONNECTED is sent; its outcome comes
                // back in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Connecting and disconnecting states send nothing. After a drop the client stays
                // in mGatts, so connect reuses it.
                sendBroadcast(newIntent(ACTION_GATT_DISCONNECTED, device).putExtra(EXTRA_GATT_STATUS, status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(ACTION_GATT_SERVICES_DISCOVERED, gatt.getDevice());
            } else {
                // A failed discovery sends no broadcast; it is only logged.
                Timber.w("Service discovery failed with status %d", status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Timber.d("MTU set to %d (status %d)", mtu, status);
            // Sent whatever the status; the negotiated mtu is logged but not put in the intent.
            broadcast(DEVICE_MTU_SET, gatt.getDevice());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only a successful write is broadcast; a failed one is only logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                sendBroadcast(newIntent(ACTION_DATA_AVAILABLE, gatt.getDevice())
                        .putExtra(EXTRA_DATA, characteristic.getValue()));
            } else {
                Timber.w("Write to %s failed with status %d", characteristic.getUuid(), status);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Older Android versions call this form. It forwards the characteristic's stored value
            // to the three-argument form, so both paths broadcast the same READ_MESSAGE.
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(@NonNull BluetoothGatt gatt,
                                            @NonNull BluetoothGattCharacteristic characteristic,
                                            @NonNull byte[] value) {
            // Each notification or indication becomes one READ_MESSAGE carrying its bytes.
            sendBroadcast(newIntent(READ_MESSAGE, gatt.getDevice()).putExtra(READ_EXTRA_DATA, value));
        }
    };
}
