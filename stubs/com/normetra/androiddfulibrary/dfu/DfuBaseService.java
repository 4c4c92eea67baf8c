// Replacement for the maker's firmware-update library (com.normetra.androiddfulibrary), which cannot
// be had. A small working update service: it reads the firmware image from the zip (its .bin
// entries, or every entry but the manifest when there is none), sends it block by block through the
// DFUCommunicationHelper, waiting for each block to be written, and reports each stage and the
// progress to the DfuServiceListenerHelper listeners. The device's own validation of the image is
// left to the device.
package com.normetra.androiddfulibrary.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.normetra.androiddfulibrary.DFUCommunicationHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class DfuBaseService extends IntentService {
    public static final String EXTRA_DEVICE_ADDRESS = "com.normetra.androiddfulibrary.extra.DEVICE_ADDRESS";
    public static final String EXTRA_FILE_URI = "com.normetra.androiddfulibrary.extra.FILE_URI";

    public static final int ERROR_FILE_INVALID = 0x0101;
    public static final int ERROR_WRITE = 0x0102;
    public static final int ERROR_TIMEOUT = 0x0103;
    public static final int ERROR_TYPE_OTHER = 0;
    public static final int ERROR_TYPE_COMMUNICATION = 1;

    /** Bytes per block handed to DFUCommunicationHelper.writeDFUData. */
    static final int BLOCK_SIZE = 128;
    private static final long WRITE_TIMEOUT_SECONDS = 30;

    public DfuBaseService() {
        super("DfuBaseService");
    }

    /** The activity that the update's notification opens. */
    protected abstract Class<? extends Activity> getNotificationTarget();

    protected boolean isDebug() {
        return false;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        Uri uri = intent.getParcelableExtra(EXTRA_FILE_URI);
        DFUCommunicationHelper helper = DfuServiceInitiator.activeHelper;
        DfuServiceController controller = DfuServiceInitiator.activeController;

        DfuServiceListenerHelper.progress(l -> l.onDeviceConnecting(address));
        if (helper == null) {
            error(address, ERROR_WRITE, ERROR_TYPE_COMMUNICATION, "No connection to the device");
            return;
        }
        DfuServiceListenerHelper.progress(l -> l.onDeviceConnected(address));
        DfuServiceListenerHelper.progress(l -> l.onDfuProcessStarting(address));

        byte[] image;
        try {
            image = readImage(uri);
        } catch (IOException | RuntimeException e) {
            error(address, ERROR_FILE_INVALID, ERROR_TYPE_OTHER, "Invalid firmware file: " + e.getMessage());
            return;
        }
        DfuServiceListenerHelper.progress(l -> l.onEnablingDfuMode(address));
        DfuServiceListenerHelper.progress(l -> l.onDfuProcessStarted(address));

        long start = System.nanoTime();
        long lastReport = start;
        int blocks = Math.max(1, (image.length + BLOCK_SIZE - 1) / BLOCK_SIZE);
        int lastPercent = -1;
        for (int block = 0; block < blocks; block++) {
            if (controller != null && controller.isAborted()) {
                DfuServiceListenerHelper.progress(l -> l.onDfuAborted(address));
                return;
            }
            int from = block * BLOCK_SIZE;
            byte[] data = Arrays.copyOfRange(image, from, Math.min(image.length, from + BLOCK_SIZE));
            CountDownLatch written = new CountDownLatch(1);
            boolean last = block == blocks - 1;
            if (!helper.writeDFUData(data, block & 0xFF, last, written::countDown)) {
                error(address, ERROR_WRITE, ERROR_TYPE_COMMUNICATION, "Writing block " + block + " failed");
                return;
            }
            try {
                if (!written.await(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    error(address, ERROR_TIMEOUT, ERROR_TYPE_COMMUNICATION, "Block " + block + " was not confirmed");
                    return;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                DfuServiceListenerHelper.progress(l -> l.onDfuAborted(address));
                return;
            }
            int sent = Math.min(image.length, from + BLOCK_SIZE);
            int percent = (int) (100L * sent / Math.max(1, image.length));
            if (percent != lastPercent) {
                long now = System.nanoTime();
                float speed = (sent - (from)) / Math.max(1e-6f, (now - lastReport) / 1e6f); // bytes per ms
                float avgSpeed = sent / Math.max(1e-6f, (now - start) / 1e6f);
                lastReport = now;
                lastPercent = percent;
                DfuServiceListenerHelper.progress(l -> l.onProgressChanged(address, percent, speed, avgSpeed, 1, 1));
            }
            if (isDebug()) DfuServiceListenerHelper.log(address, Log.DEBUG, "Block " + block + " of " + blocks + " written");
        }
        DfuServiceListenerHelper.progress(l -> l.onFirmwareValidating(address));
        DfuServiceListenerHelper.progress(l -> l.onDeviceDisconnecting(address));
        DfuServiceListenerHelper.progress(l -> l.onDeviceDisconnected(address));
        DfuServiceListenerHelper.progress(l -> l.onDfuCompleted(address));
    }

    private void error(String address, int error, int type, String message) {
        DfuServiceListenerHelper.log(address, Log.ERROR, message);
        DfuServiceListenerHelper.progress(l -> l.onError(address, error, type, message));
    }

    private byte[] readImage(Uri uri) throws IOException {
        if (uri == null) throw new IOException("no file");
        ByteArrayOutputStream binaries = new ByteArrayOutputStream();
        ByteArrayOutputStream others = new ByteArrayOutputStream();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("cannot open " + uri);
            ZipInputStream zip = new ZipInputStream(in);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                String name = entry.getName().toLowerCase(java.util.Locale.ROOT);
                if (name.endsWith(".bin")) copy(zip, binaries);
                else if (!name.endsWith(".json")) copy(zip, others);
            }
        }
        byte[] image = binaries.size() > 0 ? binaries.toByteArray() : others.toByteArray();
        if (image.length == 0) throw new IOException("no firmware image in the zip");
        return image;
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
