/*
 * Finds one base station over Bluetooth LE, connects to it, and runs a TLS 1.2 session with it
 * through mbedTLS over a single GATT characteristic. Scan results are matched against a hash of
 * the base station serial. Matching devices are queued and tried one at a time. Each attempt first
 * obtains a signed client certificate through a CSR posted to the app hub. It then waits for a
 * chain of broadcasts from the bound BluetoothLeService: services discovered, then MTU set, which
 * starts the handshake. Outgoing TLS records are split into fragments and written one per
 * broadcast. Incoming fragments are reassembled and passed to mbedTLS. After the handshake,
 * length-prefixed protobuf messages are decoded and sent to listeners through the
 * ListenerDispatcher. Call setUp and setBaseStationSerial before scanning, and call cleanUp to
 * undo setUp.
 */
package com.normetra.mobile.bluetooth.basestation;

import static com.normetra.mobile.utils.feature_flags.RemoteConfigUtilsHelperKt.javaBaseStationBLEScanDuration;
import static com.normetra.mobile.utils.feature_flags.RemoteConfigUtilsHelperKt.javaBaseStationBLEScanReportDelayDuration;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.Hex;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mbedtls.mbedTLS;
import com.normetra.mbedtls.mbedTLSException;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.analytics.SsOTelKt;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.DeviceSerialProvider;
import com.normetra.mobile.bluetooth.StringMapJsonHelper;
import com.normetra.mobile.bluetooth.basestation.utils.BaseStationCommunicationAnalyticsKt;
import com.normetra.mobile.bluetooth.lock.CertificateUtility;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.data.models.bluetooth.BluetoothDataFragment;
import com.normetra.mobile.data.models.bluetooth.BluetoothDeviceModel;
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.data.models.local.ObiwanEnvironment;
import com.normetra.mobile.interfaces.ResultHandler;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.responses.BaseStationCertificateResponse;
import com.normetra.mobile.network.apphubservice.responses.Version;
import com.normetra.mobile.network.common.requests.CSRPostBody;
import com.normetra.mobile.services.BluetoothLeService;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtilsHelperKt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.proto.ble.Ble.BluetoothMessageToBasestation;
import ss.proto.ble.Ble.BluetoothMessageToClient;
import ss.proto.ble.Ble.WifiStatus;
import ss.proto.common.Common.BasestationSettings;
import ss.proto.common.Common.BasestationWifiStatus;
import ss.proto.common.Common.NormalSettings;
import ss.proto.common.Common.SSID;

import timber.log.Timber;

public class BaseStationCommunicationUtility implements mbedTLS.mbedTLSCallback, DeviceSerialProvider {
    /**
     * Matched candidates waiting for a connection attempt, in the order they were found.
     * foundDevice and handshakeFailed take the oldest entry with poll.
     */
    private final Queue<BleScanResult> mScanResultQueue = new LinkedList<>();
    /**
     * Keeps one scan from queuing the same base station twice, using BluetoothDeviceModel
     * equality. It is cleared when a scan starts. A device is removed from it when it disconnects
     * during a connection attempt, so a later advertisement from it can queue it again.
     */
    private final Set<BluetoothDeviceModel> mDiscoveredBaseStationSet = new HashSet<>();

    private final List<DeviceScanListener> deviceScanListeners = new ArrayList<>();
    private final List<MessageParseListener> messageParseListeners = new ArrayList<>();
    private final List<HandshakeStatusListener> handshakeStatusListeners = new ArrayList<>();

    /**
     * Every listener callback goes through this object. It is built from the three lists above and
     * can be replaced by setListenerDispatcher.
     */
    private ListenerDispatcher listenerDispatcher = new ListenerDispatcher(
            deviceScanListeners,
            messageParseListeners,
            handshakeStatusListeners);

    private Context mContext;

    /**
     * True from the moment a candidate is chosen until the handshake completes or fails. While
     * true, new matches are only queued, and a GATT disconnect is treated as a failed attempt
     * rather than a lost connection.
     */
    private boolean isConnecting = false;
    /**
     * Set when a scan starts and cleared by stopScan. handshakeFailed reads it to decide whether
     * to report a timeout right away or let the running scan decide.
     */
    private boolean isScanning = false;
    private boolean gattUpdateReceiverRegistered = false;

    private BluetoothLeService mBluetoothLeService;
    private BluetoothDeviceModel mBluetoothDevice;
    private BluetoothLeScanner mScanner;
    private BluetoothGattCharacteristic characteristic;

    private String baseStationSerial;
    private BaseStationWiFiSettings temporaryConnectingToNetwork;
    private String mFirmwareVersion;

    // Keep-alive
    private long lastMessageTimestamp = 0;

    // Analytics
    private final Bundle connectFailureBundle = new Bundle();

    // mbedTLS
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Id stamped on every outgoing message, keep-alives included, and incremented once per message
     * in getMessageFragments. It is a short, so it wraps to negative values after 32767.
     */
    private short messageId = 0x0001;
    private mbedTLS libmbedtls;
    /**
     * Fragments of the incoming message being reassembled. After each rebuild it is replaced with
     * a new list, not cleared.
     */
    private List<BluetoothDataFragment> fragmentsReceived = new ArrayList<>();
    /**
     * Outgoing fragments of the current message. writeToBluetooth removes and writes one at a
     * time. getMessageFragments assigns a new list for every message.
     */
    private List<byte[]> fragments;
    /**
     * Reassembled inbound bytes that mbedTLS consumes through readCallback. Each call takes bytes
     * from the front.
     */
    private byte[] readCallbackBuffer;

    /**
     * Single characteristic used both for writes and for the notifications that carry incoming
     * fragments.
     */
    private final UUID CHARACTERISTIC_UUID
            = UUID.fromString("0000CC01-0000-1000-8000-00805F9B34FB");
    /**
     * The two service UUIDs are used only as scan filters.
     */
    private final UUID SERVICE1_UUID
            = UUID.fromString("00000D18-0000-1000-8000-00805F9B34FB");
    private final UUID SERVICE2_UUID
            = UUID.fromString("000000cc-0000-1000-8000-00805F9B34FB");
    private final String MESSAGE_DIGEST_SHA_256 = "SHA-256";

    /**
     * Idle time after the last fragment of a message before an empty keep-alive message is sent.
     */
    private final long KEEPALIVE_TIME_INTERVAL = TimeUnit.SECONDS.toMillis(20);

    /**
     * Both handlers run on the main looper. disconnectFromBaseStation cancels pending keep-alives,
     * and an unlock-status reply cancels the pending polls.
     */
    private final Handler keepAliveHandler = new Handler(Looper.getMainLooper());
    private final Handler bleCommUnlockStatusHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts unlock-status polls. The eleventh attempt gives up instead of sending.
     */
    private int bleCommUnlockStatusAttemptCount = 0;
    private boolean isCheckingBleCommUnlockStatus = false;

    /**
     * Counts GATT disconnects during connection attempts within one scan. It is reset when a scan
     * starts and reported once the scan ends in completion, a timeout or a forbidden certificate.
     */
    private int bleScanAndConnectDisconnectCount = 0;

    @NonNull
    private final SsAppHubRestService mAppHubRestService;
    @NonNull
    private final SsOtelRepository mSsOtelRepository;

    @NonNull
    private final RemoteConfigRepository mRemoteConfigRepository;

    /**
     * Minimum firmware version at which a WIFI_HAS_AP status is treated as a successful network
     * connection.
     */
    private static final Version WIFI_HAS_AP_HACK_FW_VERSION = new Version("2.9.16");

    /**
     * Callers waiting for the next batch of scan results. The copy-on-write list lets
     * onBatchScanResults iterate it while another caller adds a future, without a
     * ConcurrentModificationException.
     */
    private final List<CompletableFuture<List<ScanResult>>> mBatchResultList = new CopyOnWriteArrayList<>();

    /**
     * How long a non-connectable advertisement may persist before the scan gives up. Read from
     * remote config once, in the constructor. Zero turns the non-connectable handling off.
     */
    private final Duration nonConnectableBaseStationDetectionDuration;
    /**
     * EPOCH means no non-connectable advertisement is pending. Any other value is when the first
     * one in the current window was seen.
     */
    private Instant timeNonConnectableBaseStationDetected = Instant.EPOCH;
    /**
     * Time between the first non-connectable sighting and the first connectable one after it. It
     * is passed to handshake listeners on success and is zero when the station was connectable
     * from the start.
     */
    private Duration timeToConnectable = Duration.ZERO;

    /**
     * Created with the no-argument Handler constructor, so the constructor must run on a thread
     * that has a Looper. The scan timers post to that looper.
     */
    private final Handler scanTimeoutHandler;

    /**
     * Logs an analytics event only for GATT status 133. Any other status is ignored.
     */
    private void logAnalytics(int gattStatus) {
        //If we encounter status 133, log an analytics event.
        if(gattStatus == 133) {
            Analytics.logEvent(AnalyticsEvent.Bs_Setup_Ble_Gatt_Error);
        }
    }

    /**
     * Completed when the next batch scan result is received
     */
    public CompletableFuture<List<ScanResult>> waitBatchScanResults() {
        // The future is completed with the next batch delivered to onBatchScanResults and then
        // removed from the list. Single results from onScanResult never complete it.
        final CompletableFuture<List<ScanResult>> stop =
                new CompletableFuture<>();
        mBatchResultList.add(stop);
        return stop;
    }

    public BaseStationCommunicationUtility(
            @NonNull SsAppHubRestService appHubRestService,
            @NonNull SsOtelRepository mSsOtelRepository,
            @NonNull RemoteConfigRepository mRemoteConfigRepository
    ) {
        mAppHubRestService = appHubRestService;
        this.mSsOtelRepository = mSsOtelRepository;
        this.mRemoteConfigRepository = mRemoteConfigRepository;
        // Read once, so a later remote-config change does not affect this instance.
        nonConnectableBaseStationDetectionDuration = RemoteConfigUtilsHelperKt.javaBaseStationBLEScanNonConnectableDelay(mRemoteConfigRepository);
        scanTimeoutHandler = new Handler();
    }

    /**
     * Order matters. The adapter must exist before scanning, and the service binding is
     * asynchronous. Until onServiceConnected runs, matches are still queued, but foundDevice
     * starts no connection.
     */
    public void setUp(@NonNull Context context){
        mContext = context;
        initBluetoothAdapter();
        bindBleService();
        registerReceivers();
    }

    /**
     * If there is no BluetoothManager, the adapter stays null. A later scan then only logs an
     * error, and its timer still ends in onScanTimeout.
     */
    private void initBluetoothAdapter(){
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager != null){
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalStateException("Bluetooth Manager Null"));
        }
    }

    private void bindBleService(){
        Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Must be set before scan results arrive, because matching hashes the last two characters of
     * this serial.
     */
    public void setBaseStationSerial(String serial){
        this.baseStationSerial = serial;
    }

    /**
     * The scan is stopped first so no new candidates arrive. The receiver is unregistered before
     * disconnecting, so the disconnect this triggers is not handled as a failed attempt or a lost
     * connection. mContext is cleared last because unbindService still needs it.
     */
    public void cleanUp() {
        Timber.v("clean up");
        stopScan();
        unregisterReceivers();
        disconnectFromBaseStation();
        flushPendingScanResults();
        if (mContext != null) {
            mContext.unbindService(mServiceConnection);
        }
        mBluetoothLeService = null;
        baseStationSerial = null;
        mFirmwareVersion = null;
        mContext = null;
    }

    /**
     * Returns the live queue itself, so changes made by the caller affect which candidate is tried
     * next.
     */
    public Queue<BleScanResult> getBaseStationDeviceQueue(){
        return mScanResultQueue;
    }

    @Override
    public String getDeviceSerial() {
        // Reads the field once into a local, so a disconnect that clears it between the check and
        // the call cannot cause a null dereference.
        BluetoothDeviceModel bluetoothDeviceModel = mBluetoothDevice;
        if (bluetoothDeviceModel != null){
            return bluetoothDeviceModel.getSerial();
        }
        return null;
    }

    @Override
    public String getDeviceExtendedSerial() {
        BluetoothDeviceModel bluetoothDeviceModel = mBluetoothDevice;
        if(bluetoothDeviceModel != null) {
            return bluetoothDeviceModel.getExtendedSerial();
        }
        return null;
    }

    /**
     * Resets the per-scan state: queue, discovered set, disconnect count, failure bundle and
     * non-connectable timing. It then starts a low-latency LE scan filtered by the two service
     * UUIDs and arms the stop timer. Connection attempts begin from foundDevice as matches arrive.
     */
    public void scanForAndConnectToBaseStation() {
        isScanning = true;

        flushPendingScanResults();
        mScanResultQueue.clear();
        mDiscoveredBaseStationSet.clear();

        bleScanAndConnectDisconnectCount = 0;

        initConnectFailureBundleForScanStart();
        // scan_timeout is the default failure reason. It is reported unless a non-matching device,
        // a scan failure or a handshake failure overwrites it.
        updateConnectFailureBundle("scan_timeout", null, null);

        final ScanSettings.Builder builder = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

        // A non-zero report delay makes Android deliver results in batches to onBatchScanResults.
        // Zero delivers them one by one to onScanResult and also disables flushing.
        builder.setReportDelay(javaBaseStationBLEScanReportDelayDuration(mRemoteConfigRepository).toMillis());

        final ScanSettings scanSettings = builder.build();

        if (bluetoothAdapter != null) {
            bluetoothAdapter.startDiscovery();
            mScanner = bluetoothAdapter.getBluetoothLeScanner();
            // Clears the non-connectable window from any earlier scan, so an old sighting cannot
            // end this scan.
            timeNonConnectableBaseStationDetected = Instant.EPOCH;
            timeToConnectable = Duration.ZERO;
            if (mScanner != null) {
                mScanner.startScan(getScanFilters(), scanSettings, mScanCallback);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("device_type", "base_station");
                Analytics.logEvent(AnalyticsEvent.BLE_Scanner_Null, bundle);
            }
            Timber.i("Bluetooth LE Scan Started");
        } else {
            Timber.e("Cannot start scanning, null bluetooth adapter");
        }

        //Start the timer for the scan
        stopScanDelayed(javaBaseStationBLEScanDuration(mRemoteConfigRepository).toMillis());
    }

    /**
     * Cancels both scan timers, so neither fires after a manual stop. It does not touch
     * isConnecting or the candidate queue.
     */
    private void stopScan() {
        Timber.v("Stop scan %s", bluetoothAdapter);
        isScanning = false;

        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        scanTimeoutHandler.removeCallbacks(nonConnectableBSStopScanRunnable);

        if (bluetoothAdapter != null){
            if (mScanner != null) mScanner.stopScan(mScanCallback);
        }
    }

    /**
     * With no scanner, or with a zero report delay, it returns an already-completed empty future
     * so callers go on at once. Otherwise the future is registered before the flush, so the batch
     * the flush produces completes it. A stop runnable waiting on it therefore acts only after
     * that last batch has passed through foundDevice.
     */
    private CompletableFuture<List<ScanResult>> flushPendingScanResults() {
        final boolean isFlushDisabled = javaBaseStationBLEScanReportDelayDuration(mRemoteConfigRepository).isZero();

        if (mScanner == null || isFlushDisabled) {
            return CompletableFuture.completedFuture(Collections.emptyList());
        } else {
            Timber.d("Flushing Scan Results");
            final CompletableFuture<List<ScanResult>> waitBatchFuture = waitBatchScanResults();
            mScanner.flushPendingScanResults(mScanCallback);
            return waitBatchFuture;
        }
    }

    /**
     * Android matches a result if it passes any one filter, so a device advertising either service
     * UUID is reported.
     */
    private List<ScanFilter> getScanFilters(){
        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(SERVICE1_UUID.toString()))
                .build());
        filters.add(new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(SERVICE2_UUID.toString()))
                .build());
        return filters;
    }

    private void registerReceivers(){
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these GATT actions to the
        // receiver.
        if(mContext != null && !gattUpdateReceiverRegistered) {
            ContextCompat.registerReceiver(
                    mContext,
                    mGattUpdateReceiver,
                    BluetoothLeService.makeGattUpdateIntentFilter(),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        gattUpdateReceiverRegistered = true;
    }

    private void unregisterReceivers() {
        if (mContext != null && gattUpdateReceiverRegistered) {
            mContext.unregisterReceiver(mGattUpdateReceiver);
        }
        gattUpdateReceiverRegistered = false;
    }

    private void stopScanDelayed(long timeout) {
        // Removing first ensures only one stop timer is pending when scans are restarted.
        scanTimeoutHandler.removeCallbacks(stopScanRunnable);
        scanTimeoutHandler.postDelayed(stopScanRunnable, timeout);
    }

    /**
     * After the final batch is flushed, the scan stops. A pending non-connectable sighting reports
     * non-connectable. Otherwise a timeout is reported, but only if no attempt is in progress,
     * because an attempt in progress reports its own outcome through handshakeCompleted or
     * handshakeFailed.
     */
    private final Runnable stopScanRunnable =  () -> flushPendingScanResults().whenComplete((results, throwable) -> {
        if (throwable == null) {
            stopScan();
            if (!timeNonConnectableBaseStationDetected.equals(Instant.EPOCH)) {
                listenerDispatcher.dispatchBsNonConnectable();
            } else if (!isConnecting) {
                onScanTimeout();
            }
        }
    });

    /**
     * Runs when the non-connectable window, started by the first flags-5 advertisement, ends
     * without a connectable advertisement cancelling it.
     */
    private final Runnable nonConnectableBSStopScanRunnable = () -> {
        flushPendingScanResults().whenComplete((ignored, throwable) -> {
            if (throwable == null) {
                Timber.w("Non-connectable bs detected, duration elapsed, stopping scan");
                stopScan();
                listenerDispatcher.dispatchBsNonConnectable();
            }
        });
    };

    /**
     * Looks at every result, matching or not. It runs the non-connectable timing, records
     * analytics, and queues each newly matched base station. If the service is bound and no
     * attempt is running, it starts an attempt with the oldest queued candidate, which is not
     * necessarily this one.
     */
    private void foundDevice(ScanResult scanResult){
        BluetoothDeviceModel bluetoothDeviceModel = getBluetoothObject(scanResult);

        // Only an advertise-flags value of exactly 6 is recorded as connectable in analytics.
        boolean isConnectable =
                scanResult.getScanRecord() != null
                        && (scanResult.getScanRecord().getAdvertiseFlags()) == 6;

        boolean isNonConnectableScanDisabled = nonConnectableBaseStationDetectionDuration.isZero();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isConnectable", isConnectable);

        if (scanResult.getDevice() != null) {
            bundle.putString("peripheralID", scanResult.getDevice().getAddress());
        }

        Analytics.logEvent(AnalyticsEvent.BS_Setup_BLE_Received_Adv_Data, bundle);

        // A flags value of 5 is handled as non-connectable before the serial match, so such an
        // advertisement from any device that passed the filter starts or extends the window. It
        // always returns without queuing anything.
        if (scanResult.getScanRecord() != null
                && scanResult.getScanRecord().getAdvertiseFlags() == 5) {

            // First sighting: arm the timer and record the time. For example, with a 10 s duration
            // and a first sighting at t=0, the scan stops at t=10 unless a connectable
            // advertisement arrives first.
            if (timeNonConnectableBaseStationDetected.equals(Instant.EPOCH) && !isNonConnectableScanDisabled) {
                Timber.w("Non-connectable base station detected, setting timer");
                scanTimeoutHandler.postDelayed(nonConnectableBSStopScanRunnable, nonConnectableBaseStationDetectionDuration.toMillis());
                timeNonConnectableBaseStationDetected = Instant.now();
                return;
            } else if (!isNonConnectableScanDisabled &&
                        Instant.now().isBefore(
                            timeNonConnectableBaseStationDetected.plusMillis(nonConnectableBaseStationDetectionDuration.toMillis()))) {
                Timber.w("Non-connectable base station detected, waiting");
                return;
            } else {
                Timber.w("Stopping scan, non-connectable base station detected for %s seconds",
                        TimeUnit.MILLISECONDS.toSeconds(nonConnectableBaseStationDetectionDuration.toMillis()));

                stopScan();
                listenerDispatcher.dispatchBsNonConnectable();
                return;
            }
        } else {
            // A connectable advertisement while the window timer is pending cancels the timer and
            // records the delay. For example, a first non-connectable sighting at t=0 and a
            // connectable one at t=7 give timeToConnectable of 7 s.
            if (scanTimeoutHandler.hasCallbacks(nonConnectableBSStopScanRunnable)) {
                scanTimeoutHandler.removeCallbacks(nonConnectableBSStopScanRunnable);
                timeToConnectable = Duration.between(timeNonConnectableBaseStationDetected, Instant.now());
                Timber.d("Base station is now connectable after %d seconds", TimeUnit.MILLISECONDS.toSeconds(timeToConnectable.toMillis()));
                timeNonConnectableBaseStationDetected = Instant.EPOCH;
            }
        }

        // A non-matching station seen before any match changes the failure reason, so a timeout is
        // reported as another base station being found.
        if(bluetoothDeviceModel == null && mDiscoveredBaseStationSet.isEmpty()){
            updateConnectFailureBundle("other_base_station_found", null, null);
        }

        // The discovered set stops duplicates of the same station from entering the queue within
        // one scan.
        if(bluetoothDeviceModel != null && !mDiscoveredBaseStationSet.contains(bluetoothDeviceModel)){
            mScanResultQueue.add(new BleScanResult(bluetoothDeviceModel, scanResult));
            mDiscoveredBaseStationSet.add(bluetoothDeviceModel);
            listenerDispatcher.dispatchOnScanResultFound(bluetoothDeviceModel);
            if(mBluetoothLeService != null && !isConnecting) {
                connectToBaseStation(Objects.requireNonNull(mScanResultQueue.poll()));
            }
        }
    }

    private void updateConnectFailureBundle(String error, Integer errorCode, mbedTLS.HandshakeSteps step){
        // Overwrites the earlier reason each time, so only the latest failure is kept. A null
        // errorCode goes through String.valueOf(Object) and is stored as the text "null".
        connectFailureBundle.putString("base_station_serial", baseStationSerial);
        connectFailureBundle.putString("error", error);
        connectFailureBundle.putString("Error_Code", String.valueOf(errorCode));
        connectFailureBundle.putString("handshake_step", step != null ? step.name() : null);
    }

    private void initConnectFailureBundleForScanStart() {
        // Clearing removes the error fields left by the previous scan before the counters are
        // reset to zero.
        connectFailureBundle.clear();
        connectFailureBundle.putInt("scan_result_count", 0);
        connectFailureBundle.putInt("batch_scan_result_count", 0);
    }

    public Bundle getConnectFailureBundle() {
        return connectFailureBundle;
    }

    /**
     * Manufacturer data under id 0x06B1 decides the match. Bytes 0 to 3 must equal the last four
     * bytes of the SHA-256 of the serial's last byte. Bytes 4 to 7 become the extended serial. Any
     * match is also recorded in stored preferences.
     */
    private BluetoothDeviceModel getBluetoothObject(ScanResult scanResult) {
        byte[] advData = scanResult.getScanRecord().getManufacturerSpecificData(0x06B1);
        if(advData == null){
            return null;
        }

        BluetoothDevice bluetoothDevice = scanResult.getDevice();
        String advSerialLastTwoHashLastEight = Hex.bytesToStringLowercase(java.util.Arrays.copyOfRange(advData, 0, 4)); //first four bytes of the message data
        if(advSerialLastTwoHashLastEight.equals(getBaseStationSerialLastTwoHashLastEight())){
            String extendedSerial = Hex.bytesToStringLowercase(java.util.Arrays.copyOfRange(advData, 4, 8));
            BluetoothDeviceModel deviceModel = new BluetoothDeviceModel(bluetoothDevice, baseStationSerial, extendedSerial, BluetoothDeviceModel.Type.BASESTATION);
            updateStoredBaseStations(deviceModel);
            return deviceModel;
        }

        return null;
    }

    /**
     * Reads the serial's last two characters as one hex byte, for example "3F" as 0x3F. It hashes
     * that byte with SHA-256 and keeps the last 8 of the 64 lowercase hex digits. If SHA-256 is
     * unavailable it returns null, which never equals the advertised string.
     */
    private String getBaseStationSerialLastTwoHashLastEight(){
        String originalLastTwo = baseStationSerial.substring(baseStationSerial.length() - 2);
        int len = originalLastTwo.length();
        byte[] originalHex = new byte[len / 2];
        for (int i = 0; i < len; i+=2) {
            originalHex[i / 2] = (byte) ((Character.digit(originalLastTwo.charAt(i), 16) << 4)
                    + Character.digit(originalLastTwo.charAt(i+1), 16));
        }

        final MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(MESSAGE_DIGEST_SHA_256);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        byte[] digestOfSerialLastTwo = messageDigest.digest(originalHex);

        String stringLastTwoHash = Hex.bytesToStringLowercase(digestOfSerialLastTwo);
        return stringLastTwoHash.substring(stringLastTwoHash.length() - 8);
    }

    @VisibleForTesting
    void updateStoredBaseStations(BluetoothDeviceModel baseStation) {
        String serial = baseStation.getSerial();
        String extendedSerial = baseStation.getExtendedSerial();
        String key = "BaseStations-" + Utility.getUserId(mContext);

        StringMapJsonHelper adapter = getMapAdapter();

        @SuppressLint("crab:CallToSharedPreferencesWithTypingProhibited")
        SharedPreferences securedSharedPreferences = SharedPrefUtils.getSecuredSharedPreferences(mContext);

        String baseStationMapJson = securedSharedPreferences.getString(key, null);
        Map<String, String> baseStationMap;

        // On the first record there is no earlier certificate to compare with, so nothing is
        // deleted.
        if (baseStationMapJson == null) {
            baseStationMap = new HashMap<>();
            baseStationMap.put(serial, extendedSerial);
        } else {
            try {
                baseStationMap = adapter.fromJson(baseStationMapJson);
                if (baseStationMap == null) {
                    Timber.e("Failed to deserialize baseStationMap for serial: %s %s", serial, baseStationMapJson);
                    return;
                }

                if (!extendedSerial.equals(baseStationMap.get(serial))) {
                    CertificateUtility.getInstance().deleteCertificateForDevice(securedSharedPreferences, baseStation);
                    baseStationMap.put(serial, extendedSerial);
                }
            } catch (Exception e) {
                Timber.e("Unable to restore saved baseStationMap");
                return;
            }
        }

        // apply writes asynchronously. Later reads through the same SharedPreferences instance
        // still see the new value.
        SharedPreferences.Editor editor = securedSharedPreferences.edit();
        editor.putString(key, adapter.toJson(baseStationMap));
        editor.apply();
    }

    @VisibleForTesting
    StringMapJsonHelper getMapAdapter() {
        return StringMapJsonHelper.INSTANCE;
    }

    /**
     * Ensures a key pair exists, then reports success at once, with an empty response and no
     * network call, if certificates for this station are already stored. Otherwise it posts a CSR
     * and stores the returned sub-CA and device certificates. The handler receives the HTTP code
     * on a non-2xx reply, a wrapped Throwable on a network failure, or the exception from any
     * synchronous step.
     */
    public void generateCSRAndStoreSignedCerts(final BluetoothDeviceModel baseStation,
                                               final ResultHandler<BaseStationCertificateResponse> handler) {
        @SuppressLint("crab:CallToSharedPreferencesWithTypingProhibited")
        final SharedPreferences finalPreferences = SharedPrefUtils.getSecuredSharedPreferences(mContext);

        try {
            CertificateUtility.getInstance().generateKeyPair(finalPreferences);
            boolean hasCerts = CertificateUtility.getInstance().getStoredCertificates(finalPreferences, baseStation);
            if( hasCerts){
                Timber.v("We have the certificate already.");
                handler.onSuccess(new BaseStationCertificateResponse());
                return;
            }

            // The span is ended in both Retrofit callbacks.
            mSsOtelRepository.addSpan("bs_setup_sign_certificate");
            CSRPostBody body = new CSRPostBody(CertificateUtility.getInstance()
                    .generateCSR(mContext, finalPreferences, baseStation));

            Call<BaseStationCertificateResponse> response = mAppHubRestService.postBaseStationCSR(baseStation.getSerial(), body, SsOTelKt.getSsOtelHeaders());

            response.enqueue(new Callback<BaseStationCertificateResponse>() {
                @Override
                public void onResponse(Call<BaseStationCertificateResponse> call, Response<BaseStationCertificateResponse> response) {
                    if (response.isSuccessful()) {
                        Timber.v("Certificate posted successfully");
                        CertificateUtility.getInstance().storeCertificates(baseStation,
                                response.body().getSubCA(), response.body().getDevice(), finalPreferences);
                        handler.onSuccess(response.body());
                    } else {
                        handler.onFailure(response.code(), null);
                    }
                    mSsOtelRepository.endSpan("bs_setup_sign_certificate");
                }

                @Override
                public void onFailure(Call<BaseStationCertificateResponse> call, Throwable t) {
                    handler.onFailure(null, new Exception(t));
                    mSsOtelRepository.endSpan("bs_setup_sign_certificate");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.onFailure(null, e);
        }
    }

    /**
     * Logs RSSI, rejects an invalid extended serial unless remote config allows it, then marks an
     * attempt as running before the asynchronous certificate step, so further matches are only
     * queued. A certificate failure moves on through handshakeFailed. The handshake itself starts
     * later, when the MTU broadcast arrives.
     */
    private void connectToBaseStation(@NonNull BleScanResult bleScanResult){
        Bundle bundle = new Bundle();
        int rssi = bleScanResult.getScanResult().getRssi();
        bundle.putInt("rssi", rssi);
        Analytics.logEvent(AnalyticsEvent.BS_BLE_RSSI, bundle);

        final BluetoothDeviceModel baseStation = bleScanResult.getBluetoothDeviceModel();

        if(isExtendedSerialInvalid(baseStation)){
            Analytics.logEvent(AnalyticsEvent.BS_Setup_Undefined_Extended_Serial, "serial", baseStation.getSerial());
            if (mRemoteConfigRepository.isInvalidExtSerialBleSetupAllowed()) {
                Timber.d("BLE Setup with invalid ext serial proceeding");
            } else {
                // On this path isConnecting is never set and the queue is not polled, so no other
                // queued candidate is tried.
                stopScan();
                listenerDispatcher.dispatchOnInvalidExtendedSerial();
                Timber.w("BLE Setup with invalid ext serial interrupted");
                return;
            }
        }

        isConnecting = true;

        generateCSRAndStoreSignedCerts(baseStation, new ResultHandler<BaseStationCertificateResponse>() {
            @Override
            public void onSuccess(BaseStationCertificateResponse response) {
                // The device is recorded only once certificates are in place. The broadcast
                // receiver and writeToBluetooth use this field.
                mBluetoothDevice = baseStation;
                if(mBluetoothLeService != null){
                    final boolean result = mBluetoothLeService.connect(mBluetoothDevice.getDevice());
                    Timber.d("Connect request result = " + result + " Serial:"+baseStation.getSerial() + " Address:"+baseStation.getDevice().getAddress()+")" );
                }
            }

            @Override
            public void onFailure(Integer errorCode, Exception e) {
                handshakeFailed("aser_csr_post_fail", errorCode, null);
            }
        });
    }

    public void disconnectFromBaseStation(){
        /**
         * A delayed keep-alive message could be written
         * to the characteristic after the characteristic is destroyed
         * during the disconnect, if the handler is not cancelled.
         */
        keepAliveHandler.removeCallbacksAndMessages(null);
        // The field is cleared before the GATT disconnect, so the resulting broadcast, arriving
        // with isConnecting false, does not report a lost connection. A second call does nothing
        // except reset the firmware version.
        BluetoothDeviceModel bluetoothDeviceModel  = mBluetoothDevice;
        if (mBluetoothLeService != null && bluetoothDeviceModel != null) {
            BluetoothDevice device = bluetoothDeviceModel.getDevice();
            mBluetoothDevice = null;
            mBluetoothLeService.disconnect(device);
            mBluetoothLeService.close(device);
            Timber.v("Disconnecting from BS manually");
        }
        mFirmwareVersion = null;
    }

    /**
     * "00000000" is what four zero bytes at advertisement offset 4 produce.
     */
    private boolean isExtendedSerialInvalid(final BluetoothDeviceModel baseStation){
        return DebugFlagUtils.isForceInvalidExtendedSerialError()
                || "00000000".equals(baseStation.getExtendedSerial());
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // mBluetoothLeService stays null until this runs. Until then foundDevice queues
            // matches without connecting.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Timber.e("Unable to initialize Bluetooth");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Drives each connection from the service broadcasts. Services discovered leads to
     * notifications enabled and an MTU request. MTU set starts the TLS handshake. Data available
     * sends the next fragment or advances a client handshake flight. Read message feeds an
     * incoming fragment to read.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            BluetoothDevice device
                    = intent.getParcelableExtra("com.normetra.bluetooth.le.EXTRA_DEVICE");
            if(action != null) {
                switch (action) {
                    case "com.normetra.bluetooth.le.DEVICE_MTU_SET":
                        // Begin SSL handshake on event that MTU is set
                        beginSSLHandshake();
                        break;
                    case "com.normetra.bluetooth.le.ACTION_GATT_CONNECTED":
                        Timber.v("GATT connected for "
                                + device.getName()
                                + "("
                                + device.getAddress()
                                +")" );
                        break;
                    case "com.normetra.bluetooth.le.ACTION_GATT_DISCONNECTED":
                        // A missing status extra gives -1, which is passed on as a null error
                        // code.
                        int gattStatus = intent.getIntExtra("gatt_status", -1);
                        // During an attempt, the station leaves the discovered set so a later
                        // advertisement can queue it again. The connection is torn down, and
                        // handshakeFailed moves on to the next candidate. After the handshake,
                        // only a disconnect with a recorded device is reported to listeners.
                        if (isConnecting) {
                            bleScanAndConnectDisconnectCount++;

                            if (mBluetoothDevice != null) {
                                mDiscoveredBaseStationSet.remove(mBluetoothDevice);
                            }
                            disconnectFromBaseStation();
                            handshakeFailed(
                                    "ble_disconnect",
                                    (gattStatus >= 0) ? gattStatus : null,
                                    null);
                        } else {
                            if (mBluetoothDevice != null) {
                                listenerDispatcher.dispatchOnBLECommsDisconnected();
                            }
                            disconnectFromBaseStation();
                        }
                        Timber.v("GATT disconnected for "
                                + device.getName()
                                + "("
                                + device.getAddress()
                                + "with status code " + gattStatus);
                        break;
                    case "com.normetra.bluetooth.le.ACTION_GATT_ANALYTICS":
                        logAnalytics(intent.getIntExtra("gatt_status", 0));
                        break;
                    case "com.normetra.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                        Timber.v("GATT services for "
                                + device.getName()
                                + "("
                                + device.getAddress()
                                +") discovered.");
                        // Uses the recorded device rather than the one in the intent.
                        characteristic = mBluetoothLeService.getGattCharacteristic(
                                mBluetoothDevice.getDevice(),
                                CHARACTERISTIC_UUID);
                        mBluetoothLeService.enableNotificationsOnCharacteristic(
                                mBluetoothDevice.getDevice(),
                                characteristic);
                        // Waits 500 ms before requesting an MTU of 500 bytes. Outgoing payload
                        // chunks are 450 bytes.
                        new Handler().postDelayed(
                                () -> mBluetoothLeService.requestMtu(device, 500),
                                500);
                        break;
                    case "com.normetra.bluetooth.le.ACTION_DATA_AVAILABLE":
                        Timber.v("Data Available for "
                                + device.getName()
                                + "("
                                + device.getAddress()
                                +").");
                        Timber.d(Utility.getHexDataWithByteGrouping(
                                intent.getByteArrayExtra("com.normetra.bluetooth.le.EXTRA_DATA"),
                                1));

                        // If we have fragments or haven't finished handshake keep writing
                        if (fragments.size() > 0) {
                            writeToBluetooth();
                        } else {
                            switch (libmbedtls.currentHandshakeStep){
                                case CLIENT_KEY_EXCHANGE:
                                case CERTIFICATE_VERIFY:
                                case CLIENT_CHANGE_CIPHER_SPEC:
                                case CLIENT_FINISHED:
                                    try {
                                        libmbedtls.executeNextHandshakeStep();
                                    } catch (mbedTLSException e) {
                                        Timber.e(e);

                                        logAnalytics(e);

                                        // Only handshake-step errors end the attempt. Other
                                        // mbedTLS errors are only logged.
                                        if (e.getErrorMessage() == mbedTLSException.ErrorMessage.HANDSHAKE_STEP){
                                            handshakeFailed("handshake_next_step_fail", e.getErrorCode(), libmbedtls.currentHandshakeStep);
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                    case "com.normetra.bluetooth.le.READ_MESSAGE":
                        byte[] readBuffer = intent.getByteArrayExtra("com.normetra.bluetooth.le.READ_EXTRA_DATA");
                        try {
                            read(readBuffer);
                        } catch (mbedTLSException e) {
                            Timber.e(e);

                            logAnalytics(e);

                            // A READ error returned by read after the handshake does not reach
                            // this catch. Only a thrown handshake-step error ends the attempt.
                            if (e.getErrorMessage() == mbedTLSException.ErrorMessage.HANDSHAKE_STEP){
                                handshakeFailed("handshake_read_fail", e.getErrorCode(), libmbedtls.currentHandshakeStep);
                            }

                        }
                        break;
                }
            }
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            Timber.i("result %s", result.toString());
            // Counters stored in the failure bundle show, with any failure report, how much the
            // scan actually saw.
            int resultCount = connectFailureBundle.getInt("scan_result_count", 0);
            connectFailureBundle.putInt("scan_result_count", resultCount + 1);
            foundDevice(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Timber.i("results %s", results.toString());
            int batchResultCount = connectFailureBundle.getInt("batch_scan_result_count", 0);
            connectFailureBundle.putInt("batch_scan_result_count", batchResultCount + 1);
            // Results go through foundDevice before the waiting futures complete, so stop
            // runnables only act after this batch has been processed.
            for(ScanResult result : results) {
                foundDevice(result);
            }
            for(CompletableFuture<List<ScanResult>> result : mBatchResultList) {
                result.complete(results);
            }
            mBatchResultList.clear();
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Timber.i("onScanFailed error %d",errorCode);
            // A scan failure does not stop the timer. The timeout still fires later, and its
            // report carries the scan_failed reason.
            updateConnectFailureBundle("scan_failed", errorCode, null);
        }
    };

    /**
     * The listener lists are plain ArrayLists passed to the dispatcher at construction.
     */
    public void addDeviceScanListener(DeviceScanListener l)
    {
        deviceScanListeners.add(l);
    }

    public void removeDeviceScanListener(DeviceScanListener l)
    {
        deviceScanListeners.remove(l);
    }

    public void removeAllDeviceScanListeners()
    {
        deviceScanListeners.clear();
    }

    public void addMessageParseListener(MessageParseListener l)
    {
        messageParseListeners.add(l);
    }

    public void removeMessageParseListener(MessageParseListener l)
    {
        messageParseListeners.remove(l);
    }

    public void removeAllMessageParseListeners()
    {
        messageParseListeners.clear();
    }

    public void addHandshakeStatusListener(HandshakeStatusListener l)
    {
        handshakeStatusListeners.add(l);
    }

    public void removeHandshakeStatusListener(HandshakeStatusListener l)
    {
        handshakeStatusListeners.remove(l);
    }

    public void removeAllHandshakeStatusListeners()
    {
        handshakeStatusListeners.clear();
    }

    /**
     * For HANDSHAKE_STEP, the error code is added, and then the code falls through so all three
     * error kinds record whether the handshake had completed. Any other kind gets only the message
     * and device type.
     */
    private void logAnalytics(mbedTLSException e){
        Bundle errorBundle = new Bundle();
        errorBundle.putString("device_type", "base_station");
        errorBundle.putString("error_message", e.getMessage());

        boolean isHandshakeComplete;

        switch (e.getErrorMessage()) {
            case HANDSHAKE_STEP:
                Integer errorCode = e.getErrorCode();
                if (errorCode != null) {
                    errorBundle.putInt("error_code", errorCode);
                }
                // Fall Through
            case READ:
            case WRITE:
                isHandshakeComplete = libmbedtls.currentHandshakeStep == mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED;
                errorBundle.putBoolean("handshake_completed", isHandshakeComplete);
                break;
        }

        Analytics.logEvent(AnalyticsEvent.BLE_Communication_Failure, errorBundle);
    }

    /**
     * Each MTU event creates a new mbedTLS context, so every connection starts its handshake from
     * scratch. The instance is assigned before setup, so the catch can read its handshake step.
     */
    private void beginSSLHandshake(){
        try {
            libmbedtls = new mbedTLS();
            libmbedtls.setupSSLContext();
            sslHandshake();
        } catch (mbedTLSException e) {
            Timber.d(e);

            logAnalytics(e);

            handshakeFailed("handshake_setup_fail", e.getErrorCode(), libmbedtls.currentHandshakeStep);
        }
    }

    /**
     * Routes mbedTLS I/O through this object, pins TLS 1.2 as both minimum and maximum, and allows
     * one cipher suite. It loads the stored client certificate and key. The root CA is chosen by
     * the issuer name of the stored sub-CA certificate. Starting from HELLO_REQUEST, the first
     * step writes the first flight through writeCallback.
     */
    private void sslHandshake() throws mbedTLSException {
        libmbedtls.setIOFunctions("NormeTra", this);
        libmbedtls.configureCipherSuites(new int[]{49195});
        libmbedtls.setTLSVersion(mbedTLS.ProtocolVersion.SSLProtocol12,
                mbedTLS.ProtocolVersion.SSLProtocol12);
        libmbedtls.enableDebugMessages(mbedTLS.DebugThresholdLevel.VERBOSE);

        byte[] certIssuerNameBytes = libmbedtls.getIssuerName(CertificateUtility.getInstance().
                getPemSubCACertBytes());

        String certIssuerName = new String(certIssuerNameBytes,
                StandardCharsets.UTF_8);

        libmbedtls.configureClientCert(CertificateUtility.getInstance().
                        getCertificateBytes(BluetoothDeviceModel.Type.BASESTATION),
                CertificateUtility.getInstance()
                        .getDerKeyPairBytes());

        byte[] certificate = BaseStationRootCA.certificateType(certIssuerName).getBytes();
        libmbedtls.configureRootCACert(certificate);

        libmbedtls.currentHandshakeStep = mbedTLS.HandshakeSteps.HELLO_REQUEST;
        libmbedtls.executeNextHandshakeStep();
    }

    /**
     * Each buffer mbedTLS writes becomes one fragmented message, and its first fragment is written
     * immediately. The rest follow one per DATA_AVAILABLE broadcast. Returning the full length
     * tells mbedTLS that every byte was taken.
     */
    @Override
    public int writeCallback(byte[] buffer, int len) {
        if(getMessageFragments(buffer)){
            writeToBluetooth();
        }
        return buffer.length;
    }

    /**
     * Returns up to len bytes from the front of the buffer and keeps the rest. For example, with
     * 300 bytes buffered, a request for 5 returns 5 and leaves 295. A following request for 1000
     * then returns those 295.
     */
    @Override
    public byte[] readCallback(int len) {
        int downSampledLength = Math.min(len, readCallbackBuffer.length);
        byte[] returnBuf = Arrays.copyOfRange(readCallbackBuffer, 0, downSampledLength);
        readCallbackBuffer = Arrays.copyOfRange(readCallbackBuffer, downSampledLength, readCallbackBuffer.length);
        return returnBuf;
    }

    /**
     * Stopping the scan ends the search, so candidates still queued are never tried. Clearing
     * isConnecting makes a later disconnect count as a lost connection.
     */
    @Override
    public void handshakeCompleted() {
        BaseStationCommunicationAnalyticsKt.logScanDisconnectAnalytics(bleScanAndConnectDisconnectCount);
        stopScan();
        isConnecting = false;
        listenerDispatcher.handshakeCompleted(timeToConnectable);
    }

    /**
     * Records the reason and ends the attempt. A 403 on the CSR stops the scan and reports a
     * forbidden certificate. Otherwise the next queued candidate is tried; for example, with A and
     * B queued and A disconnecting, B is polled. With nothing queued, a timeout is reported only
     * if the scan has already stopped. A running scan keeps looking until its timer ends.
     */
    private void handshakeFailed(String error, Integer errorCode, mbedTLS.HandshakeSteps step){
        updateConnectFailureBundle(error, errorCode, step);

        isConnecting = false;

         if("aser_csr_post_fail".equals(error) && errorCode != null && errorCode == 403) {
             stopScan();
             onCertificateForbiddenError();
             return;
         }

        if(!mScanResultQueue.isEmpty()){
            connectToBaseStation(Objects.requireNonNull(mScanResultQueue.poll()));
            return;
        }

        if (!isScanning) {
            onScanTimeout();
        }
    }

    /**
     * Both reports log the disconnect count before notifying listeners.
     */
    public void onCertificateForbiddenError(){
        BaseStationCommunicationAnalyticsKt.logScanDisconnectAnalytics(bleScanAndConnectDisconnectCount);
        listenerDispatcher.dispatchOnCertificateForbiddenError();
    }

    public void onScanTimeout() {
        BaseStationCommunicationAnalyticsKt.logScanDisconnectAnalytics(bleScanAndConnectDisconnectCount);
        listenerDispatcher.dispatchOnScanTimeout();
    }

    @Override
    public void logDebug(String file, int line, String message) {
        Timber.tag("mbedTLS").d(message);
    }

    @Override
    public void logDateValue(int serverDate, boolean workaroundUsed) {
    }

    /**
     * Splits data into 450-byte chunks that all share one message id and the total length. For
     * example, 1000 bytes give chunks at offsets 0, 450 and 900 with lengths 450, 450 and 100.
     * Empty data gives one empty fragment, which is used for keep-alives. The sequence number is 0
     * for every chunk. The method always returns true.
     */
    private boolean getMessageFragments(byte[] data){
        int offset = 0;
        short messageSequenceNumber = 0;
        fragments = new ArrayList<>();
        List<byte[]> payloads = new ArrayList<>();

        for(int i=0; i < data.length; i += 450) {
            payloads.add(java.util.Arrays.copyOfRange(data,i,Math.min(data.length, i + 450)));
        }

        if(data.length < 1){
            payloads.add(new byte[0]);
        }

        for (byte[] packet : payloads) {
            int length = Math.min(data.length - offset, 450);
            BluetoothDataFragment fragment = new BluetoothDataFragment(
                    messageSequenceNumber,
                    messageId,
                    (short) data.length,
                    (short)length,
                    (short)offset,
                    packet);
            fragments.add(fragment.prepareFragment());
            offset += 450;
        }

        messageId++;
        return true;
    }

    private void writeToBluetooth(){
        // With nothing queued, a DATA_AVAILABLE broadcast writes nothing.
        if (fragments.isEmpty()) {
            return;
        }

        // Write a keep alive in case we don't have anything else to write
        if (fragments.size() == 1) {
            lastMessageTimestamp = System.currentTimeMillis() / 1000;
            writeKeepalive(lastMessageTimestamp);
        }
        mBluetoothLeService.writeCharacteristic(mBluetoothDevice.getDevice(), characteristic, fragments.remove(0));
    }

    /**
     * The timestamp is in seconds. The pending keep-alive is cancelled before posting, and the
     * check skips sending if a newer last fragment has since updated lastMessageTimestamp.
     */
    private void writeKeepalive(long messageTimestamp) {
        // Cancel pending keep-alive
        keepAliveHandler.removeCallbacksAndMessages(null);
        // Send new keep-alive
        keepAliveHandler.postDelayed(() -> {
            // Only write keep alive if we haven't sent a message since then
            if (messageTimestamp == lastMessageTimestamp) {
                if (getMessageFragments(new byte[0])) {
                    writeToBluetooth();
                }
            }
        }, KEEPALIVE_TIME_INTERVAL);
    }

    /**
     * Reassembles fragments into messages. During the handshake, a finished message feeds mbedTLS
     * through readCallback while the next step runs. After the handshake, it is decrypted, its
     * two-byte length prefix is removed, and the protobuf is passed to readMessage. A decrypt
     * failure is logged and the message dropped without ending the connection.
     */
    private byte[] read(byte[] data) throws mbedTLSException {
        BluetoothDataFragment fragment = BluetoothDataFragment.build(data);
        // A fragment with a different message id than the buffered ones forces the buffered
        // fragments to be treated as a finished message, even if incomplete.
        boolean holdOverFragments = fragmentsReceived.size() > 0 && (fragmentsReceived.get(fragmentsReceived.size()-1).messageId != fragment.messageId);

        // For example, with a total of 600, a fragment at offset 0 with 450 bytes is buffered, and
        // the fragment at offset 450 with 150 bytes completes the message.
        boolean isCompleteMessage = fragment.totalLength == fragment.messageOffset + fragment.messageChunk.length;

        if(holdOverFragments || isCompleteMessage){

            // A final fragment is added before rebuilding; with hold-over, the new fragment
            // belongs to the next message and is buffered or read below instead.
            if(isCompleteMessage && !holdOverFragments) {
                fragmentsReceived.add(fragment);
            }

            readCallbackBuffer = rebuildMessage(fragmentsReceived);
            fragmentsReceived = new ArrayList<>();
            if(libmbedtls.currentHandshakeStep != mbedTLS.HandshakeSteps.HANDSHAKE_COMPLETED) {
                libmbedtls.executeNextHandshakeStep();
            } else {
                byte[] buffer = new byte[readCallbackBuffer.length];
                if (!libmbedtls.read(readCallbackBuffer.length, buffer)) {
                    mbedTLSException e = new mbedTLSException(mbedTLSException.ErrorMessage.READ, null);
                    logAnalytics(e);
                    return null;
                }
                // The first two decrypted bytes are a length prefix. They are passed to
                // byteArrayToShort in swapped order, and that many bytes after them are copied
                // out. A length of 10 takes bytes 2 through 11.
                byte[] messageLength = new byte[]{buffer[1], buffer[0]};
                int length = BluetoothDataFragment.byteArrayToShort(messageLength);
                byte[] result = Arrays.copyOfRange(buffer, 2, length + 2);
                readMessage(result);
            }
        }

        // In the hold-over case the buffer was just reset, so an incomplete new fragment starts
        // the next message. A complete one is handled by calling read again on the same data.
        if(!isCompleteMessage){
            fragmentsReceived.add(fragment);
        } else if(holdOverFragments) {
            // The buffer is empty now, so this fragment is read as a message by itself.
            read(data);
        }

        // unused
        return null;
    }

    /**
     * Chunks are joined in arrival order. Offsets are not checked, so fragments must arrive in
     * order.
     */
    private byte[] rebuildMessage(List<BluetoothDataFragment> fragments) {
        byte[] data = new byte[0];
        for (BluetoothDataFragment fragment : fragments) {
            data = ArrayUtils.addAll(data, fragment.messageChunk);
        }
        return data;
    }

    /**
     * Sends a message with only a type set. It is ignored unless a device and characteristic are
     * present. Encryption through mbedTLS calls writeCallback, which fragments the data and starts
     * writing. A write failure is only logged.
     */
    public void writeMessage(BluetoothMessageToBasestation.Type messageType) {
        BluetoothMessageToBasestation message = BluetoothMessageToBasestation.newBuilder().
                setType(messageType).build();

        if (message != null && mBluetoothDevice != null && characteristic != null) {

            Timber.d(Hex.bytesToStringUppercase(message.toByteArray()));

            byte[] unencryptedMessage = message.toByteArray();
            byte[] unencryptedMessageLength = shortToBigEndianBytes((short) unencryptedMessage.length);

            boolean didSucceed = libmbedtls.write(ArrayUtils.addAll(unencryptedMessageLength, unencryptedMessage));

            if(!didSucceed){
                mbedTLSException e = new mbedTLSException(mbedTLSException.ErrorMessage.WRITE, null);
                logAnalytics(e);
            }
        }
    }

    /**
     * Allows one check at a time. It sends a status request every second, up to 10 times, until a
     * matching reply arrives.
     */
    public void checkBLECommUnlockStatus() {
        if (isCheckingBleCommUnlockStatus) {
            Timber.e("BLE Comm Unlock Status already being checked");
            return;
        }

        bleCommUnlockStatusAttemptCount = 0;
        isCheckingBleCommUnlockStatus = true;
        sendBLECommUnlockStatusMessage();
    }

    /**
     * On the eleventh attempt it gives up, disconnects and reports the BLE connection as lost.
     */
    private void sendBLECommUnlockStatusMessage() {
        bleCommUnlockStatusAttemptCount++;
        if (bleCommUnlockStatusAttemptCount > 10) {
            Timber.e("BLE Comm Unlock Status Timed Out");
            isCheckingBleCommUnlockStatus = false;
            disconnectFromBaseStation();
            listenerDispatcher.dispatchOnBLECommsDisconnected();
        } else {
            writeMessage(BluetoothMessageToBasestation.Type.BLE_COMM_UNLOCK_STATUS);
            Timber.i("Checking BLE Comm Unlock Status, attempt %d", bleCommUnlockStatusAttemptCount);
            bleCommUnlockStatusHandler.postDelayed(this::sendBLECommUnlockStatusMessage, TimeUnit.SECONDS.toMillis(1));
        }
    }

    /**
     * Like writeMessage, but for a full message built by the caller. The same preconditions apply,
     * and a write failure is only logged.
     */
    public void sendMessage(BluetoothMessageToBasestation message) {
        if (message != null && mBluetoothDevice != null && characteristic != null) {
            byte[] data = message.toByteArray();
            Timber.d(Hex.bytesToStringUppercase(data));

            byte[] dataToWrite = shortToBigEndianBytes((short)data.length);
            boolean didSucceed = libmbedtls.write(ArrayUtils.addAll(dataToWrite,data));
            if(!didSucceed){
                mbedTLSException e = new mbedTLSException(mbedTLSException.ErrorMessage.WRITE, null);
                logAnalytics(e);
            }
        }
    }

    /**
     * Big-endian length prefix. For example, 300 is 0x012C and becomes bytes 0x01, 0x2C. The mask
     * keeps only 8 bits after the short is widened to an int.
     */
    private byte[] shortToBigEndianBytes(final short value) {
        int left = (value >>> 8) & 0xff;
        int right = (value & 0xff);
        byte[] response = new byte[2];
        response[0] =  (byte)left;
        response[1] =  (byte)right;
        return response;
    }

    /**
     * Dispatches a decrypted message by its type. Bytes that fail to decode, and types not listed,
     * are dropped without notice.
     */
    private void readMessage(byte[] result){
        if(result == null){
            return;
        }

        BluetoothMessageToClient message = decodeMessage(result);

        if(message == null){
            return;
        }

        String hexMessage = Hex.bytesToStringUppercase(result);
        Timber.d(hexMessage);

        switch (message.getType()){
            case GET_SETTINGS_REPLY:
                if(message.hasSettings()) {
                    listenerDispatcher.dispatchOnGetSettingsReply(message.getSettings());
                }
                break;
            case SSID_SCAN_RESULTS:
                parseSSIDScanResults(message.getSsidsList());
                break;
            case WIFI_STATUS:
                parseWiFiConnectionStatus(message.getWifiStatus());
                break;
            case SET_SETTINGS_REPLY:
                // Every environment whose value matches the reply is dispatched. If none matches,
                // nothing is reported.
                for(ObiwanEnvironment obiwanEnvironment : ObiwanEnvironment.values()) {
                    if (obiwanEnvironment.getObiwanA().equals(
                            message.getSettings().getAdmin().getObiwanA())) {
                        listenerDispatcher.dispatchOnObiwanEnvironmentChanged(obiwanEnvironment);
                    }
                }
                break;
            case BASESTATION_VERSION_REPLY:
                if (message.hasVersion()){
                    mFirmwareVersion =
                        (message.getVersion().hasMajorVersion() ? message.getVersion().getMajorVersion() : 0)
                        + "."
                        + (message.getVersion().hasMinorVersion() ? message.getVersion().getMinorVersion() : 0)
                        + "."
                        + (message.getVersion().hasPatchVersion() ? message.getVersion().getPatchVersion() : 0)
                        + "."
                        + (message.getVersion().hasBuildVersion() ? message.getVersion().getBuildVersion() : 0);
                } else {
                    mFirmwareVersion = null;
                }
                listenerDispatcher.dispatchOnGetFirmwareVersionReply(mFirmwareVersion);
                break;
            case BASESTATION_CONFIRM_REPLY:
                listenerDispatcher.dispatchOnConfirmReplyParsed();
                break;
            case BLE_COMM_UNLOCK_REPLY:
                if (message.hasStatus() && message.getStatus().hasStatus()) {
                    switch (message.getStatus().getStatus()){
                        case STATUS_OK:
                            listenerDispatcher.dispatchOnBLECommsLocked(false);
                            break;
                        case STATUS_ERROR:
                            listenerDispatcher.dispatchOnBLECommsLocked(true);
                            break;
                        case STATUS_LOCKOUT:
                            listenerDispatcher.dispatchOnBLELockout();
                            break;
                    }
                }
                break;
            case BLE_COMM_UNLOCK_STATUS_REPLY:
                // A reply is acted on only while a check is running. It ends the check and cancels
                // the pending polls, so a late reply after a timeout is ignored.
                if (message.hasStatus() && message.getStatus().hasStatus() && isCheckingBleCommUnlockStatus){
                    isCheckingBleCommUnlockStatus = false;
                    bleCommUnlockStatusHandler.removeCallbacksAndMessages(null);
                    switch (message.getStatus().getStatus()){
                        case STATUS_OK:
                            listenerDispatcher.dispatchOnGetBLELockStatus(false);
                            break;
                        case STATUS_ERROR:
                            listenerDispatcher.dispatchOnGetBLELockStatus(true);
                            break;
                        case STATUS_LOCKOUT:
                            listenerDispatcher.dispatchOnBLELockout();
                            break;
                    }
                }
                break;
        }
    }

    private BluetoothMessageToClient decodeMessage(byte[] message){
        BluetoothMessageToClient result;
        try {
            result = BluetoothMessageToClient.parseFrom(message);
        } catch (Exception e){
            Timber.d("Failed to decode data");
            return null;
        }
        return result;
    }

    /**
     * Removes duplicate networks by name and keeps the first occurrence in its original order. For
     * example, names A, B, A give A, B.
     */
    private void parseSSIDScanResults(List<SSID> ssidList){
        List<SSID> uniqueResults = new ArrayList<>();
        for(SSID ssid : ssidList){
            if(!listContains(uniqueResults, ssid)){
                uniqueResults.add(ssid);
            }
        }

        listenerDispatcher.dispatchOnScanResultsParsed(uniqueResults);
    }

    /**
     * Fields that are absent become empty strings.
     */
    private BaseStationWiFiSettings getWifiSettingsFromBasestationSettings(BasestationSettings settings) {
        String ssid = "";
        String password = "";

        if (settings.hasNormal()) {
            NormalSettings normal = settings.getNormal();
            if (normal.hasWifiSSID()) {
                ssid = normal.getWifiSSID();
            }
            if (normal.hasWifiPassword()) {
                password = normal.getWifiPassword();
            }
        }

        return new BaseStationWiFiSettings(ssid, password);
    }

    /**
     * Acts only while a network attempt is pending through setTemporaryConnectingToNetwork. A
     * connected result or a disconnect error clears it. A WIFI_HAS_AP status on older firmware, or
     * any status not listed, leaves it pending.
     */
    private void parseWiFiConnectionStatus(WifiStatus wifiStatus) {
        BasestationWifiStatus status;
        if (temporaryConnectingToNetwork == null || wifiStatus == null) {
            return;
        } else {
            status = wifiStatus.getWifiStatus();
        }

        switch (status) {
            case WIFI_HAS_AP:
            {
                Version version = new Version(mFirmwareVersion);
                if (version.compareTo(WIFI_HAS_AP_HACK_FW_VERSION) >= 0) {
                    Timber.d("WIFI_HAS_AP handled as a connected event");
                    handleNetworkConnected(temporaryConnectingToNetwork.getSsid(),
                            temporaryConnectingToNetwork.getPassword());
                    temporaryConnectingToNetwork = null;
                }
                break;
            }
            case WIFI_HAS_OBIWAN:
            {
                handleNetworkConnected(temporaryConnectingToNetwork.getSsid(),
                        temporaryConnectingToNetwork.getPassword());
                temporaryConnectingToNetwork = null;
                break;
            }
            case WIFI_DISC:
            {
                // Only WIFI_AP_NOT_FOUND is reported as a missing access point. Every other error
                // type is reported as wrong credentials.
                switch (wifiStatus.getErrorType()) {
                    case WIFI_AP_NOT_FOUND:
                        handleAccessPointNotFound();
                        break;
                    default:
                        handleIncorrectNetworkCredentials();
                }

                temporaryConnectingToNetwork = null;
                break;
            }
        }
    }

    private void handleNetworkConnected(String ssid, String password) {
        // An empty SSID reports nothing, though the caller still clears the pending attempt.
        if (ssid.isEmpty()) return;

        BaseStationWiFiSettings wifiSettings = new BaseStationWiFiSettings(ssid, password);

        listenerDispatcher.dispatchOnConnectedNetworkParsed(wifiSettings);
    }

    private void handleIncorrectNetworkCredentials() {
        listenerDispatcher.dispatchIncorrectNetworkCredentials();
    }

    private void handleAccessPointNotFound() {
        listenerDispatcher.dispatchAccessPointNotFound();
    }

    public BaseStationWiFiSettings checkSettingsForConnectedNetwork(BasestationSettings settings) {
        return getWifiSettingsFromBasestationSettings(settings);
    }

    private boolean listContains(List<SSID> list, SSID network){
        for(SSID s : list){
            if(s.getName().equals(network.getName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Status replies that arrive before this is set are ignored by parseWiFiConnectionStatus.
     */
    public void setTemporaryConnectingToNetwork(
            BaseStationWiFiSettings temporaryConnectingToNetwork) {
        this.temporaryConnectingToNetwork = temporaryConnectingToNetwork;
    }

    /**
     * The add and remove listener methods still change this class's own lists. Those reach the new
     * dispatcher only if it was built from them.
     */
    public void setListenerDispatcher(@NonNull ListenerDispatcher listenerDispatcher) {
        this.listenerDispatcher = listenerDispatcher;
    }

    /**
     * Receives decoded base station replies, Wi-Fi outcomes and BLE lock events after the
     * handshake.
     */
    public interface MessageParseListener {
        void onScanResultsParsed(List<SSID> ssidList);
        void onGetSettingsReply(BasestationSettings settings);
        void onConnectedNetworkParsed(BaseStationWiFiSettings wiFiSettings);
        void onObiwanEnvironmentChanged(ObiwanEnvironment environment);
        void onGetFirmwareVersionReply(String firmwareVersion);
        void onConfirmReplyParsed();
        void onBLECommsLocked(boolean hasError);
        void onBLECommsDisconnected();
        void onGetBLELockStatus(boolean hasError);
        void onBLELockout();
        void onIncorrectNetworkCredentials();
        void onAccessPointNotFound();
    }

    /**
     * Receives scan outcomes. Each scan ends in a connection attempt, a timeout, a forbidden
     * certificate, an invalid extended serial or a non-connectable base station.
     */
    public interface DeviceScanListener {
        void onScanResultFound(BluetoothDeviceModel device);
        void onScanTimeout();
        void onCertificateForbiddenError();
        void onInvalidExtendedSerial();
        void onBsNonConnectable();
    }

    public interface HandshakeStatusListener {
        void handshakeCompleted(Duration timeToConnectable);
    }

    /**
     * Keeps the raw scan result next to the matched model, so its RSSI is still available when the
     * candidate is taken from the queue.
     */
    private static class BleScanResult {
        private final BluetoothDeviceModel mBluetoothDeviceModel;
        private final ScanResult mScanResult;

        private BleScanResult(BluetoothDeviceModel bluetoothDeviceModel, ScanResult scanResult) {
            this.mBluetoothDeviceModel = bluetoothDeviceModel;
            this.mScanResult = scanResult;
        }

        public BluetoothDeviceModel getBluetoothDeviceModel() {
            return mBluetoothDeviceModel;
        }

        public ScanResult getScanResult() {
            return mScanResult;
        }
    }
}
