// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had: sets up an update of the device at an address from a firmware zip, sent through the app's
// DFUCommunicationHelper, and starts the app's DfuBaseService for it.
package com.normetra.androiddfulibrary.dfu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.normetra.androiddfulibrary.DFUCommunicationHelper;

public class DfuServiceInitiator {
    public static final String NOTIFICATION_CHANNEL_DFU = "dfu";

    /** The update in progress: the helper is a live connection, so it is handed over in memory. */
    static volatile DFUCommunicationHelper activeHelper;
    static volatile DfuServiceController activeController;

    private final String deviceAddress;
    private DFUCommunicationHelper helper;
    private Uri zipUri;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDFUCommunictionHelper(DFUCommunicationHelper helper) {
        this.helper = helper;
        return this;
    }

    public DfuServiceInitiator setZip(Uri uri) {
        this.zipUri = uri;
        return this;
    }

    public DfuServiceController start(Context context, Class<? extends DfuBaseService> service) {
        DfuServiceController controller = new DfuServiceController();
        activeHelper = helper;
        activeController = controller;
        Intent intent = new Intent(context, service)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress)
                .putExtra(DfuBaseService.EXTRA_FILE_URI, zipUri);
        context.startService(intent);
        return controller;
    }

    public static void createDfuNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_DFU, "Firmware updates", NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) manager.createNotificationChannel(channel);
    }
}
